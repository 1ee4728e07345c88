package com.evdevex.calendar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The events of one day, listed under the tapped row when SfCalendar shows events inline. Each
 * row is offered to the inline listeners as an AppointmentItem before it is added; a tap on it
 * reports that event through CalendarTapped.
 */
public class InlineLayout extends LinearLayout {

    public InlineLayout(Context context, final Calendar date, final SfCalendar sfCalendar, ViewRenderer viewRenderer) {
        super(context);
        setOrientation(VERTICAL);
        ArrayList<Calendar> day = new ArrayList<Calendar>();
        day.add(date);
        // A null data source means no events, as for the tapped listener.
        CalendarEventCollection source = sfCalendar.getDataSource();
        final CalendarEventCollection events = viewRenderer.getVisibleAppointments(day,
                viewRenderer.getRecurrenceAppointments(source != null ? source : new CalendarEventCollection()));
        SimpleDateFormat timeFormat = new SimpleDateFormat(sfCalendar.dateTimeFormat, sfCalendar.getLocale());
        for (final CalendarInlineEvent event : events) {
            TextView row = new TextView(context);
            row.setText(event.getSubject() + "   " + timeFormat.format(event.getStartTime().getTime()) + " - "
                    + timeFormat.format(event.getEndTime().getTime()));
            row.setPadding(10, 5, 10, 5);
            AppointmentItem appointmentItem = new AppointmentItem();
            appointmentItem.appointment = event;
            appointmentItem.appointmentView = row;
            if (sfCalendar.drawInlineListener != null) {
                sfCalendar.drawInlineListener.DrawInlineView(sfCalendar, appointmentItem);
            }
            sfCalendar.AppointmentTemplateChanged(appointmentItem);
            appointmentItem.appointmentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sfCalendar.CalendarTapped(sfCalendar, date, events, event);
                }
            });
            addView(appointmentItem.appointmentView);
        }
    }
}
