package com.lorvono.landroids.acts.support;

import java.util.Arrays;

/** Reads a switch from the app's remote config (ConfigLoader) along a key path, with a default. */
public final class ShareConfig {
    public static final boolean isShareEnabled(boolean defaultValue, String... keyPath) {
        Preconditions.checkNotNull(keyPath, StringDecryptor.decrypt(""));
        return MapUtils.getBoolean(ConfigLoader.getInstance().configMap, defaultValue, Arrays.copyOf(keyPath, keyPath.length));
    }
}
