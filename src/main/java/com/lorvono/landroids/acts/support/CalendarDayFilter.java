/*
 * Decides for each CalendarDay whether to decorate it, and applies decoration to a DividerState.
 */
package com.lorvono.landroids.acts.support;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface CalendarDayFilter {
    void decorate(DividerState dividerState);

    boolean shouldDecorate(CalendarDay calendarDay);
}
