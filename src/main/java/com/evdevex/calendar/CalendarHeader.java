package com.evdevex.calendar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row above the pages that holds the title and the arrows, or the view a
 * DrawMonthHeaderListener sets in their place.
 */
public class CalendarHeader extends LinearLayout {

    private View view;

    public CalendarHeader(Context context, SfCalendar sfCalendar, double height) {
        super(context);
        setBackgroundColor(sfCalendar.getHeaderBackgroundColor());
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) height));
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
