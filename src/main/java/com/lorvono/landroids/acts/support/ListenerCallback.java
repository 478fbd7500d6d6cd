package com.lorvono.landroids.acts.support;

import java.lang.reflect.Method;

/** Told of each call that a ListenableInvocationHandler passes on. */
public interface ListenerCallback {
    void onInvoke(Method method, Object[] args);
}
