/*
 * Holds a singleton instance and three string constants, each produced by StringDecryptor.decrypt
 * once when the class is initialized.
 */
package com.lorvono.landroids.acts.support;

public final class Constants2 {
    public static final Constants2 INSTANCE = new Constants2();

    public static final String keyName = StringDecryptor.decrypt("");

    public static final String keyValue = StringDecryptor.decrypt("");

    public static final String keyTag = StringDecryptor.decrypt("");
}
