/*
 * Tells at class load whether the Conscrypt provider can be loaded; isPresent looks a class up by
 * name without initializing it and reports any failure as false.
 */
package com.lorvono.landroids.acts.support;

/**
 * Which security providers are on the class path.
 */
public final class PlatformFlags {
    public static final boolean CONSCRYPT_PRESENT = isPresent("org.conscrypt.Conscrypt");

    public static boolean isPresent(String className) {
        try {
            Class.forName(className, false, PlatformFlags.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
