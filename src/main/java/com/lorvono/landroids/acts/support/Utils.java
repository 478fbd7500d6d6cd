package com.lorvono.landroids.acts.support;

import java.util.Map;

/** Holder of the SpanUtils helper bag: config-map strings and log arguments. */
public final class Utils {
    private Utils() {}

    public static final class SpanUtils {
        private SpanUtils() {}

        public static String getValue(Map<String, ?> map, String def, String... keys) {
            return MapUtils.getString(map, def, keys);
        }

        /** kotlin arrayOf(value): the value as a one-element argument array. */
        public static Object[] asArgs(Object value) {
            return new Object[]{value};
        }

        public static void checkNotNull(Object value, String name) {
            Preconditions.checkNotNull(value, name);
        }
    }
}
