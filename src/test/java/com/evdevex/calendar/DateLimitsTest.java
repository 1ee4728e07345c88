/*
 * Checks how the month view applies a min date, a max date, blackout dates and the past-dates
 * option. It covers which month navigation lands on, how cells outside the allowed range are
 * coloured, and whether taps on them move the selection. Each test builds a calendar through the
 * Screen helpers, sets the limits, idles, and then reads the visible dates, the selected date and
 * the cell colours.
 */
package com.evdevex.calendar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateLimitsTest {

    /**
     * Index 15 is in the third row of the 42-cell grid. The 1st of the month always sits in the
     * first row, so this cell is between the 10th and the 16th of the shown month. For example,
     * with the 1st at index 6 the cell is the 10th, and with the 1st at index 0 it is the 16th.
     */
    private static int shownMonth(SfCalendar calendar) {
        return calendar.getVisibleDates().get(15).get(Calendar.MONTH);
    }

    private static int selectedDay(SfCalendar calendar) {
        return calendar.getSelectedDate().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Finds the cell that holds the given day of the shown month. It compares the frame's
     * ColorDrawable colour and the date text colour, and puts the day in the failure message.
     */
    private static void assertDrawn(SfCalendar calendar, int day, int background, int text) {
        MonthViewItem cell = Screen.cell(calendar, Screen.indexOf(calendar, day));
        assertEquals("day " + day, background, MonthViewTest.background(cell.frameLayout));
        assertEquals("day " + day, text, cell.dateText.getCurrentTextColor());
    }

    @Test
    public void minAndMaxClampNavigationAndRefuseTapsOutside() {
        SfCalendar calendar = Screen.show();
        // The move-to date lies after the max date set next, yet the view must still end up on
        // March, the max month.
        calendar.setMoveToDate(Screen.date(2026, Calendar.DECEMBER, 16));
        calendar.setMinDate(Screen.date(2026, Calendar.FEBRUARY, 12));
        calendar.setMaxDate(Screen.date(2026, Calendar.MARCH, 20));
        Screen.idle();
        assertEquals(Calendar.MARCH, shownMonth(calendar));
        assertEquals(MonthViewTest.title("LLLL, yyyy", Screen.date(2026, Calendar.MARCH, 1), java.util.Locale.getDefault()),
                MonthViewTest.title(calendar));
        MonthViewSettings settings = calendar.getMonthViewSettings();
        // Tuesday 24 March lies after the max date.
        assertDrawn(calendar, 24, settings.getPreviousMonthBackgroundColor(), settings.getPreviousMonthTextColor());
        Screen.tap(calendar, Screen.indexOf(calendar, 19));
        // The tap on 24 March, past the max, is refused, so 19 stays selected.
        Screen.tap(calendar, Screen.indexOf(calendar, 24));
        assertEquals(19, selectedDay(calendar));
        // The max day itself is accepted, so the upper limit is inclusive.
        Screen.tap(calendar, Screen.indexOf(calendar, 20));
        assertEquals(20, selectedDay(calendar));

        // Moving forward from the max month keeps March on screen.
        calendar.forward();
        assertEquals(Calendar.MARCH, shownMonth(calendar));
        // The first step back reaches February. The second would reach January, which lies wholly
        // before 12 February, so February stays on screen.
        calendar.backward();
        calendar.backward();
        Screen.idle();
        assertEquals(Calendar.FEBRUARY, shownMonth(calendar));
        // After this tap on 11 February, which is before the min, the selection reads 12 February,
        // the min date itself.
        Screen.tap(calendar, Screen.indexOf(calendar, 11));
        assertEquals(Calendar.FEBRUARY, calendar.getSelectedDate().get(Calendar.MONTH));
        assertEquals(12, selectedDay(calendar));
        // Moving to 13 and then back to 12 shows that the min day is selectable, so the lower
        // limit is inclusive.
        Screen.tap(calendar, Screen.indexOf(calendar, 13));
        Screen.tap(calendar, Screen.indexOf(calendar, 12));
        assertEquals(12, selectedDay(calendar));

        // 1 April lies after the 20 March max, and the min still reads February afterwards, so
        // this value is not taken.
        calendar.setMinDate(Screen.date(2026, Calendar.APRIL, 1));
        assertEquals(Calendar.FEBRUARY, calendar.getMinDate().get(Calendar.MONTH));
    }

    @Test
    public void blackoutDatesAreDrawnDisabledAndRefused() {
        SfCalendar calendar = Screen.show();
        // The dates are added out of order (13 before 5), and both are still drawn disabled.
        ArrayList<Date> blackout = new ArrayList<Date>();
        blackout.add(Screen.date(2026, Calendar.MAY, 13).getTime());
        blackout.add(Screen.date(2026, Calendar.MAY, 5).getTime());
        calendar.setBlackoutDates(blackout);
        calendar.setMoveToDate(Screen.date(2026, Calendar.MAY, 1));
        Screen.idle();
        MonthViewSettings settings = calendar.getMonthViewSettings();
        assertDrawn(calendar, 13, settings.getDisabledBackgroundColor(), settings.getDisabledTextColor());
        assertDrawn(calendar, 5, settings.getDisabledBackgroundColor(), settings.getDisabledTextColor());
        // 14 May 2026 is a Thursday with no blackout, so it keeps the ordinary current-month
        // colours.
        assertDrawn(calendar, 14, settings.getCurrentMonthBackgroundColor(), settings.getCurrentMonthTextColor());
        Screen.tap(calendar, Screen.indexOf(calendar, 13));
        // The refused tap leaves the selection on 1 May, where it stood after the move to that
        // date.
        assertEquals(1, selectedDay(calendar));
        // Selecting and tapping a neighbouring day redraws the grid, and the blackout cell must
        // keep its disabled colours afterwards.
        Screen.tap(calendar, Screen.indexOf(calendar, 14));
        Screen.tap(calendar, Screen.indexOf(calendar, 14));
        assertDrawn(calendar, 13, settings.getDisabledBackgroundColor(), settings.getDisabledTextColor());
    }

    @Test
    public void pastDatesAreRefusedAndDrawnDisabledButTodayIsNot() {
        SfCalendar calendar = Screen.show();
        calendar.AddDatesInPast();
        // Today is read before navigation, so that the later tap targets today's day number in the
        // current month.
        Calendar today = Calendar.getInstance();
        calendar.backward();
        Screen.idle();
        MonthViewSettings settings = calendar.getMonthViewSettings();
        // Every month has a 15th, so this cell always exists in the previous month and always lies
        // before today.
        assertDrawn(calendar, 15, settings.getDisabledBackgroundColor(), settings.getDisabledTextColor());
        int selected = selectedDay(calendar);
        Screen.tap(calendar, Screen.indexOf(calendar, 15));
        assertEquals(selected, selectedDay(calendar));
        calendar.forward();
        Screen.idle();
        // Today itself is not treated as a past date: a tap on it is accepted.
        Screen.tap(calendar, Screen.indexOf(calendar, today.get(Calendar.DAY_OF_MONTH)));
        assertEquals(today.get(Calendar.DAY_OF_YEAR), calendar.getSelectedDate().get(Calendar.DAY_OF_YEAR));
    }
}
