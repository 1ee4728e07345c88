package com.evdevex.calendar.enums;

/**
 * The page SfCalendar shows: one month, or the twelve months of a year.
 */
public enum ViewMode {
    MonthView,
    YearView
}
