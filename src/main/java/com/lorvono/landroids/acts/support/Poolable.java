package com.lorvono.landroids.acts.support;

/** Glide's Poolable: a key that goes back to its pool when released. */
public interface Poolable {
    void release();
}
