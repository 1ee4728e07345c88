package com.evdevex.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevex.calendar.enums.SelectionMode;
import com.evdevex.calendar.enums.TransitionMode;
import com.evdevex.calendar.enums.ViewMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Because the constructors already run init, the header views and the page container exist before
 * any setter is called from outside. Some setters only store a value, which then takes effect at
 * the next redraw or navigation; this applies to the transition mode, the first day of the week,
 * the header format and the blackout days.
 */
public class SfCalendar extends FrameLayout {

    /**
     * Set to true by initialize; init adds the header to the control only while it is true.
     */
    private boolean showHeader;

    public boolean isShowHeader() {
        return showHeader;

    }

    /**
     * When the header exists, it is added or removed at once, and index 0 keeps it above the
     * scroller that updateViewMode appends after it. The parent checks make a repeated call with
     * the same value do nothing. The argument is returned unchanged.
     */
    public boolean setShowHeader(boolean value) {
        this.showHeader = value;
        if (calendarHeader != null) {
            if (!SfCalendar.this.isShowHeader()) {
                if (calendarHeader.getParent() != null) {
                    controlLinearLayout.removeView(calendarHeader);
                }
            } else {
                if (calendarHeader.getParent() == null) {
                    controlLinearLayout.addView(calendarHeader, 0);
                }
            }
        }
        return value;
    }


    /**
     * In month view it holds the 42 days of the grid, beginning on the first day of the week. In
     * year view moveToDate stores a single date, the middle cell of June's grid, so code that
     * reads the middle element (size / 2) still finds a date in the shown year. moveToDate and
     * updateView clear it and fill it again.
     */
    ArrayList<Calendar> visibleDates; // All visible calendar dates.
    ArrayList<Calendar> nextVisibleDates;
    ArrayList<Calendar> previousVisibleDates;
    ArrayList<Calendar> tempCurrentDatesCollection;
    /**
     * Filled only in year view by moveToDate, with one MonthArray of 42 dates per month, January
     * first. It is cleared on every moveToDate call and handed to each new ViewRenderer.
     */
    ArrayList<MonthArray> monthViews = new ArrayList<MonthArray>();

    /**
     * Points back to this control once init finishes; the touch handlers and assignSelectedDate
     * read settings through it.
     */
    SfCalendar sfCalendar;
    ImageView forwardButton;
    ImageView backButton;

    protected SimpleDateFormat dateFormat;

    Context context;
    LinearLayout calendarLayout;
    LinearLayout linearLayout;
    LinearLayout controlLinearLayout;
    private LinearLayout headerLayout;


    /**
     * viewScroller hosts calendarLayout in month view and verticalScroller hosts it in year view.
     * updateViewMode moves the layout between them, and calendarInteractions gives each scroller
     * its own touch listener.
     */
    CustomHorizontalViewScroller viewScroller;
    CustomVerticalViewScroller verticalScroller;
    TextView headerText;
    /**
     * calendarHeader wraps either headerLayout, with the arrows and title, or a custom view
     * obtained after the header draw listener runs. Every calendarHeaderView call replaces
     * headerText, so anything set on it must be applied again there.
     */
    CalendarHeader calendarHeader;


    /**
     * dayOfTheMonth is refreshed from the last date passed to moveToDate or updateView;
     * selectedDayInWeek is set only in init.
     */
    int dayOfTheMonth;
    int selectedDayInWeek;

    Calendar previousMonth;

    /**
     * Copy of the last date passed to moveToDate; SetMonthSelection reports it as both the old and
     * the new month.
     */
    Calendar mDate;
    /**
     * The selected date. setSelectedDate keeps the caller's instance without copying it, so a
     * caller that later changes that Calendar changes the selection too. Each navigation replaces
     * it with the clamped target.
     */
    Calendar mSelectedDate;
    /**
     * Last selection passed on to the selection listener, stored by SelectionChanged. MonthChanged
     * and ViewModeChanged select it again when the user comes back to its month and year.
     */
    Calendar tempSelectedDate = Calendar.getInstance();
    Calendar tempCurrentDate;
    /**
     * Events for the pages; initialize starts it empty, and setDataSource rebuilds the page after
     * storing a new set.
     */
    CalendarEventCollection dataSource;

    double headerHeight = 80;
    /**
     * Set by onSizeChanged to the control's size in pixels. Page geometry, animation distances and
     * swipe thresholds are all derived from these two values, and moveToDate builds no page while
     * controlHeight is 10 or less.
     */
    protected double controlWidth;
    protected double controlHeight;
    protected float cellHeight;


    ArrayList<View> viewsCollection;

    /**
     * Most recently created page, set by getCurrentView. Selection marks, hit tests and the
     * incoming-page animations all act on it, so a new page must come from getCurrentView before
     * any of those run.
     */
    ViewRenderer currentView;

    ViewMode viewMode = ViewMode.MonthView;     // Type of ViewMode

    SelectionMode selectionMode = SelectionMode.SingleSelection;  // Type of SelectionMode

    /**
     * When true, the header arrows show in month view and the back arrow steps to the previous
     * month instead of opening year view; see headerTextSizeChanged and the back arrow handler in
     * init.
     */
    boolean showNavigationButtons;

    /**
     * Decides both the page animation of arrow navigation and the swipe path: only Scroll uses the
     * two-phase swipe, which leaves two pages for the finger-up handler to finish or revert.
     */
    TransitionMode transitionMode = TransitionMode.Scroll;

    /**
     * Days that cannot be selected. Each one is compared with a candidate by day, month and year
     * only, so its time of day never matters.
     */
    ArrayList<Date> blackoutDates = new ArrayList<Date>();

    /**
     * The paging touch slop and the fling velocity limits are read from the device configuration
     * in initialize, in pixels. velocityValue keeps the dominant velocity of the last swipe.
     */
    float mTouchSlop = 0;
    float mMinimumVelocity = 0;
    float mMaximumVelocity = 0;
    float velocityValue = 0;

    // Selected date collection
    ArrayList<Calendar> selectedDatesCollection;
    /**
     * In range selection, each finger-down moves the dates of addedDatesCollection into
     * removedDatesCollection and then empties addedDatesCollection. removedDatesCollection is the
     * removed list handed to the selection listener.
     */
    ArrayList<Calendar> addedDatesCollection;
    ArrayList<Calendar> removedDatesCollection;
    private MonthViewSettings monthViewSettings;

    /**
     * Finger-down position (x1, y1) and latest position (x2, y2), shared by both touch listeners;
     * dx and dy are their differences, recomputed on each move.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    float dx = 0;
    float dy = 0;

    /**
     * Pattern for an hour on a 12-hour clock followed by the am/pm marker.
     */
    String dateTimeFormat = "hh aaa";

    private boolean showEventsInline = false;
    private double headerTextSize = 20;
    private int headerTextColor = Color.BLACK;
    private int headerBackgroundColor = Color.parseColor("#FFE9E9E9");

    /**
     * Locale of the header title and of the title text that navigation compares against; setLocale
     * redraws with it.
     */
    Locale locale = Locale.getDefault();

    /**
     * Direction of the current swipe. swiping stays true from the first navigation until the
     * finger lifts, so one gesture moves at most one page.
     */
    boolean nextSwipe = false;
    boolean previousSwipe = false;
    boolean swiping = false;

    public Locale getLocale() {
        return locale;
    }

    /**
     * updateCalendar rebuilds the page and title only once the grid has dates and the control is
     * taller than 10 px. Before that, the new locale is simply used at the next title update.
     */
    public void setLocale(Locale value) {
        locale = value;
        this.updateCalendar();
    }

    /**
     * Checked only by the two swipe handlers; the arrows and the public forward and backward
     * methods navigate regardless of it.
     */
    boolean navigationEnable = true;

    public boolean isNavigationEnable() {
        return navigationEnable;
    }

    public void setNavigationEnable(boolean value) {
        navigationEnable = value;
        refreshCalendar();
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    /**
     * Switches between the month grid and the year tiles. The page container is laid out left to
     * right for month pages and top to bottom for year pages, and updateViewMode moves it into the
     * matching scroller. All pages are then removed, because moveToDate only builds into an empty
     * container; once the control has a size, refreshCalendar's moveToDate then creates one page
     * of the new kind. The back arrow is made visible first, and headerTextSizeChanged then
     * decides its final state.
     */
    public void setViewMode(ViewMode value) {
        this.viewMode = value;
        this.backButton.setVisibility(VISIBLE);
        if (viewMode == ViewMode.MonthView) {
            calendarLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            calendarLayout.setOrientation(LinearLayout.VERTICAL);
        }
        this.updateViewMode();
        calendarLayout.removeAllViews();
        this.refreshCalendar();
        this.headerTextSizeChanged();
    }

    public int getHeaderTextColor() {
        return headerTextColor;
    }

    /**
     * calendarHeaderView also reads the stored colour, so it carries over to each new title view.
     */
    public void setHeaderTextColor(int value) {
        headerTextColor = value;
        if (headerText != null)
            headerText.setTextColor(headerTextColor);
    }

    public int getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }

    /**
     * Before the header exists, the colour is only stored.
     */
    public void setHeaderBackgroundColor(int value) {
        headerBackgroundColor = value;
        if (calendarHeader != null)
            calendarHeader.setBackgroundColor(headerBackgroundColor);
    }

    public TransitionMode getTransitionMode() {
        return transitionMode;
    }

    /**
     * Takes effect at the next navigation or swipe; nothing is redrawn here.
     */
    public void setTransitionMode(TransitionMode transitionMode) {
        this.transitionMode = transitionMode;
    }

    public SelectionMode getSelectionMode() {
        return selectionMode;
    }

    /**
     * The middle visible date is captured before the mode changes, and moveToDate recomputes
     * visibleDates for that same month. headerTextSizeChanged then shows or hides the arrows,
     * since range selection shows them in month view.
     */
    public void setSelectionMode(SelectionMode selectionMode) {
        Calendar move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
        this.selectionMode = selectionMode;
        moveToDate(move);
        this.headerTextSizeChanged();
    }

    /**
     * The arrows are shown only in month view, and only when range selection or navigation buttons
     * are on. Hidden arrows are INVISIBLE rather than GONE, so they keep their space in the row.
     * Passing through INVISIBLE before VISIBLE makes each call a real visibility change for views
     * that were already visible.
     */
    private void headerTextSizeChanged() {
        if ((this.getSelectionMode() == SelectionMode.RangeSelection || this.isShowNavigationButtons()) && this.getViewMode() == ViewMode.MonthView) {
            backButton.setVisibility(INVISIBLE);
            forwardButton.setVisibility(INVISIBLE);
            backButton.setVisibility(VISIBLE);
            forwardButton.setVisibility(VISIBLE);
        } else {
            backButton.setVisibility(INVISIBLE);
            forwardButton.setVisibility(INVISIBLE);
        }

        // The title takes the width left between two arrows as wide as the back arrow; the layout
        // listener in init gives the forward arrow that same width. Example: a 1080 px control
        // with 120 px arrows leaves 840 px for the title. Before the first layout getWidth returns
        // 0, so the title spans the whole width until then.
        headerText.setLayoutParams(new LinearLayout.LayoutParams((int) (controlWidth - backButton.getWidth() * 2), (int) this.getHeaderHeight()));
        // With arrows the title is centred both ways; without them it is only centred vertically
        // and so starts at the left.
        if ((this.getSelectionMode() == SelectionMode.RangeSelection || this.isShowNavigationButtons()) && this.getViewMode() == ViewMode.MonthView) {
            headerText.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        } else {
            headerText.setGravity(Gravity.CENTER_VERTICAL);
        }
        headerText.setVisibility(INVISIBLE);
        headerText.setVisibility(VISIBLE);
    }

    public MonthViewSettings getMonthViewSettings() {
        return monthViewSettings;
    }

    /**
     * The settings are also kept in modifiedSettings, which onSizeChanged applies again after init
     * rebuilds the control.
     */
    public void setMonthViewSettings(MonthViewSettings value) {
        monthViewSettings = value;
        this.updateCalendar();
        this.refreshCalendar();
        modifiedSettings = value;
    }

    public boolean getShowEventsInline() {
        return showEventsInline;
    }

    /**
     * Only stored; the month tap handler reads it so that taps on an open inline event view are
     * left to that view.
     */
    public void setShowEventsInline(boolean value) {
        showEventsInline = value;
    }

    public CalendarEventCollection getDataSource() {
        return dataSource;
    }

    /**
     * updateCalendar replaces the page, so the page shown is one built after the new events were
     * set.
     */
    public void setDataSource(CalendarEventCollection value) {
        this.dataSource = value;
        this.updateCalendar();
    }



    /**
     * Pattern of the month-view title, formatted with locale: by default the stand-alone month
     * name and the four-digit year. Navigation formats the target date with this same pattern and
     * compares it with the title text to decide whether a new page is needed. Setting it redraws
     * nothing.
     */
    String calendarDateHeaderFormat = "LLLL, yyyy";

    public String getCalendarDateHeaderFormat() {
        return calendarDateHeaderFormat;
    }

    public void setCalendarDateHeaderFormat(String format) {
        this.calendarDateHeaderFormat = format;
    }

    /**
     * A Calendar day constant, from SUNDAY (1) to SATURDAY (7), taken from the default locale.
     * getMonthViewDates starts each grid on it, so a new value only affects grids built later.
     */
    private int firstDayOfWeek = Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek();

    Typeface headerFontAttributes = Typeface.DEFAULT;
    public Typeface getHeaderFontAttributes() {
        return headerFontAttributes;
    }

    public void setHeaderFontAttributes(Typeface headerFontAttributes) {
        this.headerFontAttributes = headerFontAttributes;
        if (headerText != null)
            headerText.setTypeface(headerFontAttributes);
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public void setFirstDayOfWeek(int value) {
        this.firstDayOfWeek = value;
    }

    /**
     * Set once by setCalendarHeaderDateSize; from then on, calendarHeaderView bounds the title by
     * fractions of the control size.
     */
    boolean calendarDateSizeEnabled = false;
    int calendarDateHeaderSize = 20;

    public int getCalendarDateHeaderSize() {
        return calendarDateHeaderSize;
    }

    /**
     * Rebuilds the title at once through calendarHeaderView, which replaces headerText with a new
     * view.
     */
    public void setCalendarHeaderDateSize(int value) {
        this.calendarDateHeaderSize = value;
        this.calendarDateSizeEnabled = true;
        this.calendarHeaderView();
    }

    /**
     * Optional bounds. When set, navigation targets are clamped into them by dateWithinRange, and
     * taps on days outside them are ignored unless the day is the bound's own day.
     */
    private Calendar minDate;
    private Calendar maxDate;


    public Calendar getMinDate() {
        return minDate;
    }

    public void setMinDate(Calendar value) {
        // A minimum that is not strictly before maxDate is ignored without notice. On success,
        // refreshCalendar clamps the shown dates into the range and updateCalendar redraws them.
        if (this.maxDate == null || (this.maxDate != null && this.maxDate.after(value))) {
            this.minDate = value;
            refreshCalendar();
            this.updateCalendar();
            isMinDateEnable = true;
        }
    }

    /**
     * A range tap clears selectedRange. selectedDates holds the dates that calculateDateStates
     * marks each time it redraws the selection.
     */
    private ArrayList<Calendar> selectedRange;
    private ArrayList<Calendar> selectedDates;
    public ArrayList<Calendar> getSelectedRange() {
        return selectedRange;
    }

    protected void setSelectedRange(ArrayList<Calendar> value) {
        selectedRange = value;
    }

    public ArrayList<Calendar> getSelectedDates() {
        return selectedDates;
    }

    /**
     * The list is kept as given. In month view, with any mode other than single selection, the
     * marks are redrawn from it. The listener then gets an added list made of the single selected
     * date followed by every entry, with removedDatesCollection as the removed list.
     */
    public void setSelectedDates(ArrayList<Calendar> value) {
        selectedDates = value;
        if (this.getViewMode() == ViewMode.MonthView && this.getSelectionMode() != SelectionMode.SingleSelection) {
            this.calculateDateStates();
            ArrayList<Calendar> dateaddedcollection = new ArrayList<Calendar>();
            // The selected date heads the list even when it is null, so the list is never empty.
            dateaddedcollection.add(this.getSelectedDate());
            for (int i = 0; i < this.getSelectedDates().size(); i++) {
                dateaddedcollection.add(this.getSelectedDates().get(i));
            }
            if (dateaddedcollection.size() > 0) {
                this.SelectionChanged(this, removedDatesCollection, dateaddedcollection);
            }
        }
    }

    public ArrayList<Date> getBlackoutDates() {
        return blackoutDates;
    }

    /**
     * The list is kept by reference, not copied. Later taps and range painting read it, and
     * assignSelectedDate reads it at the next selection update; nothing is redrawn here.
     */
    public void setBlackoutDates(ArrayList<Date> values) {
        blackoutDates = values;
    }

    public Calendar getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(Calendar value) {
        // A maximum that is not strictly after minDate is ignored without notice. On success,
        // refreshCalendar clamps the shown dates into the range and updateCalendar redraws them.
        if (this.minDate == null || (this.minDate != null && this.minDate.before(value))) {
            this.maxDate = value;
            this.refreshCalendar();
            this.updateCalendar();
            isMaxDateEnable = true;
        }
    }

    public double getHeaderTextSize() {
        return headerTextSize;
    }

    /**
     * Applies the size unscaled to the current title. calendarHeaderView, which rebuilds the
     * title, applies 1.4 times the size on a tablet, so 20 becomes 28.
     */
    public void setHeaderTextSize(double size) {
        headerTextSize = size;
        if (headerText != null) {
            headerText.setTextSize((float) size);
        }
    }

    Calendar moveToDate;

    public Calendar getMoveToDate() {
        return moveToDate;
    }

    /**
     * Selects the date, which marks it if it lies in the current grid. updateCalendar then
     * rebuilds the page around it, clamped into the min and max bounds.
     */
    public void setMoveToDate(Calendar value) {

        this.moveToDate = value;
        setSelectedDate(value);
        this.updateCalendar();
    }

    public boolean isShowNavigationButtons() {
        return showNavigationButtons;
    }

    /**
     * During initialize the arrows do not exist yet, so only the flag is stored; after that, the
     * arrows and title are updated at once.
     */
    public void setShowNavigationButtons(boolean set) {
        this.showNavigationButtons = set;
        if (forwardButton != null) {
            this.headerTextSizeChanged();
        }

    }

    public YearViewSettings getYearViewSettings() {
        return yearViewSettings;
    }

    public void setYearViewSettings(YearViewSettings value) {
        this.yearViewSettings = value;
    }

    public void setMonthChangedListener(MonthChangedListener val) {
        this.monthChangedListener = val;
    }

    /**
     * Fires the listener, then restores the remembered selection if it falls in the new month.
     * Date.toString() begins "EEE MMM", so the 3 characters from offset 4 are the month
     * abbreviation; the year must match too.
     */
    private void MonthChanged(Object sender, MonthListenerArgs months) {
        if (this.monthChangedListener != null) {
            this.monthChangedListener.MonthChanged(sender, months);
        }
        if (tempSelectedDate != null) {
            // Example: when the new value is in March the substring is "Mar", so a remembered date
            // in March of the same year is selected again, while one in April is not.
            String newMonth = String.copyValueOf(months.getNewValue().getTime().toString().toCharArray(), 4, 3);
            if (tempSelectedDate.getTime().toString().contains(newMonth) == true
                    && tempSelectedDate.get(Calendar.YEAR) == months.getNewValue().get(Calendar.YEAR)) {
                this.setSelectedDate(tempSelectedDate);
            }

        }
    }

    public void setInlineEventToggledListener(InlineEventToggledListener val) {
        this.inlineEventToggledListener = val;
    }

    void InlineToggled(Object sender, CalendarEventCollection eventsCollection) {
        if (this.inlineEventToggledListener != null) {
            this.inlineEventToggledListener.InlineToggled(sender, eventsCollection);
        }
    }

    public void setDrawMonthHeaderListener(DrawMonthHeaderListener val) {
        this.drawMonthHeaderListener = val;
    }

    private void DrawMonthHeader(Object sender, CalendarHeader header) {
        if (this.drawMonthHeaderListener != null) {
            this.drawMonthHeaderListener.DrawMonthHeader(sender, header);
        }
    }

    public void setDrawMonthCellListener(DrawMonthCellListener val) {
        this.drawMonthCellListener = val;
    }

    private void DrawMonthCell(Object sender, MonthCell selectedDate) {
        if (this.drawMonthCellListener != null) {
            this.drawMonthCellListener.DrawMonthCell(sender, selectedDate);
        }
    }

    public void setDrawYearCellListener(DrawYearCellListener val) {
        this.drawYearCellListener = val;
    }

    private void DrawYearCell(Object sender, YearCell selectedDate) {
        if (this.drawYearCellListener != null) {
            this.drawYearCellListener.DrawYearCell(sender, selectedDate);
        }
    }

    public void setAppointmentTemplateChangedListener(appointmentTemplateChangedListener val) {
        this.appointmentTemplateChangedListener = val;
    }

    void AppointmentTemplateChanged(AppointmentItem appointmentItem){
        if(this.appointmentTemplateChangedListener!=null){
            this.appointmentTemplateChangedListener.onAppointmentTemplateChanged(appointmentItem);
        }
    }
    public void setDrawInlineViewListener(DrawInlineListener val) {
        this.drawInlineListener = val;
    }

    private void DrawInlineView(Object sender, AppointmentItem appointmentItem) {
        if (this.drawInlineListener != null) {
            this.drawInlineListener.DrawInlineView(sender, appointmentItem);
        }
    }

    public void setViewModeChangedListener(ViewModeChangedListener val) {
        this.viewModeChangedListener = val;
    }

    /**
     * The listener's TypeChanged runs first, so it sees the new mode before any remembered
     * selection is restored.
     */
    private void ViewModeChanged(Object sender, ViewMode value) {
        if (this.viewModeChangedListener != null) {
            this.viewModeChangedListener.TypeChanged(sender, value);
        }
        // Back in month view, the remembered selection is restored when its Date text contains the
        // current selection's month abbreviation and its year matches.
        if(this.getViewMode()==ViewMode.MonthView) {
            if (tempSelectedDate != null && this.getSelectedDate() != null) {
                String newMonth = String.copyValueOf(this.getSelectedDate().getTime().toString().toCharArray(), 4, 3);
                if (tempSelectedDate.getTime().toString().contains(newMonth) == true
                        && tempSelectedDate.get(Calendar.YEAR) == this.getSelectedDate().get(Calendar.YEAR)) {
                    this.setSelectedDate(tempSelectedDate);
                }
            }
        }

    }

    /**
     * Registering a listener immediately calls it once with the current selection: the selected
     * date followed by every entry of selectedDates as added, and removedDatesCollection as
     * removed.
     */
    public void setSelectionChangedListener(SelectionChangedListener val) {
        this.selectionChangedListener = val;
        ArrayList<Calendar> dateaddedcollection = new ArrayList<Calendar>();
        dateaddedcollection.add(this.getSelectedDate());
        for (int i = 0; i < this.getSelectedDates().size(); i++) {
            dateaddedcollection.add(this.getSelectedDates().get(i));
        }
        if (dateaddedcollection.size() > 0) {
            this.SelectionChanged(this, removedDatesCollection, dateaddedcollection);
        }
    }
    /**
     * After the listener returns, the current selected date is kept in tempSelectedDate, where
     * MonthChanged and ViewModeChanged can restore it from.
     */
    void SelectionChanged(Object sender, ArrayList dateRemoved, ArrayList dateAdded) {
        if (this.selectionChangedListener != null) {
            this.selectionChangedListener.onDateSelected(sender, dateRemoved, dateAdded);
        }
        this.tempSelectedDate = this.getSelectedDate();
    }

    public void setMonthNavigatedListener(MonthNavigatedListener val) {
        this.monthNavigatedListener = val;
    }

    private void MonthNavigated(Object sender, Calendar value) {
        if (this.monthNavigatedListener != null) {
            this.monthNavigatedListener.onMonthNavigated(sender, value);
        }

    }

    public void setYearNavigatedListener(YearNavigatedListener val) {
        this.yearNavigatedListener = val;
    }

    private void YearNavigated(Object sender, Calendar value) {
        if (this.yearNavigatedListener != null) {
            this.yearNavigatedListener.onYearNavigated(sender, value);
        }
    }




    public void setMonthViewItemChangedListener(monthViewItemChangedListener val) {
        this.monthViewItemChangedListener = val;
    }


    void MonthViewItemChanged(MonthItem monthItem){
        if(this.monthViewItemChangedListener!=null){
            this.monthViewItemChangedListener.onMonthViewItemChanged(monthItem);
        }
    }

    public void setCalendarTappedListener(calendarTappedListener val) {
        this.calendarTappedListener = val;
    }

    void CalendarTapped(Object sender, Calendar calendar, CalendarEventCollection appointments, CalendarInlineEvent selectedAppointment) {
        if (this.calendarTappedListener != null) {
            this.calendarTappedListener.onCalendarTapped(sender, calendar, appointments, selectedAppointment);
        }
    }

    /**
     * isMinDateEnable and isMaxDateEnable are set by successful calls to setMinDate and
     * setMaxDate, and isMoveToDateEnabled by every navigation. None of the methods here clears
     * them.
     */
    boolean isMinDateEnable = false;
    boolean isMaxDateEnable = false;
    boolean isMoveToDateEnabled = false;
    /**
     * Copy of the selected date, recorded after each page swap; navigation adds a page only while
     * this date is not among the newly computed visibleDates. Example: when two calls of next in a
     * row are both clamped to maxDate, the second target equals the first, is already in the grid,
     * and no page is added.
     */
    private Calendar checkCalendar;

    /**
     * Custom day labels, kept by reference.
     */
    ArrayList<String> dayNames;

    public ArrayList<String> getCustomDayLabels() {
        return dayNames;
    }

    /**
     * The previous list is cleared before it is replaced, so a list passed in earlier is emptied,
     * unless it is the one passed again.
     */
    public void setCustomDayLabels(ArrayList<String> dayLabels) {
        if (dayNames != null && dayNames != dayLabels)
            dayNames.clear();
        dayNames = dayLabels;
    }

    public interface calendarTappedListener {
        public void onCalendarTapped(Object sender, Calendar calendar, CalendarEventCollection appointments, CalendarInlineEvent selectedAppointment);
    }

    public interface monthViewItemChangedListener{
        public void onMonthViewItemChanged(MonthItem monthItem);
    }

    /**
     * dateRemoved and dateAdded are raw lists of Calendar. In the calls made here, dateAdded
     * starts with the single selected date, which may be null.
     */
    public interface SelectionChangedListener {
        void onDateSelected(Object sender, ArrayList dateRemoved, ArrayList dateAdded);
    }

    /**
     * After a navigation it receives move, the target before clamping, so it can lie outside the
     * min and max bounds while the month shown is clamped.
     */
    public interface MonthNavigatedListener {
        void onMonthNavigated(Object sender, Calendar value);
    }

    /**
     * Receives the unclamped target year of the navigation, like the month listener.
     */
    public interface YearNavigatedListener {
        void onYearNavigated(Object sender, Calendar value);
    }

    public interface DrawMonthCellListener {
        void DrawMonthCell(Object sender, MonthCell selectedDate);
    }


    public interface DrawYearCellListener {
        void DrawYearCell(Object sender, YearCell selectedDate);
    }

    public interface appointmentTemplateChangedListener {
        void onAppointmentTemplateChanged(AppointmentItem appointmentItem);
    }
    public interface DrawInlineListener {
        void DrawInlineView(Object sender, AppointmentItem appointmentItem);
    }

    /**
     * MonthListenerArgs carries the old and the new month. After a navigation, the old one is the
     * selection before the step, or nextCalendar, and the new one is the unclamped target.
     */
    public interface MonthChangedListener {
        void MonthChanged(Object sender, MonthListenerArgs months);
    }

    public interface InlineEventToggledListener {
        void InlineToggled(Object sender, CalendarEventCollection eventsCollection);
    }

    /**
     * init calls it before checking calendarHeader.getView(); a view reported at that point
     * replaces the arrow and title row.
     */
    public interface DrawMonthHeaderListener {
        void DrawMonthHeader(Object sender, CalendarHeader header);
    }

    public interface ViewModeChangedListener {
        void TypeChanged(Object sender, ViewMode value);
    }


    /**
     * Each listener field stays null until its setter runs, and every private wrapper checks for
     * null before calling it.
     */
    appointmentTemplateChangedListener appointmentTemplateChangedListener;
    monthViewItemChangedListener monthViewItemChangedListener;
    calendarTappedListener calendarTappedListener;
    ViewModeChangedListener viewModeChangedListener;
    SelectionChangedListener selectionChangedListener;
    MonthNavigatedListener monthNavigatedListener;
    YearNavigatedListener yearNavigatedListener;
    DrawMonthCellListener drawMonthCellListener;
    DrawYearCellListener drawYearCellListener;
    DrawInlineListener drawInlineListener;
    MonthChangedListener monthChangedListener;
    DrawMonthHeaderListener drawMonthHeaderListener;
    InlineEventToggledListener inlineEventToggledListener;

    private YearViewSettings yearViewSettings;
    MonthViewSettings modifiedSettings;

    /**
     * Set to true when a month-view tap passes every check and is handed to the page.
     */
    boolean needRefresh = false;

    public SfCalendar(Context context) {
        this(context, null);
    }

    boolean toggleDaySelection = false;

    /**
     * initialize must run before init, because init reads monthViewSettings for the border colour
     * and fills the collections that initialize creates. The control then asks to fill its parent.
     */
    @SuppressLint("NewApi")
    public SfCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initialize();
        this.init();
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @SuppressLint("NewApi")
    public SfCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initialize();
        this.init();
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean getToggleDaySelection() {
        return toggleDaySelection;
    }

    public void setToggleDaySelection(boolean selection) {
        toggleDaySelection = selection;
    }

    /**
     * True for the large and extra-large screen size buckets; on those, the header height and the
     * title size are scaled by 1.4.
     */
    static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Appends one date; callers clear visibleDates first.
     */
    private void setVisibleDates(Calendar currentDate) {
        visibleDates.add(currentDate);
    }

    public ArrayList<Calendar> getVisibleDates() {
        return visibleDates;
    }

    /**
     * Builds six weeks (42 days) for the month of the given date, starting on the configured first
     * day of the week, without changing the argument. Every entry keeps the argument's time of
     * day.
     */
    private ArrayList<Calendar> getMonthViewDates(Calendar _Date) {
        ArrayList<Calendar> mDates = new ArrayList<Calendar>();
        Calendar mSelected_Date = (Calendar) _Date.clone();
        mSelected_Date.set(Calendar.DATE, 1);
        int previousMonth = mSelected_Date.get(Calendar.DAY_OF_WEEK) - 1; // Return 0 to 6 (0 for sunday)
        int numberOfDaysInMonth = mSelected_Date.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar tempEndDate = (Calendar) mSelected_Date.clone();
        tempEndDate.add(Calendar.DAY_OF_YEAR, numberOfDaysInMonth);
        int nextMonth = tempEndDate.get(Calendar.DAY_OF_WEEK) - 1; // Return 0 to 6 (0 for sunday)
        // goBack, in -6..0, is the number of days the grid starts before day 1: firstDayOfWeek -
        // DAY_OF_WEEK - 7, raised by 7 when that is -7 or less. Example: a month whose day 1 is a
        // Friday (DAY_OF_WEEK 6, previousMonth 5) with Sunday first (1) gives -5 + (1 - 7) - 1 =
        // -12, plus 7 is -5, so the grid starts on the Sunday five days earlier. With Monday first
        // (2) it gives -11 + 7 = -4.
        int goBack = -previousMonth + (this.getFirstDayOfWeek() - 7) - 1;
        if (Math.abs(goBack) >= 7) {
            goBack += 7;
        }
        mSelected_Date.add(Calendar.DAY_OF_YEAR, goBack);
        int tempDays = numberOfDaysInMonth + previousMonth;
        int totalVisibleDays = tempDays;
        if (tempDays % 7 != 0) {
            totalVisibleDays = numberOfDaysInMonth + previousMonth + (7 - nextMonth);
        }
        // Six full weeks of dates, starting on the first day of the week.
        for (int i = 0; i < 42; i++) {
            // Each entry is its own clone, so changing one date leaves the others alone; adding
            // one to DAY_OF_WEEK moves one day forward.
            Calendar tempDate = (Calendar) mSelected_Date.clone();
            mDates.add(tempDate);
            mSelected_Date.add(Calendar.DAY_OF_WEEK, 1);
        }
        return mDates;
    }

    /**
     * One tracker is shared by both touch listeners. It is obtained on the first touch and cleared
     * at each finger-down, so its velocities always describe the current gesture.
     */
    VelocityTracker velocityTracker;
    VelocityTracker velocityTrackerVertical;

    /**
     * Creates every collection and the default month settings and reads the touch constants. It
     * runs before any view exists, so setShowNavigationButtons and setShowHeader only store their
     * flags here.
     */
    private void initialize() {
        dataSource = new CalendarEventCollection();
        selectedRange = new ArrayList<Calendar>();
        selectedDates = new ArrayList<Calendar>();
        selectedDatesCollection = new ArrayList<Calendar>();
        addedDatesCollection = new ArrayList<Calendar>();
        removedDatesCollection = new ArrayList<Calendar>();
        viewsCollection = new ArrayList<View>();
        visibleDates = new ArrayList<Calendar>();
        nextVisibleDates = new ArrayList<Calendar>();
        previousVisibleDates = new ArrayList<Calendar>();

        dateFormat = new SimpleDateFormat("dd");

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

        monthViewSettings = new MonthViewSettings();
        this.setShowNavigationButtons(false);
        this.setShowHeader(true);
    }

    float density;
    /**
     * Builds the whole view tree from scratch: the header row, both scrollers, the page container
     * and the arrows. It then moves to the selected date and switches to month view. It runs in
     * the constructors and again on each resize, so every view created here is replaced each time,
     * while mSelectedDate, the settings and the listeners carry over.
     */
    private void init() {
        density = context.getResources().getDisplayMetrics().density;
        this.removeAllViews();

        if (linearLayout != null && controlLinearLayout != null && calendarHeader != null
                && headerLayout != null) {

            linearLayout.removeAllViews();
            controlLinearLayout.removeAllViews();
            calendarHeader.removeAllViews();
            headerLayout.removeAllViews();
        }

        controlLinearLayout = new LinearLayout(context);
        controlLinearLayout.setOrientation(LinearLayout.VERTICAL);
        viewScroller = new CustomHorizontalViewScroller(context, this);

        verticalScroller = new CustomVerticalViewScroller(context, this);

        viewScroller.setHorizontalScrollBarEnabled(false);
        verticalScroller.setVerticalScrollBarEnabled(false);

        calendarLayout = new LinearLayout(context);

        checkCalendar = Calendar.getInstance();
        calendarLayout.setOrientation(LinearLayout.HORIZONTAL);
        calendarLayout.setBackgroundColor(monthViewSettings.getBorderColor());

        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // An 80 px header becomes 112 px on a tablet, once: later runs find the header built.
        if (isTablet(context) && calendarHeader == null){
            headerHeight = this.getHeaderHeight() * 1.4;
        }

        headerLayout = new LinearLayout(context);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) this.getHeaderHeight()));


        backButton = new ImageView(context);

        backButton.setImageResource(R.drawable.calendarbackward);
        // The arrows are at least as tall as the header, and CENTER_INSIDE scales the image down
        // to fit without cropping it.
        backButton.setMinimumHeight((int) this.getHeaderHeight());
        backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // With range selection or navigation buttons on, the back arrow steps back one month, or
        // one year in year view. Otherwise it opens year view for the year of the clamped selected
        // date and notifies the view-mode listener. The year page is built from the middle visible
        // date, which the refresh inside setViewMode has just recomputed.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SfCalendar.this.getSelectionMode() == SelectionMode.RangeSelection || SfCalendar.this.isShowNavigationButtons()) {
                    SfCalendar.this.previous();

                } else {
                    SfCalendar.this.setViewMode(ViewMode.YearView);
                    calendarLayout.removeAllViews();
                    Calendar selectedMonth = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
                    moveToDate(selectedMonth);
                    SfCalendar.this.ViewModeChanged(this, SfCalendar.this.getViewMode());
                }
            }
        });
        // The back arrow's size is known only after layout, so each layout change copies it to the
        // forward arrow and recomputes the title width in headerTextSizeChanged.
        backButton.addOnLayoutChangeListener(new OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                forwardButton.setLayoutParams(new LinearLayout.LayoutParams(backButton.getWidth(), backButton.getHeight()));
                SfCalendar.this.headerTextSizeChanged();

            }
        });

        forwardButton = new ImageView(context);
        forwardButton.setImageResource(R.drawable.calendarforward);
        forwardButton.setMinimumHeight((int) this.getHeaderHeight());
        forwardButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The forward arrow always calls next, whatever the selection mode.
        forwardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SfCalendar.this.next();
            }
        });

        // A date selected before layout, by setSelectedDate or setMoveToDate, is kept.
        if (mSelectedDate == null)
            mSelectedDate = Calendar.getInstance();
        dayOfTheMonth = mSelectedDate.get(Calendar.DAY_OF_MONTH);
        selectedDayInWeek = mSelectedDate.get(Calendar.DAY_OF_WEEK);
        // Seeds visibleDates so the title that calendarHeaderView sets on the first build has a
        // middle date to format; moveToDate replaces the list later.
        visibleDates.add(mSelectedDate);
        calendarHeader = new CalendarHeader(context, this, this.getHeaderHeight());
        this.calendarHeaderView();

        if (yearViewSettings == null)
            yearViewSettings = new YearViewSettings();

        // A header draw listener runs before the header content is chosen. If the header then
        // reports a view, that view is sized like one grid cell and used instead of the arrow and
        // title row. Example: 1080 x 1000 px with an 80 px header gives 152 x 151 px.
        if (this.drawMonthHeaderListener != null) {
            this.DrawMonthHeader(this, calendarHeader);
        }

        if (calendarHeader.getView() != null) {
            View v = calendarHeader.getView();
            android.widget.LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((int) (sfCalendar.controlWidth / 7) - 2, (int) ((sfCalendar.controlHeight - sfCalendar.headerHeight) / 6) - 2);
            v.setLayoutParams(layoutParams1);
            calendarHeader.addView(v);
        } else {
            calendarHeader.addView(headerLayout);
        }

        // Added only while showHeader is true; setShowHeader can insert it later at index 0.
        if (this.isShowHeader()) {
            controlLinearLayout.addView(calendarHeader);
        }
        this.addView(controlLinearLayout);
        // moveToDate fills visibleDates for the selected month before setViewMode runs. sfCalendar
        // must point here before the refresh inside setViewMode reaches assignSelectedDate, which
        // reads blackout days through it.
        this.moveToDate(mSelectedDate);
        sfCalendar = this;
        this.setViewMode(ViewMode.MonthView);
    }

    /**
     * Steps back one month, or one year in year view, from the page shown and makes that the
     * selection. It then swaps the page without animation, appending the new page and removing the
     * first child. The finger-up handlers call it when a forward swipe is dropped, to return to
     * where the swipe started, and it fires no month events.
     */
    private void halfAnimatedNext() {
        Calendar move;
        if (this.getViewMode() == ViewMode.MonthView) {
            move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
            move.add(Calendar.MONTH, -1);

        } else {
            move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
            move.add(Calendar.YEAR, -1);

        }

        isMoveToDateEnabled = true;

        Calendar tempDate = dateWithinRange((Calendar) move.clone());

        this.setSelectedDate(tempDate);
        this.moveToDate(tempDate);

        if (calendarLayout.getChildCount() > 0) {

            // In month view the loop swaps at most one page, because afterwards checkCalendar is
            // the new selection, which lies in the new grid.
            for (int i = 0; i < calendarLayout.getChildCount(); i++) {
                if (!visibleDates.contains(checkCalendar)) {
                    View currentView = getCurrentView();
                    calendarLayout.addView(currentView);
                    checkCalendar = (Calendar) mSelectedDate.clone();
                    calendarLayout.getChildAt(0).setVisibility(View.GONE);
                    calendarLayout.removeViewAt(0);
                }
            }
        } else {
            checkCalendar = (Calendar) mSelectedDate.clone();
        }
    }

    /**
     * Mirror of halfAnimatedNext for a dropped backward swipe: it steps forward one month or year
     * and swaps the page the same way, also setting both scroller positions.
     */
    private void halfAnimatedPrevious() {
        Calendar move;
        if (this.getViewMode() == ViewMode.MonthView) {
            move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
            move.add(Calendar.MONTH, 1);

        } else {
            move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
            move.add(Calendar.YEAR, 1);

        }
        Calendar tempDate = dateWithinRange((Calendar) move.clone());

        isMoveToDateEnabled = true;

        this.setSelectedDate(tempDate);
        moveToDate(tempDate);

        if (calendarLayout.getChildCount() > 0) {

            for (int i = 0; i < calendarLayout.getChildCount(); i++) {
                if (!visibleDates.contains(checkCalendar)) {
                    View currentView = getCurrentView();
                    calendarLayout.addView(currentView);
                    checkCalendar = (Calendar) mSelectedDate.clone();
                    viewScroller.customScrollPosition((int) controlWidth, 0);
                    viewScroller.customScrollPosition(0, (int) controlHeight);

                    calendarLayout.getChildAt(0).setVisibility(View.GONE);
                    calendarLayout.removeViewAt(0);
                }
            }
        } else {
            checkCalendar = (Calendar) mSelectedDate.clone();
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void calendarHeaderView() {

        headerText = new TextView(context);
        headerText.setTextColor(headerTextColor);
        int headerTextSize = (int) getHeaderTextSize();

        // Tablets get 1.4 times the stored size, truncated: 20 becomes 28 and 15 becomes 21.
        if (isTablet(context)) {
            headerTextSize = (int) (getHeaderTextSize() * 1.4);
        }
        // Once setCalendarHeaderDateSize has been called, the title is bounded by fractions of the
        // control size, using integer division. Example for 1080 x 1000 px: maximum height 142,
        // maximum and minimum width 154, minimum height 83.
        if (calendarDateSizeEnabled) {
            headerText.setMaxHeight((int) controlHeight / 7);
            headerText.setMaxWidth((int) controlWidth / 7);
            headerText.setMinimumWidth((int) controlWidth / 7);
            headerText.setMinHeight((int) controlWidth / 13);
        }
        headerText.setTypeface(this.getHeaderFontAttributes());
        headerText.setTextSize(headerTextSize);
        headerLayout.removeAllViews();
        headerLayout.addView(backButton);
        headerLayout.addView(headerText);
        headerLayout.addView(forwardButton);
        // headerTextSizeChanged must follow the re-adding, since it sets the new title's layout
        // size and gravity.
        headerTextSizeChanged();
        this.setHeaderDate();

    }

    double getCalendarHeight() {
        return controlHeight;
    }

    void setCalendarHeight(double value) {
        controlHeight = value;
    }

    double getCalendarWidth() {
        return controlWidth;
    }

    void setCalendarWidth(double value) {
        controlWidth = value;
    }

    /**
     * Set by onLayout when a layout pass leaves the bounds unchanged; the next onDraw asks the
     * first page to lay out again and then clears it.
     */
    boolean flag = true;

    public double getHeaderHeight() {
        return headerHeight;
    }

    /**
     * The header and the header row get the new height at once. Unlike the height scaled in the
     * constructor, this value is used as given on tablets. The page is then rebuilt and the
     * selection refreshed.
     */
    public void setHeaderHeight(double value) {
        headerHeight = value;
        if (calendarHeader != null) {
            calendarHeader.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) value));
            headerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) value));
        }
        this.updateCalendar();
        this.refreshCalendar();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.setCalendarWidth(w);
        this.setCalendarHeight(h);

        if (w < 20 || h < 20)
            return;

        this.init();
        this.updateCalendar();
        this.refreshCalendar();
        if (modifiedSettings != null) {
            setMonthViewSettings(modifiedSettings);
        }
    }

    /**
     * Shows the month of the selected date, clamped into the min and max bounds, and marks the
     * selection again. The clamping leaves the selected date itself unchanged, and nothing happens
     * without one.
     */
    protected void refreshCalendar() {
        if (this.mSelectedDate != null) {
            Calendar clonedDate = (Calendar) mSelectedDate.clone();
            this.moveToDate((Calendar) (dateWithinRange(clonedDate).clone()));
            this.assignSelectedDate();

        }
    }

    /**
     * Returns a new Calendar at the exact instant of minDate or maxDate when the date lies before
     * or after it; otherwise it returns the argument itself, so callers pass clones. The
     * comparison includes the time of day: with minDate at 12:00 on some day, an input at 08:00
     * that day is before it and comes back as 12:00.
     */
    private Calendar dateWithinRange(Calendar clonedDate) {
        if (this.minDate != null && clonedDate.before(minDate)) {
            Calendar tempCalendar = Calendar.getInstance(Locale.ENGLISH);
            tempCalendar.setTime(minDate.getTime());
            return tempCalendar;

        } else if (this.maxDate != null && clonedDate.after(maxDate)) {
            Calendar tempCalendar = Calendar.getInstance(Locale.ENGLISH);
            tempCalendar.setTime(maxDate.getTime());
            return tempCalendar;
        }
        return clonedDate;
    }

    /**
     * Target of the latest navigation before clamping; monthChangedEvent reports it as the new
     * month.
     */
    Calendar move;

    /**
     * Steps one month forward, or one year in year view, from the middle visible date. It selects
     * the clamped target, swaps pages with an animation, and then fires month or year events. In
     * month view the middle cell, index 21, always falls on day 16 to 22 of the shown month, so
     * adding a month never skips one. Example: if day 1 is cell 5, cell 21 is day 17, and the
     * target is day 17 of the next month.
     */
    protected void next() {
        move = this.getSelectedDate();
        oldCalendar = move;
        if (this.getViewMode() == ViewMode.MonthView) {
            move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
            move.add(Calendar.MONTH, 1);

        } else {
            move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
            move.add(Calendar.YEAR, 1);

        }

        // temp is the month before move's month, so a move into January (0) gives December (11).
        // If nextCalendar, set when a month was picked in year view, is in that month, it becomes
        // the old value that MonthChanged reports.
        int temp = (move.get(Calendar.MONTH) + 11) % 12;
        if (nextCalendar != null && nextCalendar.get(Calendar.MONTH) == temp) {
            oldCalendar = nextCalendar;
        }

        isMoveToDateEnabled = true;

        Calendar tempDate = dateWithinRange((Calendar) move.clone());
        // Navigation moves the selection itself, not only the page shown.
        this.setSelectedDate(tempDate);

        this.moveToDate(tempDate);

        // A page is swapped only when pages exist, checkCalendar is not in the new grid, and the
        // title still shows another month. setHeaderDate then updates the title, so in month view
        // later passes of the loop find it equal and swap nothing more.
        if (calendarLayout.getChildCount() > 0) {
            for (int i = 0; i < calendarLayout.getChildCount(); i++) {
                String text = new SimpleDateFormat(calendarDateHeaderFormat, this.locale).format(tempDate.getTime());
                if (!visibleDates.contains(checkCalendar) && !headerText.getText().equals(text)) {

                    this.setHeaderDate();
                    // getCurrentView also makes the new page the currentView field, which
                    // nextAnimationSettings animates.
                    View currentView = getCurrentView();
                    calendarLayout.addView(currentView);
                    checkCalendar = (Calendar) mSelectedDate.clone();

                    if (this.getViewMode() == ViewMode.MonthView) {
                        nextAnimationSettings();
                    } else {
                        // Year pages slide vertically over 1000 ms, the old one up and out and the
                        // new one up from below. There is no animation when the target was clamped
                        // to maxDate itself.
                        if (maxDate == null || (maxDate != null && tempDate.getTime().before(maxDate.getTime()))) {
                            TranslateAnimation removeAnimation = new TranslateAnimation(0, 0, 0, -(int) controlHeight);
                            removeAnimation.setDuration(1000);
                            removeAnimation.setFillAfter(true);
                            calendarLayout.getChildAt(0).startAnimation(removeAnimation);
                            TranslateAnimation animate = new TranslateAnimation(0, 0, (int) controlHeight, 0);
                            animate.setDuration(1000);
                            animate.setFillAfter(true);
                            currentView.startAnimation(animate);
                        }
                    }

                    viewScroller.customScrollPosition((int) controlWidth, 0);
                    verticalScroller.customScrollPosition(0, (int) controlHeight);
                    // The old page, child 0, is hidden and removed right after its animation
                    // starts, leaving the new page in its place.
                    calendarLayout.getChildAt(0).setVisibility(View.GONE);
                    calendarLayout.removeViewAt(0);
                    calendarLayout.invalidate();

                }
            }

        } else {
            checkCalendar = (Calendar) mSelectedDate.clone();
        }

        // Month view recomputes the marks of selectedDates and fires MonthNavigated and
        // MonthChanged; year view fires YearNavigated. These events fire even when no page was
        // swapped.
        if (this.getViewMode() == ViewMode.MonthView) {
            this.calculateDateStates();
            this.monthChangedEvent();
        } else {
            YearNavigated(this, move);
        }
    }

    /**
     * Month that MonthChanged reports as old: the selection before the step, or nextCalendar when
     * that lies in the month just left.
     */
    Calendar oldCalendar;

    private void monthChangedEvent() {
        this.MonthNavigated(this, move);
        this.MonthChanged(this, new MonthListenerArgs(oldCalendar, move));
    }

    /**
     * Set to the chosen month by SetMonthSelection; next and previous report it as the old month
     * when it is the month just left.
     */
    Calendar nextCalendar;
    /**
     * Mirror of next: one month or year back. The new page is inserted at index 0, and the old
     * page, then at index 1, is removed after previousAnimationSettings starts.
     */
    protected void previous() {

        move = this.getSelectedDate();
        oldCalendar = move;
        if (this.getViewMode() == ViewMode.MonthView) {
            move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
            move.add(Calendar.MONTH, -1);

        } else {
            move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
            move.add(Calendar.YEAR, -1);

        }

        // temp is the month after move's month, so December (11) gives January (0).
        int temp = (move.get(Calendar.MONTH) + 1) % 12;
        if (nextCalendar != null && nextCalendar.get(Calendar.MONTH) == temp) {
            oldCalendar = nextCalendar;
        }

        Calendar tempDate = dateWithinRange((Calendar) move.clone());
        isMoveToDateEnabled = true;
        this.setSelectedDate(tempDate);
        this.moveToDate(tempDate);

        if (calendarLayout.getChildCount() > 0) {
            for (int i = 0; i < calendarLayout.getChildCount(); i++) {
                String text = new SimpleDateFormat(calendarDateHeaderFormat, this.locale).format(tempDate.getTime());
                if (!visibleDates.contains(checkCalendar)) {
                    if (!headerText.getText().equals(text)) {

                        this.setHeaderDate();

                        View currentView = this.getCurrentView();
                        calendarLayout.addView(currentView, 0);

                        checkCalendar = (Calendar) mSelectedDate.clone();
                        if (this.getViewMode() == ViewMode.MonthView) {
                            previousAnimationSettings();
                        } else {
                            // Year pages slide down, the old one out at the bottom and the new one
                            // in from the top. There is no animation when the target was clamped
                            // to minDate itself.
                            if (minDate == null || (minDate != null && tempDate.getTime().after(minDate.getTime()))) {
                                TranslateAnimation removeAnimation = new TranslateAnimation(0, 0, 0, (int) controlHeight);
                                removeAnimation.setDuration(1000);
                                removeAnimation.setFillAfter(true);
                                calendarLayout.getChildAt(1).startAnimation(removeAnimation);
                                TranslateAnimation animate = new TranslateAnimation(0, 0, -(int) controlHeight, 0);
                                animate.setDuration(1000);
                                animate.setFillAfter(true);
                                currentView.startAnimation(animate);
                            }
                        }
                        viewScroller.customScrollPosition((int) controlWidth, 0);
                        verticalScroller.customScrollPosition(0, (int) controlHeight);
                        calendarLayout.getChildAt(1).setVisibility(View.GONE);
                        calendarLayout.removeViewAt(1);
                    }
                }
            }

        } else {
            checkCalendar = (Calendar) mSelectedDate.clone();
        }

        if (this.getViewMode() == ViewMode.MonthView) {
            this.calculateDateStates();
            this.monthChangedEvent();
        } else {
            YearNavigated(this, move);
        }

    }

    /**
     * Public counterpart of next().
     */
    public void forward() {
        move = this.getSelectedDate();
        // Unlike next, oldCalendar is always the selection before the step, with no nextCalendar
        // check, and the old page is removed before the scroll positions are set.
        oldCalendar = move;
        if (this.getViewMode() == ViewMode.MonthView) {
            move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
            move.add(Calendar.MONTH, 1);

        } else {
            move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
            move.add(Calendar.YEAR, 1);

        }
        isMoveToDateEnabled = true;

        Calendar tempDate = dateWithinRange((Calendar) move.clone());

        this.setSelectedDate(tempDate);

        this.moveToDate(tempDate);

        if (calendarLayout.getChildCount() > 0) {
            for (int i = 0; i < calendarLayout.getChildCount(); i++) {
                String text = new SimpleDateFormat(calendarDateHeaderFormat, this.locale).format(tempDate.getTime());
                if (!visibleDates.contains(checkCalendar) && !headerText.getText().equals(text)) {

                    this.setHeaderDate();

                    View currentView = getCurrentView();
                    calendarLayout.addView(currentView);

                    checkCalendar = (Calendar) mSelectedDate.clone();

                    if (this.getViewMode() == ViewMode.MonthView) {
                        nextAnimationSettings();
                    } else {
                        if (maxDate == null || (maxDate != null && tempDate.getTime().before(maxDate.getTime()))) {
                            TranslateAnimation removeAnimation = new TranslateAnimation(0, 0, 0, -(int) controlHeight);
                            removeAnimation.setDuration(1000);
                            removeAnimation.setFillAfter(true);
                            calendarLayout.getChildAt(0).startAnimation(removeAnimation);
                            TranslateAnimation animate = new TranslateAnimation(0, 0, (int) controlHeight, 0);
                            animate.setDuration(1000);
                            animate.setFillAfter(true);
                            currentView.startAnimation(animate);
                        }
                    }

                    calendarLayout.getChildAt(0).setVisibility(View.GONE);
                    calendarLayout.removeViewAt(0);
                    viewScroller.customScrollPosition((int) controlWidth, 0);
                    verticalScroller.customScrollPosition(0, (int) controlHeight);
                }
            }

        } else {
            checkCalendar = (Calendar) mSelectedDate.clone();
        }

        if (this.getViewMode() == ViewMode.MonthView) {
            this.calculateDateStates();
            this.monthChangedEvent();
        } else {
            YearNavigated(this, move);
        }

    }

    /**
     * Public counterpart of previous().
     */
    public void backward() {
        move = this.getSelectedDate();
        // Differs from previous in the same ways that forward differs from next; the new page goes
        // in at index 0 and the old one, at index 1, is removed.
        oldCalendar = move;

        if (this.getViewMode() == ViewMode.MonthView) {
            move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
            move.add(Calendar.MONTH, -1);

        } else {
            move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
            move.add(Calendar.YEAR, -1);

        }
        Calendar tempDate = dateWithinRange((Calendar) move.clone());

        isMoveToDateEnabled = true;

        this.setSelectedDate(tempDate);
        this.moveToDate(tempDate);

        if (calendarLayout.getChildCount() > 0) {
            for (int i = 0; i < calendarLayout.getChildCount(); i++) {
                String text = new SimpleDateFormat(calendarDateHeaderFormat, this.locale).format(tempDate.getTime());
                if (!visibleDates.contains(checkCalendar) && !headerText.getText().equals(text)) {

                    this.setHeaderDate();

                    View currentView = this.getCurrentView();
                    calendarLayout.addView(currentView, 0);
                    checkCalendar = (Calendar) mSelectedDate.clone();

                    if (this.getViewMode() == ViewMode.MonthView) {
                        previousAnimationSettings();
                    } else {
                        if (minDate == null || (minDate != null && tempDate.getTime().after(minDate.getTime()))) {
                            TranslateAnimation removeAnimation = new TranslateAnimation(0, 0, 0, (int) controlHeight);
                            removeAnimation.setDuration(1000);
                            removeAnimation.setFillAfter(true);
                            calendarLayout.getChildAt(1).startAnimation(removeAnimation);
                            TranslateAnimation animate = new TranslateAnimation(0, 0, -(int) controlHeight, 0);
                            animate.setDuration(1000);
                            animate.setFillAfter(true);
                            currentView.startAnimation(animate);
                        }
                    }

                    calendarLayout.getChildAt(1).setVisibility(View.GONE);
                    calendarLayout.removeViewAt(1);
                    viewScroller.customScrollPosition((int) controlWidth, 0);
                    verticalScroller.customScrollPosition(0, (int) controlHeight);

                }
            }

        } else {
            checkCalendar = (Calendar) mSelectedDate.clone();
        }

        if (this.getViewMode() == ViewMode.MonthView) {
            this.calculateDateStates();
            this.monthChangedEvent();
        } else {
            YearNavigated(this, move);
        }

    }

    /**
     * Animates the old page (child 1) out and the new page (the currentView field) in for a
     * backward step. Scroll slides both to the right over 500 ms. Float grows the old page to 1.5
     * times while fading it out and grows the new one from half size while fading it in, over 1000
     * ms. Reveal moves only the old page, over 800 ms. Any other mode slides the old page out and
     * zooms and fades the new one in.
     */
    private void previousAnimationSettings() {
        if (this.getTransitionMode() == TransitionMode.Scroll) {
            TranslateAnimation removeAnimation = new TranslateAnimation(0, (int) controlWidth, 0, 0);
            removeAnimation.setDuration(500);
            removeAnimation.setFillAfter(true);
            calendarLayout.getChildAt(1).startAnimation(removeAnimation);
            TranslateAnimation animate = new TranslateAnimation(-(int) controlWidth, 0, 0, 0);
            animate.setDuration(500);
            animate.setFillAfter(true);
            currentView.startAnimation(animate);
        } else if (this.getTransitionMode() == TransitionMode.Float) {

            // Pivots of 0.5 relative to the view itself scale around its centre.
            ScaleAnimation removeAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            removeAnimation.setDuration(1000);
            removeAnimation.setFillAfter(true);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setFillAfter(true);
            AnimationSet animationSet1 = new AnimationSet(true);
            animationSet1.addAnimation(removeAnimation);
            animationSet1.addAnimation(alphaAnimation);
            animationSet1.setDuration(1000);
            animationSet1.setFillAfter(true);
            calendarLayout.getChildAt(1).startAnimation(animationSet1);

            ScaleAnimation animate = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animate.setDuration(1000);
            animate.setFillAfter(true);
            AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation2.setDuration(1000);
            alphaAnimation2.setFillAfter(true);
            AnimationSet animationSet2 = new AnimationSet(true);
            animationSet2.addAnimation(animate);
            animationSet2.addAnimation(alphaAnimation2);
            animationSet2.setDuration(1000);
            animationSet2.setFillAfter(true);
            currentView.startAnimation(animationSet2);
        } else if (this.getTransitionMode() == TransitionMode.Reveal) {
            TranslateAnimation removeAnimation;
            removeAnimation = new TranslateAnimation(0, (int) controlWidth,
                    0, 0);
            removeAnimation.setDuration(800);
            removeAnimation.setFillAfter(true);
            calendarLayout.getChildAt(1).startAnimation(removeAnimation);
            // A zero-distance translation with fill-after holds the new page still, so only the
            // old page moves.
            TranslateAnimation animate = new TranslateAnimation(0, 0, 0, 0);
            animate.setFillAfter(true);
            currentView.startAnimation(animate);

        } else {
            TranslateAnimation removeAnimation = new TranslateAnimation(0, (int) controlWidth, 0, 0);
            removeAnimation.setDuration(1000);
            removeAnimation.setFillAfter(true);
            calendarLayout.getChildAt(1).startAnimation(removeAnimation);

            ScaleAnimation animate = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animate.setDuration(1000);
            animate.setFillAfter(true);
            AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation2.setDuration(1000);
            alphaAnimation2.setFillAfter(true);
            AnimationSet animationSet2 = new AnimationSet(true);
            animationSet2.addAnimation(animate);
            animationSet2.addAnimation(alphaAnimation2);
            animationSet2.setDuration(1000);
            animationSet2.setFillAfter(true);
            currentView.startAnimation(animationSet2);
        }
    }


    /**
     * The same four transitions as previousAnimationSettings, mirrored: the old page is child 0
     * and leaves to the left, and under Scroll the new page enters from the right.
     */
    private void nextAnimationSettings() {
        if (this.getTransitionMode() == TransitionMode.Scroll) {
            TranslateAnimation removeAnimation = new TranslateAnimation(0, -(int) controlWidth, 0, 0);
            removeAnimation.setDuration(500);
            removeAnimation.setFillAfter(true);
            calendarLayout.getChildAt(0).startAnimation(removeAnimation);
            TranslateAnimation animate = new TranslateAnimation((int) controlWidth, 0, 0, 0);
            animate.setDuration(500);
            animate.setFillAfter(true);
            currentView.startAnimation(animate);
        } else if (this.getTransitionMode() == TransitionMode.Float) {

            ScaleAnimation removeAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            removeAnimation.setDuration(1000);
            removeAnimation.setFillAfter(true);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setFillAfter(true);
            AnimationSet animationSet1 = new AnimationSet(true);
            animationSet1.addAnimation(removeAnimation);
            animationSet1.addAnimation(alphaAnimation);
            animationSet1.setDuration(1000);
            animationSet1.setFillAfter(true);
            calendarLayout.getChildAt(0).startAnimation(animationSet1);

            ScaleAnimation animate = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animate.setDuration(1000);
            animate.setFillAfter(true);
            AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation2.setDuration(1000);
            alphaAnimation2.setFillAfter(true);
            AnimationSet animationSet2 = new AnimationSet(true);
            animationSet2.addAnimation(animate);
            animationSet2.addAnimation(alphaAnimation2);
            animationSet2.setDuration(1000);
            animationSet2.setFillAfter(true);
            currentView.startAnimation(animationSet2);
        } else if (this.getTransitionMode() == TransitionMode.Reveal) {
            TranslateAnimation removeAnimation;
            removeAnimation = new TranslateAnimation(0, -(int) controlWidth,
                    0, 0);
            removeAnimation.setDuration(800);
            removeAnimation.setFillAfter(true);
            calendarLayout.getChildAt(0).startAnimation(removeAnimation);
            TranslateAnimation animate = new TranslateAnimation(0, 0, 0, 0);
            animate.setFillAfter(true);
            currentView.startAnimation(animate);

        } else {
            TranslateAnimation removeAnimation = new TranslateAnimation(0, -(int) controlWidth, 0, 0);
            removeAnimation.setDuration(1000);
            removeAnimation.setFillAfter(true);
            calendarLayout.getChildAt(0).startAnimation(removeAnimation);

            ScaleAnimation animate = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animate.setDuration(1000);
            animate.setFillAfter(true);
            AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation2.setDuration(1000);
            alphaAnimation2.setFillAfter(true);
            AnimationSet animationSet2 = new AnimationSet(true);
            animationSet2.addAnimation(animate);
            animationSet2.addAnimation(alphaAnimation2);
            animationSet2.setDuration(1000);
            animationSet2.setFillAfter(true);
            currentView.startAnimation(animationSet2);
        }
    }

    /**
     * Rebuilds visibleDates, and monthViews in year view, for the given date, keeping a copy in
     * mDate. A page is built only through setView, which does so only when the container is empty
     * and the control is taller than 10 px; in every other case callers add and remove pages
     * themselves.
     */
    void moveToDate(Calendar _mdate) {
        mDate = (Calendar) _mdate.clone();

        dayOfTheMonth = _mdate.get(Calendar.DAY_OF_MONTH);
        visibleDates.clear();
        monthViews.clear();

        if (this.getViewMode() == ViewMode.MonthView) {

            Calendar tempCurrentDate = (Calendar) mDate.clone();

            ArrayList<Calendar> tempCurrentDatesCollection = getMonthViewDates(tempCurrentDate);
            for (Calendar date : tempCurrentDatesCollection) {
                this.setVisibleDates(date);
            }
        } else {
            // Year view builds twelve 42-day grids, one per month of mDate's year, each from day 1
            // at midnight. In this branch tempCurrentDate and tempCurrentDatesCollection are the
            // fields, not the locals of the month branch.
            for (int i = 0; i < 12; i++) {
                tempCurrentDate = new GregorianCalendar(mDate.get(Calendar.YEAR), i, 1);

                tempCurrentDatesCollection = getMonthViewDates(tempCurrentDate);
                MonthArray monthView = new MonthArray(tempCurrentDatesCollection);

                monthViews.add(monthView);

                // Only June's middle date goes into visibleDates, which gives year view its single
                // visible date.
                if (i == 5) {
                    this.setVisibleDates(tempCurrentDatesCollection.get(tempCurrentDatesCollection.size() / 2));
                }
            }
        }
        if (visibleDates.size() > 0 && controlHeight > 10) {
            this.setView();
        }
    }

    /**
     * Turns on the past-day block used by taps and range painting: days before now cannot be
     * picked, except today. Nothing is redrawn.
     */
    public void AddDatesInPast() {
        isDisablePast = true;
    }

    boolean isDisablePast = false;

    /**
     * Turns the block off and refreshes the shown month.
     */
    void RemoveDatesInPast() {

        isDisablePast = false;
        refreshCalendar();

    }

    /**
     * Rebuilds the 42-day grid around the selected date, or around the middle visible date when
     * none is selected, clamped into the bounds, and replaces every page with one new page. Unlike
     * moveToDate, it leaves mDate and monthViews alone and empties the previous and next date
     * lists.
     */
    private void updateView() {
        Calendar move = (Calendar) (this.getSelectedDate() != null ? this.getSelectedDate() : visibleDates.get(visibleDates.size() / 2)).clone();
        Calendar tempDate = dateWithinRange((Calendar) move.clone());

        dayOfTheMonth = tempDate.get(Calendar.DAY_OF_MONTH);
        visibleDates.clear();
        previousVisibleDates.clear();
        nextVisibleDates.clear();

        Calendar tempCurrentDate = (Calendar) tempDate.clone();
        ArrayList<Calendar> tempCurrentDatesCollection = getMonthViewDates(tempCurrentDate);
        for (Calendar date : tempCurrentDatesCollection) {
            this.setVisibleDates(date);
        }
        calendarLayout.removeAllViews();
        this.setHeaderDate();
        View currentView = getCurrentView();
        calendarLayout.addView(currentView);
    }

    /**
     * Builds the first page only when the container is empty: title, page, marks for selectedDates
     * and the touch listeners. Each such build registers the listeners again, replacing the
     * earlier ones.
     */
    private void setView() {
        if (calendarLayout.getChildCount() < 1) {
            calendarLayout.removeAllViews();
            this.setHeaderDate();
            View currentView = getCurrentView();
            calendarLayout.addView(currentView);
            this.calculateDateStates();
            calendarInteractions();
        }
    }

    /**
     * Rebuilds the page when the grid has dates and the control is taller than 10 px, then updates
     * the header layout and marks the selected date. headerText must already exist, so this needs
     * init to have run.
     */
    public void updateCalendar() {
        if (visibleDates.size() > 0 && controlHeight > 10) {
            this.updateView();
        }
        this.headerTextSizeChanged();

        headerText.refreshDrawableState();
        this.assignSelectedDate();
    }

    /**
     * Each call creates a new page and makes it currentView; callers must add it to calendarLayout
     * themselves.
     */
    protected View getCurrentView() {
        currentView = new ViewRenderer(context, this, visibleDates, monthViews);
        return currentView;
    }

    /**
     * Clears the current page's selection layer and draws a rectangle on each visible cell whose
     * day matches an entry of selectedDates. Days are matched as dd/MM/yyyy text, so the time of
     * day does not matter. assignSelectedDate also clears the layer first, so whichever of the two
     * runs last decides what is marked.
     */
    private void calculateDateStates() {
        if (currentView != null)
            if (currentView.monthCellSelectionLayout != null)
                currentView.monthCellSelectionLayout.removeAllViews();
        for (int i = 0; i < selectedDates.size(); i++) {
            Calendar sCalendar = selectedDates.get(i);

            String s = new SimpleDateFormat("dd/MM/yyyy").format(sCalendar.getTime());
            for (int j = 0; j < visibleDates.size(); j++) {
                String s1 = new SimpleDateFormat("dd/MM/yyyy").format(visibleDates.get(j).getTime());
                if (s.equalsIgnoreCase(s1)) {

                    // Rows share the height left below the header and the day-name row, and
                    // columns split the width into sevenths. Example: 1080 x 1000 px, an 80 px
                    // header, a day height of 40 and 6 rows give 146.67 px rows; cell 16 is column
                    // 2, row 2, spanning x 308.57 to 462.86 and y 293.33 to 440.
                    float cellHeight = (float) ((controlHeight - (this.getMonthViewSettings().getDayHeight() + this
                            .getHeaderHeight())) / currentView.rowCount);

                    float startX = 0;
                    float startY = 0;
                    float endX = 0;
                    float endY = 0;
                    startX = (float) ((controlWidth / 7) * (j % 7));
                    endX = (float) ((controlWidth / 7) * ((j % 7) + 1));
                    startY = (cellHeight) * (j / 7);
                    endY = (cellHeight) * ((j / 7) + 1);
                    currentView.RetainMonthSelectionRectangle(startX, startY, endX, endY, j);
                }
            }

        }
    }

    /**
     * Marks only mSelectedDate: it clears the selection layer and, unless that day is a blackout
     * day, draws its rectangle when it lies in the grid. Nothing happens without a page or a
     * selected date.
     */
    private void assignSelectedDate() {
        if (currentView != null)
            if (this.getSelectedDate() != null) {
                Calendar sCalendar = null;
                String s;
                String s1;

                boolean needNotSelect = false;
                if (currentView.monthCellSelectionLayout != null)
                    currentView.monthCellSelectionLayout.removeAllViews();

                sCalendar = this.getSelectedDate();
                String s2 = new SimpleDateFormat("dd/MM/yyyy").format(this.getSelectedDate().getTime());
                for (int j = 0; j < this.getBlackoutDates().size(); j++) {
                    // Each blackout Date is turned into dd/MM/yyyy text from its deprecated
                    // getters, adding 1900 to the year and 1 to the month and padding to two
                    // digits. Day 5 of March gives "05/03/" followed by the four-digit year, the
                    // same form SimpleDateFormat produces for the selected date.
                    String yr = String.valueOf((sfCalendar.getBlackoutDates().get(j).getYear() + 1900));
                    String mn = String.valueOf((sfCalendar.getBlackoutDates().get(j).getMonth() + 1));
                    String dt = String.valueOf((sfCalendar.getBlackoutDates().get(j).getDate()));
                    if (dt.length() == 1) {
                        dt = "0" + dt;
                    }
                    if (mn.length() == 1) {
                        mn = "0" + mn;
                    }
                    s1 = dt + "/" + mn + "/" + yr;
                    if (s2.equalsIgnoreCase(s1)) {
                        needNotSelect = true;
                    }
                }
                if (needNotSelect == false) {
                    s = new SimpleDateFormat("dd/MM/yyyy").format(sCalendar.getTime());
                    for (int j = 0; j < visibleDates.size(); j++) {
                        s1 = new SimpleDateFormat("dd/MM/yyyy").format(visibleDates.get(j).getTime());

                        if (s.equalsIgnoreCase(s1)) {

                            float cellHeight = (float) ((controlHeight - (this.getMonthViewSettings().getDayHeight() + this
                                    .getHeaderHeight())) / currentView.rowCount);

                            float startX = 0;
                            float startY = 0;
                            float endX = 0;
                            float endY = 0;
                            startX = (float) ((controlWidth / 7) * (j % 7));
                            endX = (float) ((controlWidth / 7) * ((j % 7) + 1));
                            startY = (cellHeight) * (j / 7);
                            endY = (cellHeight) * ((j / 7) + 1);
                            currentView.RetainMonthSelectionRectangle(startX, startY, endX, endY, j);
                        }
                    }
                }
            }
    }

    /**
     * Swipe variant of next for the Scroll transition. It makes the same step and selection
     * change, but while one page is shown it appends the new page without animation, leaving two
     * pages for the finger-up handler to slide or revert. Month events are deferred through
     * checkValueNext, while year view fires YearNavigated at once.
     */
    protected void swipeGestureToNext() {
        // Without a selection, the cell at index 15, in the third week, becomes the old value.
        if (this.getSelectedDate() == null)
            move = (Calendar) this.getVisibleDates().get(15).clone();
        else
            move = (Calendar) this.getSelectedDate().clone();
        oldCalendar = move;
        if (this.getViewMode() == ViewMode.MonthView) {
            move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
            move.add(Calendar.MONTH, 1);

        } else {
            move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
            move.add(Calendar.YEAR, 1);

        }


        int temp = (move.get(Calendar.MONTH) + 11) % 12;
        if (nextCalendar != null && nextCalendar.get(Calendar.MONTH) == temp) {
            oldCalendar = nextCalendar;
        }

        isMoveToDateEnabled = true;

        Calendar tempDate = dateWithinRange((Calendar) move.clone());
        this.setSelectedDate(tempDate);

        this.moveToDate(tempDate);

        if (calendarLayout.getChildCount() > 0) {
            for (int i = 0; i < calendarLayout.getChildCount(); i++) {
                String text = new SimpleDateFormat(calendarDateHeaderFormat, this.locale).format(tempDate.getTime());
                // Runs only while a single page is shown, so repeated passes cannot add a third
                // page.
                if (calendarLayout.getChildCount() <= 1) {
                    if (!visibleDates.contains(checkCalendar) && !headerText.getText().equals(text)) {
                        View currentView = this.getCurrentView();
                        calendarLayout.addView(currentView);
                        checkCalendar = (Calendar) mSelectedDate.clone();
                    }
                }
            }

        } else {
            checkCalendar = (Calendar) mSelectedDate.clone();
        }

        if (this.getViewMode() == ViewMode.MonthView) {
            this.calculateDateStates();
            checkValueNext = true;
        } else {
            YearNavigated(this, move);
        }
    }

    /**
     * Mirror for a backward swipe: the new page goes in at index 0, both scroller positions are
     * set, and checkValuePrevious defers the month events.
     */
    protected void swipeGestureToPrevious() {
        if (this.getSelectedDate() == null)
            move = (Calendar) this.getVisibleDates().get(15).clone();
        else
            move = (Calendar) this.getSelectedDate().clone();
        oldCalendar = move;
        if (this.getViewMode() == ViewMode.MonthView) {
            move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
            move.add(Calendar.MONTH, -1);

        } else {
            move = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
            move.add(Calendar.YEAR, -1);

        }

        int temp = (move.get(Calendar.MONTH) + 1) % 12;
        if (nextCalendar != null && nextCalendar.get(Calendar.MONTH) == temp) {
            oldCalendar = nextCalendar;
        }

        Calendar tempDate = dateWithinRange((Calendar) move.clone());

        isMoveToDateEnabled = true;

        this.setSelectedDate(tempDate);

        this.moveToDate(tempDate);

        if (calendarLayout.getChildCount() > 0) {
            for (int i = 0; i < calendarLayout.getChildCount(); i++) {
                String text = new SimpleDateFormat(calendarDateHeaderFormat, this.locale).format(tempDate.getTime());
                if (calendarLayout.getChildCount() <= 1) {
                    if (!visibleDates.contains(checkCalendar) && !headerText.getText().equals(text)) {
                        View currentView = this.getCurrentView();
                        calendarLayout.addView(currentView, 0);
                        checkCalendar = (Calendar) mSelectedDate.clone();
                        viewScroller.customScrollPosition((int) controlWidth, 0);
                        verticalScroller.customScrollPosition(0, (int) controlHeight);
                    }
                }
            }

        } else {
            checkCalendar = (Calendar) mSelectedDate.clone();
        }

        if (this.getViewMode() == ViewMode.MonthView) {
            this.calculateDateStates();
            checkValuePrevious = true;
        } else {
            YearNavigated(this, move);
        }
    }

    /**
     * Derives the swipe threshold from the column width and registers the touch listeners of both
     * scrollers. Example: a 1080 px wide control gives swipeDistance 154 (1080 / 7, truncated),
     * and a density of 2 gives velocityFactor 1000. Both listeners return false, so the scrollers
     * also handle each event themselves.
     */
    private void calendarInteractions() {

        swipeDistance = (int) (controlWidth / 7);
        velocityFactor = (int) (500 * getResources().getDisplayMetrics().density);

        // Year-view touch listener. A finger-down highlights the touched month tile, a vertical
        // drag moves one year, a finger-up finishes or reverts a Scroll swipe, and a tap without a
        // drag opens that month.
        verticalScroller.setOnTouchListener(new OnTouchListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);

                // Velocities are in pixels per second, from units of 1000 ms.
                velocityTracker.computeCurrentVelocity(1000);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // In range selection, the dates added by the last gesture become the
                        // removed dates of this one.
                        if (sfCalendar.getSelectionMode() == SelectionMode.RangeSelection) {

                            removedDatesCollection.clear();

                            for (int i = 0; i < addedDatesCollection.size(); i++) {
                                removedDatesCollection.add(addedDatesCollection.get(i));
                            }

                            addedDatesCollection.clear();
                        }

                        // isMoved is cleared so that, unless a swipe sets it, the finger-up is
                        // handled as a tap.
                        isMoved = false;
                        x1 = event.getX();
                        y1 = event.getY();
                        float cellHeight = 0;
                        float startX = 0;
                        float startY = (float) getHeaderHeight();
                        float endX = 0;
                        float endY = 0;
                        int orientation = context.getResources().getConfiguration().orientation;
                        // Map the touch point to a month (1-12) of the year view grid.
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            // Portrait lays the twelve months out as 4 rows by 3 columns,
                            // landscape as 3 by 4, in bands as tall as the tiles and below the
                            // page's 10 px top padding. Example: portrait 1080 x 1000 px and
                            // header 80 give cellHeight 227.5. A touch at (500, 300) is row 1,
                            // column 1, so mm = 5.
                            cellHeight = (float) ((controlHeight - (getHeaderHeight() + 10)) / 4);

                            // Rows are checked from top to bottom, so a y on a shared border ends
                            // in the lower row. A touch outside every band keeps selectedRow, and
                            // likewise selectedColumn and mm, from the previous touch.
                            for (int i = 0; i < 4; i++) {
                                startY = cellHeight * i + 10;
                                endY = cellHeight * (i + 1) + 10;
                                if (y1 >= startY && y1 <= endY) {
                                    selectedRow = i;
                                }
                            }

                            for (int i = 0; i < 3; i++) {

                                startX = (float) ((sfCalendar.controlWidth / 3) * i);
                                endX = (float) ((sfCalendar.controlWidth / 3) * (i + 1));
                                if (x1 >= startX && x1 <= endX) {
                                    selectedColumn = i;
                                }
                            }


                            // Portrait months are numbered row by row: mm = row * 3 + column + 1,
                            // so row 3, column 0 gives 10.
                            if (selectedRow == 0) {
                                if (selectedColumn == 0) {
                                    mm = 1;
                                } else if (selectedColumn == 1) {
                                    mm = 2;
                                } else if (selectedColumn == 2) {
                                    mm = 3;
                                }
                            } else if (selectedRow == 1) {
                                if (selectedColumn == 0) {
                                    mm = 4;
                                } else if (selectedColumn == 1) {
                                    mm = 5;
                                } else if (selectedColumn == 2) {
                                    mm = 6;
                                }
                            } else if (selectedRow == 2) {

                                if (selectedColumn == 0) {
                                    mm = 7;
                                } else if (selectedColumn == 1) {
                                    mm = 8;
                                } else if (selectedColumn == 2) {
                                    mm = 9;
                                }
                            } else if (selectedRow == 3) {

                                if (selectedColumn == 0) {
                                    mm = 10;
                                } else if (selectedColumn == 1) {
                                    mm = 11;
                                } else if (selectedColumn == 2) {
                                    mm = 12;
                                }
                            }

                        } else {
                            // Landscape uses 3 bands of four tiles, with mm = row * 4 + column +
                            // 1. Example: 1920 x 1000 px with an 80 px header gives bands 303.33
                            // px tall, and a touch at (1000, 400) is row 1, column 2, so mm = 7.
                            cellHeight = (float) ((controlHeight - (getHeaderHeight() + 10)) / 3);
                            {

                                for (int i = 0; i < 3; i++) {
                                    startY = cellHeight * i + 10;
                                    endY = cellHeight * (i + 1) + 10;
                                    if (y1 >= startY && y1 <= endY) {
                                        selectedRow = i;
                                    }
                                }

                                for (int i = 0; i < 4; i++) {

                                    startX = (float) ((sfCalendar.controlWidth / 4) * i);
                                    endX = (float) ((sfCalendar.controlWidth / 4) * (i + 1));
                                    if (x1 >= startX && x1 <= endX) {
                                        selectedColumn = i;
                                    }
                                }


                                if (selectedRow == 0) {
                                    if (selectedColumn == 0) {
                                        mm = 1;
                                    } else if (selectedColumn == 1) {
                                        mm = 2;
                                    } else if (selectedColumn == 2) {
                                        mm = 3;
                                    } else if (selectedColumn == 3) {
                                        mm = 4;
                                    }
                                } else if (selectedRow == 1) {
                                    if (selectedColumn == 0) {
                                        mm = 5;
                                    } else if (selectedColumn == 1) {
                                        mm = 6;
                                    } else if (selectedColumn == 2) {
                                        mm = 7;
                                    } else if (selectedColumn == 3) {
                                        mm = 8;
                                    }
                                } else if (selectedRow == 2) {

                                    if (selectedColumn == 0) {
                                        mm = 9;
                                    } else if (selectedColumn == 1) {
                                        mm = 10;
                                    } else if (selectedColumn == 2) {
                                        mm = 11;
                                    } else if (selectedColumn == 3) {
                                        mm = 12;
                                    }
                                }
                            }
                        }

                        // The pressed tile is child mm - 1 of the grid inside the page's first
                        // child, and its month label takes the pressed background from the year
                        // settings.
                        LinearLayout grid_layout = (LinearLayout) currentView.getChildAt(0);

                        GridLayout g = (GridLayout) grid_layout.getChildAt(0);

                        MonthView monthView = (MonthView) g.getChildAt(mm - 1);
                        monthView.monthText.setBackgroundColor(sfCalendar.getYearViewSettings().getSelectionPressedbackground());
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        x2 = event.getX();
                        y2 = event.getY();
                        dx = x2 - x1;
                        dy = y2 - y1;
                        // Vertical swipe in year view. The vertical velocity must dominate, and
                        // swiping allows only one navigation per gesture until the finger lifts.
                        if (navigationEnable && Math.abs(velocityTracker.getYVelocity()) > Math.abs(velocityTracker.getXVelocity()) && !swiping) {
                            velocityValue = velocityTracker.getYVelocity();
                            // A downward drag needs a positive Y velocity and a distance over
                            // swipeDistance; an upward drag needs only the distance. The Scroll
                            // transition uses the two-phase swipe methods, and other transitions
                            // use the animated previous and next.
                            if (velocityTracker.getYVelocity() > 0 && y2 - y1 > swipeDistance) {
                                if (getTransitionMode() == TransitionMode.Scroll) {
                                    swipeGestureToPrevious();
                                } else {
                                    previous();
                                }
                                isMoved = true;
                                nextSwipe = false;
                                previousSwipe = true;
                                swiping = true;
                            } else if (y1 - y2 > swipeDistance) {
                                if (getTransitionMode() == TransitionMode.Scroll) {
                                    swipeGestureToNext();
                                } else {
                                    next();
                                }
                                isMoved = true;
                                nextSwipe = true;
                                previousSwipe = false;
                                swiping = true;
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        {
                            // After a drag, the scroller's task is started and swiping is reset,
                            // so the next gesture can navigate again.
                            if (isMoved) {

                                x2 = event.getY();

                                verticalScroller.startScrollerTask();
                                swiping = false;
                                if (nextSwipe) {
                                    // A forward year swipe completes when Scroll has moved more
                                    // than a quarter of the height, or when the scroll position is
                                    // 0. Completing slides the new page, child 1, in from below
                                    // and the old page out at the top over 400 ms, then removes
                                    // the old page.
                                    if ((getTransitionMode() == TransitionMode.Scroll && verticalScroller.getScrollY() > controlHeight / 4) || verticalScroller.getScrollY() == 0) {

                                        if (calendarLayout != null && calendarLayout.getChildCount() == 2) {

                                            setHeaderDate();

                                            TranslateAnimation animate = new TranslateAnimation(0, 0, (float) ((int) controlHeight - getHeaderHeight() - verticalScroller.getScrollY()), 0);
                                            animate.setDuration(400);
                                            animate.setFillAfter(true);
                                            calendarLayout.getChildAt(1).startAnimation(animate);
                                            TranslateAnimation removeAnimation = new TranslateAnimation(0, 0, -verticalScroller.getScrollY(), (float) ((int) -controlHeight + getHeaderHeight()));
                                            removeAnimation.setDuration(400);
                                            removeAnimation.setFillAfter(true);
                                            removeAnimation.setAnimationListener(new Animation.AnimationListener() {

                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    // Clears any Y offset left on the remaining page.
                                                    calendarLayout.getChildAt(0).setY(0);
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                            calendarLayout.getChildAt(0).startAnimation(removeAnimation);
                                            calendarLayout.getChildAt(0).setVisibility(GONE);
                                            calendarLayout.removeViewAt(0);
                                        }
                                        nextSwipe = false;
                                    } else {
                                        // Otherwise the swipe is reverted: the old page slides
                                        // back, the new page is removed at once, and the end
                                        // callback calls halfAnimatedNext to restore the year the
                                        // swipe started from.
                                        if (calendarLayout != null && calendarLayout.getChildCount() == 2) {

                                            int scrollAddPosition = verticalScroller.getScrollY();
                                            int scrollRemovePosition = verticalScroller.getScrollY();
                                            int scrollRemoveEndPosition = 0;
                                            // A scroll position of 0 is treated as a full page
                                            // less the header. Example: a 1000 px tall control
                                            // with an 80 px header gives 920.
                                            if (scrollAddPosition == 0) {
                                                scrollAddPosition = (int) ((int) controlHeight - getHeaderHeight());
                                                scrollRemoveEndPosition = (int) ((int) controlHeight - getHeaderHeight());
                                            }

                                            TranslateAnimation animate = new TranslateAnimation(0, 0, -scrollAddPosition, 0);
                                            animate.setDuration(300);
                                            animate.setFillAfter(true);
                                            calendarLayout.getChildAt(0).startAnimation(animate);
                                            TranslateAnimation removeAnimation = new TranslateAnimation(0, 0, -scrollRemovePosition, scrollRemoveEndPosition);
                                            removeAnimation.setDuration(300);
                                            removeAnimation.setFillAfter(true);
                                            removeAnimation.setAnimationListener(new Animation.AnimationListener() {

                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    calendarLayout.getChildAt(0).setY(0);
                                                    halfAnimatedNext();
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                            calendarLayout.getChildAt(1).startAnimation(removeAnimation);
                                            calendarLayout.getChildAt(1).setVisibility(GONE);
                                            calendarLayout.removeViewAt(1);
                                        }

                                    }
                                    nextSwipe = false;
                                }
                                if (previousSwipe) {
                                    // A backward year swipe completes under Scroll while the
                                    // scroll position is below the scroller's height less a
                                    // quarter of the control height; with scroller and control
                                    // both 1000 px, that means positions below 750. Completing
                                    // slides the new page, child 0, in and removes the old page,
                                    // child 1.
                                    if (getTransitionMode() == TransitionMode.Scroll && (verticalScroller.getScrollY() < verticalScroller.getHeight() - (controlHeight / 4))) {
                                        if (calendarLayout != null && calendarLayout.getChildCount() == 2) {
                                            setHeaderDate();
                                            int scrollAddPosition = verticalScroller.getScrollY();
                                            int scrollRemovePosition = verticalScroller.getScrollY();
                                            int scrollRemoveEndPosition = 0;
                                            if (scrollAddPosition == 0) {
                                                scrollAddPosition = (int) ((int) controlHeight - getHeaderHeight());
                                                scrollRemoveEndPosition = (int) ((int) controlHeight - getHeaderHeight());
                                            }
                                            TranslateAnimation animate = new TranslateAnimation(0, 0, -scrollAddPosition, 0);
                                            animate.setDuration(400);
                                            animate.setFillAfter(true);
                                            calendarLayout.getChildAt(0).startAnimation(animate);
                                            TranslateAnimation removeAnimation = new TranslateAnimation(0, 0, -scrollRemovePosition, scrollRemoveEndPosition);
                                            removeAnimation.setDuration(400);
                                            removeAnimation.setFillAfter(true);
                                            removeAnimation.setAnimationListener(new Animation.AnimationListener() {

                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    calendarLayout.getChildAt(0).setY(0);
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                            calendarLayout.getChildAt(1).startAnimation(removeAnimation);
                                            calendarLayout.getChildAt(1).setVisibility(GONE);
                                            calendarLayout.removeViewAt(1);

                                        }
                                        previousSwipe = false;
                                    } else {

                                        // Otherwise the new page at index 0 is removed, and the
                                        // end callback calls halfAnimatedPrevious to restore the
                                        // starting year.
                                        if (calendarLayout != null && calendarLayout.getChildCount() == 2) {


                                            TranslateAnimation animate = new TranslateAnimation(0, 0, (int) controlHeight - verticalScroller.getScrollY(), 0);
                                            animate.setDuration(300);
                                            animate.setFillAfter(true);
                                            calendarLayout.getChildAt(1).startAnimation(animate);
                                            TranslateAnimation removeAnimation = new TranslateAnimation(0, 0, -verticalScroller.getScrollY(), (int) -controlHeight);
                                            removeAnimation.setDuration(300);
                                            removeAnimation.setFillAfter(true);
                                            removeAnimation.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    calendarLayout.getChildAt(0).setY(0);
                                                    halfAnimatedPrevious();
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                            calendarLayout.getChildAt(0).startAnimation(removeAnimation);
                                            calendarLayout.getChildAt(0).setVisibility(GONE);
                                            calendarLayout.removeViewAt(0);
                                        }

                                    }
                                    previousSwipe = false;
                                }
                            }

                            selectedRect_x = event.getX();
                            selectedRect_y = event.getY();

                            // A tap without a drag opens the tapped month in month view, on day 1
                            // in the selected date's year, and SetMonthSelection clamps it and
                            // fires the view-mode and month events. Without a selected date, the
                            // current date is used unchanged.
                            if (isMoved == false) {
                                Calendar multiMonthSel = Calendar.getInstance();
                                if (getSelectedDate() != null)
                                    multiMonthSel.set(getSelectedDate().get(Calendar.YEAR), mm - 1, 1);
                                SetMonthSelection(multiMonthSel);
                            }
                        }
                        break;
                    }
                }
                return false;
            }
        });

        // Month-view touch listener. Outside range selection, horizontal swipes navigate and a tap
        // selects a day; in range selection, the cells under the finger at down and at up form a
        // range that is painted when the finger lifts.
        viewScroller.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(event);

                velocityTracker.computeCurrentVelocity(1000);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        if (sfCalendar.getSelectionMode() == SelectionMode.RangeSelection) {
                            removedDatesCollection.clear();
                            for (int i = 0; i < addedDatesCollection.size(); i++) {
                                removedDatesCollection.add(addedDatesCollection.get(i));
                            }
                            addedDatesCollection.clear();

                        }
                        isMoved = false;
                        x1 = event.getX();
                        y1 = event.getY();

                        selectedRect_x = event.getX();
                        selectedRect_y = event.getY();
                        // Range selection records the cell under the finger as the start of the
                        // range; negative indexes are skipped when painting.
                        if (sfCalendar.getSelectionMode() == SelectionMode.RangeSelection) {
                            startDates = currentView.getCalendarIndex(selectedRect_x, selectedRect_y);
                        }
                    }

                    // With no break above, the down event also runs this case, where the zero drag
                    // distance passes neither swipe test while swipeDistance is at least 20.
                    case MotionEvent.ACTION_MOVE: {
                        if (getSelectionMode() != SelectionMode.RangeSelection) {
                            x2 = event.getX();
                            y2 = event.getY();
                            dx = x2 - x1;
                            dy = y2 - y1;

                            if (navigationEnable) {
                                // The horizontal velocity must dominate, and only one navigation
                                // runs per gesture. A rightward drag with positive velocity needs
                                // more than half a column, and a leftward drag needs more than a
                                // column less 20 px; at 1080 px that is 77 and 134 px.
                                if (Math.abs(velocityTracker.getXVelocity()) > Math.abs(velocityTracker.getYVelocity()) && !swiping) {
                                    velocityValue = velocityTracker.getXVelocity();
                                    if (velocityTracker.getXVelocity() > 0 && x2 - x1 > swipeDistance / 2) {
                                        if (getTransitionMode() == TransitionMode.Scroll) {
                                            swipeGestureToPrevious();
                                        } else {
                                            previous();
                                        }
                                        isMoved = true;
                                        nextSwipe = false;
                                        previousSwipe = true;
                                        swiping = true;
                                    } else if (x1 - x2 > swipeDistance - 20) {
                                        if (getTransitionMode() == TransitionMode.Scroll) {
                                            swipeGestureToNext();
                                        } else {
                                            next();
                                        }
                                        isMoved = true;
                                        nextSwipe = true;
                                        previousSwipe = false;
                                        swiping = true;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (isMoved) {
                            x2 = event.getX();
                            viewScroller.startScrollerTask();
                            swiping = false;

                            if (nextSwipe) {
                                // A forward month swipe completes under Scroll when the scroll
                                // position passes a third of the width (360 px at 1080), or when
                                // it is 0 after a drag longer than a column. With other
                                // transitions next has already replaced the page, so the checks
                                // below for two pages normally fail.
                                if (getTransitionMode() == TransitionMode.Scroll && (viewScroller.getScrollX() > controlWidth / 3 || (viewScroller.getScrollX() == 0 && x1 - x2 > swipeDistance))) {
                                    if (calendarLayout != null && calendarLayout.getChildCount() == 2) {

                                        setHeaderDate();
                                        TranslateAnimation animate = new TranslateAnimation((int) controlWidth - viewScroller.getScrollX(), 0, 0, 0);
                                        animate.setDuration(400);
                                        animate.setFillAfter(true);
                                        calendarLayout.getChildAt(1).startAnimation(animate);
                                        TranslateAnimation removeAnimation = new TranslateAnimation(-viewScroller.getScrollX(), (int) -controlWidth, 0, 0);
                                        removeAnimation.setDuration(400);
                                        removeAnimation.setFillAfter(true);
                                        removeAnimation.setAnimationListener(new Animation.AnimationListener() {

                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                calendarLayout.getChildAt(0).setX(0);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        calendarLayout.getChildAt(0).startAnimation(removeAnimation);
                                        calendarLayout.getChildAt(0).setVisibility(GONE);
                                        calendarLayout.removeViewAt(0);
                                    }
                                    nextSwipe = false;
                                    // Month events fire only now, once the Scroll swipe is
                                    // complete, and only if swipeGestureToNext flagged them.
                                    if (checkValueNext) {
                                        monthChangedEvent();
                                        checkValueNext = false;
                                    }
                                } else {
                                    // Reverting: the old page slides back, the new page is
                                    // removed, and halfAnimatedNext restores the starting month
                                    // when the animation ends; no month events fire here.
                                    if (calendarLayout != null && calendarLayout.getChildCount() == 2) {

                                        int scrollAddPosition = viewScroller.getScrollX();
                                        int scrollRemovePosition = viewScroller.getScrollX();
                                        int scrollRemoveEndPosition = 0;
                                        if (scrollAddPosition == 0) {
                                            scrollAddPosition = (int) controlWidth;
                                            scrollRemoveEndPosition = (int) controlWidth;
                                        }

                                        TranslateAnimation animate = new TranslateAnimation(-scrollAddPosition, 0, 0, 0);
                                        animate.setDuration(300);
                                        animate.setFillAfter(true);
                                        calendarLayout.getChildAt(0).startAnimation(animate);
                                        TranslateAnimation removeAnimation = new TranslateAnimation(-scrollRemovePosition, scrollRemoveEndPosition, 0, 0);
                                        removeAnimation.setDuration(300);
                                        removeAnimation.setFillAfter(true);
                                        removeAnimation.setAnimationListener(new Animation.AnimationListener() {

                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                calendarLayout.getChildAt(0).setX(0);
                                                halfAnimatedNext();
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        calendarLayout.getChildAt(1).startAnimation(removeAnimation);
                                        calendarLayout.getChildAt(1).setVisibility(GONE);
                                        calendarLayout.removeViewAt(1);

                                    }

                                }
                                nextSwipe = false;
                            }

                            if (previousSwipe) {
                                // A backward month swipe completes under Scroll while the scroll
                                // position is below the scroller's width less a third of the
                                // control width. The previous month's page then slides in from the
                                // left, and the old page, child 1, is removed.
                                if (getTransitionMode() == TransitionMode.Scroll && viewScroller.getScrollX() < viewScroller.getWidth() - controlWidth / 3) {
                                    if (calendarLayout != null && calendarLayout.getChildCount() == 2) {
                                        setHeaderDate();
                                        int scrollAddPosition = viewScroller.getScrollX();
                                        int scrollRemovePosition = viewScroller.getScrollX();
                                        int scrollRemoveEndPosition = 0;
                                        if (scrollAddPosition == 0) {
                                            scrollAddPosition = (int) controlWidth;
                                            scrollRemoveEndPosition = (int) controlWidth;
                                        }

                                        TranslateAnimation animate = new TranslateAnimation(-scrollAddPosition, 0, 0, 0);
                                        animate.setDuration(400);
                                        animate.setFillAfter(true);
                                        calendarLayout.getChildAt(0).startAnimation(animate);
                                        TranslateAnimation removeAnimation = new TranslateAnimation(-scrollRemovePosition, scrollRemoveEndPosition, 0, 0);
                                        removeAnimation.setDuration(400);
                                        removeAnimation.setFillAfter(true);
                                        removeAnimation.setAnimationListener(new Animation.AnimationListener() {

                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                calendarLayout.getChildAt(0).setX(0);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        calendarLayout.getChildAt(1).startAnimation(removeAnimation);
                                        calendarLayout.getChildAt(1).setVisibility(GONE);
                                        calendarLayout.removeViewAt(1);


                                    }
                                    previousSwipe = false;
                                    if (checkValuePrevious) {
                                        monthChangedEvent();
                                        checkValuePrevious = false;
                                    }
                                } else {
                                    // Reverting a backward swipe removes the new page at index 0
                                    // and calls halfAnimatedPrevious when the animation ends.
                                    if (calendarLayout != null && calendarLayout.getChildCount() == 2) {


                                        TranslateAnimation animate = new TranslateAnimation((int) controlWidth - viewScroller.getScrollX(), 0, 0, 0);
                                        animate.setDuration(300);
                                        animate.setFillAfter(true);
                                        calendarLayout.getChildAt(1).startAnimation(animate);
                                        TranslateAnimation removeAnimation = new TranslateAnimation(-viewScroller.getScrollX(), (int) -controlWidth, 0, 0);
                                        removeAnimation.setDuration(300);
                                        removeAnimation.setFillAfter(true);
                                        removeAnimation.setAnimationListener(new Animation.AnimationListener() {

                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                calendarLayout.getChildAt(0).setX(0);
                                                halfAnimatedPrevious();
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        calendarLayout.getChildAt(0).startAnimation(removeAnimation);
                                        calendarLayout.getChildAt(0).setVisibility(GONE);
                                        calendarLayout.removeViewAt(0);

                                    }

                                }
                                previousSwipe = false;
                            }
                        }

                        selectedRect_x = event.getX();
                        selectedRect_y = event.getY();
                        if (getSelectionMode() != SelectionMode.RangeSelection) {
                            // Taps inside an open inline event view, below the day-name row, are
                            // left to that view.
                            if (getShowEventsInline() && currentView.inLineView != null && selectedRect_y > currentView.inLineView.getY() + getMonthViewSettings().getDayHeight() && selectedRect_y < currentView.inLineView.getY() + getMonthViewSettings().getDayHeight() + (currentView.inLineView.getHeight())) {
                                return false;
                            } else {

                                if (isMoved == false) {
                                    boolean isDisabled = false;
                                    int ci = currentView.getCalendarIndex(selectedRect_x, selectedRect_y);

                                    // A tap outside the cells is ignored.
                                    if (ci < 0)
                                        break;
                                    // The tapped day is checked against the blackout days, then
                                    // against the past-day block, where today stays allowed, and
                                    // then against the bounds, where a bound's own day is always
                                    // allowed whatever its time. Example: a minDate at 12:00 still
                                    // admits a tap on that same day.
                                    String CurrentDt = new SimpleDateFormat("dd/MM/yyyy").format(visibleDates.get(ci).getTime());
                                    for (int i = 0; i < blackoutDates.size(); i++) {
                                        String yr = String.valueOf((blackoutDates.get(i).getYear() + 1900));
                                        String mn = String.valueOf((blackoutDates.get(i).getMonth() + 1));
                                        String dt = String.valueOf((blackoutDates.get(i).getDate()));
                                        if (dt.length() == 1) {
                                            dt = "0" + dt;
                                        }
                                        if (mn.length() == 1) {
                                            mn = "0" + mn;
                                        }
                                        String tempDt = dt + "/" + mn + "/" + yr;
                                        if (tempDt.equalsIgnoreCase(CurrentDt)) {
                                            isDisabled = true;
                                        }
                                    }

                                    if (isDisablePast == true) {
                                        Date dd = visibleDates.get(ci).getTime();
                                        if (dd.before(Calendar.getInstance().getTime())) {
                                            isDisabled = true;
                                        }

                                        // Today is compared field by field from dd/MM/yyyy text:
                                        // the day at 0-2, the month at 3-5 and the year from 6 on.
                                        int dt = Integer.parseInt(CurrentDt.substring(0, 2));
                                        int mn = Integer.parseInt(CurrentDt.substring(3, 5));
                                        int yr = Integer.parseInt(CurrentDt.substring(6));

                                        String s = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());

                                        int dt1 = Integer.parseInt(s.substring(0, 2));
                                        int mn1 = Integer.parseInt(s.substring(3, 5));
                                        int yr1 = Integer.parseInt(s.substring(6));

                                        if (dt == dt1 && mn1 == mn && yr1 == yr) {
                                            isDisabled = false;

                                        }
                                    }

                                    if (isDisabled == false) {
                                        boolean istrueMin = false;
                                        boolean istrueMax = false;
                                        Date dd = visibleDates.get(ci).getTime();
                                        String s3 = new SimpleDateFormat("dd/MM/yyyy").format(dd);
                                        int dt = Integer.parseInt(s3.substring(0, 2));
                                        int mn = Integer.parseInt(s3.substring(3, 5));
                                        int yr = Integer.parseInt(s3.substring(6));
                                        if (getMinDate() != null) {

                                            String s = new SimpleDateFormat("dd/MM/yyyy").format(getMinDate().getTime());

                                            int dt1 = Integer.parseInt(s.substring(0, 2));
                                            int mn1 = Integer.parseInt(s.substring(3, 5));
                                            int yr1 = Integer.parseInt(s.substring(6));

                                            if (dt == dt1 && mn1 == mn && yr1 == yr) {
                                                istrueMin = true;
                                            }
                                        }
                                        if (getMaxDate() != null) {
                                            String s = new SimpleDateFormat("dd/MM/yyyy").format(getMaxDate().getTime());

                                            int dt1 = Integer.parseInt(s.substring(0, 2));
                                            int mn1 = Integer.parseInt(s.substring(3, 5));
                                            int yr1 = Integer.parseInt(s.substring(6));

                                            if (dt == dt1 && mn1 == mn && yr1 == yr) {
                                                istrueMax = true;
                                            }

                                        }

                                        // A day outside the bounds that is not a bound's own day
                                        // drops the tap.
                                        if ((istrueMin == false && minDate != null && dd.before(minDate.getTime())) || (istrueMax == false && maxDate != null && dd.after(maxDate.getTime()))) {
                                            break;
                                        }

                                        needRefresh = true;
                                        // needRefresh is raised, and the page handles the
                                        // selection at the tapped point.
                                        currentView.getCellCoordinates(selectedRect_x, selectedRect_y);
                                    }

                                }
                            }
                        } else if (getSelectionMode() == SelectionMode.RangeSelection) {
                            selectedRect_x = event.getX();
                            selectedRect_y = event.getY();
                            endDates = currentView.getCalendarIndex(selectedRect_x, selectedRect_y);
                            // Down and up on the same cell count as a tap: every cell gets its
                            // normal colours back, and the stored range and the pending pairs are
                            // cleared before this tap's pair is stored.
                            if (startDates == endDates) {
                                MonthViewItem month_view_item = null;
                                int cc = 0;
                                GridLayout grid_layout = null;

                                // cc counts day cells across the rows that are not inline rows, so
                                // it follows the order of visibleDates. Cells outside the month
                                // compare as smaller or greater than the month of cell 15, which
                                // always lies in the shown month.
                                for (int row = 0; row < currentView.rowLayout_Month.getChildCount(); row++) {
                                    if (!(currentView.rowLayout_Month.getChildAt(row) instanceof InlineLayout)) {
                                        grid_layout = (GridLayout) ((LinearLayout) currentView.rowLayout_Month.getChildAt(row)).getChildAt(0);
                                        for (int column = 0; column < grid_layout.getChildCount(); column++) {

                                            if (grid_layout.getChildAt(column) instanceof MonthViewItem) {
                                                month_view_item = (MonthViewItem) grid_layout.getChildAt(column);

                                                String s1 = new SimpleDateFormat("MM").format(visibleDates.get(cc).getTime());
                                                String s2 = new SimpleDateFormat("MM").format(visibleDates.get(15).getTime());

                                                // Both out-of-month branches use the previous-month
                                                // text colour, so December days before a January
                                                // grid (12 > 1) look the same as the other days
                                                // outside the month.
                                                if (Integer.parseInt(s1) < Integer.parseInt(s2))
                                                {

                                                    month_view_item.frameLayout.setBackgroundColor(month_view_item.getCustomBackColor());
                                                    month_view_item.dateText.setTextColor(sfCalendar.getMonthViewSettings()
                                                            .getPreviousMonthTextColor());

                                                } else if (Integer.parseInt(s1) > Integer.parseInt(s2))
                                                {

                                                    month_view_item.frameLayout.setBackgroundColor(month_view_item.getCustomBackColor());
                                                    month_view_item.dateText.setTextColor(sfCalendar.getMonthViewSettings()
                                                            .getPreviousMonthTextColor());

                                                } else {

                                                    month_view_item.frameLayout.setBackgroundColor(month_view_item.getCustomBackColor());
                                                    month_view_item.dateText.setTextColor(sfCalendar.getMonthViewSettings()
                                                            .getCurrentMonthTextColor());

                                                }

                                                cc++;

                                            }
                                        }
                                    }
                                }

                                if (selectedRange != null) {
                                    getSelectedRange().clear();
                                    addedDatesCollection.clear();
                                }
                                start.clear();
                                end.clear();
                            }

                            // Every lift appends one start and end pair; only the last pair is
                            // painted below.
                            start.add(startDates);
                            end.add(endDates);

                        }
                        break;
                    }
                }

                // When the finger lifts after a drag, that gesture's pair, the last stored, is
                // painted once from the lower cell index to the higher one. A tap paints nothing.
                if (getSelectionMode() == SelectionMode.RangeSelection && start.size() == end.size() && event.getAction() == MotionEvent.ACTION_UP && startDates != endDates) {
                    for (int count = start.size() - 1; count < start.size(); count++) {
                        int x = start.get(count);
                        int y = end.get(count);
                        // A backward drag stores a start above its end, so the pair is then taken
                        // from startDates and endDates swapped; a drag from cell 20 to cell 12
                        // paints cells 12 to 20.
                        if (x > y) {
                            x = endDates;
                            y = startDates;
                        }

                        // Negative cell indexes paint nothing; otherwise the selection layer is
                        // cleared and the whole range is painted again.
                        if (getSelectionMode() == SelectionMode.RangeSelection && x >= 0 && y >= 0) {
                            if (currentView.monthCellSelectionLayout != null)
                                currentView.monthCellSelectionLayout.removeAllViews();
                            // Each cell in the range passes the same blackout, past-day and bound
                            // checks as a tap. Cells that fail are skipped, so the painted range
                            // can have gaps.
                            for (int j = x; j <= y; j++) {
                                boolean isDisabled = false;
                                String CurrentDt = new SimpleDateFormat("dd/MM/yyyy").format(visibleDates.get(j).getTime());
                                for (int i = 0; i < blackoutDates.size(); i++) {
                                    String yr = String.valueOf((blackoutDates.get(i).getYear() + 1900));
                                    String mn = String.valueOf((blackoutDates.get(i).getMonth() + 1));
                                    String dt = String.valueOf((blackoutDates.get(i).getDate()));
                                    if (dt.length() == 1) {
                                        dt = "0" + dt;
                                    }
                                    if (mn.length() == 1) {
                                        mn = "0" + mn;
                                    }
                                    String tempDt = dt + "/" + mn + "/" + yr;
                                    if (tempDt.equalsIgnoreCase(CurrentDt)) {
                                        isDisabled = true;
                                    }
                                }

                                if (isDisablePast == true) {
                                    Date dd = visibleDates.get(j).getTime();
                                    if (dd.before(Calendar.getInstance().getTime())) {
                                        isDisabled = true;
                                    }
                                    int dt = Integer.parseInt(CurrentDt.substring(0, 2));
                                    int mn = Integer.parseInt(CurrentDt.substring(3, 5));
                                    int yr = Integer.parseInt(CurrentDt.substring(6));
                                    String s = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
                                    int dt1 = Integer.parseInt(s.substring(0, 2));
                                    int mn1 = Integer.parseInt(s.substring(3, 5));
                                    int yr1 = Integer.parseInt(s.substring(6));

                                    if (dt == dt1 && mn1 == mn && yr1 == yr) {
                                        isDisabled = false;
                                    }
                                }

                                if (isDisabled == false) {

                                    // Same cell geometry as in calculateDateStates.
                                    float cellHeight = (float) ((controlHeight - (getMonthViewSettings().getDayHeight() +
                                            getHeaderHeight())) / currentView.rowCount);
                                    float startX = 0;
                                    float startY = 0;
                                    float endX = 0;
                                    float endY = 0;
                                    startX = (float) ((controlWidth / 7) * (j % 7));
                                    endX = (float) ((controlWidth / 7) * ((j % 7) + 1));
                                    startY = (cellHeight) * (j / 7);
                                    endY = (cellHeight) * ((j / 7) + 1);

                                    boolean istrueMin = false;
                                    boolean istrueMax = false;
                                    Date dd = visibleDates.get(j).getTime();
                                    String s3 = new SimpleDateFormat("dd/MM/yyyy").format(dd);
                                    int dt = Integer.parseInt(s3.substring(0, 2));
                                    int mn = Integer.parseInt(s3.substring(3, 5));
                                    int yr = Integer.parseInt(s3.substring(6));
                                    if (getMinDate() != null) {

                                        String s = new SimpleDateFormat("dd/MM/yyyy").format(getMinDate().getTime());

                                        int dt1 = Integer.parseInt(s.substring(0, 2));
                                        int mn1 = Integer.parseInt(s.substring(3, 5));
                                        int yr1 = Integer.parseInt(s.substring(6));

                                        if (dt == dt1 && mn1 == mn && yr1 == yr) {
                                            istrueMin = true;
                                        }
                                    }
                                    if (getMaxDate() != null) {
                                        String s = new SimpleDateFormat("dd/MM/yyyy").format(getMaxDate().getTime());

                                        int dt1 = Integer.parseInt(s.substring(0, 2));
                                        int mn1 = Integer.parseInt(s.substring(3, 5));
                                        int yr1 = Integer.parseInt(s.substring(6));

                                        if (dt == dt1 && mn1 == mn && yr1 == yr) {
                                            istrueMax = true;
                                        }

                                    }

                                    // A cell is painted when it lies inside the bounds or on a
                                    // bound's own day.
                                    if ((istrueMin || minDate == null || !dd.before(minDate.getTime())) && (istrueMax || maxDate == null || !dd.after(maxDate.getTime()))) {
                                        currentView.drawMultipleMonthSelectionRectangle(startX, startY, endX, endY, j);
                                    }
                                }
                            }
                        }
                    }
                }

                return false;
            }

        });
    }

    /**
     * Returns the stored instance, not a copy.
     */
    public Calendar getSelectedDate() {
        return mSelectedDate;
    }

    /**
     * Stores the given instance and marks it again. Null is allowed, and then the current marks
     * stay in place.
     */
    public void setSelectedDate(Calendar _date) {
        mSelectedDate = _date;
        this.assignSelectedDate();
    }

    /**
     * Opens month view on the middle date of the given month's dates, clamped into the bounds.
     * setViewMode first rebuilds around the old selection; the pages are then dropped so that
     * moveToDate, which builds only into an empty container, creates the chosen month. No events
     * fire.
     */
    void SetMonthSelection(ArrayList<Calendar> selectedMonthDates) {
        Calendar selectedMonth = (Calendar) selectedMonthDates.get(selectedMonthDates.size() / 2).clone();
        Calendar tempCal = dateWithinRange((Calendar) selectedMonth.clone());
        this.setViewMode(ViewMode.MonthView);
        calendarLayout.removeAllViews();
        this.updateViewMode();
        this.moveToDate(tempCal);
        this.setHeaderDate();
    }

    /**
     * Same as the list form but for a single date. It then fires the view-mode event and the month
     * events with mDate as both the old and the new value, and records mDate in nextCalendar so
     * the next step reports it as the month left.
     */
    void SetMonthSelection(Calendar tempCalendar) {
        Calendar tempCal = dateWithinRange((Calendar) tempCalendar.clone());
        this.setViewMode(ViewMode.MonthView);
        calendarLayout.removeAllViews();
        this.updateViewMode();
        this.moveToDate(tempCal);
        this.setHeaderDate();
        this.ViewModeChanged(this, this.getViewMode());
        move = mDate;
        oldCalendar = mDate;
        nextCalendar = mDate;
        this.monthChangedEvent();
    }

    // Hosts the calendar layout in the horizontal scroller for month view, vertical one otherwise.
    private void updateViewMode() {
        ViewGroup parent = (ViewGroup) calendarLayout.getParent();
        if (parent != null) {
            parent.removeView(calendarLayout);
        }
        if (this.getViewMode() == ViewMode.MonthView) {
            viewScroller.addView(calendarLayout);
            ViewGroup scrollerParent = (ViewGroup) calendarLayout.getParent();
            if (scrollerParent != null) {
                scrollerParent.removeView(viewScroller);
            }
            // A view may have only one parent, so the scroller is detached before being appended
            // to the vertical container, after the header.
            if (viewScroller.getParent() != null) {
                ((ViewGroup) viewScroller.getParent()).removeView(viewScroller);
            }
            controlLinearLayout.addView(viewScroller);
        } else {
            verticalScroller.addView(calendarLayout);
            ViewGroup verticalScrollerParent = (ViewGroup) calendarLayout.getParent();
            if (verticalScrollerParent != null) {
                verticalScrollerParent.removeView(verticalScroller);
            }
            if (verticalScroller.getParent() != null) {
                ((ViewGroup) verticalScroller.getParent()).removeView(verticalScroller);
            }
            controlLinearLayout.addView(verticalScroller);
        }
    }

    /**
     * Sets the title from the middle visible date: the month name and year in month view, or the
     * four-digit year alone in year view. Each call replaces the title's click handler.
     */
    protected void setHeaderDate() {
        Calendar currentCal = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
        headerText.setText(this.getHeaderString(currentCal)); // Set date.
        headerText.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Tapping the title in month view opens year view on the same year and notifies
                // the view-mode listener; in year view the tap does nothing.
                if (getViewMode() == ViewMode.MonthView) {
                    setViewMode(ViewMode.YearView);
                    calendarLayout.removeAllViews();
                    Calendar selectedMonth = (Calendar) visibleDates.get(visibleDates.size() / 2).clone();
                    moveToDate(selectedMonth);
                    SfCalendar.this.ViewModeChanged(this, getViewMode());
                }

            }
        });
    }

    /**
     * isMoved marks a gesture that navigated and is reset at each finger-down. startDates and
     * endDates are the cell indexes under the finger at down and at up in range selection.
     */
    boolean isMoved = false;
    int startDates;

    int endDates;
    float selectedRect_x = 0;
    float selectedRect_y = 0;

    /**
     * Results of the year-view hit test; they keep their values between touches.
     */
    int selectedRow = 0;
    int selectedColumn = 0;
    int mm = 0;

    /**
     * Pending range pairs, one per lift in range selection, emptied by a tap.
     */
    List<Integer> start = new ArrayList<Integer>();
    List<Integer> end = new ArrayList<Integer>();

    /**
     * Set by the two swipe methods and used by the month finger-up handler, which fires the month
     * events once a Scroll swipe completes and then clears the flag.
     */
    boolean checkValueNext = false;
    boolean checkValuePrevious = false;

    /**
     * Defaults that last until calendarInteractions sets swipeDistance to one column width and
     * velocityFactor to 500 per density unit.
     */
    int swipeDistance = 20;
    int velocityFactor = 400;

    /**
     * When onLayout has set flag, the first page is asked to lay out again once, and the flag is
     * cleared.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (calendarLayout != null && calendarLayout.getChildCount() > 0 && flag == true) {
            calendarLayout.getChildAt(0).requestLayout();
            flag = false;
        }

    }

    /**
     * A layout pass that leaves the bounds unchanged sets flag for the next draw.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!changed) {
            flag = true;
        }

    }

    /**
     * Month view uses the configurable pattern and year view the four-digit year, both formatted
     * in locale.
     */
    private String getHeaderString(Calendar _cal) {
        String newHeaderString = "";
        if (this.getViewMode() == ViewMode.MonthView) {
            newHeaderString = new SimpleDateFormat(calendarDateHeaderFormat, this.locale).format(_cal.getTime());
        } else {
            newHeaderString = new SimpleDateFormat("yyyy", this.locale).format(_cal.getTime());
        }
        return newHeaderString;
    }

}
