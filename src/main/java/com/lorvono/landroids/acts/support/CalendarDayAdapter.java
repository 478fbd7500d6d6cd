/*
 * Declares a two-way lookup between list positions and calendar days, with a count.
 */
package com.lorvono.landroids.acts.support;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface CalendarDayAdapter {
    int getCount();
    CalendarDay getItem(int position);
    int indexOf(CalendarDay day);
}
