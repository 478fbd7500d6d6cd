/*
 * Wraps one SimpleDateFormat per instance, built for a pattern with either the default locale or a
 * given one. Both factory methods create a new instance on every call and cache nothing.
 */
package com.lorvono.landroids.acts.support;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A date format for one pattern (java.text.SimpleDateFormat). */
public final class DateFormatter {
    /**
     * SimpleDateFormat is not thread-safe, so one DateFormatter used from several threads at once
     * can format incorrectly.
     */
    private final SimpleDateFormat format;

    private DateFormatter(String pattern, Locale locale) {
        this.format = new SimpleDateFormat(pattern, locale);
    }

    public static DateFormatter getInstance(String pattern) {
        return new DateFormatter(pattern, Locale.getDefault());
    }

    public static DateFormatter forPattern(String pattern, Locale locale) {
        return new DateFormatter(pattern, locale);
    }

    public final String format(Date date) {
        return format.format(date);
    }
}
