/*
 * Turns a CalendarDay into display text by passing its Ђ field to one DateFormatter built at
 * construction with the device's default locale.
 */
package com.lorvono.landroids.acts.support;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Locale;

public class CalendarDayFormatter implements ComponentFactory {

    public final DateFormatter formatter;

    public CalendarDayFormatter() {
        // The locale is read only here, so a later change of the default locale does not reach an
        // existing instance.
        this.formatter = DateFormatter.forPattern(StringDecryptor.decrypt("BQ=="), Locale.getDefault());
    }

    @NonNull
    @Override
    public String format(@NonNull final CalendarDay day) {
        return formatter.format(day.Ђ);
    }
}
