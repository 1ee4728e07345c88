package com.evdevex.calendar;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * Holds the month pages side by side.
 */
public class CustomHorizontalViewScroller extends HorizontalScrollView {

    private final SfCalendar sfCalendar;
    private int pendingX = -1;
    private int pendingY;
    private int lastScrollX;

    /**
     * Runs until the scroll offset stops changing, then settles on the nearest whole page.
     */
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() != lastScrollX) {
                lastScrollX = getScrollX();
                postDelayed(this, 50);
            } else if (sfCalendar.controlWidth > 0) {
                scrollTo((int) (Math.round(getScrollX() / sfCalendar.controlWidth) * sfCalendar.controlWidth), 0);
            }
        }
    };

    public CustomHorizontalViewScroller(Context context, SfCalendar sfCalendar) {
        super(context);
        this.sfCalendar = sfCalendar;
    }

    /**
     * Scrolls to (x, y) once the pages are laid out, as a page added just now is not yet measured.
     */
    void customScrollPosition(int x, int y) {
        pendingX = x;
        pendingY = y;
    }

    void startScrollerTask() {
        lastScrollX = getScrollX();
        postDelayed(scrollerTask, 50);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingX >= 0) {
            scrollTo(pendingX, pendingY);
            pendingX = -1;
        }
    }
}
