/*
 * Robolectric tests that drive SfCalendar through its caller hooks and check the views it builds.
 * Each test creates a calendar, sets hooks or settings, shows it through Screen, then inspects
 * cells, rows and the header through currentView.rowLayout_Month and calendarHeader. The first
 * covers DrawMonthCellListener and setMoveToDate, the second monthViewItemChangedListener with a
 * data source and DrawMonthHeaderListener, and the third MonthViewSettings across a relayout.
 */
package com.evdevex.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdevex.calendar.enums.SelectionMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallerHooksTest {

    @Test
    public void cellListenerStylesItsDateAndMoveToDateShowsAnotherMonth() {
        SfCalendar calendar = new SfCalendar(Screen.activity());
        // Set before the calendar is shown, so it opens on March 2026 with the 18th selected, as
        // the assertions check.
        calendar.setMoveToDate(Screen.date(2026, Calendar.MARCH, 18));
        calendar.setDrawMonthCellListener(new SfCalendar.DrawMonthCellListener() {
            @Override
            public void DrawMonthCell(Object sender, MonthCell cell) {
                if (cell.getDate().get(Calendar.DAY_OF_MONTH) == 10) {
                    cell.setBackgroundColor(Color.GREEN);
                    cell.setTextColor(Color.MAGENTA);
                    cell.setBorderColor(Color.RED);
                    cell.setFontAttribute(Typeface.BOLD);
                    // MonthViewItem adds such a view to frameLayout after dateText, which is why
                    // the frame ends up with two children.
                    cell.setMonthCellView(new TextView(((View) sender).getContext()));
                }
            }
        });
        Screen.show(calendar);
        // get(15) of the visible dates lies in the shown month, so its MONTH tells which month is
        // on screen.
        assertEquals(Calendar.MARCH, calendar.getVisibleDates().get(15).get(Calendar.MONTH));
        assertEquals(18, calendar.getSelectedDate().get(Calendar.DAY_OF_MONTH));
        SelectionTest.assertPainted(calendar, 18, true);
        MonthViewItem cell = Screen.cell(calendar, Screen.indexOf(calendar, 10));
        assertEquals(Color.GREEN, MonthViewTest.background(cell.frameLayout));
        assertEquals(Color.MAGENTA, cell.dateText.getCurrentTextColor());
        // The cell's own background is the border colour, seen through its one-pixel right and
        // bottom padding, while frameLayout carries the fill.
        assertEquals(Color.RED, MonthViewTest.background(cell));
        assertEquals(Typeface.BOLD, cell.dateText.getTypeface().getStyle());
        assertEquals(2, cell.frameLayout.getChildCount());

        calendar.setMoveToDate(Screen.date(2026, Calendar.AUGUST, 7));
        // Lets the calendar finish the move before the checks; the new date also becomes the
        // selection.
        Screen.idle();
        assertEquals(Calendar.AUGUST, calendar.getVisibleDates().get(15).get(Calendar.MONTH));
        assertEquals(MonthViewTest.title("LLLL, yyyy", Screen.date(2026, Calendar.AUGUST, 1), java.util.Locale.getDefault()),
                MonthViewTest.title(calendar));
        SelectionTest.assertPainted(calendar, 7, true);
        // Goes one month on, from August to September; switching to MultiSelection afterwards
        // leaves the shown month as it is.
        calendar.forward();
        calendar.setSelectionMode(SelectionMode.MultiSelection);
        assertEquals(Calendar.SEPTEMBER, calendar.getVisibleDates().get(15).get(Calendar.MONTH));
    }

    @Test
    public void itemListenerReplacesCellsAndHeaderListenerTheHeader() {
        SfCalendar calendar = new SfCalendar(Screen.activity());
        calendar.setMoveToDate(Screen.date(2026, Calendar.MAY, 3));
        CalendarEventCollection events = new CalendarEventCollection();
        events.add(EventsTest.event("Lunch", 14, 12, 0));
        calendar.setDataSource(events);
        final List<String> items = new ArrayList<String>();
        calendar.setMonthViewItemChangedListener(new SfCalendar.monthViewItemChangedListener() {
            @Override
            public void onMonthViewItemChanged(MonthItem item) {
                // Only the 14 May item is recorded and replaced; it arrives with monthView still
                // the default MonthViewItem, hence "true" in the record.
                if (item.calendar.get(Calendar.MONTH) == Calendar.MAY && item.calendar.get(Calendar.DAY_OF_MONTH) == 14) {
                    items.add(EventsTest.subjects(item.appointments) + " " + (item.monthView instanceof MonthViewItem));
                    TextView mine = new TextView(item.sfcalendar.getContext());
                    mine.setText("mine");
                    // Assigning monthView puts this TextView in the week row in place of the
                    // default cell.
                    item.monthView = mine;
                }
            }
        });
        final TextView header = new TextView(calendar.getContext());
        calendar.setDrawMonthHeaderListener(new SfCalendar.DrawMonthHeaderListener() {
            @Override
            public void DrawMonthHeader(Object sender, CalendarHeader calendarHeader) {
                calendarHeader.setView(header);
            }
        });
        Screen.show(calendar);
        // Reads the latest entry, so repeated calls for the date do not break the check.
        assertEquals("Lunch true", items.get(items.size() - 1));
        int index = Screen.indexOf(calendar, 14);
        // Child index/7 of rowLayout_Month is the week, and that week's first child holds the
        // seven cells, so index%7 picks the day; for example, index 17 gives week 2, column 3.
        ViewGroup row = (ViewGroup) ((ViewGroup) calendar.currentView.rowLayout_Month.getChildAt(index / 7)).getChildAt(0);
        assertEquals("mine", EventsTest.text(row.getChildAt(index % 7)));
        assertTrue(row.getChildAt(index % 7).isShown());
        // The listener's view becomes calendarHeader's first child and must be visible.
        assertSame(header, calendar.calendarHeader.getChildAt(0));
        assertTrue(header.isShown());
    }

    @Test
    public void monthSettingsRedrawAndSurviveRelayout() {
        // The calendar is already shown, so settings set afterwards must still reach the drawn
        // cells.
        SfCalendar calendar = SelectionTest.showMay();
        MonthViewSettings settings = new MonthViewSettings();
        settings.setCurrentMonthBackgroundColor(Color.YELLOW);
        settings.setDayHeight(44);
        // Changed through the getter before the settings are passed on; "dd" pads the 6th to "06".
        settings.getMonthViewLabelSetting().setDateFormat("dd");
        settings.getMonthViewLabelSetting().setDayFormat("EEEE");
        calendar.setMonthViewSettings(settings);
        // The second pass repeats the checks after the height change made at the end of the first,
        // so the settings must survive a relayout.
        for (int pass = 0; pass < 2; pass++) {
            Screen.idle();
            MonthViewItem cell = Screen.cell(calendar, Screen.indexOf(calendar, 6));
            assertEquals(Color.YELLOW, MonthViewTest.background(cell.frameLayout));
            assertEquals("06", cell.dateText.getText().toString());
            assertEquals("Sunday", MonthViewTest.dayNames(calendar).get(0));
            assertEquals(44, ((View) calendar.currentView.rowLayout_Month.getParent()).getTop());
            calendar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 360));
        }
        // Confirms the new height from the last pass took effect.
        assertEquals(360, calendar.getHeight());
    }
}
