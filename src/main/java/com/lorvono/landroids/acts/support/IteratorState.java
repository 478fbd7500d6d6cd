package com.lorvono.landroids.acts.support;

/** libGDX's MapIterator state: whether the reusable iterator is handed out, and how to start it over. */
public abstract class IteratorState {
    public boolean inUse = true;

    public abstract void reset();
}
