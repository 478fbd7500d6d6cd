package com.lorvono.landroids.acts.support;

/** Screen metrics of the app, read once when first needed. */
public final class ScreenMetricsCache {
    public static Float density;
    public static Integer widthPixels;
    public static Integer heightPixels;
}
