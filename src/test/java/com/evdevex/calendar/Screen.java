package com.evdevex.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Calendar;

/**
 * Test helper: puts an SfCalendar on screen as an app does and touches it as Android would.
 */
final class Screen {

    private Screen() {
    }

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A new calendar as an activity's content, laid out. */
    static SfCalendar show() {
        return show(new SfCalendar(activity()));
    }

    static SfCalendar show(SfCalendar calendar) {
        ((Activity) calendar.getContext()).setContentView(calendar);
        idle();
        return calendar;
    }

    /** Runs posted work and lets animations end. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Index in the visible grid of the given day of the shown month. */
    static int indexOf(SfCalendar calendar, int day) {
        int month = calendar.getVisibleDates().get(15).get(Calendar.MONTH);
        for (int i = 0; i < calendar.getVisibleDates().size(); i++) {
            Calendar date = calendar.getVisibleDates().get(i);
            if (date.get(Calendar.MONTH) == month && date.get(Calendar.DAY_OF_MONTH) == day) {
                return i;
            }
        }
        throw new AssertionError("day " + day + " is not shown");
    }

    /** The date cell at a grid index; rows holding an inline view are passed over. */
    static MonthViewItem cell(SfCalendar calendar, int index) {
        ViewGroup rows = calendar.currentView.rowLayout_Month;
        int row = -1;
        for (int child = 0; child < rows.getChildCount(); child++) {
            if (!(rows.getChildAt(child) instanceof InlineLayout) && ++row == index / 7) {
                ViewGroup grid = (ViewGroup) ((ViewGroup) rows.getChildAt(child)).getChildAt(0);
                return (MonthViewItem) grid.getChildAt(index % 7);
            }
        }
        throw new AssertionError("no cell " + index);
    }

    /** Centre of a view in the coordinates of another view that holds it. */
    static float[] centre(View view, View in) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        in.getLocationInWindow(origin);
        return new float[]{at[0] - origin[0] + view.getWidth() / 2f, at[1] - origin[1] + view.getHeight() / 2f};
    }

    static void tap(SfCalendar calendar, int index) {
        drag(calendar, index, index);
    }

    /** Touch down on one date cell and up on another, on the month page. */
    static void drag(SfCalendar calendar, int from, int to) {
        idle();
        float[] start = centre(cell(calendar, from), calendar.viewScroller);
        float[] end = centre(cell(calendar, to), calendar.viewScroller);
        gesture(calendar.viewScroller, start[0], start[1], end[0], end[1], from == to ? 1 : 5);
    }

    /** Down at (x1, y1), moves to (x2, y2) a frame apart, then up there. */
    static void gesture(View target, float x1, float y1, float x2, float y2, int moves) {
        long down = SystemClock.uptimeMillis();
        send(target, down, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i < moves; i++) {
            send(target, down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / (moves - 1), y1 + (y2 - y1) * i / (moves - 1));
        }
        send(target, down, MotionEvent.ACTION_UP, x2, y2);
        idle();
    }

    private static void send(View target, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    static Calendar date(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.set(year, month, day);
        return date;
    }
}
