/*
 * Robolectric tests of year view. A tap on the header title switches to a year page of twelve
 * month tiles, and a tile tap opens its month. The arrows and vertical swipes step one year, and
 * colours from year settings and the year-cell listener reach the tiles. tiles reaches the tile
 * container through currentView's children, and every gesture goes to verticalScroller, so both
 * rely on the calendar's view tree.
 */
package com.evdevex.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.evdevex.calendar.enums.ViewMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class YearViewTest {

    private static ViewGroup tiles(SfCalendar calendar) {
        // Tiles sit at indexes 0 to 11 in month order, as the March and May lookups below rely on.
        return (ViewGroup) ((ViewGroup) calendar.currentView.getChildAt(0)).getChildAt(0);
    }

    /** A tap on the lower part of a month tile. */
    private static void tapTile(SfCalendar calendar, int month) {
        // The tile centre is converted to verticalScroller coordinates and then lowered by 0.4 of
        // the tile height, which puts the tap at 90% of the tile's height from its top.
        View tile = tiles(calendar).getChildAt(month);
        float[] at = Screen.centre(tile, calendar.verticalScroller);
        at[1] += tile.getHeight() * 0.4f;
        // One move means a down and an up at the same point.
        Screen.gesture(calendar.verticalScroller, at[0], at[1], at[0], at[1], 1);
    }

    /**
     * Moves to June 10 of the year, then clicks the header and waits so the year page is laid out.
     */
    private static SfCalendar showYear(int year) {
        SfCalendar calendar = Screen.show();
        calendar.setMoveToDate(Screen.date(year, Calendar.JUNE, 10));
        calendar.headerText.performClick();
        Screen.idle();
        return calendar;
    }

    @Test
    public void titleOpensTheYearAndATileOpensItsMonth() {
        SfCalendar calendar = Screen.show();
        calendar.setMoveToDate(Screen.date(2027, Calendar.JUNE, 10));
        final ArrayList<ViewMode> modes = new ArrayList<ViewMode>();
        final ArrayList<MonthListenerArgs> months = new ArrayList<MonthListenerArgs>();
        calendar.setViewModeChangedListener(new SfCalendar.ViewModeChangedListener() {
            @Override
            public void TypeChanged(Object sender, ViewMode value) {
                modes.add(value);
            }
        });
        calendar.setMonthChangedListener(new SfCalendar.MonthChangedListener() {
            @Override
            public void MonthChanged(Object sender, MonthListenerArgs args) {
                months.add(args);
            }
        });
        calendar.headerText.performClick();
        Screen.idle();
        assertEquals("2027", MonthViewTest.title(calendar));
        assertEquals(12, tiles(calendar).getChildCount());
        MonthView march = (MonthView) tiles(calendar).getChildAt(2);
        // Tile titles use the standalone month name ("LLLL") in the default locale.
        assertEquals(MonthViewTest.title("LLLL", Screen.date(2027, Calendar.MARCH, 1), Locale.getDefault()), march.monthText.getText().toString());
        assertEquals(ViewMode.YearView, modes.get(0));

        // Opening March brings a "LLLL, yyyy" title, month mode as the second mode event, and a
        // first month-changed event whose new value is March.
        tapTile(calendar, 2);
        assertEquals(MonthViewTest.title("LLLL, yyyy", Screen.date(2027, Calendar.MARCH, 1), Locale.getDefault()), MonthViewTest.title(calendar));
        assertEquals(ViewMode.MonthView, calendar.getViewMode());
        assertEquals(ViewMode.MonthView, modes.get(1));
        assertEquals(Calendar.MARCH, months.get(0).getNewValue().get(Calendar.MONTH));
        // indexOf finds March 1 in the grid, so March is the shown month.
        assertEquals(1, calendar.getVisibleDates().get(Screen.indexOf(calendar, 1)).get(Calendar.DAY_OF_MONTH));

        // Setting year mode from code returns to the same year, 2027, with twelve tiles.
        calendar.setViewMode(ViewMode.YearView);
        Screen.idle();
        assertEquals("2027", MonthViewTest.title(calendar));
        assertEquals(12, tiles(calendar).getChildCount());
    }

    @Test
    public void arrowsAndVerticalSwipesMoveOneYear() {
        SfCalendar calendar = showYear(2026);
        final ArrayList<Integer> years = new ArrayList<Integer>();
        calendar.setYearNavigatedListener(new SfCalendar.YearNavigatedListener() {
            @Override
            public void onYearNavigated(Object sender, Calendar value) {
                years.add(value.get(Calendar.YEAR));
            }
        });
        // Forward, then backward twice, moves 2026 to 2027, back to 2026 and on to 2025.
        calendar.forward();
        Screen.idle();
        assertEquals("2027", MonthViewTest.title(calendar));
        calendar.backward();
        calendar.backward();
        Screen.idle();
        assertEquals("2025", MonthViewTest.title(calendar));
        // An upward swipe, y 250 to 40, moves forward one year, and a downward swipe moves back
        // one.
        Screen.gesture(calendar.verticalScroller, 150, 250, 150, 40, 10);
        assertEquals("2026", MonthViewTest.title(calendar));
        Screen.gesture(calendar.verticalScroller, 150, 40, 150, 250, 10);
        assertEquals("2025", MonthViewTest.title(calendar));
        // After the swipes the calendar layout holds a single child.
        assertEquals(1, calendar.calendarLayout.getChildCount());
        // Each of the five steps fires the year listener once, in order.
        assertEquals(java.util.Arrays.asList(2027, 2026, 2025, 2026, 2025), years);
    }

    @Test
    public void everyTileOpensItsMonthInPortraitAndLandscape() {
        for (String orientation : new String[]{"port", "land"}) {
            // The orientation qualifier is applied before each new calendar is created, so each
            // pass lays out afresh.
            RuntimeEnvironment.setQualifiers("+" + orientation);
            SfCalendar calendar = showYear(2026);
            // Months are tapped from December down to January, and a header click returns to the
            // year page after each one.
            for (int month = 11; month >= 0; month--) {
                tapTile(calendar, month);
                assertEquals(orientation, month, calendar.getVisibleDates().get(15).get(Calendar.MONTH));
                calendar.headerText.performClick();
                Screen.idle();
            }
        }
    }

    @Test
    public void yearColoursSetBeforeLayoutAndByTheCellListenerShow() {
        // The calendar is not shown yet, so the settings and listener are in place before the
        // first layout.
        SfCalendar calendar = new SfCalendar(Screen.activity());
        YearViewSettings settings = new YearViewSettings();
        settings.setMonthHeaderTextColor(Color.MAGENTA);
        settings.setMonthLayoutBackground(Color.YELLOW);
        // Magenta header text and a yellow background apply to all tiles; the listener then turns
        // only May's background cyan.
        calendar.setYearViewSettings(settings);
        calendar.setDrawYearCellListener(new SfCalendar.DrawYearCellListener() {
            @Override
            public void DrawYearCell(Object sender, YearCell cell) {
                if (cell.getDate().get(Calendar.MONTH) == Calendar.MAY) {
                    cell.setMonthLayoutBackgroundColor(Color.CYAN);
                }
            }
        });
        Screen.show(calendar);
        calendar.setViewMode(ViewMode.YearView);
        Screen.idle();
        // Indexes 0 and 4 are January and May.
        MonthView january = (MonthView) tiles(calendar).getChildAt(0);
        MonthView may = (MonthView) tiles(calendar).getChildAt(4);
        assertEquals(Color.MAGENTA, january.monthText.getCurrentTextColor());
        assertEquals(Color.YELLOW, MonthViewTest.background(january));
        assertEquals(Color.CYAN, MonthViewTest.background(may));
        assertTrue(may.getVisibility() == View.VISIBLE);
    }
}
