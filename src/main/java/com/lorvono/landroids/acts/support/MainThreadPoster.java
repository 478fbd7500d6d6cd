package com.lorvono.landroids.acts.support;

import java.util.Comparator;

/** Compares memory-cache keys by their URL part, without the "_WIDTHxHEIGHT" size suffix (as Universal-Image-Loader's fuzzy key comparator). */
public final class MainThreadPoster implements Comparator<String> {
    public static final MainThreadPoster INSTANCE = new MainThreadPoster();

    public static MainThreadPoster getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(String key1, String key2) {
        return uriOf(key1).compareTo(uriOf(key2));
    }

    public static String uriOf(String key) {
        int index = key.lastIndexOf('_');
        return index < 0 ? key : key.substring(0, index);
    }
}
