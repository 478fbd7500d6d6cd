/*
 * Callback for a MaterialCalendarView that receives the widget together with a list of CalendarDay
 * values when its dates change.
 */
package com.lorvono.landroids.acts.support;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.List;

public interface DateSelectionListener {
    void onDatesChanged(MaterialCalendarView widget, List<CalendarDay> dates);
}
