/*
 * Collects static helpers in LineSplitter: null checks, Kotlin-style array and collection helpers,
 * typed lookups in config maps, a copy of a remote config section, dp conversion, a main-thread
 * handler, bold spans and the launch source of an intent. Map lookups forward to MapUtils. copyMap
 * reads the map loaded by ConfigLoader and returns a new HashMap, so adding or removing keys in
 * the result leaves the config map as it is.
 */
package com.lorvono.landroids.acts.support;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.util.TypedValue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/** Holder of the LineSplitter helper bag (a Kotlin file facade the renamer merged under this name). */
public final class Base64Codec {

    public static final class LineSplitter {
        private LineSplitter() {}

        /** Byte form of the string for Strings.decrypt: nothing is decoded, the text stays as given. */
        public static byte[] decode(String str, int flags) {
            return str.getBytes(StandardCharsets.UTF_8);
        }

        /** Hands the config stream on unchanged (nothing is decoded). */
        public static InputStream decodeStream(InputStream stream) {
            return stream;
        }

        public static void checkNotNull(Object value) {
            Preconditions.checkNotNull(value);
        }

        public static void checkNotNull(Object value, String name) {
            Preconditions.checkNotNull(value, name);
        }

        // ---- collections (kotlin.collections) ----

        public static <T> List<T> asList(T[] items) {
            // Returns a fixed-size list backed by the array: set writes through to it, while add
            // or remove throw UnsupportedOperationException.
            return Arrays.asList(items);
        }

        @SafeVarargs
        public static <T> ArrayList<T> arrayListOf(T... items) {
            // Copies into a growable list, unlike asList above, so the result can be changed
            // without touching the array.
            return new ArrayList<>(Arrays.asList(items));
        }

        public static <T> boolean contains(T[] items, T element) {
            return arrayContains(items, element);
        }

        public static boolean arrayContains(Object[] items, Object element) {
            for (Object item : items) {
                // A null element matches a null item, and every other item is compared with
                // equals.
                if (item == null ? element == null : item.equals(element)) {
                    return true;
                }
            }
            return false;
        }

        public static <T> Iterator<T> arrayIterator(final T[] items) {
            return new Iterator<T>() {
                private int index;

                @Override
                public boolean hasNext() {
                    return index < items.length;
                }

                @Override
                public T next() {
                    if (index >= items.length) {
                        // Thrown with the index as its message once every item has been handed
                        // out.
                        throw new NoSuchElementException(String.valueOf(index));
                    }
                    return items[index++];
                }
            };
        }

        public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
            return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public static int compareValues(Comparable a, Comparable b) {
            // The same reference, including both null, counts as equal; otherwise null sorts
            // first: compareValues(null, 5) is -1 and compareValues(5, null) is 1.
            if (a == b) {
                return 0;
            }
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            return a.compareTo(b);
        }

        // ---- remote config maps ----

        public static int getInt(Map<String, ?> map, int def, String... keys) {
            return MapUtils.getInt(map, def, keys);
        }

        public static String getString(Map<String, ?> map, String def, String... keys) {
            return MapUtils.getString(map, def, keys);
        }

        @SuppressWarnings("unchecked")
        public static <T> List<T> getList(Map<String, ?> map, List<T> def, String... keys) {
            return (List<T>) MapUtils.getList(map, def, keys);
        }

        @SuppressWarnings("unchecked")
        public static List<String> getStringList(Map<String, ?> map, List<String> def, String... keys) {
            // The double cast does not check the elements, so a list holding non-strings passes
            // through as it is.
            return (List<String>) (List<?>) MapUtils.getList(map, def, keys);
        }

        public static Object lookup(Map<String, ?> map, String... keys) {
            // A null map yields null without reaching MapUtils.
            return map == null ? null : MapUtils.getValue(map, keys);
        }

        /** A copy of the remote config section named key (empty when there is none). */
        @SuppressWarnings("unchecked")
        public static <K, V> Map<K, V> copyMap(String key) {
            Map<String, Object> config = ConfigLoader.getInstance().configMap;
            // A config that is not loaded yet, or a section that is missing or not a map, gives an
            // empty map.
            Object section = config == null ? null : config.get(key);
            return section instanceof Map ? new HashMap<>((Map<K, V>) section) : new HashMap<K, V>();
        }

        // ---- android ----

        public static float dp(float value) {
            // Same result as multiplying by the system density: at density 3.0, dp(10) gives 30.0;
            // unlike the dpToPx in ArrayUtils, dpToPx here is not rounded.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    Resources.getSystem().getDisplayMetrics());
        }

        public static float dpFloat(float value) {
            return dp(value);
        }

        public static float dpToPx(float value) {
            return dp(value);
        }

        /** The handler to post on: the given one, or one on the main thread. */
        public static Handler wrapHandler(Handler handler) {
            // A null handler gets a new main-thread handler on every call.
            return handler != null ? handler : new Handler(Looper.getMainLooper());
        }

        /** Sets the range in bold. */
        public static void apply(Spannable text, int start, int end) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /** The launch source carried by the intent (see LaunchSource). */
        public static String encodeIntent(Intent intent) {
            return intent.getStringExtra(LaunchSource.EXTRA_SOURCE);
        }

        public static String describeIntent(Intent intent) {
            return encodeIntent(intent);
        }
    }
}
