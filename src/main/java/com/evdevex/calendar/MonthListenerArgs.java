package com.evdevex.calendar;

import java.util.Calendar;

/**
 * The month shown before and after a navigation, handed to the month-changed listener.
 */
public class MonthListenerArgs {

    private final Calendar oldValue;
    private final Calendar newValue;

    public MonthListenerArgs(Calendar oldValue, Calendar newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public Calendar getOldValue() {
        return oldValue;
    }

    public Calendar getNewValue() {
        return newValue;
    }
}
