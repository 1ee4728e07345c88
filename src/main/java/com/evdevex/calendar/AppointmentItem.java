package com.evdevex.calendar;

import android.view.View;

/**
 * One event row of the inline view as the inline listeners see it: the event and the view that
 * shows it. A view the listener puts in appointmentView is shown instead of the row.
 */
public class AppointmentItem {

    public CalendarInlineEvent appointment;
    public View appointmentView;
}
