package com.lorvono.landroids.acts.support;

/** Time in whole seconds, the unit of the saved clean time. */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static int currentTime() {
        return (int) (System.currentTimeMillis() / 1000L);
    }
}
