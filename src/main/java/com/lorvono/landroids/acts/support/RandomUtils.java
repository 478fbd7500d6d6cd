package com.lorvono.landroids.acts.support;

import java.util.Random;

/** Kotlin's Random.Default: the shared random number source. */
public final class RandomUtils {
    public static final Source DEFAULT = new Source();

    private RandomUtils() {}

    public static class Source extends Random {
    }
}
