package com.lorvono.landroids.acts.support;

/** What a Painter paints with. */
public class Brush {
}
