package com.lorvono.landroids.acts.support;

import java.util.Arrays;

/** Reads values from the app's remote config (ConfigLoader) along a key path, with a default. */
public final class ShareTextBuilder {
    public static final boolean canShowAd(boolean defaultValue, String... keyPath) {
        Preconditions.checkNotNull(keyPath, StringDecryptor.decrypt(""));
        return MapUtils.getBoolean(ConfigLoader.getInstance().configMap, defaultValue, Arrays.copyOf(keyPath, keyPath.length));
    }

    // The value at the path when it is of the default's type (any value when the default is null)
    @SuppressWarnings("unchecked")
    public static final <T> T build(T defaultValue, String... keyPath) {
        Preconditions.checkNotNull(keyPath, StringDecryptor.decrypt(""));
        Object value = MapUtils.getValue(ConfigLoader.getInstance().configMap, Arrays.copyOf(keyPath, keyPath.length));
        if (value == null || (defaultValue != null && !defaultValue.getClass().isInstance(value))) {
            return defaultValue;
        }
        return (T) value;
    }
}
