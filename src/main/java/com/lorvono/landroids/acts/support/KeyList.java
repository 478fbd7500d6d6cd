package com.lorvono.landroids.acts.support;

import com.badlogic.gdx.utils.Array;

/** libGDX's Array (the ordered keys of an OrderedHashMap). */
public class KeyList<T> extends Array<T> {
    public boolean removeKey(T value, boolean identity) {
        return removeValue(value, identity);
    }

    public T removeAt(int index) {
        return removeIndex(index);
    }
}
