package com.lorvono.landroids.acts.support;

import java.io.Closeable;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Holder of the Helpers bag (kotlin.io closeFinally, setOf, coerceIn). */
public final class CoreUtils {
    private CoreUtils() {}

    public static final class Helpers {
        private Helpers() {}

        /** Closes the resource; a failure to close is added to the pending error, if any. */
        public static void closeQuietly(Closeable closeable, Throwable cause) throws java.io.IOException {
            if (closeable == null) {
                return;
            }
            if (cause == null) {
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch (Throwable t) {
                    cause.addSuppressed(t);
                }
            }
        }

        @SafeVarargs
        public static <T> Set<T> toSet(T... items) {
            return new LinkedHashSet<>(Arrays.asList(items));
        }

        public static int clamp(int value, int min, int max) {
            return Math.max(min, Math.min(max, value));
        }
    }
}
