/*
 * Checks month navigation through forward/backward calls, the header arrows and horizontal swipes,
 * under two transition modes and with navigation turned off. It also checks the month listeners
 * that report each move. Every step is verified through assertShows, which checks the title, the
 * grid, the year and that only one page is left in calendarLayout.
 */
package com.evdevex.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.evdevex.calendar.enums.TransitionMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static String month(int year, int month) {
        return MonthViewTest.title("LLLL, yyyy", Screen.date(year, month, 1), Locale.getDefault());
    }

    /** Title, grid and pages show the given month. */
    private static void assertShows(SfCalendar calendar, int year, int month) {
        assertEquals(month(year, month), MonthViewTest.title(calendar));
        assertEquals(42, calendar.getVisibleDates().size());
        assertEquals(1, calendar.getVisibleDates().get(Screen.indexOf(calendar, 1)).get(Calendar.DAY_OF_MONTH));
        // Index 15 always falls inside the shown month, so its year is the shown year; this
        // catches the step from December 2026 to January 2027.
        assertEquals(year, calendar.getVisibleDates().get(15).get(Calendar.YEAR));
        // Exactly one page must be left in calendarLayout once the move settles.
        assertEquals(1, calendar.calendarLayout.getChildCount());
    }

    private static void swipe(SfCalendar calendar, float fromX, float toX) {
        // A horizontal drag at the fixed height 150, from fromX to toX.
        Screen.gesture(calendar.viewScroller, fromX, 150, toX, 150, 10);
    }

    @Test
    public void forwardAndBackwardMoveOneMonthAndReportIt() {
        SfCalendar calendar = Screen.show();
        calendar.setMoveToDate(Screen.date(2026, Calendar.DECEMBER, 16));
        final ArrayList<Calendar> navigated = new ArrayList<Calendar>();
        final ArrayList<MonthListenerArgs> changed = new ArrayList<MonthListenerArgs>();
        calendar.setMonthNavigatedListener(new SfCalendar.MonthNavigatedListener() {
            @Override
            public void onMonthNavigated(Object sender, Calendar value) {
                navigated.add(value);
            }
        });
        calendar.setMonthChangedListener(new SfCalendar.MonthChangedListener() {
            @Override
            public void MonthChanged(Object sender, MonthListenerArgs months) {
                changed.add(months);
            }
        });

        // Moving forward from December must cross into the next year.
        calendar.forward();
        Screen.idle();
        assertShows(calendar, 2027, Calendar.JANUARY);
        calendar.backward();
        calendar.backward();
        Screen.idle();
        assertShows(calendar, 2026, Calendar.NOVEMBER);

        // Each of the three moves fires both listeners once. The old values chain
        // December→January, January→December and December→November.
        assertEquals(3, navigated.size());
        assertEquals(3, changed.size());
        int[] months = {Calendar.JANUARY, Calendar.DECEMBER, Calendar.NOVEMBER};
        for (int i = 0; i < 3; i++) {
            assertEquals(months[i], navigated.get(i).get(Calendar.MONTH));
            assertEquals(months[i], changed.get(i).getNewValue().get(Calendar.MONTH));
        }
        assertEquals(Calendar.DECEMBER, changed.get(0).getOldValue().get(Calendar.MONTH));
        assertEquals(Calendar.JANUARY, changed.get(1).getOldValue().get(Calendar.MONTH));
        assertEquals(Calendar.DECEMBER, changed.get(2).getOldValue().get(Calendar.MONTH));
    }

    @Test
    public void headerArrowsShowAndMoveWhenTurnedOn() {
        SfCalendar calendar = Screen.show();
        calendar.setMoveToDate(Screen.date(2026, Calendar.MAY, 5));
        // The arrows start out INVISIBLE rather than GONE, and they return to that state when
        // turned off.
        assertEquals(View.INVISIBLE, calendar.backButton.getVisibility());
        assertEquals(View.INVISIBLE, calendar.forwardButton.getVisibility());
        calendar.setShowNavigationButtons(true);
        Screen.idle();
        assertEquals(View.VISIBLE, calendar.backButton.getVisibility());
        assertEquals(View.VISIBLE, calendar.forwardButton.getVisibility());
        calendar.forwardButton.performClick();
        Screen.idle();
        assertShows(calendar, 2026, Calendar.JUNE);
        calendar.backButton.performClick();
        calendar.backButton.performClick();
        Screen.idle();
        assertShows(calendar, 2026, Calendar.APRIL);
        calendar.setShowNavigationButtons(false);
        assertEquals(View.INVISIBLE, calendar.backButton.getVisibility());
        assertEquals(View.INVISIBLE, calendar.forwardButton.getVisibility());
    }

    @Test
    public void swipesMoveOneMonthPerGesture() {
        SfCalendar calendar = Screen.show();
        calendar.setMoveToDate(Screen.date(2026, Calendar.MAY, 5));
        final ArrayList<MonthListenerArgs> changed = new ArrayList<MonthListenerArgs>();
        calendar.setMonthChangedListener(new SfCalendar.MonthChangedListener() {
            @Override
            public void MonthChanged(Object sender, MonthListenerArgs months) {
                changed.add(months);
            }
        });
        // A right-to-left drag of 220 px moves forward one month, and a left-to-right drag moves
        // back.
        swipe(calendar, 250, 30);
        assertShows(calendar, 2026, Calendar.JUNE);
        swipe(calendar, 30, 250);
        swipe(calendar, 30, 250);
        assertShows(calendar, 2026, Calendar.APRIL);
        // A 60 px drag leaves April on screen and fires no change, so the count stays at three.
        swipe(calendar, 100, 160);
        assertShows(calendar, 2026, Calendar.APRIL);
        assertSame(calendar.currentView, calendar.calendarLayout.getChildAt(0));
        assertEquals(3, changed.size());
        assertNotNull(calendar.currentView.rowLayout_Month);

        // In Float mode a swipe still moves one month, bringing the change count to five.
        calendar.setTransitionMode(TransitionMode.Float);
        swipe(calendar, 250, 30);
        assertShows(calendar, 2026, Calendar.MAY);
        swipe(calendar, 30, 250);
        assertShows(calendar, 2026, Calendar.APRIL);
        assertEquals(5, changed.size());
    }

    @Test
    public void navigationDisabledStopsSwipesButNotArrows() {
        SfCalendar calendar = Screen.show();
        calendar.setMoveToDate(Screen.date(2026, Calendar.MAY, 5));
        calendar.setShowNavigationButtons(true);
        calendar.setNavigationEnable(false);
        // With navigation disabled the swipe leaves May on screen, but the forward arrow still
        // moves to June.
        swipe(calendar, 250, 30);
        assertShows(calendar, 2026, Calendar.MAY);
        calendar.forwardButton.performClick();
        Screen.idle();
        assertShows(calendar, 2026, Calendar.JUNE);
    }
}
