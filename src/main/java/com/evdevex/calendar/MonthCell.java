package com.evdevex.calendar;

import android.view.View;

import java.util.Calendar;

/**
 * One date cell as DrawMonthCellListener sees it before it is drawn: its colours, font style and
 * an optional view of the caller's to show in the cell.
 */
public class MonthCell {

    private final Calendar date;
    private int backgroundColor;
    private int textColor;
    private int borderColor;
    private int fontAttribute;
    private View monthCellView;

    public MonthCell(Calendar date) {
        this.date = date;
    }

    public Calendar getDate() {
        return date;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public int getFontAttribute() {
        return fontAttribute;
    }

    public void setFontAttribute(int fontAttribute) {
        this.fontAttribute = fontAttribute;
    }

    public View getMonthCellView() {
        return monthCellView;
    }

    public void setMonthCellView(View monthCellView) {
        this.monthCellView = monthCellView;
    }
}
