/*
 * Supplies ListenableInvocationHandler with a class and a declared field looked up by names from
 * StringDecryptor, making the field accessible through reflection. Each call repeats the lookup
 * rather than caching it, and any failure is passed to StringFormatter.format and turned into a
 * null return, so callers must check for null.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;

import java.lang.reflect.Field;

@SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
public class HiddenFieldAccessor extends ListenableInvocationHandler {
    public static final String reflectionTarget = StringDecryptor.decrypt("");

    @Override
    public Field getField() {
        try {
            Class<?> targetClass = Class.forName(StringDecryptor.decrypt(""));
            String fieldName = StringDecryptor.decrypt("");
            Field field = targetClass.getDeclaredField(fieldName); // Get the field
            field.setAccessible(true); // Make it accessible
            return field;
        } catch (Throwable t) {
            StringFormatter.format("", new StringBuilder(), t);
            return null;
        }
    }

    @Override
    public Class<?> getTargetClass() {
        try {
            return Class.forName(StringDecryptor.decrypt(""));
        } catch (Throwable t) {
            StringFormatter.format("", new StringBuilder(), t);
            return null;
        }
    }
}
