/*
 * Turns a CalendarDay into its display label. DEFAULT_FORMATTER is created once, when the
 * interface is initialized, as a CalendarDayFormatter2.
 */
package com.lorvono.landroids.acts.support;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface DayLabelFormatter {
	DayLabelFormatter DEFAULT_FORMATTER = createDefault();

	static DayLabelFormatter createDefault() {
		Strings.decrypt("");
		return new CalendarDayFormatter2();
	}

	CharSequence formatDay(CalendarDay day);
}
