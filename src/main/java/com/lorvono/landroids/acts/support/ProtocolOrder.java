package com.lorvono.landroids.acts.support;

import java.util.Comparator;

/**
 * The natural order of protocol names, used to compare enabled TLS versions.
 */
public final class ProtocolOrder {
    public static final Comparator<String> ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            return a.compareTo(b);
        }
    };
}
