package com.evdevex.calendar;

import java.util.Calendar;

/**
 * The tapped date whose events the inline view shows, handed to the inline listener of
 * MonthViewSettings.
 */
public class Inline {

    Calendar calendar;
    SfCalendar sfCalendar;
    ViewRenderer viewRenderer;

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setSfCalendar(SfCalendar sfCalendar) {
        this.sfCalendar = sfCalendar;
    }

    public void setViewRenderer(ViewRenderer viewRenderer) {
        this.viewRenderer = viewRenderer;
    }
}
