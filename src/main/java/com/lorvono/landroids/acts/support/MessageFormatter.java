package com.lorvono.landroids.acts.support;

import java.util.Locale;

public final class MessageFormatter implements TextFormatter {

    @Override
    public CharSequence format(CalendarRange calendarRange) {
        FormatStyle style = FormatStyle.DEFAULT;
        Locale locale = Locale.getDefault();
        if (calendarRange == null) {
            throw null;
        }
        FormatterBuilder builder = new FormatterBuilder();
        builder.set(FormatOption.STYLE, style);
        return builder.withLocale(locale).format(calendarRange);
    }
}
