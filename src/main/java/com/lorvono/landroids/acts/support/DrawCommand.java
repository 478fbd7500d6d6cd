package com.lorvono.landroids.acts.support;

/** One drawing step handed to a Painter. */
public class DrawCommand {
}
