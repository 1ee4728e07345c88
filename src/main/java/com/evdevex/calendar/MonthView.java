package com.evdevex.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * One month tile of the year view: the month's name (monthText) over its days in seven columns,
 * or over the caller's own view when one is given.
 */
public class MonthView extends LinearLayout {

    TextView monthText;

    public MonthView(Context context, ArrayList<Calendar> dates, SfCalendar sfCalendar, int monthHeaderBackground,
                     int monthHeaderTextColor, int monthLayoutBackground, int dateTextColor, int fontAttribute,
                     View customView) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(monthLayoutBackground);
        // Index 15 of a month grid always lies in that month.
        Calendar month = dates.get(15);
        monthText = new TextView(context);
        monthText.setText(new SimpleDateFormat("LLLL", sfCalendar.getLocale()).format(month.getTime()));
        monthText.setTextColor(monthHeaderTextColor);
        monthText.setBackgroundColor(monthHeaderBackground);
        monthText.setGravity(Gravity.CENTER);
        addView(monthText);
        if (customView != null) {
            addView(customView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            return;
        }
        for (int row = 0; row < dates.size() / 7; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                Calendar date = dates.get(row * 7 + column);
                TextView day = new TextView(context);
                // Days of the neighbouring months stay blank.
                if (date.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                    day.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
                }
                day.setTextColor(dateTextColor);
                day.setTypeface(Typeface.DEFAULT, fontAttribute);
                day.setTextSize(8);
                day.setGravity(Gravity.CENTER);
                week.addView(day, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }
}
