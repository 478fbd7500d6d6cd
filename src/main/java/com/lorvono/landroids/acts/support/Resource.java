package com.lorvono.landroids.acts.support;

/** Glide's Resource: a decoded value with its size, to be recycled when no longer used. */
public interface Resource<Z> {
    Class<Z> getResourceClass();

    Z get();

    int getSize();

    void recycle();
}
