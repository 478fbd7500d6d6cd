/*
 * An IntArray subclass whose only addition is a constructor taking the initial capacity.
 */
package com.lorvono.landroids.acts.support;

import com.badlogic.gdx.utils.IntArray;

/** libGDX's IntArray. */
public class IntList extends IntArray {
    public IntList(int capacity) {
        super(capacity);
    }
}
