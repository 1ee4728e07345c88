/*
 * Checks how events from the data source reach the tap listener, the inline event view opened
 * below a tapped week row, the inline customisation hooks, and the change callbacks of the event
 * collection. The shared helpers build 30-minute events in May 2026 and open May with three events
 * through SelectionTest. They also find the inline view among the month rows and record each tap
 * and toggle as a string, so that a whole sequence is compared in one assertion.
 */
package com.evdevex.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * The event starts at the given day, hour and minute and ends 30 minutes later. For example,
     * "Review" at 23:29 on 12 May ends at 23:59, still on the 12th, so it belongs to that day
     * only.
     */
    static CalendarInlineEvent event(String subject, int day, int hour, int minute) {
        CalendarInlineEvent event = new CalendarInlineEvent();
        event.setSubject(subject);
        Calendar start = Screen.date(2026, Calendar.MAY, day);
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are zeroed so that the start is an exact minute, whatever
        // Screen.date leaves in those fields.
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 30);
        event.setStartTime(start);
        event.setEndTime(end);
        return event;
    }

    /**
     * Joins the subjects with single spaces and trims the trailing one, so [Standup, Review] gives
     * "Standup Review". A null list gives null and an empty list gives "", which lets the
     * assertions tell a closed inline view from an empty one.
     */
    static String subjects(List<CalendarInlineEvent> events) {
        if (events == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (CalendarInlineEvent event : events) {
            text.append(event.getSubject()).append(' ');
        }
        return text.toString().trim();
    }

    /**
     * Two events bracket 12 May, one at midnight and one ending at 23:59. A third is on the 14th,
     * and the 20th is left empty.
     */
    static SfCalendar showMayWithEvents() {
        SfCalendar calendar = SelectionTest.showMay();
        CalendarEventCollection events = new CalendarEventCollection();
        events.add(event("Standup", 12, 0, 0));
        events.add(event("Review", 12, 23, 29));
        events.add(event("Lunch", 14, 12, 0));
        calendar.setDataSource(events);
        return calendar;
    }

    /** The open inline view and the row it sits under, or null. */
    static ViewGroup inline(SfCalendar calendar) {
        // Returns the first InlineLayout among the week rows. The week row it belongs to is the
        // child just before it in the same layout.
        ViewGroup rows = calendar.currentView.rowLayout_Month;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof InlineLayout) {
                return (ViewGroup) rows.getChildAt(i);
            }
        }
        return null;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void tapDay(SfCalendar calendar, int day) {
        SelectionTest.tapDay(calendar, day);
    }

    /** Each tap as "day:subjects" or "day:subjects:selected subject". */
    static List<String> recordTaps(SfCalendar calendar) {
        final List<String> tapped = new ArrayList<String>();
        calendar.setCalendarTappedListener(new SfCalendar.calendarTappedListener() {
            @Override
            public void onCalendarTapped(Object sender, Calendar date, CalendarEventCollection events, CalendarInlineEvent selected) {
                // subjects(null) would concatenate as "null", so an entry such as "12:" proves the
                // listener got an empty collection rather than null.
                tapped.add(date.get(Calendar.DAY_OF_MONTH) + ":" + subjects(events) + (selected == null ? "" : ":" + selected.getSubject()));
            }
        });
        return tapped;
    }

    /** The subjects each inline toggle reports, null when it closes. */
    static List<String> recordToggles(SfCalendar calendar) {
        final List<String> toggled = new ArrayList<String>();
        calendar.setInlineEventToggledListener(new SfCalendar.InlineEventToggledListener() {
            @Override
            public void InlineToggled(Object sender, CalendarEventCollection events) {
                // An empty collection is recorded as "" and a null one as null.
                toggled.add(subjects(events));
            }
        });
        return toggled;
    }

    @Test
    public void tappedDateGetsItsEventsAndTheInlineViewListsThem() {
        SfCalendar calendar = showMayWithEvents();
        List<String> tapped = recordTaps(calendar);
        List<String> toggled = recordToggles(calendar);
        tapDay(calendar, 12);
        // The 20th has no events yet, so the first tap on it records "20:".
        tapDay(calendar, 20);
        // The event is added to the collection already set as the data source, and the next tap on
        // the 20th reports it. Taps therefore read the live collection.
        calendar.getDataSource().add(event("Late", 20, 22, 0));
        tapDay(calendar, 20);
        assertEquals(Arrays.asList("12:Standup Review", "20:", "20:Late"), tapped);

        calendar.setShowEventsInline(true);
        // With inline display on, the same tap opens the inline view, with one row per event in
        // start order.
        tapDay(calendar, 12);
        ViewGroup inline = inline(calendar);
        assertEquals(2, inline.getChildCount());
        assertTrue(text(inline.getChildAt(0)).startsWith("Standup"));
        assertTrue(text(inline.getChildAt(1)).startsWith("Review"));
        ViewGroup rows = calendar.currentView.rowLayout_Month;
        // The cell's parent's parent is its week row, and the inline view must be inserted
        // directly after that row.
        assertSame(Screen.cell(calendar, Screen.indexOf(calendar, 12)).getParent().getParent(), rows.getChildAt(rows.indexOfChild(inline) - 1));
        assertEquals("Standup Review", toggled.get(toggled.size() - 1));

        float[] row = Screen.centre(inline.getChildAt(1), calendar.viewScroller);
        // A gesture that starts and ends at the centre of the second inline row acts as a tap on
        // that row. The tap listener then reports "Review" as the selected event.
        Screen.gesture(calendar.viewScroller, row[0], row[1], row[0], row[1], 1);
        assertEquals("12:Standup Review:Review", tapped.get(tapped.size() - 1));

        // Tapping the open day again closes the inline view, and the toggle listener reports null.
        tapDay(calendar, 12);
        assertNull(inline(calendar));
        assertNull(toggled.get(toggled.size() - 1));

        tapDay(calendar, 20);
        assertEquals(1, inline(calendar).getChildCount());
        assertEquals("Late", toggled.get(toggled.size() - 1));
        tapDay(calendar, 20);
        assertNull(inline(calendar));
        // 28 May sits near the bottom of the grid. To make room, the first two week rows are set
        // to GONE so that the inline view ends within the rows' height, and the selection still
        // moves to the 28th.
        tapDay(calendar, 28);
        assertEquals(View.GONE, rows.getChildAt(0).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).getVisibility());
        assertTrue(inline(calendar).getBottom() <= rows.getHeight());
        assertEquals(28, calendar.getSelectedDate().get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void inlineViewWithNoDataSourceListsNoEvents() {
        SfCalendar calendar = showMayWithEvents();
        calendar.setShowEventsInline(true);
        // With the data source cleared, a tap still selects the date and opens an empty inline
        // view.
        calendar.setDataSource(null);
        List<String> tapped = recordTaps(calendar);
        List<String> toggled = recordToggles(calendar);
        tapDay(calendar, 12);
        assertEquals(12, calendar.getSelectedDate().get(Calendar.DAY_OF_MONTH));
        assertEquals(0, inline(calendar).getChildCount());
        assertEquals(Arrays.asList("12:"), tapped);
        // The toggle reports "", an empty collection, not null. null is kept for closing.
        assertEquals("", toggled.get(toggled.size() - 1));
        tapDay(calendar, 12);
        assertNull(inline(calendar));

        CalendarEventCollection events = new CalendarEventCollection();
        events.add(event("Lunch", 14, 12, 0));
        events.add(event("Late", 20, 22, 0));
        // A new data source set after the null one is used by the following taps.
        calendar.setDataSource(events);
        tapDay(calendar, 14);
        assertTrue(text(inline(calendar).getChildAt(0)).startsWith("Lunch"));
        tapDay(calendar, 20);
        assertEquals("Late", toggled.get(toggled.size() - 1));
    }

    @Test
    public void inlineHooksShowTheCallersViews() {
        SfCalendar calendar = showMayWithEvents();
        calendar.setShowEventsInline(true);
        // The hook replaces the inline view only for the 12th. It returns null for other days, and
        // those keep the default rows.
        calendar.getMonthViewSettings().setInlineTappedListener(new MonthViewSettings.InlineTappedListener() {
            @Override
            public View InlineTapped(Inline inline, View inlineView) {
                if (inline.getCalendar().get(Calendar.DAY_OF_MONTH) != 12) {
                    return null;
                }
                TextView mine = new TextView(inlineView.getContext());
                mine.setText("mine");
                return mine;
            }
        });
        // Each inline row's view is swapped for a caller's TextView. The template listener then
        // colours that replaced view, so it runs after the draw hook.
        calendar.setDrawInlineViewListener(new SfCalendar.DrawInlineListener() {
            @Override
            public void DrawInlineView(Object sender, AppointmentItem item) {
                TextView row = new TextView(((View) item.appointmentView).getContext());
                row.setText("* " + item.appointment.getSubject());
                item.appointmentView = row;
            }
        });
        calendar.setAppointmentTemplateChangedListener(new SfCalendar.appointmentTemplateChangedListener() {
            @Override
            public void onAppointmentTemplateChanged(AppointmentItem item) {
                ((TextView) item.appointmentView).setTextColor(Color.RED);
            }
        });
        tapDay(calendar, 14);
        TextView row = (TextView) inline(calendar).getChildAt(0);
        assertEquals("* Lunch", row.getText().toString());
        assertEquals(Color.RED, row.getCurrentTextColor());
        tapDay(calendar, 12);
        assertEquals("mine", text(inline(calendar).getChildAt(0)));
    }

    @Test
    public void collectionReportsEachChange() {
        CalendarEventCollection events = new CalendarEventCollection();
        final List<String> changes = new ArrayList<String>();
        events.setOnCollectionChangedListener(new ObservableArrayList.OnCollectionChangedListener() {
            public void onAddIndex(int index, Object object) {
                changes.add("add " + index + " " + ((CalendarInlineEvent) object).getSubject());
            }

            public void onAddObject(Object object) {
                changes.add("add " + ((CalendarInlineEvent) object).getSubject());
            }

            public void onRemoveIndex(int index, Object object) {
                changes.add("remove " + index + " " + ((CalendarInlineEvent) object).getSubject());
            }

            public void onRemoveObject(Object object) {
                changes.add("remove " + ((CalendarInlineEvent) object).getSubject());
            }

            public void onClearList() {
                changes.add("clear");
            }

            public void onAddAll(int index) {
                changes.add("addAll " + index);
            }

            public void onSetObject(int index, Object object) {
                changes.add("set " + index + " " + ((CalendarInlineEvent) object).getSubject());
            }
        });
        CalendarInlineEvent a = event("a", 1, 9, 0);
        events.add(a);
        events.add(0, event("b", 1, 9, 0));
        events.addAll(Arrays.asList(event("c", 1, 9, 0), event("d", 1, 9, 0)));
        events.set(3, event("e", 1, 9, 0));
        events.remove(a);
        events.remove(0);
        events.clear();
        assertEquals(Arrays.asList("add a", "add 0 b", "addAll 2", "set 3 e", "remove a", "remove 0 b", "clear"), changes);
        assertEquals(0, events.size());
    }
}
