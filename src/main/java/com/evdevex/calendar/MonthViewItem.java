package com.evdevex.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * One date cell of the month page: a border of borderColor around frameLayout, the cell's
 * background, which holds the day number (dateText) and, when given, the caller's own view.
 * Today's number sits on a round mark, since its text is white. The selection code recolours
 * frameLayout and dateText and marks a selected cell through dateText's tag.
 */
public class MonthViewItem extends FrameLayout {

    FrameLayout frameLayout;
    TextView dateText;
    boolean isCurrentDay;
    boolean isBlackouted;
    private final int customBackColor;
    private final int customTextColor;

    public MonthViewItem(Context context, boolean isCurrentDay, int rowCount, String text, int backColor, int textColor,
                         SfCalendar sfCalendar, Calendar date, ViewRenderer viewRenderer, boolean isBlackouted,
                         int customBackColor, int customTextColor, int borderColor, View customView, int fontAttribute) {
        super(context);
        this.isCurrentDay = isCurrentDay;
        this.isBlackouted = isBlackouted;
        this.customBackColor = customBackColor;
        this.customTextColor = customTextColor;
        setBackgroundColor(borderColor);
        setPadding(0, 0, 1, 1);

        frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(backColor);
        addView(frameLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dateText = new TextView(context);
        dateText.setText(text);
        dateText.setTextColor(textColor);
        dateText.setTypeface(Typeface.DEFAULT, fontAttribute);
        dateText.setGravity(Gravity.CENTER);
        if (isCurrentDay) {
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            mark.setColor(Color.parseColor("#FFD32F2F"));
            dateText.setBackground(mark);
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            dateText.setMinWidth(size);
            dateText.setMinHeight(size);
        }
        frameLayout.addView(dateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (customView != null) {
            frameLayout.addView(customView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public int getCustomBackColor() {
        return customBackColor;
    }

    public int getCustomTextColor() {
        return customTextColor;
    }
}
