/*
 * Holds the look of the month page as plain fields with defaults, plus one optional caller hook
 * for the inline event view. The getters and setters only return and store values, and the class
 * keeps no link to a calendar, so a change here triggers nothing by itself. CallerHooksTest shows
 * that a settings object handed to SfCalendar.setMonthViewSettings recolours cells and changes the
 * day height and label patterns. InlineTapped sits between the calendar and the caller's
 * InlineTappedListener. It asks the listener for a view and, when that view differs from the
 * default, moves it into the default InlineLayout.
 */
package com.evdevex.calendar;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

/**
 * Colours, sizes and labels of the month page, and the hook that may replace the inline event
 * view. Set with SfCalendar.setMonthViewSettings.
 */
public class MonthViewSettings {

    /**
     * Height of the day-name row; in CallerHooksTest, setting 44 puts the top of the date grid's
     * container at 44.
     */
    private int dayHeight = 30;
    private int borderColor = Color.parseColor("#FFD0D0D0");
    /**
     * Colours are packed ARGB ints, as the Color constants and Color.parseColor produce.
     */
    private int currentMonthBackgroundColor = Color.WHITE;
    private int currentMonthTextColor = Color.BLACK;
    private int previousMonthBackgroundColor = Color.parseColor("#FFF2F2F2");
    private int previousMonthTextColor = Color.parseColor("#FF9E9E9E");
    private int weekEndBackgroundColor = Color.parseColor("#FFFFF3E0");
    private int weekEndTextColor = Color.parseColor("#FFE65100");
    private int disabledBackgroundColor = Color.parseColor("#FFBDBDBD");
    private int disabledTextColor = Color.parseColor("#FF757575");
    private int dateSelectionColor = Color.parseColor("#FF1976D2");
    private int selectedDayTextColor = Color.WHITE;
    private int weekDayBackgroundColor = Color.parseColor("#FFE9E9E9");
    private int weekDayTextColor = Color.parseColor("#FF424242");
    private int fontAttribute = Typeface.NORMAL;
    /**
     * Unlike the int style fields, the day-name font is a whole Typeface.
     */
    private Typeface dayHeaderFontAttribute = Typeface.DEFAULT;
    /**
     * Each settings object starts with its own label setting, so patterns can be changed through
     * the getter; CallerHooksTest sets "dd" and "EEEE" this way and then sees "06" and "Sunday".
     */
    private MonthViewLabelSetting monthViewLabelSetting = new MonthViewLabelSetting();

    /**
     * The listener gets the tapped date and the default InlineLayout; it returns null or that same
     * layout to keep it, or another view to show instead.
     */
    public interface InlineTappedListener {
        View InlineTapped(Inline inline, View inlineView);
    }

    InlineTappedListener inlineTappedListener;

    public void setInlineTappedListener(InlineTappedListener val) {
        this.inlineTappedListener = val;
    }

    /**
     * Gives the listener the tapped date and the default inline view. A view it returns is shown
     * inside that InlineLayout in place of its event rows, since the month page tells the inline
     * view from date rows by its class. Null, or no listener, keeps the default.
     */
    View InlineTapped(Inline inline, View inlineView) {
        if (this.inlineTappedListener == null) {
            return null;
        }
        // The listener may change inlineView itself and return it; that case goes to the last
        // return unchanged.
        View view = this.inlineTappedListener.InlineTapped(inline, inlineView);
        // A different view is moved inside inlineView, with its event rows removed first. The
        // casts need inlineView to be a ViewGroup, as InlineLayout is, and the returned view must
        // have no parent, since ViewGroup.addView throws IllegalStateException for a child that
        // already has one.
        if (view != null && view != inlineView) {
            ((ViewGroup) inlineView).removeAllViews();
            ((ViewGroup) inlineView).addView(view);
            // The container comes back, not the listener's view; for example, a TextView returned
            // by the listener becomes the InlineLayout's only child, and the InlineLayout is
            // returned.
            return inlineView;
        }
        // Reached when view is null or is inlineView itself; either is returned as is.
        return view;
    }

    public int getDayHeight() {
        return dayHeight;
    }

    public void setDayHeight(int dayHeight) {
        this.dayHeight = dayHeight;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public int getCurrentMonthBackgroundColor() {
        return currentMonthBackgroundColor;
    }

    public void setCurrentMonthBackgroundColor(int currentMonthBackgroundColor) {
        this.currentMonthBackgroundColor = currentMonthBackgroundColor;
    }

    public int getCurrentMonthTextColor() {
        return currentMonthTextColor;
    }

    public void setCurrentMonthTextColor(int currentMonthTextColor) {
        this.currentMonthTextColor = currentMonthTextColor;
    }

    public int getPreviousMonthBackgroundColor() {
        return previousMonthBackgroundColor;
    }

    public void setPreviousMonthBackgroundColor(int previousMonthBackgroundColor) {
        this.previousMonthBackgroundColor = previousMonthBackgroundColor;
    }

    public int getPreviousMonthTextColor() {
        return previousMonthTextColor;
    }

    public void setPreviousMonthTextColor(int previousMonthTextColor) {
        this.previousMonthTextColor = previousMonthTextColor;
    }

    public int getWeekEndBackgroundColor() {
        return weekEndBackgroundColor;
    }

    public void setWeekEndBackgroundColor(int weekEndBackgroundColor) {
        this.weekEndBackgroundColor = weekEndBackgroundColor;
    }

    public int getWeekEndTextColor() {
        return weekEndTextColor;
    }

    public void setWeekEndTextColor(int weekEndTextColor) {
        this.weekEndTextColor = weekEndTextColor;
    }

    public int getDisabledBackgroundColor() {
        return disabledBackgroundColor;
    }

    public void setDisabledBackgroundColor(int disabledBackgroundColor) {
        this.disabledBackgroundColor = disabledBackgroundColor;
    }

    public int getDisabledTextColor() {
        return disabledTextColor;
    }

    public void setDisabledTextColor(int disabledTextColor) {
        this.disabledTextColor = disabledTextColor;
    }

    public int getDateSelectionColor() {
        return dateSelectionColor;
    }

    public void setDateSelectionColor(int dateSelectionColor) {
        this.dateSelectionColor = dateSelectionColor;
    }

    public int getSelectedDayTextColor() {
        return selectedDayTextColor;
    }

    public void setSelectedDayTextColor(int selectedDayTextColor) {
        this.selectedDayTextColor = selectedDayTextColor;
    }

    public int getWeekDayBackgroundColor() {
        return weekDayBackgroundColor;
    }

    public void setWeekDayBackgroundColor(int weekDayBackgroundColor) {
        this.weekDayBackgroundColor = weekDayBackgroundColor;
    }

    public int getWeekDayTextColor() {
        return weekDayTextColor;
    }

    public void setWeekDayTextColor(int weekDayTextColor) {
        this.weekDayTextColor = weekDayTextColor;
    }

    /**
     * A Typeface style (Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC) for the dates.
     */
    public int getFontAttribute() {
        return fontAttribute;
    }

    public void setFontAttribute(int fontAttribute) {
        this.fontAttribute = fontAttribute;
    }

    public Typeface getDayHeaderFontAttribute() {
        return dayHeaderFontAttribute;
    }

    public void setDayHeaderFontAttribute(Typeface dayHeaderFontAttribute) {
        this.dayHeaderFontAttribute = dayHeaderFontAttribute;
    }

    public MonthViewLabelSetting getMonthViewLabelSetting() {
        return monthViewLabelSetting;
    }

    /**
     * Stores the object itself, so later changes made through the caller's reference still apply.
     */
    public void setMonthViewLabelSetting(MonthViewLabelSetting monthViewLabelSetting) {
        this.monthViewLabelSetting = monthViewLabelSetting;
    }
}
