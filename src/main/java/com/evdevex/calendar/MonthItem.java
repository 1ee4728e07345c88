package com.evdevex.calendar;

import android.view.View;

import java.util.Calendar;

/**
 * One date cell as monthViewItemChangedListener sees it: the date, that day's events and the
 * cell view. A view the listener puts in monthView is shown instead of the cell.
 */
public class MonthItem {

    public SfCalendar sfcalendar;
    public View monthView;
    public CalendarEventCollection appointments;
    public Calendar calendar;
}
