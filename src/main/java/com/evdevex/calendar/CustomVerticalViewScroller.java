package com.evdevex.calendar;

import android.content.Context;
import android.widget.ScrollView;

/**
 * Holds the year pages one above the other.
 */
public class CustomVerticalViewScroller extends ScrollView {

    private final SfCalendar sfCalendar;
    private int pendingY = -1;
    private int lastScrollY;

    /**
     * Runs until the scroll offset stops changing, then settles on the nearest whole page.
     */
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            } else if (sfCalendar.controlHeight > 0) {
                scrollTo(0, (int) (Math.round(getScrollY() / sfCalendar.controlHeight) * sfCalendar.controlHeight));
            }
        }
    };

    public CustomVerticalViewScroller(Context context, SfCalendar sfCalendar) {
        super(context);
        this.sfCalendar = sfCalendar;
    }

    /**
     * Scrolls to (x, y) once the pages are laid out, as a page added just now is not yet measured.
     */
    void customScrollPosition(int x, int y) {
        pendingY = y;
    }

    void startScrollerTask() {
        lastScrollY = getScrollY();
        postDelayed(scrollerTask, 50);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingY >= 0) {
            scrollTo(0, pendingY);
            pendingY = -1;
        }
    }
}
