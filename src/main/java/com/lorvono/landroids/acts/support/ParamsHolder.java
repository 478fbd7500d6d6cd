/*
 * Keeps one parameter map in a static field shared by the whole process, alongside a static tag;
 * the map starts as null.
 */
package com.lorvono.landroids.acts.support;

import java.util.Map;

public class ParamsHolder {
    public static final String tag = StringCipher.decrypt("");
    public static Map<String, ?> params;
}
