/*
 * Checks the month view's rendering: the header title and header settings, the day-name row, the
 * six week rows, today's cell, locale and custom labels, the grid's 42 dates for every first
 * weekday, and the colour class of every cell. The helpers read the header text, format expected
 * titles with SimpleDateFormat, walk the view tree to reach the day names, and read ColorDrawable
 * backgrounds.
 */
package com.evdevex.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MonthViewTest {

    static String title(SfCalendar calendar) {
        return calendar.headerText.getText().toString();
    }

    /**
     * "LLLL" is the stand-alone month name, formatted in the given locale so that it can match the
     * header in any language.
     */
    static String title(String pattern, Calendar month, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(month.getTime());
    }

    /** The seven day names above the grid. */
    static ArrayList<String> dayNames(SfCalendar calendar) {
        // Walks a fixed path: the first child of the first child of currentView is the page, and
        // its first child holds seven cells, each with the label TextView at index 0. This breaks
        // if that nesting changes.
        ViewGroup page = (ViewGroup) ((ViewGroup) calendar.currentView.getChildAt(0)).getChildAt(0);
        ViewGroup names = (ViewGroup) page.getChildAt(0);
        ArrayList<String> texts = new ArrayList<String>();
        for (int i = 0; i < names.getChildCount(); i++) {
            texts.add(((TextView) ((ViewGroup) names.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    /**
     * The cast requires a ColorDrawable background. Any other drawable type throws
     * ClassCastException.
     */
    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void showsTheCurrentMonthAndTakesHeaderSettings() {
        SfCalendar calendar = Screen.show();
        Calendar today = Calendar.getInstance();
        assertEquals(title("LLLL, yyyy", today, Locale.getDefault()), title(calendar));
        // By default the week starts on Sunday and the labels are three-letter English names.
        assertEquals(Arrays.asList("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"), dayNames(calendar));
        assertEquals(6, calendar.currentView.rowLayout_Month.getChildCount());
        MonthViewItem todayCell = Screen.cell(calendar, Screen.indexOf(calendar, today.get(Calendar.DAY_OF_MONTH)));
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), todayCell.dateText.getText().toString());
        assertTrue(todayCell.isCurrentDay);
        // Today's number is drawn in white on a background drawable of its own.
        assertEquals(Color.WHITE, todayCell.dateText.getCurrentTextColor());
        assertNotNull(todayCell.dateText.getBackground());
        assertTrue(todayCell.dateText.getHeight() > 0);
        // Each of the six week rows holds at most one sixth of the rows' height.
        assertTrue(todayCell.getHeight() <= calendar.currentView.rowLayout_Month.getHeight() / 6);

        calendar.setHeaderTextColor(Color.RED);
        calendar.setHeaderBackgroundColor(Color.BLUE);
        calendar.setHeaderTextSize(30);
        calendar.setHeaderFontAttributes(Typeface.DEFAULT_BOLD);
        assertEquals(Color.RED, calendar.headerText.getCurrentTextColor());
        assertEquals(Color.BLUE, background(calendar.calendarHeader));
        // The size is taken in scaled pixels, so 30 becomes 30 × scaledDensity px; at a
        // scaledDensity of 2 that is 60 px.
        assertEquals(30 * calendar.getResources().getDisplayMetrics().scaledDensity, calendar.headerText.getTextSize(), 0.01);
        assertSame(Typeface.DEFAULT_BOLD, calendar.headerText.getTypeface());

        // Changing the header date size must leave the title text as it was.
        calendar.setCalendarHeaderDateSize(16);
        Screen.idle();
        assertEquals(title("LLLL, yyyy", today, Locale.getDefault()), title(calendar));

        calendar.setHeaderHeight(100);
        Screen.idle();
        assertEquals(100, calendar.calendarHeader.getHeight());

        calendar.setShowHeader(false);
        Screen.idle();
        // Hiding the header detaches it from its parent instead of only changing its visibility.
        assertNull(calendar.calendarHeader.getParent());
        calendar.setShowHeader(true);
        Screen.idle();
        assertTrue(calendar.calendarHeader.isShown());

        calendar.setLocale(Locale.FRENCH);
        Screen.idle();
        assertEquals(title("LLLL, yyyy", today, Locale.FRENCH), title(calendar));
        // The first French day name must be the abbreviated name of the first visible date.
        assertEquals(new SimpleDateFormat("EEE", Locale.FRENCH).format(calendar.getVisibleDates().get(0).getTime()),
                dayNames(calendar).get(0));

        // The list is edited through the getter and then passed back, and "Su" shows afterwards.
        calendar.setCustomDayLabels(new ArrayList<String>(Arrays.asList("S", "M", "T", "W", "T", "F", "S")));
        calendar.getCustomDayLabels().set(0, "Su");
        calendar.setCustomDayLabels(calendar.getCustomDayLabels());
        calendar.setCalendarDateHeaderFormat("MMMM yyyy");
        // With Monday first, the custom labels stay in the order given, so "Su" heads the Monday
        // column.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.forward();
        Screen.idle();
        // Setting the 1st before adding a month makes the value the first day of the next month.
        Calendar next = (Calendar) today.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(title("MMMM yyyy", next, Locale.FRENCH), title(calendar));
        assertEquals(Arrays.asList("Su", "M", "T", "W", "T", "F", "S"), dayNames(calendar));
        assertEquals(Calendar.MONDAY, calendar.getVisibleDates().get(0).get(Calendar.DAY_OF_WEEK));
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletHeaderIsScaledOnce() {
        // With the large-screen qualifier the header measures 112 px.
        assertEquals(112, Screen.show().calendarHeader.getHeight());
    }

    @Test
    public void gridHoldsSixWeeksFromTheFirstWeekday() {
        SfCalendar calendar = Screen.show();
        // Runs through all seven first weekdays. With Monday first, the grid starts on 23 February
        // and 1 March lands at index 6.
        for (int firstDay = Calendar.SUNDAY; firstDay <= Calendar.SATURDAY; firstDay++) {
            calendar.setFirstDayOfWeek(firstDay);
            // March 2026 starts on a Sunday, so each first weekday steps back a different way.
            calendar.setMoveToDate(Screen.date(2026, Calendar.MARCH, 10));
            ArrayList<Calendar> dates = calendar.getVisibleDates();
            assertEquals(42, dates.size());
            assertEquals(firstDay, dates.get(0).get(Calendar.DAY_OF_WEEK));
            int first = Screen.indexOf(calendar, 1);
            assertTrue(first < 7);
            for (int i = 1; i < 42; i++) {
                Calendar day = (Calendar) dates.get(i - 1).clone();
                day.add(Calendar.DATE, 1);
                // The dates are compared by DAY_OF_YEAR, which holds here because the grid stays
                // inside 2026.
                assertEquals(day.get(Calendar.DAY_OF_YEAR), dates.get(i).get(Calendar.DAY_OF_YEAR));
            }
        }
    }

    @Test
    @Config(qualifiers = "de")
    public void cellsTakeTheColoursOfTheirClass() {
        SfCalendar calendar = Screen.show();
        calendar.setMoveToDate(Screen.date(2026, Calendar.APRIL, 30));
        MonthViewSettings settings = calendar.getMonthViewSettings();
        for (int i = 0; i < 42; i++) {
            Calendar date = calendar.getVisibleDates().get(i);
            MonthViewItem cell = Screen.cell(calendar, i);
            boolean weekend = date.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
            boolean shown = date.get(Calendar.MONTH) == Calendar.APRIL;
            String day = cell.dateText.getText().toString();
            assertEquals(String.valueOf(date.get(Calendar.DAY_OF_MONTH)), day);
            // The move-to date, 30 April, takes the selection colour, whatever its weekday.
            if (shown && date.get(Calendar.DAY_OF_MONTH) == 30) {
                assertEquals(settings.getDateSelectionColor(), background(cell.frameLayout));
            } else if (weekend) {
                // Weekend cells share one background in every month, but their text colour depends
                // on whether the date is in April.
                assertEquals(settings.getWeekEndBackgroundColor(), background(cell.frameLayout));
                assertEquals(shown ? settings.getWeekEndTextColor() : settings.getPreviousMonthTextColor(), cell.dateText.getCurrentTextColor());
            } else {
                // Dates outside April, before or after it, both use the previous-month colours.
                assertEquals(shown ? settings.getCurrentMonthBackgroundColor() : settings.getPreviousMonthBackgroundColor(), background(cell.frameLayout));
                assertEquals(shown ? settings.getCurrentMonthTextColor() : settings.getPreviousMonthTextColor(), cell.dateText.getCurrentTextColor());
            }
            assertFalse(cell.isCurrentDay);
        }
    }
}
