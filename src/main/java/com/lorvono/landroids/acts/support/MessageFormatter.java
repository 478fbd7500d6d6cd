/*
 * Formats a DayOfWeek as its short text name in the default locale, for example Mon for MONDAY in
 * English.
 */
package com.lorvono.landroids.acts.support;

import java.time.DayOfWeek;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.TextStyle;
import java.time.temporal.ChronoField;
import java.util.Locale;

public final class MessageFormatter implements TextFormatter {

    @Override
    public CharSequence format(DayOfWeek calendarRange) {
        TextStyle style = TextStyle.SHORT;
        Locale locale = Locale.getDefault();
        // A null day is rejected before any formatter is built.
        if (calendarRange == null) {
            throw null;
        }
        // A new builder with a single DAY_OF_WEEK text field is made on each call, and the locale
        // is read at call time, so changes to the default locale take effect at once.
        DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
        builder.appendText(ChronoField.DAY_OF_WEEK, style);
        return builder.toFormatter(locale).format(calendarRange);
    }
}
