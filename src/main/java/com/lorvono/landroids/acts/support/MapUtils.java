/*
 * Typed readers over nested maps from parsed config. Each getter passes its key array to
 * Preconditions.checkNotNull, returns the caller's default for a null map, and otherwise resolves
 * the key path through getValue. It returns the value found only when it has the wanted type, and
 * the default in every other case.
 */
package com.lorvono.landroids.acts.support;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class MapUtils {

    /**
     * Only a real Boolean counts; the string true or the number 1 returns defValue.
     */
    public static final boolean getBoolean(Map<String, ? extends Object> map, boolean defValue, String... keys) {
        Preconditions.checkNotNull(keys, StringDecryptor.decrypt(""));
        if (map == null) {
            return defValue;
        }
        // Arrays.copyOf hands getValue a fresh copy of the key array.
        Object value = getValue(map, Arrays.copyOf(keys, keys.length));
        boolean asBoolean = value instanceof Boolean ? ((Boolean) value).booleanValue() : defValue;
        return asBoolean;
    }

    // follows nested maps along every key but the last, then reads the last key
    public static final Object getValue(Map<String, ? extends Object> map, String... keys) {
        // An empty key list yields null, so every typed getter then returns its default.
        int length = keys.length;
        int i = 0;
        if (length == 0) {
            return null;
        }
        int last = keys.length - 1;
        for (; i < last; i++) {
            Object nested = map.get(keys[i]);
            // A missing or non-map step ends the walk with null; keys a, b, c over {a:{b:5}} stop
            // at b because 5 is not a Map.
            if (!(nested instanceof Map)) {
                return null;
            }
            map = (Map<String, ? extends Object>) nested;
        }
        // An absent last key and a key mapped to null both come back as null.
        return map.get(keys[keys.length - 1]);
    }

    public static final int getInt(Map<String, ? extends Object> map, int def, String... strArr) {
        Preconditions.checkNotNull(strArr, StringDecryptor.decrypt(""));
        if (map == null) {
            return def;
        }
        Object value = getValue(map, Arrays.copyOf(strArr, strArr.length));
        // Any Number is accepted and narrowed by intValue, so 3.9 gives 3; a numeric string gives
        // def.
        int asInt = value instanceof Number ? ((Number) value).intValue() : def;
        return asInt;
    }

    public static final Map<String, Object> getMap(Map<String, ? extends Object> map, Map<String, ? extends Object> def, String... strArr) {
        Preconditions.checkNotNull(strArr, StringDecryptor.decrypt(""));
        if (map == null) {
            return (Map<String, Object>) def;
        }
        Object value = getValue(map, Arrays.copyOf(strArr, strArr.length));
        // The cast does not check key or value types, so any Map passes.
        Map<String, Object> asMap = value instanceof Map ? (Map<String, Object>) value : (Map<String, Object>) def;
        return asMap;
    }

    public static final String getString(Map<String, ? extends Object> map, String str, String... strArr) {
        Preconditions.checkNotNull(strArr, StringDecryptor.decrypt(""));
        if (map == null) {
            return str;
        }
        Object value = getValue(map, Arrays.copyOf(strArr, strArr.length));
        String asString = value instanceof String ? (String) value : str;
        return asString;
    }

    public static final List<Object> getList(Map<String, ? extends Object> map, List<? extends Object> list, String... strArr) {
        Preconditions.checkNotNull(strArr, StringDecryptor.decrypt(""));
        if (map == null) {
            return (List<Object>) list;
        }
        Object value = getValue(map, Arrays.copyOf(strArr, strArr.length));
        // List elements are not type-checked; the list is returned as found.
        List<Object> asList = value instanceof List ? (List<Object>) value : (List<Object>) list;
        return asList;
    }

    public static final float getFloat(Map<String, ? extends Object> map, float def, String... strArr) {
        Preconditions.checkNotNull(strArr, StringDecryptor.decrypt(""));
        if (map == null) {
            return def;
        }
        Object value = getValue(map, Arrays.copyOf(strArr, strArr.length));
        // Any Number works; an Integer 2 gives 2.0f.
        float asFloat = value instanceof Number ? ((Number) value).floatValue() : def;
        return asFloat;
    }
}
