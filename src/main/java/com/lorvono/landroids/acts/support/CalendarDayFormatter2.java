/*
 * Turns a calendar day into its display label by passing the day's Ђ field to a DateFormatter that
 * the constructor builds once.
 */
package com.lorvono.landroids.acts.support;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public class CalendarDayFormatter2 implements DayLabelFormatter {
    public final DateFormatter formatter;

    public CalendarDayFormatter2() {
        DateFormatter format = DateFormatter.getInstance(StringDecryptor.decrypt(""));
        this.formatter = format;
    }

    @Override
    public CharSequence formatDay(CalendarDay day) {
        return this.formatter.format(day.Ђ);
    }
}
