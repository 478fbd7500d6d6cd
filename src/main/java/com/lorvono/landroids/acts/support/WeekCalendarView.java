/*
 * A calendar day decorator in which every day is enabled and which covers two weeks in weekMode
 * and one otherwise. addWeekDays adds seven consecutive days starting from the given date.
 */
package com.lorvono.landroids.acts.support;

import android.annotation.SuppressLint;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Collection;

@SuppressLint("ViewConstructor")
public class WeekCalendarView extends BaseDayDecorator {


    public WeekCalendarView(MaterialCalendarView widget, CalendarDay date, CalendarRange range, boolean weekMode) {
        super(widget, date, range, weekMode);
    }

    @Override
    public boolean isDayEnabled(CalendarDay day) {
        return true;
    }

    @Override
    public int getWeekCount() {
        return weekMode ? 2 : 1;
    }

    @Override
    public void addWeekDays(Collection<CalendarDecoration> lines, CalendarDate date) {
        for (int i = 0; i < 7; i++) {
            addDay(lines, date);
            // Each day is added before advancing, so the passed date itself is the first day added
            // and the sixth day after it the last.
            date = date.plusDays(1L);
        }
    }
}
