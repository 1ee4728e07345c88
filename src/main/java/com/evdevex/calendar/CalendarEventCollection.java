package com.evdevex.calendar;

/**
 * The events a calendar shows; set with SfCalendar.setDataSource.
 */
public class CalendarEventCollection extends ObservableArrayList<CalendarInlineEvent> {

    SfCalendar sfCalendar;
}
