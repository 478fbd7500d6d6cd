/*
 * Pages a calendar by week. DayRange turns the min and max dates into a count of week-long pages.
 * Each page starts on the calendar's first day of the week, and the range converts between a page
 * index and that page's start date in both directions. The adapter uses these conversions to build
 * WeekCalendarView pages and to find the index of an existing page.
 */
package com.lorvono.landroids.acts.support;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CalendarAdapter extends CalendarPagerAdapter {

    public static class DayRange implements CalendarDayAdapter {
        public final CalendarRange firstDayOfWeek;
        public final CalendarDay firstDay;
        public final int count;

        public DayRange(CalendarDay min, CalendarDay max, CalendarRange firstDayOfWeek) {
            this.firstDayOfWeek = firstDayOfWeek;
            // Moves min back to the first day of its week, so every index is counted from a week
            // boundary.
            CalendarDay weekDayMin = CalendarDay.ೞ(min.Ђ.withValue(WeekRule.of(firstDayOfWeek, 1).dayOfWeekField, 1L));

            this.firstDay = weekDayMin;
            // Page count is the number of whole weeks from the first week to max's week, plus one.
            // If max falls two weeks after min's week, the index is 2 and the count is 3, and if
            // both fall in the same week the count is 1.
            this.count = indexOf(max) + 1;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public CalendarDay getItem(int index) {
            // Page n starts exactly n weeks after the aligned first day.
            return CalendarDay.ೞ(firstDay.Ђ.plusWeeks(index));
        }

        @Override
        public int indexOf(CalendarDay day) {
            WeekRule ld = WeekRule.of(firstDayOfWeek, 1);
            // Aligns the given day to its week start the same way firstDay was aligned, so the
            // weeks counted between them are exact.
            LocalDay v = day.Ђ.withValue(ld.dayOfWeekField, 1L);
            DateUnit unit = DateUnit.WEEKS;
            if (unit == null) {
                throw null;
            }

            // Counts whole weeks and narrows the result to int, so every day of one week maps to
            // the same page index.
            return (int) firstDay.Ђ.until(v, unit);
        }
    }

    @Override
    public CalendarDayAdapter createDataSource(CalendarDay min, CalendarDay max) {
        return new DayRange(min, max, calendarView.getFirstDayOfWeek());
    }

    @Override
    public int getPagePosition(CalendarPageView page) {
        CalendarDay day = ((WeekCalendarView) page).day;
        // The page's position comes from its own start date, not from a stored index.
        return dataSource.indexOf(day);
    }

    @Override
    public boolean isPageView(Object object) {
        return object instanceof WeekCalendarView;
    }


    @Override
    public CalendarPageView createPage(int position) {
        return new WeekCalendarView(
                calendarView,
                dataSource.getItem(position),
                calendarView.getFirstDayOfWeek(),
                areDaysVisible
        );
    }

    public CalendarAdapter(MaterialCalendarView mcv) {
        super(mcv);
    }
}
