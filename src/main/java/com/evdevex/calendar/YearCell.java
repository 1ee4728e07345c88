/*
 * Pairs a fixed date with drawing values that can change. The constructor sets only the date; the
 * colours and font style start at 0 and the view at null until set.
 */
package com.evdevex.calendar;

import android.view.View;

import java.util.Calendar;

/**
 * One month tile of the year view as DrawYearCellListener sees it before it is drawn.
 */
public class YearCell {

    /**
     * Final, so the tile's date cannot be replaced, but the Calendar passed in is kept without a
     * copy and stays mutable.
     */
    private final Calendar date;
    /**
     * As an ARGB int, the default 0 is fully transparent, so any colour left unset draws as
     * transparent.
     */
    private int monthHeaderTextColor;
    private int monthHeaderBackgroundColor;
    private int monthLayoutBackgroundColor;
    private int textColor;
    /**
     * A Typeface style; the default 0 equals Typeface.NORMAL.
     */
    private int fontAttribute;
    private View view;

    public YearCell(Calendar date) {
        this.date = date;
    }

    public Calendar getDate() {
        return date;
    }

    public int getMonthHeaderTextColor() {
        return monthHeaderTextColor;
    }

    public void setMonthHeaderTextColor(int monthHeaderTextColor) {
        this.monthHeaderTextColor = monthHeaderTextColor;
    }

    public int getMonthHeaderBackgroundColor() {
        return monthHeaderBackgroundColor;
    }

    public void setMonthHeaderBackgroundColor(int monthHeaderBackgroundColor) {
        this.monthHeaderBackgroundColor = monthHeaderBackgroundColor;
    }

    public int getMonthLayoutBackgroundColor() {
        return monthLayoutBackgroundColor;
    }

    public void setMonthLayoutBackgroundColor(int monthLayoutBackgroundColor) {
        this.monthLayoutBackgroundColor = monthLayoutBackgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getFontAttribute() {
        return fontAttribute;
    }

    public void setFontAttribute(int fontAttribute) {
        this.fontAttribute = fontAttribute;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
