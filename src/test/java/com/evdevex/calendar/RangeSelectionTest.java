/*
 * Robolectric tests of range selection on the May 2026 page. A drag from one date cell to another
 * selects every day between them, in either direction. A tap clears the range, and blackout dates
 * and dates past the maximum drop out of a span. Setup and checks reuse SelectionTest.showMay,
 * Changes and assertPainted.
 */
package com.evdevex.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evdevex.calendar.enums.SelectionMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RangeSelectionTest {

    /**
     * Range mode is set after the calendar is laid out and moved to May.
     */
    private static SfCalendar showRange() {
        SfCalendar calendar = SelectionTest.showMay();
        calendar.setSelectionMode(SelectionMode.RangeSelection);
        return calendar;
    }

    /**
     * Screen.indexOf maps days to grid indexes of the month at index 15, so days of neighbouring
     * months in the grid are never touched.
     */
    private static void dragDays(SfCalendar calendar, int from, int to) {
        Screen.drag(calendar, Screen.indexOf(calendar, from), Screen.indexOf(calendar, to));
    }

    @Test
    public void dragSelectsTheSpanAndATapClearsIt() {
        SfCalendar calendar = showRange();
        SelectionTest.Changes changes = new SelectionTest.Changes();
        calendar.setSelectionChangedListener(changes);
        dragDays(calendar, 12, 15);
        assertEquals("12 13 14 15", SelectionTest.Changes.days(calendar.getSelectedRange()));
        assertTrue(changes.last().endsWith("-> 12 13 14 15"));
        for (int day = 11; day <= 16; day++) {
            SelectionTest.assertPainted(calendar, day, day >= 12 && day <= 15);
        }

        // A tap on day 20, outside the span, empties the range instead of starting a one-day
        // range.
        Screen.tap(calendar, Screen.indexOf(calendar, 20));
        assertEquals(0, calendar.getSelectedRange().size());
        for (int day = 12; day <= 15; day++) {
            SelectionTest.assertPainted(calendar, day, false);
        }

        // Dragging backwards from 22 to 19 still lists the days in ascending order.
        dragDays(calendar, 22, 19);
        assertEquals("19 20 21 22", SelectionTest.Changes.days(calendar.getSelectedRange()));
        dragDays(calendar, 26, 27);
        // A second drag adds its span to the first, and the event reports the whole old selection
        // as removed and the whole new one as added.
        assertEquals("19 20 21 22 -> 19 20 21 22 26 27", changes.last());

        assertEquals(View.VISIBLE, calendar.backButton.getVisibility());
        assertEquals(View.VISIBLE, calendar.forwardButton.getVisibility());
        // Horizontal swipe from x 250 to x 30 in ten steps; the assertion after it expects the
        // page to stay on May.
        Screen.gesture(calendar.viewScroller, 250, 150, 30, 150, 10);
        assertEquals(Calendar.MAY, calendar.getVisibleDates().get(15).get(Calendar.MONTH));
        calendar.forwardButton.performClick();
        Screen.idle();
        assertEquals(Calendar.JUNE, calendar.getVisibleDates().get(15).get(Calendar.MONTH));
        calendar.backButton.performClick();
        Screen.idle();
        assertEquals(Calendar.MAY, calendar.getVisibleDates().get(15).get(Calendar.MONTH));
    }

    @Test
    public void spanSkipsBlackoutAndOutOfRangeDates() {
        SfCalendar calendar = showRange();
        ArrayList<Date> blackout = new ArrayList<Date>();
        blackout.add(Screen.date(2026, Calendar.MAY, 13).getTime());
        calendar.setBlackoutDates(blackout);
        // Blackout drops 13 and the maximum drops 16 to 18, so a drag from 11 to 18 gives "11 12
        // 14 15".
        calendar.setMaxDate(Screen.date(2026, Calendar.MAY, 15));
        dragDays(calendar, 11, 18);
        assertEquals("11 12 14 15", SelectionTest.Changes.days(calendar.getSelectedRange()));
        SelectionTest.assertPainted(calendar, 13, false);
        SelectionTest.assertPainted(calendar, 16, false);
    }
}
