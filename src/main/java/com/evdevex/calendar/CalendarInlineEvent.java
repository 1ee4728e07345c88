/*
 * Plain holder of an event's subject and its start and end times; each setter stores the given
 * object itself, with no copy and no check.
 */
package com.evdevex.calendar;

import java.util.Calendar;

/**
 * One event: a subject with its start and end time.
 */
public class CalendarInlineEvent {

    SfCalendar sfCalendar;
    private String subject;
    private Calendar startTime;
    private Calendar endTime;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    /**
     * InlineLayout formats both times of each event it lists, so set start and end before the
     * event is shown inline.
     */
    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar endTime) {
        this.endTime = endTime;
    }
}
