package com.lorvono.landroids.acts.support;

import com.badlogic.gdx.utils.ShortArray;

/** libGDX's ShortArray of triangle indices. */
public class TriangleList extends ShortArray {
}
