/*
 * Holds the colours and date font style of the year view as plain fields with defaults. Each
 * getter returns its field and each setter stores the value without checks. The class keeps no
 * link to a calendar, so setting a value redraws nothing by itself. The settings take effect only
 * when handed to SfCalendar.setYearViewSettings.
 */
package com.evdevex.calendar;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * Colours of the year view. Set with SfCalendar.setYearViewSettings.
 */
public class YearViewSettings {

    /**
     * Colours are packed ARGB ints from the Color constants or Color.parseColor; every new
     * settings object starts with these defaults.
     */
    private int yearHeaderTextColor = Color.BLACK;
    private int yearHeaderBackground = Color.WHITE;
    private int monthHeaderTextColor = Color.parseColor("#FF1976D2");
    private int monthHeaderBackground = Color.WHITE;
    private int monthLayoutBackground = Color.WHITE;
    private int dateTextColor = Color.parseColor("#FF424242");
    private int yearLayoutBackground = Color.parseColor("#FFE9E9E9");
    private int selectionPressedbackground = Color.parseColor("#FFBBDEFB");
    /**
     * Typeface.NORMAL is style 0; BOLD, ITALIC and BOLD_ITALIC are the other styles setTypeface
     * accepts.
     */
    private int fontAttribute = Typeface.NORMAL;

    public int getYearHeaderTextColor() {
        return yearHeaderTextColor;
    }

    /**
     * Setters only store the value; a change shows once the calendar uses these settings again.
     */
    public void setYearHeaderTextColor(int yearHeaderTextColor) {
        this.yearHeaderTextColor = yearHeaderTextColor;
    }

    public int getYearHeaderBackground() {
        return yearHeaderBackground;
    }

    public void setYearHeaderBackground(int yearHeaderBackground) {
        this.yearHeaderBackground = yearHeaderBackground;
    }

    public int getMonthHeaderTextColor() {
        return monthHeaderTextColor;
    }

    public void setMonthHeaderTextColor(int monthHeaderTextColor) {
        this.monthHeaderTextColor = monthHeaderTextColor;
    }

    public int getMonthHeaderBackground() {
        return monthHeaderBackground;
    }

    public void setMonthHeaderBackground(int monthHeaderBackground) {
        this.monthHeaderBackground = monthHeaderBackground;
    }

    public int getMonthLayoutBackground() {
        return monthLayoutBackground;
    }

    public void setMonthLayoutBackground(int monthLayoutBackground) {
        this.monthLayoutBackground = monthLayoutBackground;
    }

    public int getDateTextColor() {
        return dateTextColor;
    }

    public void setDateTextColor(int dateTextColor) {
        this.dateTextColor = dateTextColor;
    }

    public int getYearLayoutBackground() {
        return yearLayoutBackground;
    }

    public void setYearLayoutBackground(int yearLayoutBackground) {
        this.yearLayoutBackground = yearLayoutBackground;
    }

    public int getSelectionPressedbackground() {
        return selectionPressedbackground;
    }

    public void setSelectionPressedbackground(int selectionPressedbackground) {
        this.selectionPressedbackground = selectionPressedbackground;
    }

    /**
     * A Typeface style for the dates of the month tiles.
     */
    public int getFontAttribute() {
        return fontAttribute;
    }

    public void setFontAttribute(int fontAttribute) {
        this.fontAttribute = fontAttribute;
    }
}
