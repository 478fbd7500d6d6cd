/*
 * Forwards reflective calls. invokeWithListeners tells every registered listener about the method
 * and its arguments, then invokes the method on the target and returns its result. Subclasses
 * supply the field and the target class.
 */
package com.lorvono.landroids.acts.support;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ListenableInvocationHandler {
    public static final String EMPTY = Strings.decrypt("");

    /**
     * A copy-on-write list allows listeners to be added while a call is iterating over them.
     */
    public final List<ListenerCallback> listeners = new CopyOnWriteArrayList<>();

    public abstract Field getField();

    public abstract Class<?> getTargetClass();
    public Object invokeWithListeners(Object target, Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        for (ListenerCallback listener : listeners) {
            listener.onInvoke(method, args);
        }
        return method.invoke(target, args);
    }
}
