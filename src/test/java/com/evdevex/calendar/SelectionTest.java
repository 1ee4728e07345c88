/*
 * Robolectric tests of single and multiple date selection by taps and by setters, plus helpers the
 * range tests share. Changes records each selection event as text. assertPainted checks a cell's
 * background and text colours against the month view settings' selection colours. showMay lays out
 * a calendar and moves it to May 2026, and tapDay sends a tap to one day of that page.
 */
package com.evdevex.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdevex.calendar.enums.SelectionMode;
import com.evdevex.calendar.enums.ViewMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

    /** Each selection event as "removed days -> added days". */
    static final class Changes implements SfCalendar.SelectionChangedListener {
        /**
         * Events in arrival order; last() throws IndexOutOfBoundsException while the list is
         * empty.
         */
        final List<String> events = new ArrayList<String>();

        @Override
        public void onDateSelected(Object sender, ArrayList removed, ArrayList added) {
            // trim removes the blank side, so an event with nothing removed reads "-> 20" and one
            // with nothing added reads "13 ->".
            events.add((days(removed) + " -> " + days(added)).trim());
        }

        /**
         * Each entry is cast to Calendar and printed as its day of month with pattern "d", null as
         * "-"; May 5 and May 12 give "5 12".
         */
        static String days(ArrayList<?> dates) {
            StringBuilder text = new StringBuilder();
            for (Object date : dates) {
                text.append(date == null ? "-" : new SimpleDateFormat("d").format(((Calendar) date).getTime())).append(' ');
            }
            return text.toString().trim();
        }

        String last() {
            return events.get(events.size() - 1);
        }
    }

    /**
     * Both colours must match the selection colours when selected is true and both must differ
     * when it is false; the message names the day.
     */
    static void assertPainted(SfCalendar calendar, int day, boolean selected) {
        MonthViewItem cell = Screen.cell(calendar, Screen.indexOf(calendar, day));
        MonthViewSettings settings = calendar.getMonthViewSettings();
        assertEquals("day " + day, selected, MonthViewTest.background(cell.frameLayout) == settings.getDateSelectionColor());
        assertEquals("day " + day, selected, cell.dateText.getCurrentTextColor() == settings.getSelectedDayTextColor());
    }

    static SfCalendar showMay() {
        SfCalendar calendar = Screen.show();
        calendar.setMoveToDate(Screen.date(2026, Calendar.MAY, 1));
        return calendar;
    }

    /**
     * A down and up at the centre of that day's cell, with no moves between.
     */
    static void tapDay(SfCalendar calendar, int day) {
        Screen.tap(calendar, Screen.indexOf(calendar, day));
    }

    @Test
    public void singleSelectionMovesWithTapsAndToggles() {
        SfCalendar calendar = showMay();
        Changes changes = new Changes();
        calendar.setSelectionChangedListener(changes);
        final List<String> tapped = new ArrayList<String>();
        calendar.setCalendarTappedListener(new SfCalendar.calendarTappedListener() {
            @Override
            public void onCalendarTapped(Object sender, Calendar date, CalendarEventCollection events, CalendarInlineEvent selected) {
                tapped.add(date.get(Calendar.DAY_OF_MONTH) + ":" + events.size());
            }
        });

        tapDay(calendar, 20);
        assertEquals(20, calendar.getSelectedDate().get(Calendar.DAY_OF_MONTH));
        assertPainted(calendar, 20, true);
        assertPainted(calendar, 1, false);
        // Only the added part is checked here; the removed part depends on what was selected
        // before.
        assertTrue(changes.last().endsWith("-> 20"));
        tapDay(calendar, 27);
        assertEquals(27, calendar.getSelectedDate().get(Calendar.DAY_OF_MONTH));
        assertPainted(calendar, 20, false);
        assertPainted(calendar, 27, true);
        // The removed days of the second tap must include 20; the check uses contains, so other
        // removed days do not fail it.
        assertTrue(changes.last(), Arrays.asList(changes.last().split(" -> ")[0].split(" ")).contains("20"));
        assertTrue(changes.last().endsWith("-> 27"));
        // Without toggling, a tap on the selected day keeps it, while the tap listener still fires
        // for each tap with zero events: "20:0", "27:0", "27:0".
        tapDay(calendar, 27);
        assertEquals(27, calendar.getSelectedDate().get(Calendar.DAY_OF_MONTH));
        assertPainted(calendar, 27, true);
        assertEquals(Arrays.asList("20:0", "27:0", "27:0"), tapped);

        calendar.setToggleDaySelection(true);
        // With toggling on, the first tap selects 13 and the second clears it, so the last event
        // removes 13 and adds nothing.
        tapDay(calendar, 13);
        tapDay(calendar, 13);
        assertNull(calendar.getSelectedDate());
        assertPainted(calendar, 13, false);
        assertEquals("13 ->", changes.last());
        // Replacing the data source with an empty collection must leave the day-name header
        // starting at "Sun".
        calendar.setDataSource(new CalendarEventCollection());
        Screen.idle();
        assertEquals("Sun", MonthViewTest.dayNames(calendar).get(0));

        calendar.setShowNavigationButtons(true);
        // forward(), forward button, back button is two steps on and one back, so after the locale
        // change the page shows June.
        calendar.forward();
        calendar.forwardButton.performClick();
        calendar.backButton.performClick();
        calendar.setLocale(Locale.GERMAN);
        Screen.idle();
        assertEquals(Calendar.JUNE, calendar.getVisibleDates().get(15).get(Calendar.MONTH));
        // A round trip through year view leaves a 42-cell grid, six rows of seven.
        calendar.setViewMode(ViewMode.YearView);
        calendar.setViewMode(ViewMode.MonthView);
        Screen.idle();
        assertEquals(42, calendar.getVisibleDates().size());
    }

    @Test
    public void multiSelectionAddsAndRemovesTappedDates() {
        SfCalendar calendar = showMay();
        calendar.setSelectionMode(SelectionMode.MultiSelection);
        Changes changes = new Changes();
        calendar.setSelectionChangedListener(changes);
        tapDay(calendar, 5);
        tapDay(calendar, 12);
        tapDay(calendar, 28);
        assertEquals("5 12 28", Changes.days(calendar.getSelectedDates()));
        // The regex drops everything before "->", keeping only the added days: after three taps
        // the last event adds all of 5, 12 and 28.
        assertEquals("-> 5 12 28", changes.last().replaceFirst("^.*->", "->"));
        for (int day : new int[]{5, 12, 28}) {
            assertPainted(calendar, day, true);
        }
        // A second tap on a selected date removes it, and the event's added list holds the
        // remaining 5 and 28.
        tapDay(calendar, 12);
        assertEquals("5 28", Changes.days(calendar.getSelectedDates()));
        assertPainted(calendar, 12, false);
        assertTrue(changes.last().endsWith("-> 5 28"));

        ArrayList<Calendar> dates = new ArrayList<Calendar>();
        dates.add(Screen.date(2026, Calendar.MAY, 8));
        dates.add(Screen.date(2026, Calendar.MAY, 9));
        // Dates set from code are painted without any tap.
        calendar.setSelectedDates(dates);
        assertPainted(calendar, 8, true);
        assertPainted(calendar, 9, true);
    }

    @Test
    public void selectedDateFromCodeIsPainted() {
        SfCalendar calendar = showMay();
        calendar.setSelectedDate(Screen.date(2026, Calendar.MAY, 22));
        assertPainted(calendar, 22, true);
    }
}
