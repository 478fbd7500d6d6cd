package com.lorvono.landroids.acts.support;

import java.util.Arrays;

/** Reads a float from the app's remote config (ConfigLoader) along a key path, with a default. */
public final class ConfigReader {
    public static final float getFloat(float defaultValue, String... keyPath) {
        Preconditions.checkNotNull(keyPath, StringDecryptor.decrypt(""));
        return MapUtils.getFloat(ConfigLoader.getInstance().configMap, defaultValue, Arrays.copyOf(keyPath, keyPath.length));
    }
}
