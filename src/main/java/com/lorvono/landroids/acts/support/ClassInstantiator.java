/*
 * Loads a class by its fully qualified name through reflection, builds it with its no-argument
 * constructor and returns it as a Plugin, turning every failure into an unchecked exception.
 */
package com.lorvono.landroids.acts.support;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class ClassInstantiator {
  public final static String errorPrefix = StringDecryptor.decrypt("");
  public final static String errorSuffix = StringDecryptor.decrypt("");

  public final Context context;

  public ClassInstantiator(@NonNull Context context) {
    this.context = context;
  }

  /**
   * A missing class becomes an IllegalArgumentException, constructor failures go through
   * rethrowAsRuntime, and an object that is not a Plugin raises a RuntimeException whose message
   * ends with that object.
   */
  public static Plugin instantiate(@NonNull String clsName) {
    Class<?> cls;
    try {
      cls = Class.forName(clsName);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException(StringDecryptor.decrypt(""), e);
    }
    Object instance;
    try {
      instance = cls.getDeclaredConstructor().newInstance();
    } catch (InstantiationException e) {
      rethrowAsRuntime(cls, e);
      // Never reached, because rethrowAsRuntime always throws; it only lets the catch block end
      // without assigning instance.
      return null;
    } catch (IllegalAccessException e) {
      rethrowAsRuntime(cls, e);
      return null;
    } catch (NoSuchMethodException e) {
      rethrowAsRuntime(cls, e);
      return null;
    } catch (InvocationTargetException e) {
      rethrowAsRuntime(cls, e);
      return null;
    }
    if (!(instance instanceof Plugin)) {
      throw new RuntimeException(StringDecryptor.decrypt("") + instance);
    }
    return (Plugin) instance;
  }

  public static void rethrowAsRuntime(Class<?> cls, Exception e) {
    throw new RuntimeException(StringDecryptor.decrypt("") + cls, e);
  }
}
