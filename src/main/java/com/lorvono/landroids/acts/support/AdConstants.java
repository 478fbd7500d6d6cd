/*
 * Holds two static key strings resolved once at class load, plus a shared ad-parameter map.
 */
package com.lorvono.landroids.acts.support;

import java.util.Map;

public class AdConstants {


    public static final String KEY_PRIMARY = StringDecryptor.decrypt("");

    public static final String KEY_SECONDARY = StringDecryptor.decrypt("");
    public static Map<String, ?> adParams;


}
