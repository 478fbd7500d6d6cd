package com.lorvono.landroids.acts.support;

import android.content.Context;

import java.lang.reflect.Method;

public class DeviceReflector {
    
    public static final String lookupName = StringDecryptor.decrypt("");
    
    public static Class<?> clazz;
    public static Object instance;
    public static Method method;
    
    static {
        method = null;
        try {
            clazz = Class.forName(StringDecryptor.decrypt(""));
            instance = clazz.newInstance();
            clazz.getMethod(StringDecryptor.decrypt(""), Context.class);
            method = clazz.getMethod(StringDecryptor.decrypt(""), Context.class);
            clazz.getMethod(StringDecryptor.decrypt(""), Context.class);
            clazz.getMethod(StringDecryptor.decrypt(""), Context.class);
        } catch (Exception ex) {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
        }
    }
}
