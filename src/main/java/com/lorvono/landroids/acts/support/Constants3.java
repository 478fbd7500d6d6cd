/*
 * Holds a singleton and two string constants that are decoded once when the class loads.
 */
package com.lorvono.landroids.acts.support;

public final class Constants3 {
    public static final Constants3 INSTANCE = new Constants3();
    public static final String NAME_TAG = Strings.decrypt("");
    public static final String SECOND_TAG = Strings.decrypt("");
}
