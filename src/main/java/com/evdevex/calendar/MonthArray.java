package com.evdevex.calendar;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The 42 dates of one month tile in the year view.
 */
public class MonthArray {

    ArrayList<Calendar> mDatesCollection;

    public MonthArray(ArrayList<Calendar> datesCollection) {
        this.mDatesCollection = datesCollection;
    }
}
