package com.lorvono.landroids.acts.support;

import com.badlogic.gdx.utils.Pool;

/** libGDX's Pool: hands out free objects, making new ones with create(). */
public abstract class ObjectPool<T> extends Pool<T> {
    public abstract T create();

    @Override
    protected T newObject() {
        return create();
    }
}
