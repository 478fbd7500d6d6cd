package com.lorvono.landroids.acts.support;

import java.util.Arrays;
import java.util.List;

/** Reads a string or a list from the app's remote config (ConfigLoader) along a key path, with a default. */
public final class ShakeAnimConfig {
    public static final String build(String defaultValue, String... keyPath) {
        Preconditions.checkNotNull(keyPath, StringDecryptor.decrypt(""));
        return MapUtils.getString(ConfigLoader.getInstance().configMap, defaultValue, Arrays.copyOf(keyPath, keyPath.length));
    }

    public static final List<Object> build(List<?> defaultValue, String... keyPath) {
        Preconditions.checkNotNull(keyPath, StringDecryptor.decrypt(""));
        return MapUtils.getList(ConfigLoader.getInstance().configMap, defaultValue, Arrays.copyOf(keyPath, keyPath.length));
    }
}
