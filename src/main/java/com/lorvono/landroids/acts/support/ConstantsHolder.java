/*
 * Holds a shared singleton instance and a string constant used as a tag.
 */
package com.lorvono.landroids.acts.support;

public final class ConstantsHolder {

    public static final ConstantsHolder INSTANCE = new ConstantsHolder();

    public static final String TAG = StringDecryptor.decrypt("");
}
