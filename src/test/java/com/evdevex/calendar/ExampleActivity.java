/*
 * Builds an SfCalendar in code and gives it a CalendarEventCollection of three one-hour events on
 * the 3rd and the 18th of the current month. It then makes the calendar the activity's whole
 * content view, which ExampleScreen starts and draws.
 */
package com.evdevex.calendar;

import android.app.Activity;
import android.os.Bundle;

import java.util.Calendar;

/**
 * What an app does to show the calendar: a control with three events this month as the content.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SfCalendar calendar = new SfCalendar(this);
        CalendarEventCollection events = new CalendarEventCollection();
        events.add(event("Team meeting", 3, 9));
        events.add(event("Lunch with Ana", 3, 12));
        events.add(event("Dentist", 18, 16));
        calendar.setDataSource(events);
        setContentView(calendar);
    }

    /**
     * The start is taken from the current time with the day, hour and minute replaced, so the
     * event falls in the month the app is run in. The end is one hour later.
     */
    private static CalendarInlineEvent event(String subject, int day, int hour) {
        CalendarInlineEvent event = new CalendarInlineEvent();
        event.setSubject(subject);
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, day);
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 1);
        event.setStartTime(start);
        event.setEndTime(end);
        return event;
    }
}
