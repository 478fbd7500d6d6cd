/*
 * Resolves a class, and one of its declared fields, by name through reflection, and makes the
 * field accessible. Each lookup catches any Throwable, passes it to StringFormatter.format and
 * returns null, so callers must handle null.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;

import java.lang.reflect.Field;

@SuppressLint("PrivateApi")
public class ReflectionAccessor extends ListenableInvocationHandler {

    public static final String TARGET_CLASS_NAME = StringDecryptor.decrypt("");

    @Override
    public Field getField() {
        try {
            Class<?> viewClass = Class.forName(StringDecryptor.decrypt(""));
            Field viewField = viewClass.getDeclaredField(StringDecryptor.decrypt(""));
            // setAccessible lets the field be read even when it isn't public.
            viewField.setAccessible(true);
            return viewField;
        } catch (Throwable e) {
            StringFormatter.format("", new StringBuilder(), e);
            return null;
        }
    }

    @Override
    public Class<?> getTargetClass() {
        try {
            return Class.forName(StringDecryptor.decrypt(""));
        } catch (Throwable e) {
            StringFormatter.format("", new StringBuilder(), e);
            return null;
        }
    }
}
