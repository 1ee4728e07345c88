package com.evdevex.calendar;

/**
 * Text of the month page: the day-name size in sp and the patterns of day names and dates.
 */
public class MonthViewLabelSetting {

    private double dayLabelSize = 12;
    private String dayFormat = "EEE";
    private String dateFormat = "d";

    public double getDayLabelSize() {
        return dayLabelSize;
    }

    public void setDayLabelSize(double dayLabelSize) {
        this.dayLabelSize = dayLabelSize;
    }

    public String getDayFormat() {
        return dayFormat;
    }

    public void setDayFormat(String dayFormat) {
        this.dayFormat = dayFormat;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }
}
