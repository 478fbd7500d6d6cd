package com.lorvono.landroids.acts.support;

/** A list item that holds on to its screen (a listener) until released when the screen is destroyed. */
public interface ReleasableItem {
    void release();
}
