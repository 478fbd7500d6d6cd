/*
 * Holds one shared decoded string constant and a singleton instance.
 */
package com.lorvono.landroids.acts.support;

public final class Constants {
    public static final String EMPTY = StringDecryptor.decrypt("");
    public static final Constants INSTANCE = new Constants();
}
