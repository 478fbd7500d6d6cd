/*
 * Supplies month pages to a calendar pager. MonthRange maps each page position to the first day of
 * a month between a minimum and a maximum date, and the adapter builds a CalendarDayDecorator page
 * for a position and maps a page back to its position through that same range. createPage and
 * getPosition both read the dataSource held by the base adapter, so page creation and lookup stay
 * consistent only while that source is the one built by createDataSource.
 */
package com.lorvono.landroids.acts.support;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class MonthPagerAdapter extends CalendarPagerAdapter {

    public static class MonthRange implements CalendarDayAdapter {
        public final CalendarDay firstDay;
        public final int count;

        public MonthRange(CalendarDay min, CalendarDay max) {
            // Snapping to day 1 keeps every offset whole-month based, e.g. a minimum of 15 March
            // gives firstDay 1 March.
            firstDay = new CalendarDay(min.date.year, min.date.month, 1);
            // Counts both end months: a minimum in January and a maximum in March give indexOf 2
            // and count 3.
            count = indexOf(max) + 1;
        }

        @Override
        public CalendarDay getItem(int i) {
            return CalendarDay.from(firstDay.date.plusMonths(i));
        }

        @Override
        public int indexOf(CalendarDay calendarDay) {
            // Both dates are moved to day 1 so the period has no day part, and years times 12 plus
            // months gives the offset, e.g. 1 year 2 months gives 14; the sum is widened to long
            // before the cast.
            MonthPeriod between = MonthPeriod.between(firstDay.date.withDay(1), calendarDay.date.withDay(1));
            return (int) ((((long) between.years) * 12) + ((long) between.months));
        }

        @Override
        public int getCount() {
            return count;
        }
    }

    public MonthPagerAdapter(MaterialCalendarView materialCalendarView) {
        super(materialCalendarView);
    }

    @Override
    public boolean isPageView(Object obj) {
        return obj instanceof CalendarDayDecorator;
    }

    @Override
    public CalendarDayAdapter createDataSource(CalendarDay calendarDay, CalendarDay calendarDay2) {
        return new MonthRange(calendarDay, calendarDay2);
    }

    @Override
    public BaseDayDecorator createPage(int i) {
        return new CalendarDayDecorator(this.calendarView, this.dataSource.getItem(i), this.calendarView.getFirstDayOfWeek(), this.areDaysVisible);
    }

    @Override
    public int getPosition(BaseDayDecorator baseDayDecorator) {
        // Reads back the month stored in the page, so the position comes from the date and not
        // from the order pages were made.
        return this.dataSource.indexOf(((CalendarDayDecorator) baseDayDecorator).day);
    }
}
