/*
 * Lays out one calendar page. It adds six rows of seven consecutive days, starting from the given
 * first day of the week. A day counts as in the month when its month matches the anchor day's
 * month.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Collection;

@SuppressLint("ViewConstructor")
public class CalendarDayDecorator extends BaseDayDecorator {

    public CalendarDayDecorator(
            MaterialCalendarView materialCalendar,
            CalendarDay pagerAnchorDay,
            CalendarRange enabledRange,
            boolean showDaysOfOtherMonths) {
        super(materialCalendar, pagerAnchorDay, enabledRange, showDaysOfOtherMonths);
    }

    @Override
    public int getWeekCount() {
        // Returns 7 when showFullWeek is set and 6 otherwise, while addDays below fills six rows
        // in either case.
        return showFullWeek ? 7 : 6;
    }

    @Override
    public boolean isInMonth(CalendarDay calendarDay) {
        return calendarDay.Ђ.month == anchorDay.Ђ.month;
    }

    @Override
    public void addDays(Collection<CalendarDecoration> views, CalendarDate firstDayOfWeek) {
        for (int w = 0; w < 6; w++) {
            for (int j = 0; j < 7; j++) {
                addDay(views, firstDayOfWeek);
                // Reassigning the parameter only advances a local cursor by one day per cell, 42
                // days in all.
                firstDayOfWeek = firstDayOfWeek.plusDays(1L);
            }
        }
    }
}
