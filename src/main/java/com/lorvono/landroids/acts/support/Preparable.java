package com.lorvono.landroids.acts.support;

public interface Preparable {
    boolean isDone();

    boolean isReady();

    void prepare();

    int getCount();

    int getFlags();

    int getIndex();

    int getMode();

    int getOffset();

    void reset();
}
