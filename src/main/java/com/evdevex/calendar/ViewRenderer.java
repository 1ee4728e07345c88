/*
 * Builds the calendar's month grid or year grid as Android views, and turns taps on month cells
 * into repainting, selection bookkeeping and events on the owning SfCalendar. The constructor
 * stores the visible dates, then init wires the data source and builds one view through
 * refreshView. In the month view, rowLayout_Month stacks row views that each wrap a seven-column
 * GridLayout, so a cell's index in visibleDatesCollection is row times seven plus column. The
 * selection methods find a cell by counting cells across rows and skipping any InlineLayout row.
 * Taps enter through getCellCoordinates, which resolves the index, repaints through
 * drawMonthSelectionRectangle and raises CalendarTapped.
 */
package com.evdevex.calendar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evdevex.calendar.enums.SelectionMode;
import com.evdevex.calendar.enums.ViewMode;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/// <summary>
/// ViewRenderer renders the month view and the year view of the calendar.
/// </summary>

public class ViewRenderer extends FrameLayout
{

    /**
     * The owning control. The sizes, settings, selection collections and events used below are
     * read from or raised on it, and init dereferences it at once, so the constructor must receive
     * it non-null.
     */
    protected SfCalendar sfCalendar;
    /**
     * Dates of the month grid in row-major order, seven per row. A date's position in this list is
     * the cell index that the selection methods pass around. The constructor replaces this initial
     * empty list with the list it receives, by reference.
     */
    ArrayList<Calendar> visibleDatesCollection = new ArrayList<Calendar>();
    /**
     * Month arrays that refreshView hands to getYearView when the control is in year view.
     */
    ArrayList<MonthArray> visibleMonthcollection = new ArrayList<MonthArray>();
    /**
     * getMonthView appends one formatted string per visible date to whatever the list already
     * holds.
     */
    ArrayList<String> datesText = new ArrayList<String>();
    Context mContext;
    /**
     * Last tap position. getCellCoordinates moves the y value by two cell heights while an inline
     * panel is open or the top two rows are hidden, so that it tracks the cell's place on screen.
     */
    float selectedRect_x = 0;
    float selectedRect_y = 0;
    /**
     * Short weekday names for sfCalendar.locale, filled by setWeekDays from DateFormatSymbols,
     * which indexes them by the Calendar.SUNDAY to Calendar.SATURDAY constants.
     */
    String[] weekDays;
    int backColor = Color.WHITE;
    int textColor = Color.BLACK;
    /**
     * Holds rowLayout_Month and, added after it, monthCellSelectionLayout. getMonthView places it
     * under the weekday header.
     */
    FrameLayout monthViewTimeSlotLayout;
    FrameLayout monthCellSelectionLayout;
    /**
     * Number of week rows, the divisor in most cell-height formulas here. getMonthRow and
     * assignCellParams both overwrite it with a list size divided by seven, so its value depends
     * on which of them ran last.
     */
    int rowCount = 5;
    /**
     * Index of the current tapped cell and of the one before it. A tap on the same index while a
     * date is selected and toggle selection is on takes the deselect path in getCellCoordinates.
     */
    int calendarIndex, prevCalendarIndex;
    /**
     * Row and column of the tap in inline mode, found by the band scans in getCellCoordinates. A
     * tap outside every band leaves the previous value in place.
     */
    int selectedRow = 0, selectedColumn = 0;
    /**
     * Row and column of the previous inline-mode tap. getCellCoordinates compares them with the
     * current tap to spot a repeat tap on the same cell.
     */
    int previousSelectedRow = 0, previousSelectedColumn = 0;
    /**
     * True while an InlineLayout row sits inside rowLayout_Month.
     */
    boolean inLineVisible = false;
    /**
     * Count of inline-mode taps handled so far. Its parity decides whether a repeat tap on the
     * same cell opens or closes the panel.
     */
    int inlineTapCount = 0;
    /**
     * Reference to this instance, handed to each Inline and, through getInlineView, to each
     * InlineLayout.
     */
    ViewRenderer viewRenderer;
    /**
     * Indexes of the cells highlighted in multi-selection. drawMonthSelectionRectangle keeps this
     * list in the same order as sfCalendar.getSelectedDates() and uses membership to choose
     * between selecting and deselecting.
     */
    ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();
    /**
     * Formats read from the month view label settings. The day format labels the header in
     * getMonthView. The date format gives the cell text in getMonthView and getMonthRow, and each
     * of them re-reads it before use.
     */
    String dayViewDayFormat = null;
    String monthViewDateFormat = null;
    /**
     * True after the inline panel opened below one of the last two rows and the first two rows
     * were hidden. On the next tap getCellCoordinates shows those rows again and shifts its row
     * and y back by two rows.
     */
    boolean isInLineTranslated = false;


    /// <summary>
    /// Initializes a new instance of the ViewRenderer class.
    /// </summary>
    ViewRenderer(Context context, SfCalendar control, ArrayList<Calendar> mDates,
            ArrayList<MonthArray> monthViews)
    {
        // super must run first. The field assignments below must come before init, because init
        // builds the grid from sfCalendar and visibleDatesCollection.
        super(context);
        this.sfCalendar = control;
        this.visibleDatesCollection = mDates;
        this.visibleMonthcollection = monthViews;
        mContext = context;
        viewRenderer = this;
        init();
    }

    /// <summary>
    /// Initializes the ViewRenderer class, get's Day text
    /// </summary>
    private void init()
    {
        // setWeekDays reads sfCalendar.locale, and setAppointmentCollectionChanged links the data
        // source back to the control; neither depends on the views built below.
        setWeekDays();
        setAppointmentCollectionChanged();
        // Both layouts must exist before refreshView. getMonthView adds the week rows into
        // monthViewTimeSlotLayout, and refreshView then adds monthCellSelectionLayout to it.
        monthViewTimeSlotLayout = new FrameLayout(mContext);
        monthCellSelectionLayout = new FrameLayout(mContext);
        refreshView();

    }

    /**
     * dd/MM/yyyy text of the selected dates. RetainMonthSelectionRectangle rebuilds it only in
     * multi-selection, and it stays null until the first such call.
     */
    ArrayList<String> selectedDateTexts;

    /// <summary>
    /// Used to get the cell coordinates of MonthView.
    /// </summary>
    public void getCellCoordinates(float x1, float y1)
    {
        // Maps a tap to a cell and, when inline events are shown in single selection, opens or
        // closes the inline panel. It then repaints through drawMonthSelectionRectangle, updates
        // the selection collections and raises CalendarTapped with that day's appointments. The
        // raw coordinates are stored first because the inline branch adjusts them.
        selectedRect_x = x1;
        selectedRect_y = y1;
        // Without inline events the index comes straight from the band scan in getCalendarIndex.
        // With inline events it is derived from selectedRow and selectedColumn at the end of the
        // inline block.
        if (!sfCalendar.getShowEventsInline())
        {
            calendarIndex = getCalendarIndex(x1, y1);
        }

        if (sfCalendar.getShowEventsInline() && sfCalendar.getSelectionMode() == SelectionMode.SingleSelection)
        {
            // The row height is the control height minus the day-name row and the header, split
            // evenly. Example: controlHeight 740, dayHeight 60, header 80 and rowCount 6 give 100.
            float cellHeight = (float) ((sfCalendar.controlHeight - (sfCalendar.getMonthViewSettings().getDayHeight() + sfCalendar.headerHeight)) / rowCount);
            float startX = 0;
            float startY = sfCalendar.getMonthViewSettings().getDayHeight();
            float endX = 0;
            float endY = 0;

            // Bands include both ends, and the scan keeps the last band that matches, so a y on a
            // boundary falls in the lower row. Example: dayHeight 60 and cellHeight 100 make row 0
            // span 60 to 160 and row 1 span 160 to 260, so y 160 gives row 1. A y in no band keeps
            // the previous selectedRow.
            for (int i = 0; i < rowCount; i++)
            {
                startY = cellHeight * i + sfCalendar.getMonthViewSettings().getDayHeight();
                endY = cellHeight * (i + 1) + sfCalendar.getMonthViewSettings().getDayHeight();
                if (selectedRect_y >= startY && selectedRect_y <= endY)
                    selectedRow = i;
            }

            // Columns are equal bands of controlWidth / 7. Example: controlWidth 700 makes each
            // band 100 wide, so x 250 lands in column 2, and an x of exactly 300 goes to column 3
            // because the later band wins.
            for (int i = 0; i < 7; i++)
            {
                startX = (float) ((sfCalendar.controlWidth / 7.0) * i);
                endX = (float) ((sfCalendar.controlWidth / 7.0) * (i + 1));
                if (selectedRect_x >= startX && selectedRect_x <= endX)
                    selectedColumn = i;
            }

            // The open inline view occupies two rows above the tapped cell.
            if (inLineVisible && selectedRow > previousSelectedRow)
            {
                // Example: with cellHeight 100, a tap at y 450 below the open panel moves to 250
                // and the rows are scanned again. If the shift would reach zero or less, the
                // original y is kept.
                float newY = selectedRect_y - (2 * cellHeight);
                selectedRect_y = (newY > 0) ? newY : selectedRect_y;
                for (int i = 0; i < rowCount; i++)
                {
                    startY = cellHeight * i + sfCalendar.getMonthViewSettings().getDayHeight();
                    endY = cellHeight * (i + 1) + sfCalendar.getMonthViewSettings().getDayHeight();
                    if (selectedRect_y >= startY && selectedRect_y <= endY)
                        selectedRow = i;
                }
            }

            // The first two rows were hidden for a panel under one of the last two rows, so the
            // scans above measured the tap against rows moved up by two. Showing them again and
            // adding two rows maps the tap back. Example: a tap seen as row 2 becomes row 4.
            if (isInLineTranslated)
            {
                (rowLayout_Month.getChildAt(0)).setVisibility(View.VISIBLE);
                (rowLayout_Month.getChildAt(1)).setVisibility(View.VISIBLE);
                selectedRow += 2;
                selectedRect_y += (2 * cellHeight);
                isInLineTranslated = false;
            }
            Inline inline;
            View newInline;
            // Example: row 2, column 3 gives index 2 * 7 + 3 = 17 in visibleDatesCollection. The
            // same row and column later give calendarIndex, so the panel and the selection refer
            // to one cell.
            int app_index = (selectedRow * 7) + selectedColumn;
            // The Inline receives clones, so nothing set on its Calendar reaches the entry in
            // visibleDatesCollection.
            Calendar cell_calendar = (Calendar) visibleDatesCollection.get(app_index).clone();
            inline = new Inline();
            inline.setCalendar((Calendar) cell_calendar.clone());
            inline.setSfCalendar(sfCalendar);
            inline.setViewRenderer(viewRenderer);
            // InlineTapped gets a default InlineLayout and may return a replacement view. When it
            // returns null, a second default InlineLayout is built, and the one passed to the hook
            // is not used.
            View tempView = sfCalendar.getMonthViewSettings().InlineTapped(inline, getInlineView(inline));
            if(tempView != null)
                inLineView = tempView;
            else 
                inLineView = getInlineView(inline);

            // heightFactor 2 sizes the panel as two rows. expandInlineControl then animates its
            // height up from 1 pixel to that value.
            newInline = assignCellParams(inLineView, visibleDatesCollection, 2);
            expandInlineControl(newInline);
            newInline.setBackgroundColor(Color.parseColor("#479DB1C1"));
            if (rowLayout_Month != null && newInline != null)
            {
                // Any InlineLayout row already present is removed, and InlineToggled is raised
                // with null for each removal, so an open panel is closed before the decision
                // below.
                for (int _index = 0; _index < rowLayout_Month.getChildCount(); _index++)
                {
                    if (rowLayout_Month.getChildAt(_index) instanceof InlineLayout)
                    {
                        rowLayout_Month.removeViewAt(_index);
                        sfCalendar.InlineToggled(sfCalendar, null);
                        inLineVisible = false;
                    }
                }
                // Repeat taps on one cell toggle the inline view by parity. The first tap
                // (inlineTapCount 0) goes to the else branch and opens it. An odd inlineTapCount
                // leaves it closed after the removal above, and an even one re-adds it. Taps on
                // other cells also advance inlineTapCount.
                if (selectedRow == previousSelectedRow && selectedColumn == previousSelectedColumn && inlineTapCount != 0)
                {
                    if (inlineTapCount % 2 == 0)
                    {
                        // Index selectedRow + 1 puts the panel directly under the tapped row,
                        // since after the removal above rowLayout_Month holds only week rows, one
                        // per index.
                        rowLayout_Month.addView(newInline, selectedRow + 1);
                        inLineVisible = true;

                        // For a panel under one of the last two rows, the first two rows are set
                        // to GONE, which frees their height for the panel. isInLineTranslated
                        // records this for the next tap. Example: with rowCount 5 this applies to
                        // rows 3 and 4.
                        if (selectedRow == rowCount - 2 || selectedRow == rowCount - 1)
                        {
                            (rowLayout_Month.getChildAt(0)).setVisibility(View.GONE);
                            (rowLayout_Month.getChildAt(1)).setVisibility(View.GONE);
                            isInLineTranslated = true;
                        }
                    }
                    else
                    {
                        inLineVisible = false;
                    }
                }
                else
                {
                    // Same rule for a first or changed tap: with rowCount 6, taps on rows 4 and 5
                    // hide the first two rows before the panel is added.
                    if (selectedRow == rowCount - 2 || selectedRow == rowCount - 1)
                    {
                        (rowLayout_Month.getChildAt(0)).setVisibility(View.GONE);
                        (rowLayout_Month.getChildAt(1)).setVisibility(View.GONE);
                        isInLineTranslated = true;
                    }
                    rowLayout_Month.addView(newInline, selectedRow + 1);
                    inLineVisible = true;
                }
            }

            // Raised only when a panel ends up open, with the appointments that start on the
            // tapped day. The closing calls above pass null instead.
            if (inLineVisible)
                sfCalendar.InlineToggled(sfCalendar,
                        getSelectedDateAppointments(cell_calendar));

            // This bookkeeping runs after the panel decision, so the next tap compares against
            // this tap's cell and sees the updated count.
            inlineTapCount = inlineTapCount + 1;
            previousSelectedRow = selectedRow;
            previousSelectedColumn = selectedColumn;

            // Once the first two rows are hidden, the tapped cell sits two rows higher on screen.
            // The stored y therefore moves up by two cell heights, with the same guard against
            // results at or below zero.
            if ((isInLineTranslated && selectedRow == rowCount - 1) || (isInLineTranslated && selectedRow == rowCount - 2))
            {
                float newY = selectedRect_y - (2 * cellHeight);
                selectedRect_y = (newY > 0) ? newY : selectedRect_y;

            }
            // This equals app_index above, since selectedRow and selectedColumn do not change
            // after it was computed.
            calendarIndex = (selectedRow * 7) + selectedColumn;

        }
        // Repainting must come before the branch below. drawMonthSelectionRectangle compares
        // prevCalendarIndex and reads the selected date, both of which this method changes
        // afterwards. In single selection it also empties the added and selected collections that
        // this method then fills.
        drawMonthSelectionRectangle(calendarIndex);
        // A repeat tap on the same index while a date is selected and toggle selection is on
        // deselects the cell; any other tap selects it.
        if (calendarIndex == prevCalendarIndex && sfCalendar.getSelectedDate() != null && sfCalendar.getToggleDaySelection()){
            if (calendarIndex == prevCalendarIndex){
                Calendar tempCalendar = (Calendar) visibleDatesCollection.get(calendarIndex).clone();
                if (sfCalendar.getSelectionMode() == SelectionMode.SingleSelection){
                    if (sfCalendar.needRefresh)
                        sfCalendar.setSelectedDate(tempCalendar);
                    // In single selection drawMonthSelectionRectangle has just cleared
                    // addedDatesCollection, so it is empty here and removedDatesCollection ends up
                    // holding only the selected date.
                    sfCalendar.addedDatesCollection.remove(sfCalendar.getSelectedDate());
                    if (sfCalendar.addedDatesCollection.size() == 0){
                        sfCalendar.removedDatesCollection.clear();
                        sfCalendar.removedDatesCollection.add(sfCalendar.getSelectedDate());
                    }
                    sfCalendar.SelectionChanged(sfCalendar, sfCalendar.removedDatesCollection, sfCalendar.addedDatesCollection);
                    sfCalendar.removedDatesCollection.clear();
                }
                sfCalendar.CalendarTapped(sfCalendar, tempCalendar, getSelectedDateAppointments(tempCalendar), null);
            }
            // With needRefresh set, clearing the selected date means a third tap on the same
            // index, with prevCalendarIndex unchanged, fails the getSelectedDate() != null test
            // and selects the cell again.
            if (sfCalendar.needRefresh)
                sfCalendar.setSelectedDate(null);
        }else{
            // New selection: the index is stored first, so the next tap on it is seen as a repeat.
            prevCalendarIndex = calendarIndex;
            Calendar tempCalendar = (Calendar) visibleDatesCollection.get(calendarIndex).clone();
            if (sfCalendar.needRefresh)
                sfCalendar.setSelectedDate(tempCalendar);
            if (sfCalendar.getSelectionMode() == SelectionMode.SingleSelection)
            {
                // removedDatesCollection still holds what the previous change left, normally the
                // date chosen by the previous tap, so SelectionChanged reports that date as
                // removed and the new one as added. The list is then reset to only the new date,
                // ready for the next change.
                sfCalendar.selectedDatesCollection.add(sfCalendar.getSelectedDate());
                sfCalendar.addedDatesCollection.add(sfCalendar.getSelectedDate());
                sfCalendar.SelectionChanged(sfCalendar, sfCalendar.removedDatesCollection, sfCalendar.addedDatesCollection);
                if (sfCalendar.addedDatesCollection.size() >= 0)
                {
                    sfCalendar.removedDatesCollection.clear();
                    sfCalendar.removedDatesCollection.add(sfCalendar.getSelectedDate());
                }
            }

            // Raised in both branches with a clone of the cell's Calendar rather than the list
            // entry, together with that day's appointments.
            sfCalendar.CalendarTapped(sfCalendar, tempCalendar,
                    getSelectedDateAppointments(tempCalendar), null);
        }

    }

    /**
     * Repaints month cells for a selection at index. Single selection clears all selection
     * lists, resets every non-blackout cell and highlights one. Multi-selection toggles the tapped
     * cell in or out of the selection.
     */
    private void drawMonthSelectionRectangle(int index)
    {
        // In single selection every tap starts from empty selection lists, and any views in
        // monthCellSelectionLayout are dropped.
        if (sfCalendar.getSelectionMode() == SelectionMode.SingleSelection){
            if (monthCellSelectionLayout != null)
                monthCellSelectionLayout.removeAllViews();
            sfCalendar.selectedDatesCollection.clear();
            sfCalendar.addedDatesCollection.clear();
            sfCalendar.getSelectedDates().clear();
        }
        MonthViewItem month_view_item = null;
        GridLayout grid_layout = null;
        calendarIndex = index;
        if (sfCalendar.getSelectionMode() == SelectionMode.MultiSelection){
            // cc counts grid children across the week rows in order, so it equals the
            // visibleDatesCollection index of the cell being visited. InlineLayout rows are
            // skipped because they hold no cells. Each week row is the LinearLayout from
            // getMonthRow, whose first child is its GridLayout.
            int cc = 0;
            for (int row = 0; row < rowLayout_Month.getChildCount(); row++) {
                if (!(rowLayout_Month.getChildAt(row) instanceof InlineLayout)) {
                    grid_layout = (GridLayout) ((LinearLayout) rowLayout_Month.getChildAt(row)).getChildAt(0);
                    for (int column = 0; column < grid_layout.getChildCount(); column++) {
                        // s1 is the visited cell's month, s3 the tapped date as dd/MM/yyyy, and s2
                        // the month of the middle date in the visible list.
                        String s1 = new SimpleDateFormat("MM").format(visibleDatesCollection.get(cc).getTime());
                        String s3 = new SimpleDateFormat("dd/MM/yyyy").format(visibleDatesCollection.get(calendarIndex).getTime());
                        String s2 = new SimpleDateFormat("MM").format(visibleDatesCollection.get(visibleDatesCollection.size()/2).getTime());
                        if (grid_layout.getChildAt(column) instanceof MonthViewItem) {
                            month_view_item = (MonthViewItem) grid_layout.getChildAt(column);
                            // A tag on a cell's date text marks it as highlighted by this
                            // renderer. The tag holds the cell index and is cleared when the cell
                            // is deselected.
                            for (int k = 0; k < sfCalendar.getSelectedDates().size(); k++) {
                                // An untagged tapped cell may still be in getSelectedDates(). Its
                                // date is matched by its dd/MM/yyyy text, removed from that list,
                                // and the cell is repainted in its own colors.
                                if (month_view_item.dateText.getTag() == null){
                                    if (cc == calendarIndex){
                                        for (int r = 0; r < sfCalendar.getSelectedDates().size(); r++) {
                                            String s4 = new SimpleDateFormat("dd/MM/yyyy").format(sfCalendar.getSelectedDates().get(r).getTime());
                                            if (s4.equalsIgnoreCase(s3)){
                                                sfCalendar.getSelectedDates().remove(r);
                                                if (Integer.parseInt(s1) >= Integer.parseInt(s2) && Integer.parseInt(s1) <= Integer.parseInt(s2))
                                                {
                                                    month_view_item.frameLayout.setBackgroundColor(month_view_item.getCustomBackColor());
                                                    if (!month_view_item.isCurrentDay)
                                                        month_view_item.dateText.setTextColor(month_view_item.getCustomTextColor());
                                                }
                                                else
                                                {
                                                    month_view_item.frameLayout.setBackgroundColor(month_view_item.getCustomBackColor());
                                                    if (!month_view_item.isCurrentDay)
                                                        month_view_item.dateText.setTextColor(month_view_item.getCustomTextColor());
                                                }
                                                // needRefresh set to false tells the code below that
                                                // this tap deselected something, so the
                                                // select-or-toggle step is skipped.
                                                sfCalendar.needRefresh = false;
                                            }
                                        }
                                    }
                                }
                                else if (Integer.parseInt(month_view_item.dateText.getTag().toString()) == calendarIndex){
                                    month_view_item.frameLayout.setBackgroundColor(month_view_item.getCustomBackColor());
                                    if (!month_view_item.isCurrentDay)
                                        month_view_item.dateText.setTextColor(month_view_item.getCustomTextColor());
                                    month_view_item.frameLayout.invalidate();
                                    sfCalendar.needRefresh = false;
                                    month_view_item.dateText.setTag(null);
                                    sfCalendar.removedDatesCollection.add(visibleDatesCollection.get(calendarIndex));
                                    sfCalendar.getSelectedDates().remove(visibleDatesCollection.get(calendarIndex));
                                }
                            }
                            // The tapped index is dropped from selectedIndexes whether or not it
                            // was present.
                            for (int j = 0; j < selectedIndexes.size(); j++) {
                                if (selectedIndexes.get(j) == calendarIndex) {
                                    selectedIndexes.remove(j);
                                }
                            }
                        }
                        cc = cc + 1;
                    }
                }
            }
            // needRefresh still true means the pass above deselected nothing. The tapped cell is
            // then toggled by whether its index is in selectedIndexes.
            if (sfCalendar.needRefresh) {
                if (selectedIndexes.contains(calendarIndex))
                {
                    int cc2 = 0;
                    for (int row = 0; row < rowLayout_Month.getChildCount(); row++) {
                        if (!(rowLayout_Month.getChildAt(row) instanceof InlineLayout)) {

                            grid_layout = (GridLayout) ((LinearLayout) rowLayout_Month.getChildAt(row)).getChildAt(0);
                            for (int column = 0; column < grid_layout.getChildCount(); column++) {
                                if (grid_layout.getChildAt(column) instanceof MonthViewItem) {
                                    month_view_item = (MonthViewItem) grid_layout.getChildAt(column);
                                    if (cc2 == calendarIndex)
                                    {
                                        String s1 = new SimpleDateFormat("MM").format(visibleDatesCollection.get(cc2).getTime());
                                        String s2 = new SimpleDateFormat("MM").format(visibleDatesCollection.get(7).getTime());
                                        if (Integer.parseInt(s1) >= Integer.parseInt(s2) && Integer.parseInt(s1) <= Integer.parseInt(s2))
                                        {
                                            month_view_item.frameLayout.setBackgroundColor(month_view_item.getCustomBackColor());
                                            if (!month_view_item.isCurrentDay)
                                                month_view_item.dateText.setTextColor(month_view_item.getCustomTextColor());
                                        }
                                        else
                                        {
                                            month_view_item.frameLayout.setBackgroundColor(month_view_item.getCustomBackColor());
                                            if (!month_view_item.isCurrentDay)
                                                month_view_item.dateText.setTextColor(month_view_item.getCustomTextColor());
                                        }
                                        month_view_item.dateText.setTag(null);

                                    }
                                    cc2 = cc2 + 1;
                                }
                            }
                        }
                    }
                    for (int i = 0; i < selectedIndexes.size(); i++)
                    {
                        if (selectedIndexes.get(i) == calendarIndex)
                        {
                            selectedIndexes.remove(i);
                            // This removal assumes selectedIndexes and getSelectedDates() hold the
                            // same cells in the same order, because both are indexed by i. Any
                            // change that adds to one list without the other breaks that pairing.
                            sfCalendar.removedDatesCollection.add(sfCalendar.getSelectedDates().get(i));
                            sfCalendar.getSelectedDates().remove(i);
                        }
                    }
                }
                else if (!selectedIndexes.contains(calendarIndex))
                {
                    // Selecting: the date is appended to the selected dates, and the cell gets the
                    // selection colors plus a tag holding its index. On a later tap the first pass
                    // reads that tag to recognise the cell as selected.
                    sfCalendar.getSelectedDates().add(visibleDatesCollection.get(calendarIndex));
                    int cc1 = 0;
                    for (int row = 0; row < rowLayout_Month.getChildCount(); row++)
                    {
                        if (!(rowLayout_Month.getChildAt(row) instanceof InlineLayout))
                        {
                            grid_layout = (GridLayout) ((LinearLayout) rowLayout_Month.getChildAt(row)).getChildAt(0);
                            for (int column = 0; column < grid_layout.getChildCount(); column++)
                            {
                                if (grid_layout.getChildAt(column) instanceof MonthViewItem)
                                {
                                    month_view_item = (MonthViewItem) grid_layout.getChildAt(column);
                                    if (cc1 == calendarIndex)
                                    {
                                        month_view_item.frameLayout.setBackgroundColor(sfCalendar.getMonthViewSettings().getDateSelectionColor());
                                        if (!month_view_item.isCurrentDay)
                                            month_view_item.dateText.setTextColor(sfCalendar.getMonthViewSettings().getSelectedDayTextColor());
                                        month_view_item.dateText.setTag(calendarIndex);
                                    }
                                    cc1 = cc1 + 1;
                                }
                            }
                        }
                    }
                    // Appended last, like the date above, so both lists keep the same order.
                    selectedIndexes.add(calendarIndex);
                }
            }
            // addedDatesCollection becomes a full copy of the current selection, so
            // SelectionChanged reports every selected date as added, not only the one just tapped.
            sfCalendar.addedDatesCollection.clear();
            for (int i = 0; i < sfCalendar.getSelectedDates().size(); i++)
            {
                sfCalendar.addedDatesCollection.add(sfCalendar.getSelectedDates().get(i));
            }

            // Drops from removedDatesCollection one date that is also in the added list, comparing
            // by reference with ==. Only the last matching removed index found is dropped.
            // Example: added [A, B] and removed [B, C] give value 0, so removed becomes [C].
            int equal = 1;
            int value = 0;
            for (int i = 0; i < sfCalendar.addedDatesCollection.size(); i++)
            {
                for (int j = 0; j < sfCalendar.removedDatesCollection.size(); j++)
                {
                    if (sfCalendar.addedDatesCollection.get(i) == sfCalendar.removedDatesCollection.get(j))
                    {
                        equal = 2;
                        value = j;
                    }
                }
            }
            if (equal == 2)
            {
                sfCalendar.removedDatesCollection.remove(value);

            }

            sfCalendar.SelectionChanged(sfCalendar, sfCalendar.removedDatesCollection, sfCalendar.addedDatesCollection);
        }
        else
        {

            // Single selection repaints the whole grid. Each cell that is not blacked out gets its
            // own colors back, and then the tapped cell is either highlighted or recoloured from
            // the settings. Here cc advances only for MonthViewItem children, blacked-out ones
            // included.
            int cc = 0;
            for (int row = 0; row < rowLayout_Month.getChildCount(); row++)
            {
                if (!(rowLayout_Month.getChildAt(row) instanceof InlineLayout))
                {
                    grid_layout = (GridLayout) ((LinearLayout) rowLayout_Month.getChildAt(row)).getChildAt(0);
                    for (int column = 0; column < grid_layout.getChildCount(); column++)
                    {
                        if (grid_layout.getChildAt(column) instanceof MonthViewItem)
                        {
                            month_view_item = (MonthViewItem) grid_layout.getChildAt(column);
                            // Blacked-out cells keep their colors but are still counted, so later
                            // indexes stay aligned.
                            if (!month_view_item.isBlackouted)
                            {
                                String s1 = new SimpleDateFormat("MM").format(visibleDatesCollection.get(cc).getTime());                        
                                String s2 = new SimpleDateFormat("MM").format(visibleDatesCollection.get(15).getTime());    
                                if (Integer.parseInt(s1) >= Integer.parseInt(s2) && Integer.parseInt(s1) <= Integer.parseInt(s2))
                                {
                                    month_view_item.frameLayout.setBackgroundColor(month_view_item.getCustomBackColor());
                                    if (!month_view_item.isCurrentDay)
                                        month_view_item.dateText.setTextColor(month_view_item.getCustomTextColor());
                                }
                                else
                                {
                                    month_view_item.frameLayout.setBackgroundColor(month_view_item.getCustomBackColor());
                                    if (!month_view_item.isCurrentDay)
                                        month_view_item.dateText.setTextColor(month_view_item.getCustomTextColor());
                                }
                                
                                // The tapped cell is highlighted unless this is a repeat tap with
                                // a date still selected. That repeat case falls to the next
                                // branch, which repaints the cell in its computed default colors
                                // so it shows as deselected.
                                if (cc == calendarIndex && (prevCalendarIndex != calendarIndex || sfCalendar.getSelectedDate() == null))
                                {
                                    if (!month_view_item.isCurrentDay)
                                        month_view_item.dateText.setTextColor(sfCalendar.getMonthViewSettings().getSelectedDayTextColor());
                                    month_view_item.frameLayout.setBackgroundColor(sfCalendar.getMonthViewSettings().getDateSelectionColor());
                                    month_view_item.dateText.setTag(calendarIndex);

                                }
                                else if (prevCalendarIndex == calendarIndex || sfCalendar.getSelectedDate() == null)
                                {
                                    boolean isDisabledDates = false;
                                    String dayText = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(sfCalendar.getVisibleDates().get(cc).getTime());
                                    String temptext = new SimpleDateFormat("dd/MM/yyyy").format(sfCalendar.getVisibleDates().get(cc).getTime());
                                    for (int j = 0; j < sfCalendar.getBlackoutDates().size(); j++)
                                    {
                                        // Blackout entries are Dates read through getYear, which
                                        // counts from 1900, and the zero-based getMonth, then
                                        // padded into dd/MM/yyyy text. Example: getMonth 2 and
                                        // getDate 7 give month 03 and day 07, which are compared
                                        // with the cell's formatted day.
                                        String yr = String.valueOf(sfCalendar.getBlackoutDates().get(j).getYear() + 1900);
                                        String mn = String.valueOf(sfCalendar.getBlackoutDates().get(j).getMonth() + 1);
                                        String dt = String.valueOf(sfCalendar.getBlackoutDates().get(j).getDate());
                                        if (dt.length() == 1)
                                            dt = "0" + dt;
                                        if (mn.length() == 1)
                                            mn = "0" + mn;
                                        String c1 = dt + "/" + mn + "/" + yr;
                                        if (temptext.equalsIgnoreCase(c1))
                                            isDisabledDates = true;
                                    }

                                    // With past dates disabled, any cell whose instant is before
                                    // now is disabled. Today's cell is then enabled again by
                                    // comparing day, month and year, taken from the dd/MM/yyyy
                                    // text at positions 0 to 2, 3 to 5 and 6 onward.
                                    if (sfCalendar.isDisablePast)
                                    {
                                        Date dd = sfCalendar.getVisibleDates().get(cc).getTime();
                                        if (dd.before(Calendar.getInstance().getTime()))
                                            isDisabledDates = true;
                                        int dt = Integer.parseInt(temptext.substring(0, 2));
                                        int mn = Integer.parseInt(temptext.substring(3, 5));
                                        int yr = Integer.parseInt(temptext.substring(6));
                                        String s = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
                                        int dt1 = Integer.parseInt(s.substring(0, 2));
                                        int mn1 = Integer.parseInt(s.substring(3, 5));
                                        int yr1 = Integer.parseInt(s.substring(6));
                                        if (dt == dt1 && mn1 == mn && yr1 == yr)
                                            isDisabledDates = false;
                                    }

                                    String v1 = new SimpleDateFormat("MM").format(sfCalendar.getVisibleDates().get(cc).getTime());     
                                    String v2 = new SimpleDateFormat("MM").format(visibleDatesCollection.get(visibleDatesCollection.size()/2).getTime());             

                                    if (!isDisabledDates)
                                    {
                                        boolean istrueMin = false;
                                        boolean istrueMax = false;
                                        Date dd = sfCalendar.getVisibleDates().get(cc).getTime();
                                        String s3 = new SimpleDateFormat("dd/MM/yyyy").format(dd);
                                        int dt = Integer.parseInt(s3.substring(0, 2));
                                        int mn = Integer.parseInt(s3.substring(3, 5));
                                        int yr = Integer.parseInt(s3.substring(6));
                                        // A cell on the same day as the min or max date counts as
                                        // inside the range even when its time of day lies outside
                                        // it. Only cells strictly before the min date or after the
                                        // max date take the out-of-range colors.
                                        if (sfCalendar.getMinDate() != null)
                                        {
                                            String s = new SimpleDateFormat("dd/MM/yyyy").format(sfCalendar.getMinDate().getTime());
                                            int dt1 = Integer.parseInt(s.substring(0, 2));
                                            int mn1 = Integer.parseInt(s.substring(3, 5));
                                            int yr1 = Integer.parseInt(s.substring(6));
                                            if (dt == dt1 && mn1 == mn && yr1 == yr)
                                                istrueMin = true;
                                        }
                                        if (sfCalendar.getMaxDate() != null)
                                        {
                                            String s = new SimpleDateFormat("dd/MM/yyyy").format(sfCalendar.getMaxDate().getTime());
                                            int dt1 = Integer.parseInt(s.substring(0, 2));
                                            int mn1 = Integer.parseInt(s.substring(3, 5));
                                            int yr1 = Integer.parseInt(s.substring(6));
                                            if (dt == dt1 && mn1 == mn && yr1 == yr)
                                                istrueMax = true;
                                        }

                                        if (!istrueMin && sfCalendar.getMinDate() != null && sfCalendar.getMinDate().getTime().after(dd)
                                            || !istrueMax && sfCalendar.getMaxDate() != null && dd.after(sfCalendar.getMaxDate().getTime()))
                                        {
                                            tempDate = sfCalendar.getVisibleDates().get(cc);
                                            tempBackgroundColor = sfCalendar.getMonthViewSettings().getPreviousMonthBackgroundColor();
                                            tempTextColor = sfCalendar.getMonthViewSettings().getPreviousMonthTextColor();

                                            // The hook receives a MonthCell prefilled with the
                                            // default colors, and whatever colors it leaves are
                                            // read back and applied.
                                            if (sfCalendar.drawMonthCellListener != null)
                                            {
                                                MonthCell monthCell = new MonthCell(tempDate);
                                                monthCell.setBackgroundColor(tempBackgroundColor);
                                                monthCell.setTextColor(tempTextColor);

                                                sfCalendar.drawMonthCellListener.DrawMonthCell(sfCalendar, monthCell);

                                                tempBackgroundColor = monthCell.getBackgroundColor();
                                                tempTextColor = monthCell.getTextColor();
                                            }
                                        }
                                        else if (Integer.parseInt(v1) >= Integer.parseInt(v2) && Integer.parseInt(v1) <= Integer.parseInt(v2))
                                        {
                                            tempDate = sfCalendar.getVisibleDates().get(cc);
                                            tempBackgroundColor = sfCalendar.getMonthViewSettings().getCurrentMonthBackgroundColor();
                                            tempTextColor = sfCalendar.getMonthViewSettings().getCurrentMonthTextColor();
                                            if (sfCalendar.drawMonthCellListener != null)
                                            {
                                                MonthCell monthCell = new MonthCell(tempDate);
                                                monthCell.setBackgroundColor(tempBackgroundColor);
                                                monthCell.setTextColor(tempTextColor);

                                                sfCalendar.drawMonthCellListener.DrawMonthCell(sfCalendar, monthCell);

                                                tempBackgroundColor = monthCell.getBackgroundColor();
                                                tempTextColor = monthCell.getTextColor();
                                            }
                                        }
                                        else
                                        {
                                            tempDate = sfCalendar.getVisibleDates().get(cc);
                                            tempBackgroundColor = sfCalendar.getMonthViewSettings().getPreviousMonthBackgroundColor();
                                            tempTextColor = sfCalendar.getMonthViewSettings().getPreviousMonthTextColor();
                                            // Day names come from "EEEE" in English, whatever
                                            // the default locale.
                                            if (dayText.equalsIgnoreCase("Sunday") || dayText.equalsIgnoreCase("Saturday"))
                                            {
                                                tempBackgroundColor = sfCalendar.getMonthViewSettings().getWeekEndBackgroundColor();
                                               
                                            }
                                            if (sfCalendar.drawMonthCellListener != null)
                                            {
                                                MonthCell monthCell = new MonthCell(tempDate);
                                                monthCell.setBackgroundColor(tempBackgroundColor);
                                                monthCell.setTextColor(tempTextColor);

                                                sfCalendar.drawMonthCellListener.DrawMonthCell(sfCalendar, monthCell);

                                                tempBackgroundColor = monthCell.getBackgroundColor();
                                                tempTextColor = monthCell.getTextColor();
                                            }
                                        }
                                    }
                                    else
                                    {
                                        
                                        // Blacked-out or past dates take the disabled colors
                                        // without passing through the DrawMonthCell hook.
                                        tempBackgroundColor = sfCalendar.getMonthViewSettings().getDisabledBackgroundColor();
                                        tempTextColor = sfCalendar.getMonthViewSettings().getDisabledTextColor();

                                    }
                                    // Today's cell keeps its text color and changes only its
                                    // background.
                                    month_view_item.frameLayout.setBackgroundColor(tempBackgroundColor);
                                    if (!month_view_item.isCurrentDay)
                                        month_view_item.dateText.setTextColor(tempTextColor);

                                }
                            }
                            cc = cc + 1;
                        }
                    }
                }
            }
        }
    }
    View inLineView;

    /// <summary>
    /// Used to get the index of calendar.
    /// </summary>
    public int getCalendarIndex(float x, float y)
    {
        // Same row height as in getCellCoordinates. mY and mX are one-based, with 0 meaning that
        // no band matched, and the last matching band wins on shared boundaries.
        float cellHeight = (float) ((sfCalendar.controlHeight - (sfCalendar.getMonthViewSettings().getDayHeight() + sfCalendar.headerHeight)) / rowCount);
        float startX = 0;
        float startY = sfCalendar.getMonthViewSettings().getDayHeight();
        float endX = 0;
        float endY = 0;
        int mY = 0;
        for (int i = 0; i < rowCount; i++)
        {
            startY = cellHeight * i + sfCalendar.getMonthViewSettings().getDayHeight();
            endY = cellHeight * (i + 1) + sfCalendar.getMonthViewSettings().getDayHeight();
            if (y >= startY && y <= endY)
                mY = i + 1;
        }
        int mX = 0;
        for (int i = 0; i < 7; i++)
        {
            startX = (float) ((sfCalendar.controlWidth / 7.0) * i);
            endX = (float) ((sfCalendar.controlWidth / 7.0) * (i + 1));
            if (x >= startX && x <= endX)
                mX = i + 1;
        }
        // Example: controlWidth 700 and x 350 give mX 4; dayHeight 60, cellHeight 100 and y 200
        // give mY 2; the index is 1 * 7 + 3 = 10. A y above the first row leaves mY at 0 and gives
        // a negative index.
        calendarIndex = ((mY - 1) * 7) + (mX - 1);
        return calendarIndex;
    }

    public void drawMultipleMonthSelectionRectangle(float x1, float y1, float x2, float y2, int index)
    {
        // Highlights and tags the cell at index as the other selection paths do, then makes it the
        // selected date and appends it to the selected range. Calling twice with one index appends
        // its date twice.
        calendarIndex = index;
        int cc = 0;
        MonthViewItem month_view_item = null;
        GridLayout grid_layout = null;
        for (int row = 0; row < rowLayout_Month.getChildCount(); row++)
        {
            if (!(rowLayout_Month.getChildAt(row) instanceof InlineLayout))
            {
                grid_layout = (GridLayout) ((LinearLayout) rowLayout_Month.getChildAt(row)).getChildAt(0);
                for (int column = 0; column < grid_layout.getChildCount(); column++)
                {
                    if (grid_layout.getChildAt(column) instanceof MonthViewItem)
                    {
                        month_view_item = (MonthViewItem) grid_layout.getChildAt(column);
                        if (cc == calendarIndex)
                        {
                            if (!month_view_item.isCurrentDay)
                                month_view_item.dateText.setTextColor(sfCalendar.getMonthViewSettings().getSelectedDayTextColor());
                            month_view_item.frameLayout.setBackgroundColor(sfCalendar.getMonthViewSettings().getDateSelectionColor());
                            month_view_item.dateText.setTag(calendarIndex);
                        }
                        cc = cc + 1;
                    }
                }
            }
        }
        sfCalendar.setSelectedDate(visibleDatesCollection.get(calendarIndex));
        sfCalendar.getSelectedRange().add(visibleDatesCollection.get(calendarIndex));

        // addedDatesCollection is rebuilt as a copy of the whole range before SelectionChanged, so
        // handlers see every date selected so far.
        sfCalendar.addedDatesCollection.clear();
        for (int i = 0; i < sfCalendar.getSelectedRange().size(); i++)
        {
            sfCalendar.addedDatesCollection.add(sfCalendar.getSelectedRange().get(i));
        }
        sfCalendar.SelectionChanged(sfCalendar, sfCalendar.removedDatesCollection, sfCalendar.addedDatesCollection);


    }


    public void RetainMonthSelectionRectangle(float x1, float y1, float x2, float y2, int index)
    {
        // Re-applies the highlight for index. Single selection empties the selected dates first.
        // Multi-selection records their dd/MM/yyyy text so that a date already selected is not
        // added twice.
        if (sfCalendar.getSelectionMode() == SelectionMode.SingleSelection)
        {
            sfCalendar.getSelectedDates().clear();
        }
        if (sfCalendar.getSelectionMode() == SelectionMode.MultiSelection)
        {
            selectedDateTexts = new ArrayList<String>();
            for (int i = 0; i < sfCalendar.getSelectedDates().size(); i++)
            {
                Calendar sCalendar = sfCalendar.getSelectedDates().get(i);
                String s = new SimpleDateFormat("dd/MM/yyyy").format(sCalendar.getTime());
                selectedDateTexts.add(s);
            }
        }
        calendarIndex = index;
        MonthViewItem month_view_item = null;
        int cc = 0;
        GridLayout grid_layout = null;
        // Only getMonthView builds rowLayout_Month, so in year view it can be null and nothing is
        // repainted.
        if (rowLayout_Month != null)
        {
            for (int row = 0; row < rowLayout_Month.getChildCount(); row++)
            {
                if (!(rowLayout_Month.getChildAt(row) instanceof InlineLayout))
                {
                    grid_layout = (GridLayout) ((LinearLayout) rowLayout_Month.getChildAt(row)).getChildAt(0);
                    for (int column = 0; column < grid_layout.getChildCount(); column++)
                    {
                        if (grid_layout.getChildAt(column) instanceof MonthViewItem)
                        {
                            month_view_item = (MonthViewItem) grid_layout.getChildAt(column);
                            // The cell is highlighted when its index differs from the previous one
                            // or toggle selection is off, and prevCalendarIndex is updated only in
                            // that case. A repeat index with toggling on is left as it is.
                            if (cc == calendarIndex && (prevCalendarIndex != calendarIndex || !sfCalendar.getToggleDaySelection()))
                            {
                                if (!month_view_item.isCurrentDay)
                                    month_view_item.dateText.setTextColor(sfCalendar.getMonthViewSettings().getSelectedDayTextColor());
                                month_view_item.frameLayout.setBackgroundColor(sfCalendar.getMonthViewSettings().getDateSelectionColor());
                                month_view_item.dateText.setTag(calendarIndex);
                                prevCalendarIndex = calendarIndex;
                                if (sfCalendar.getSelectionMode() == SelectionMode.MultiSelection)
                                {
                                    if (!selectedIndexes.contains(calendarIndex))
                                    {
                                        Calendar sCalendar = visibleDatesCollection.get(calendarIndex);
                                        String s = new SimpleDateFormat("dd/MM/yyyy").format(sCalendar.getTime());
                                        // selectedDateTexts is filled only in multi-selection,
                                        // which is the only mode that reaches this line.
                                        if (!selectedDateTexts.contains(s))
                                            sfCalendar.getSelectedDates().add(visibleDatesCollection.get(calendarIndex));
                                        selectedIndexes.add(calendarIndex);

                                    }
                                }
                                else if (sfCalendar.getSelectionMode() == SelectionMode.SingleSelection)
                                {
                                    // The comparison is by reference, so the date is set and
                                    // recorded as removed unless the selected date is this same
                                    // list entry.
                                    if (sfCalendar.getSelectedDate() != visibleDatesCollection.get(calendarIndex))
                                    {
                                        sfCalendar.setSelectedDate(visibleDatesCollection.get(calendarIndex));
                                        sfCalendar.removedDatesCollection.add(visibleDatesCollection.get(calendarIndex));
                                    }
                                }

                            }

                            cc = cc + 1;
                        }
                    }
                }
            }
        }


    }
    /// <summary>
    /// Used to refresh the view.
    /// </summary>
    void refreshView()
    {
        View view;
        // Builds one view for the current mode and adds it as a child of this FrameLayout.
        if (sfCalendar.getViewMode() == ViewMode.MonthView)
            view = getMonthView(visibleDatesCollection);
        else
            view = getYearView(visibleMonthcollection);
        addView(view);
        // Added after the week rows, monthCellSelectionLayout draws above them, because
        // FrameLayout draws later children on top.
        if (monthCellSelectionLayout != null)
            monthViewTimeSlotLayout.addView(monthCellSelectionLayout);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    /**
     * parentLinearLayout_month stacks the weekday header above the grid. rowLayout_Month holds the
     * week rows plus any inline panel row, and the selection methods walk its children.
     */
    LinearLayout parentLinearLayout_month;
    LinearLayout rowLayout_Month;

    /// <summary>
    /// Returns the value indicates which is used to add the view.
    /// </summary>
    /// <param name="mVisibleDate">Used to view visibale dates.</param>
    private View getMonthView(ArrayList<Calendar> mVisibleDate)
    {

        // Builds the weekday header, splits the visible dates into week rows and sizes each row.
        // The result is a FrameLayout around a vertical LinearLayout that holds the header and
        // monthViewTimeSlotLayout, which in turn holds rowLayout_Month.
        FrameLayout mainLayout = new FrameLayout(mContext);
        String dayText = "";
        parentLinearLayout_month = new LinearLayout(mContext);
        parentLinearLayout_month.setOrientation(LinearLayout.VERTICAL);
        LinearLayout monthHeaderLayout = new LinearLayout(mContext);
        monthHeaderLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView;
        TableRow tableRow;
        int j = 1;
        int reducedWidth = 0;
        for (int i = 0; i < 7; i++)
        {
            tableRow = new TableRow(mContext);
            textView = new TextView(mContext);
            tableRow.addView(textView);
            textView.setTextColor(sfCalendar.getMonthViewSettings().getWeekDayTextColor());
            textView.setBackgroundColor(sfCalendar.getMonthViewSettings().getWeekDayBackgroundColor());
            textView.setGravity(Gravity.CENTER);
            // At density 3 or more the label height is dayHeight * density / 2; below that it is
            // dayHeight taken as pixels. Example: dayHeight 40 at density 3 gives 60 pixels.
            float density = getResources().getDisplayMetrics().density;
            
            if(density >= 3.0)
                textView.setHeight((int) ((sfCalendar.getMonthViewSettings().getDayHeight()* density)/2));
            else
                textView.setHeight(sfCalendar.getMonthViewSettings().getDayHeight());
            // Since reducedWidth stays 0, both the maximum and the minimum width are one seventh
            // of controlWidth. Example: controlWidth 700 fixes each label at 100 pixels.
            textView.setMaxWidth((int) sfCalendar.controlWidth / 7);
            textView.setMinimumWidth((int) (sfCalendar.controlWidth - reducedWidth) / 7);
            double mMonthDaySize = sfCalendar.getMonthViewSettings().getMonthViewLabelSetting().getDayLabelSize();
            textView.setTextSize((float) mMonthDaySize);
            dayViewDayFormat = sfCalendar.getMonthViewSettings().getMonthViewLabelSetting().getDayFormat();
            // Custom labels take precedence for the indices they cover.
            if (sfCalendar != null)
            {
                if (sfCalendar.getCustomDayLabels() != null && i < sfCalendar.getCustomDayLabels().size())
                {
                    dayText = sfCalendar.getCustomDayLabels().get(i);
                }
                else
                {
                    // Default labels format the dates of the first row in sfCalendar.locale, so
                    // the header follows the weekday order of that row rather than a fixed order.
                    dayText = new SimpleDateFormat(dayViewDayFormat,sfCalendar.locale).format(mVisibleDate.get(0 + i).getTime());
                }
            }
            textView.setTypeface(sfCalendar.getMonthViewSettings().getDayHeaderFontAttribute());
            textView.setText(dayText);
            monthHeaderLayout.addView(tableRow);
            
        }
        
        // These cell strings use the date format in the default locale, since no locale is passed,
        // unlike the header labels.
        monthViewDateFormat = sfCalendar.getMonthViewSettings().getMonthViewLabelSetting().getDateFormat();
        
        for (Calendar date : mVisibleDate)
        {
            datesText.add(new SimpleDateFormat(monthViewDateFormat).format(date.getTime()));
        }

        ArrayList<Calendar> row1 = new ArrayList<Calendar>();
        ArrayList<Calendar> row2 = new ArrayList<Calendar>();
        ArrayList<Calendar> row3 = new ArrayList<Calendar>();
        ArrayList<Calendar> row4 = new ArrayList<Calendar>();
        ArrayList<Calendar> row5 = new ArrayList<Calendar>();
        ArrayList<Calendar> row6 = new ArrayList<Calendar>();
        // Splits the dates into at most six rows of seven clones. Dates past index 41 are ignored,
        // and empty rows are skipped below. Example: 35 dates fill five rows and leave row6 empty.
        for (int i = 0; i < mVisibleDate.size(); i++)
        {
            if (i >= 0 && i < 7)
            {
                row1.add((Calendar) mVisibleDate.get(i).clone());
            }
            else if (i >= 7 && i < 14)
            {
                row2.add((Calendar) mVisibleDate.get(i).clone());
            }
            else if (i >= 14 && i < 21)
            {
                row3.add((Calendar) mVisibleDate.get(i).clone());
            }
            else if (i >= 21 && i < 28)
            {
                row4.add((Calendar) mVisibleDate.get(i).clone());
            }
            else if (i >= 28 && i < 35)
            {
                row5.add((Calendar) mVisibleDate.get(i).clone());
            }
            else if (i >= 35 && i < 42)
            {
                row6.add((Calendar) mVisibleDate.get(i).clone());
            }
        }

        rowLayout_Month = new LinearLayout(mContext);
        rowLayout_Month.setOrientation(LinearLayout.VERTICAL);
        rowLayout_Month.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

        // Each row is built by getMonthRow, and assignCellParams then gives it full width and one
        // row of height. That call also resets rowCount from the full date list after getMonthRow
        // set it to 1.
        if (row1 != null && row1.size() > 0) 
        {
            View _rowView = getMonthRow(row1);
            rowLayout_Month.addView(assignCellParams(_rowView, mVisibleDate, 1));
        }
        if (row2 != null && row2.size() > 0) 
        {
            View _rowView = getMonthRow(row2);
            rowLayout_Month.addView(assignCellParams(_rowView, mVisibleDate, 1));
        }
        if (row3 != null && row3.size() > 0) 
        {
            View _rowView = getMonthRow(row3);
            rowLayout_Month.addView(assignCellParams(_rowView, mVisibleDate, 1));
        }
        if (row4 != null && row4.size() > 0) 
        {
            View _rowView = getMonthRow(row4);
            rowLayout_Month.addView(assignCellParams(_rowView, mVisibleDate, 1));
        }
        if (row5 != null && row5.size() > 0) 
        {
            View _rowView = getMonthRow(row5);
            rowLayout_Month.addView(assignCellParams(_rowView, mVisibleDate, 1));
        }
        if (row6 != null && row6.size() > 0) 
        {
            View _rowView = getMonthRow(row6);
            rowLayout_Month.addView(assignCellParams(_rowView, mVisibleDate, 1));
        }
        // The rows go into monthViewTimeSlotLayout first, so the selection layout that refreshView
        // adds later sits above them.
        monthViewTimeSlotLayout.addView(rowLayout_Month);
        parentLinearLayout_month.addView(monthHeaderLayout);
        parentLinearLayout_month.addView(monthViewTimeSlotLayout);
        mainLayout.addView(parentLinearLayout_month);
        return mainLayout;
    }
    GridLayout grid;
    ArrayList<MonthArray> monthCollection;

    /// <summary>
    /// Returns the value indicates which is used to add the year view.
    /// </summary>
    /// <param name="monthCollections">Used to view MonthArray collection</param>
    public View getYearView(ArrayList<MonthArray> monthCollections)
    {

        // Builds a year label and a grid of twelve slots with one MonthView per month array. The
        // DrawYearCell hook can restyle each month.
        this.monthCollection = monthCollections;
        TextView tv = new TextView(mContext);
        // The year text comes from date 15 of the month array at position 5, so the collection
        // needs at least six arrays and that array at least sixteen dates.
        tv.setText(new SimpleDateFormat("yyyy").format((monthCollection.get(5).mDatesCollection.get(15)).getTime()));
        // Tablets get a 50-pixel label with 22 sp text; other devices get 35 pixels with 18 sp.
        if (sfCalendar != null && SfCalendar.isTablet(getContext()))
        {
            tv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 50));
            tv.setTextSize(22);
        }
        else
        {
            tv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 35));
            tv.setTextSize(18);
        }
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(sfCalendar.getYearViewSettings().getYearHeaderTextColor());
        tv.setBackgroundColor(sfCalendar.getYearViewSettings().getYearHeaderBackground());
        LinearLayout completeYear = new LinearLayout(mContext);
        completeYear.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        completeYear.setOrientation(LinearLayout.VERTICAL);
        // This replaces the vertical-centre gravity set above.
        tv.setGravity(Gravity.LEFT);
        completeYear.setPadding(5, 10, 0, 0);
        grid = new GridLayout(mContext);
        // Portrait lays out four rows of three and landscape three rows of four; the per-month
        // sizes below use the same split.
        final int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            grid.setRowCount(4);
            grid.setColumnCount(3);
        }
        else
        {
            grid.setRowCount(3);
            grid.setColumnCount(4);
        }
        // The grid height is controlHeight minus the header height and 10 more pixels.
        grid.setLayoutParams(new ViewGroup.LayoutParams((int) sfCalendar.controlWidth, (int) (sfCalendar.controlHeight - (sfCalendar.headerHeight + 10.0))));
        for (MonthArray month : monthCollection)
        {
            Calendar tempdate = month.mDatesCollection.get(15);
            tempMonthHeaderBackgroundColor = sfCalendar.getYearViewSettings().getMonthHeaderBackground();
            tempMonthHeaderTextColor = sfCalendar.getYearViewSettings().getMonthHeaderTextColor();
            tempMonthLayoutBackgroundColor = sfCalendar.getYearViewSettings().getMonthLayoutBackground();
            tempDateTextFontAttribute = sfCalendar.getYearViewSettings().getFontAttribute();
            tempDateTextColor = sfCalendar.getYearViewSettings().getDateTextColor();
            
            // The YearCell starts with the default colors and font, and whatever the listener
            // sets, custom view included, is read back. tempView is a field assigned only here, so
            // without a listener MonthView receives whatever value it last held.
            if(sfCalendar.drawYearCellListener != null)
            {
                YearCell yearCell = new YearCell(tempdate);
                yearCell.setMonthHeaderTextColor(tempMonthHeaderTextColor);
                yearCell.setMonthHeaderBackgroundColor(tempMonthHeaderBackgroundColor);
                yearCell.setMonthLayoutBackgroundColor(tempMonthLayoutBackgroundColor);
                yearCell.setTextColor(tempDateTextColor);
                yearCell.setFontAttribute(tempDateTextFontAttribute);
                
                sfCalendar.drawYearCellListener.DrawYearCell(sfCalendar, yearCell);
                
                tempMonthHeaderBackgroundColor = yearCell.getMonthHeaderBackgroundColor();
                tempMonthHeaderTextColor = yearCell.getMonthHeaderTextColor();
                tempMonthLayoutBackgroundColor = yearCell.getMonthLayoutBackgroundColor();
                tempDateTextColor = yearCell.getTextColor();
                tempDateTextFontAttribute = yearCell.getFontAttribute();
                tempView = yearCell.getView();
            }
            
            MonthView monthView = new MonthView(viewRenderer.mContext, month.mDatesCollection, sfCalendar,tempMonthHeaderBackgroundColor,tempMonthHeaderTextColor
            ,tempMonthLayoutBackgroundColor,tempDateTextColor,tempDateTextFontAttribute,tempView);
            // Example: controlWidth 900 and a grid height of 1200 give portrait cells of 300 by
            // 300 and landscape cells of 225 by 400.
            if (orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                monthView.setLayoutParams(new FrameLayout.LayoutParams(((int) sfCalendar.controlWidth) / 3,
                        ((grid.getLayoutParams().height / 4)), Gravity.CENTER));
            }
            else
            {
                monthView.setLayoutParams(new FrameLayout.LayoutParams(((int) sfCalendar.controlWidth) / 4,
                        ((grid.getLayoutParams().height / 3)), Gravity.CENTER));
            }
            grid.addView(monthView);
        }
        grid.setBackgroundColor(sfCalendar.getYearViewSettings().getYearLayoutBackground());
        completeYear.addView(grid);
        return completeYear;
    }

    /// <summary>
    /// Sets the localized short week day names.
    /// </summary>
    private void setWeekDays()
    {

        DateFormatSymbols localisedSymbol = new DateFormatSymbols(sfCalendar.locale);
        weekDays = localisedSymbol.getShortWeekdays();
    }

    /// <summary>
    /// Used to return the calendar event collection which is visible to view during dateupdation.
    /// </summary>
    /// <param name="mVisibleDate">Used to view visibale dates.</param>
    /// <param name="appointmentCollections">Used to view CalendarEventCollection.</param>
    CalendarEventCollection getVisibleAppointments(ArrayList<Calendar> mVisibleDate, CalendarEventCollection appointmentCollections)
    {


        // With several dates, keeps events whose start instant lies between the first and last
        // visible Calendar, both ends included. An event that starts later on the last day than
        // that Calendar's time is left out, and end times are not checked.
        CalendarEventCollection visibleAppointments = new CalendarEventCollection();
        int datesCount = mVisibleDate.size();
        if (datesCount > 1)
        {
            Calendar _start = (Calendar) mVisibleDate.get(0).clone();
            Calendar _end = (Calendar) mVisibleDate.get(datesCount - 1).clone();

            for (int i = 0; i < appointmentCollections.size(); i++)
            {
                if ((appointmentCollections.get(i).getStartTime().after(_start)
                        || appointmentCollections.get(i).getStartTime().equals(_start))
                        && (appointmentCollections.get(i).getStartTime().before(_end)
                        || appointmentCollections.get(i).getStartTime().equals(_end)))
                {
                    visibleAppointments.add(appointmentCollections.get(i));
                }

            }
        }
        else if (datesCount == 1)
        {
            // With one date, events whose start and end month fields are equal are kept when the
            // day lies between their start and end days and either the start month and year or the
            // end month and year match the date. && binds tighter than ||, so each half of the
            // condition stands on its own.
            for (int i = 0; i < appointmentCollections.size(); i++)
            {
                if (appointmentCollections.get(i).getStartTime().get(Calendar.MONTH)
                        == appointmentCollections.get(i).getEndTime().get(Calendar.MONTH))
                {
                    if (appointmentCollections.get(i).getStartTime().get(Calendar.DAY_OF_MONTH) <= mVisibleDate.get(0).get(Calendar.DAY_OF_MONTH)
                            && appointmentCollections.get(i).getEndTime().get(Calendar.DAY_OF_MONTH) >= mVisibleDate.get(0).get(Calendar.DAY_OF_MONTH)
                            && appointmentCollections.get(i).getStartTime().get(Calendar.MONTH) == mVisibleDate.get(0).get(Calendar.MONTH)
                            && appointmentCollections.get(i).getStartTime().get(Calendar.YEAR) == mVisibleDate.get(0).get(Calendar.YEAR)
                            || appointmentCollections.get(i).getEndTime().get(Calendar.DAY_OF_MONTH) >= mVisibleDate.get(0).get(Calendar.DAY_OF_MONTH)
                            && appointmentCollections.get(i).getStartTime().get(Calendar.DAY_OF_MONTH) <= mVisibleDate.get(0).get(Calendar.DAY_OF_MONTH)
                            && appointmentCollections.get(i).getEndTime().get(Calendar.MONTH) == mVisibleDate.get(0).get(Calendar.MONTH)
                            && appointmentCollections.get(i).getEndTime().get(Calendar.YEAR) == mVisibleDate.get(0).get(Calendar.YEAR))
                    {

                        visibleAppointments.add(appointmentCollections.get(i));
                    }
                }
                else if (appointmentCollections.get(i).getStartTime().get(Calendar.MONTH) == mVisibleDate.get(0).get(Calendar.MONTH)
                        && appointmentCollections.get(i).getStartTime().get(Calendar.DAY_OF_MONTH) <= mVisibleDate.get(0).get(Calendar.DAY_OF_MONTH)
                        || appointmentCollections.get(i).getEndTime().get(Calendar.MONTH) == mVisibleDate.get(0).get(Calendar.MONTH)
                        && appointmentCollections.get(i).getEndTime().get(Calendar.DAY_OF_MONTH) >= mVisibleDate.get(0).get(Calendar.DAY_OF_MONTH))
                {
                    visibleAppointments.add(appointmentCollections.get(i));
                }

            }
        }
        // An empty date list reaches neither branch and returns an empty collection.
        return visibleAppointments;
    }
    /**
     * Scratch fields shared by drawMonthSelectionRectangle, which sets them per cell, and
     * getYearView, which sets them per month.
     */
    private View tempView;
    private int tempMonthHeaderBackgroundColor, tempMonthHeaderTextColor, tempMonthLayoutBackgroundColor, tempTextColor,tempDateTextColor, tempBackgroundColor,tempDateTextFontAttribute;
    private Calendar tempDate;

    /// <summary>
    /// Returns the collection of appointment based on selected date.
    /// </summary>
    /// <param name="mselectedDate">Used to view appointments based on selected date.</param>
    private CalendarEventCollection getSelectedDateAppointments(Calendar mselectedDate)
    {

        // The window is the whole day: from 00:00:00.000, included, to the next day's 00:00,
        // excluded. A null data source returns an empty collection.
        Calendar _start = (Calendar) mselectedDate.clone();
        _start.set(Calendar.HOUR_OF_DAY, 0);
        _start.set(Calendar.MINUTE, 0);
        _start.set(Calendar.SECOND, 0);
        _start.set(Calendar.MILLISECOND, 0);
        Calendar _end = (Calendar) _start.clone();
        // Adding one day rolls over month and year ends, so the window for the last day of a month
        // ends at the start of the first day of the next.
        _end.add(Calendar.DATE, 1);
        CalendarEventCollection _SelectedDateAppointments = new CalendarEventCollection();
        if (sfCalendar.getDataSource() != null)
        {
            for (int i = 0; i < sfCalendar.getDataSource().size(); i++)
            {
                if (!sfCalendar.getDataSource().get(i).getStartTime().before(_start)
                        && sfCalendar.getDataSource().get(i).getStartTime().before(_end))
                {
                    _SelectedDateAppointments.add(sfCalendar.getDataSource().get(i));
                }
            }
        }
        return _SelectedDateAppointments;
    }

    /// <summary>
    /// Initializes the event handler for AppointmentCollectionChanged.
    /// </summary>
    private void setAppointmentCollectionChanged()
    {

        // The data source and each of its events get a back-reference to the control; with no data
        // source, nothing is wired.
        if (sfCalendar.getDataSource() != null)
        {
            sfCalendar.getDataSource().sfCalendar = sfCalendar;
            for (CalendarInlineEvent appointment : sfCalendar.getDataSource())
            {
                appointment.sfCalendar = sfCalendar;
            }
            sfCalendar.getDataSource().setOnCollectionChangedListener(new ObservableArrayList.OnCollectionChangedListener()
            {

                @Override
                public void onAddIndex(int index, Object object)
                {
                }

                @Override
                public void onAddObject(Object object)
                {
                }

                @Override
                public void onRemoveIndex(int index, Object object)
                {
                }

                @Override
                public void onRemoveObject(Object object)
                {
                }

                @Override
                public void onClearList()
                {
                }

                @Override
                public void onAddAll(int index)
                {
                }

                @Override
                public void onSetObject(int index, Object object)
                {
                }
            });

        }
    }

    /// <summary>
    /// Returns the collection of recurrence appointment based on original appointment collection.
    /// </summary>
    /// <param name="originalAppCollection">Used to view original appointment collection.</param>
    CalendarEventCollection getRecurrenceAppointments(CalendarEventCollection originalAppCollection)
    {

        // Returns a new collection holding the same event objects in the same order; the events
        // themselves are shared, not copied.
        CalendarEventCollection tempAppCollection = new CalendarEventCollection();

        for (CalendarInlineEvent appointment : originalAppCollection)
        {
            tempAppCollection.add(appointment);
        }
        return tempAppCollection;
    }

    /// <summary>
    /// Returns a value indicates the month cell to add the view.
    /// </summary>
    /// <param name="mVisibleDate">Used to view visibale dates.</param>
    private View getMonthRow(ArrayList<Calendar> mVisibleDate)
    {

        int tempColor;

        MonthCell monthCell;
        // Builds one week row: a horizontal LinearLayout around a seven-column GridLayout of
        // MonthViewItem cells. Each cell's colors come from blackout dates, the past-date rule,
        // the min and max range, the month, the weekend and the DrawMonthCell hook.
        LinearLayout main_LinearLayout = new LinearLayout(mContext);
        main_LinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout WeekNumber_LinearLayout = new LinearLayout(mContext);
        WeekNumber_LinearLayout.setOrientation(LinearLayout.VERTICAL);
        GridLayout gridLayout = new GridLayout(mContext);
        gridLayout.setColumnCount(7);
        monthViewDateFormat = sfCalendar.getMonthViewSettings().getMonthViewLabelSetting().getDateFormat();
        gridLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

        int count = 0;
        for (int i = 0; i < mVisibleDate.size(); i++)
        {
            // English day names feed the weekend test, while the cell text uses the label date
            // format in the default locale.
            String dayText = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(mVisibleDate.get(i).getTime());
            String text = new SimpleDateFormat(monthViewDateFormat).format(mVisibleDate.get(i).getTime());
            String temptext = new SimpleDateFormat("dd/MM/yyyy").format(mVisibleDate.get(i).getTime());
            boolean isDisabledDates = false;
            // mVisibleDate here is one row, so rowCount becomes 1 while this row's items are
            // built. assignCellParams sets it back to the full row count right after getMonthRow
            // returns.
            rowCount = mVisibleDate.size() / 7;
            Calendar _date_calendar;

            _date_calendar = (Calendar) mVisibleDate.get(i).clone();

            // Same blackout and past-date rules as the repaint in drawMonthSelectionRectangle, so
            // a rebuilt cell and a repainted cell agree.
            for (int j = 0; j < sfCalendar.getBlackoutDates().size(); j++)
            {
                String yr = String.valueOf(sfCalendar.getBlackoutDates().get(j).getYear() + 1900);
                String mn = String.valueOf(sfCalendar.getBlackoutDates().get(j).getMonth() + 1);
                String dt = String.valueOf(sfCalendar.getBlackoutDates().get(j).getDate());
                if (dt.length() == 1)
                    dt = "0" + dt;
                if (mn.length() == 1)
                    mn = "0" + mn;
                String s1 = dt + "/" + mn + "/" + yr;
                if (temptext.equalsIgnoreCase(s1))
                    isDisabledDates = true;
            }

            if (sfCalendar.isDisablePast)
            {
                Date dd = mVisibleDate.get(i).getTime();
                if (dd.before(Calendar.getInstance().getTime()))
                    isDisabledDates = true;
                int dt = Integer.parseInt(temptext.substring(0, 2));
                int mn = Integer.parseInt(temptext.substring(3, 5));
                int yr = Integer.parseInt(temptext.substring(6));
                String s = new SimpleDateFormat("dd/MM/yyyy").format(Calendar.getInstance().getTime());
                int dt1 = Integer.parseInt(s.substring(0, 2));
                int mn1 = Integer.parseInt(s.substring(3, 5));
                int yr1 = Integer.parseInt(s.substring(6));
                if (dt == dt1 && mn1 == mn && yr1 == yr)
                    isDisabledDates = false;
            }

            MonthViewItem monthViewItem;
            String s1 = new SimpleDateFormat("MM").format(mVisibleDate.get(i).getTime());                        
            // s2 is the month of the middle visible date. The two-sided test below holds only when
            // the cell shares that month.
            String s2 = new SimpleDateFormat("MM").format(visibleDatesCollection.get(visibleDatesCollection.size()/2).getTime());    

            if (!isDisabledDates)
            {
                boolean istrueMin = false;
                boolean istrueMax = false;
                Date dd = mVisibleDate.get(i).getTime();
                String s3 = new SimpleDateFormat("dd/MM/yyyy").format(dd);
                int dt = Integer.parseInt(s3.substring(0, 2));
                int mn = Integer.parseInt(s3.substring(3, 5));
                int yr = Integer.parseInt(s3.substring(6));
                if (sfCalendar.getMinDate() != null)
                {
                    String s = new SimpleDateFormat("dd/MM/yyyy").format(sfCalendar.getMinDate().getTime());
                    int dt1 = Integer.parseInt(s.substring(0, 2));
                    int mn1 = Integer.parseInt(s.substring(3, 5));
                    int yr1 = Integer.parseInt(s.substring(6));
                    if (dt == dt1 && mn1 == mn && yr1 == yr)
                        istrueMin = true;
                }
                if (sfCalendar.getMaxDate() != null)
                {
                    String s = new SimpleDateFormat("dd/MM/yyyy").format(sfCalendar.getMaxDate().getTime());
                    int dt1 = Integer.parseInt(s.substring(0, 2));
                    int mn1 = Integer.parseInt(s.substring(3, 5));
                    int yr1 = Integer.parseInt(s.substring(6));
                    if (dt == dt1 && mn1 == mn && yr1 == yr)
                        istrueMax = true;
                }

                // Out-of-range cells take the previous-month colors, and the hook may replace them
                // and supply a custom view.
                if (!istrueMin && sfCalendar.getMinDate() != null && sfCalendar.getMinDate().getTime().after(dd)
                        || !istrueMax && sfCalendar.getMaxDate() != null && dd.after(sfCalendar.getMaxDate().getTime()))
                { 
                    tempColor = sfCalendar.getMonthViewSettings().getPreviousMonthBackgroundColor();
                    int tempTextColor = sfCalendar.getMonthViewSettings().getPreviousMonthTextColor();
                    int tempBorderColor = sfCalendar.getMonthViewSettings().getBorderColor();
                    int tempFontAttribute = sfCalendar.getMonthViewSettings().getFontAttribute();
                    View tempView = null;
                    if (sfCalendar.drawMonthCellListener != null)
                    {
                        monthCell = new MonthCell(mVisibleDate.get(i));
                        monthCell.setBackgroundColor(tempColor);
                        monthCell.setTextColor(tempTextColor);
                        monthCell.setBorderColor(tempBorderColor);
                        monthCell.setFontAttribute(tempFontAttribute);
                        sfCalendar.drawMonthCellListener.DrawMonthCell(sfCalendar, monthCell);
                        tempColor = monthCell.getBackgroundColor();
                        tempTextColor = monthCell.getTextColor();
                        tempBorderColor = monthCell.getBorderColor();
                        tempView = monthCell.getMonthCellView();
                        tempFontAttribute = monthCell.getFontAttribute();
                    }
                    monthViewItem = new MonthViewItem(mContext, false, rowCount, text, tempColor, tempTextColor
                            , sfCalendar, _date_calendar, this, false, tempColor, tempTextColor,tempBorderColor,tempView,tempFontAttribute);
                    
                }
                else if (Integer.parseInt(s1) >= Integer.parseInt(s2) && Integer.parseInt(s1) <= Integer.parseInt(s2))
                {
                    
                    // Today's cell takes weekend colors on a Saturday or Sunday like any other. It
                    // is built with true as its second argument and white as its first text color,
                    // while the computed text color is still passed as its custom color.
                    if ((mVisibleDate.get(i).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR))
                            && (mVisibleDate.get(i).get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH))
                            && (mVisibleDate.get(i).get(Calendar.DAY_OF_MONTH) == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)))
                    {
                          
                        tempColor = sfCalendar.getMonthViewSettings().getCurrentMonthBackgroundColor();
                        int tempTextColor = sfCalendar.getMonthViewSettings().getCurrentMonthTextColor();
                        int tempBorderColor = sfCalendar.getMonthViewSettings().getBorderColor();
                        int tempFontAttribute = sfCalendar.getMonthViewSettings().getFontAttribute();
                        View tempView = null;
                        if (dayText.equalsIgnoreCase("Sunday") || dayText.equalsIgnoreCase("Saturday"))
                        {
                            tempColor = sfCalendar.getMonthViewSettings().getWeekEndBackgroundColor();
                            tempTextColor = sfCalendar.getMonthViewSettings().getWeekEndTextColor();
                        }
                        
                        if (sfCalendar.drawMonthCellListener != null)
                        {
                            monthCell = new MonthCell(mVisibleDate.get(i));
                            monthCell.setBackgroundColor(tempColor);
                            monthCell.setTextColor(tempTextColor);
                            monthCell.setBorderColor(tempBorderColor);
                            monthCell.setFontAttribute(tempFontAttribute);
                            sfCalendar.drawMonthCellListener.DrawMonthCell(sfCalendar, monthCell);
                            tempColor = monthCell.getBackgroundColor();
                            tempTextColor = monthCell.getTextColor();
                            tempBorderColor = monthCell.getBorderColor();
                            tempFontAttribute = monthCell.getFontAttribute();
                            tempView = monthCell.getMonthCellView();
                            
                        }
                        monthViewItem = new MonthViewItem(mContext, true, rowCount, text, tempColor, Color.WHITE, sfCalendar, _date_calendar
                                , this, false, tempColor, tempTextColor,tempBorderColor,tempView,tempFontAttribute);
                    }
                    else
                    {
                        tempColor = sfCalendar.getMonthViewSettings().getCurrentMonthBackgroundColor();
                        int tempTextColor = sfCalendar.getMonthViewSettings().getCurrentMonthTextColor();
                        int tempBorderColor = sfCalendar.getMonthViewSettings().getBorderColor();
                        int tempFontAttribute = sfCalendar.getMonthViewSettings().getFontAttribute();
                        View tempView = null;
                        if (dayText.equalsIgnoreCase("Sunday") || dayText.equalsIgnoreCase("Saturday"))
                        {
                            tempColor = sfCalendar.getMonthViewSettings().getWeekEndBackgroundColor();
                            tempTextColor = sfCalendar.getMonthViewSettings().getWeekEndTextColor();
                        }


                        if (sfCalendar.drawMonthCellListener != null)
                        {
                            monthCell = new MonthCell(mVisibleDate.get(i));
                            monthCell.setBackgroundColor(tempColor);
                            monthCell.setTextColor(tempTextColor);
                            monthCell.setBorderColor(tempBorderColor);
                            monthCell.setFontAttribute(tempFontAttribute);
                            sfCalendar.drawMonthCellListener.DrawMonthCell(sfCalendar, monthCell);
                            tempColor = monthCell.getBackgroundColor();
                            tempTextColor = monthCell.getTextColor();
                            tempBorderColor = monthCell.getBorderColor();
                            tempFontAttribute = monthCell.getFontAttribute();
                            tempView = monthCell.getMonthCellView();
                        }
                        monthViewItem = new MonthViewItem(mContext, false, rowCount, text, tempColor, tempTextColor, sfCalendar, _date_calendar
                                , this, false, tempColor, tempTextColor,tempBorderColor,tempView,tempFontAttribute);
                    }
                }
                else
                {
                    tempColor = sfCalendar.getMonthViewSettings().getPreviousMonthBackgroundColor();
                    int tempTextColor = sfCalendar.getMonthViewSettings().getPreviousMonthTextColor();
                    int tempBorderColor = sfCalendar.getMonthViewSettings().getBorderColor();
                    int tempFontAttribute = sfCalendar.getMonthViewSettings().getFontAttribute();
                    View tempView = null;
                    // Other-month weekend cells change only their background; their text keeps the
                    // previous-month color.
                    if (dayText.equalsIgnoreCase("Sunday") || dayText.equalsIgnoreCase("Saturday"))
                   {
                       tempColor = sfCalendar.getMonthViewSettings().getWeekEndBackgroundColor();
                      
                    }
                    if (sfCalendar.drawMonthCellListener != null)
                    {
                        monthCell = new MonthCell(mVisibleDate.get(i));
                        monthCell.setBackgroundColor(tempColor);
                        monthCell.setTextColor(tempTextColor);
                        monthCell.setBorderColor(tempBorderColor);
                        monthCell.setFontAttribute(tempFontAttribute);
                        sfCalendar.drawMonthCellListener.DrawMonthCell(sfCalendar, monthCell);
                        tempColor = monthCell.getBackgroundColor();
                        tempTextColor = monthCell.getTextColor();
                        tempBorderColor = monthCell.getBorderColor();
                        tempFontAttribute = monthCell.getFontAttribute();
                        tempView = monthCell.getMonthCellView();
                    }
                    monthViewItem = new MonthViewItem(mContext, false, rowCount, text, tempColor, tempTextColor, sfCalendar, _date_calendar
                            , this, false, tempColor, tempTextColor,tempBorderColor,tempView,tempFontAttribute);
                }
            }
            else
            {
                tempColor = sfCalendar.getMonthViewSettings().getDisabledBackgroundColor();
                int tempTextColor = sfCalendar.getMonthViewSettings().getDisabledTextColor();
                int tempBorderColor = sfCalendar.getMonthViewSettings().getBorderColor();
                int tempFontAttribute = sfCalendar.getMonthViewSettings().getFontAttribute();
                View tempView = null;
                    
                // Disabled cells are built with the disabled colors and true as the tenth
                // argument, and they skip the DrawMonthCell hook.
                monthViewItem = new MonthViewItem(mContext, false, rowCount, text, sfCalendar.getMonthViewSettings().getDisabledBackgroundColor(),
                            sfCalendar.getMonthViewSettings().getDisabledTextColor(), sfCalendar, _date_calendar, this, true, tempColor, tempTextColor,tempBorderColor, tempView,tempFontAttribute);

                
            }

            Calendar calendar = (Calendar) mVisibleDate.get(i).clone();
            // Each cell gets the appointments that start on its own day.
            CalendarEventCollection appointments = getSelectedDateAppointments(calendar);

            MonthItem monthItem = new MonthItem();
            monthItem.sfcalendar = sfCalendar;
            monthItem.monthView = monthViewItem;
            monthItem.appointments = appointments;
            monthItem.calendar = calendar;

            // MonthViewItemChanged can replace monthItem.monthView, and the view read back
            // afterwards is the one added to the grid.
            sfCalendar.MonthViewItemChanged(monthItem);

            View tempView = monthItem.monthView;

            // The cell is as tall as its row, which assignCellParams sizes from the month's row count.
            float cellHeight = (float) ((sfCalendar.controlHeight - (sfCalendar.getMonthViewSettings().getDayHeight() + sfCalendar.headerHeight)) / (visibleDatesCollection.size() / 7));
            // The width is one seventh of controlWidth, truncated. Example: controlWidth 700 with
            // 35 dates and the heights from the row-height example give cells of 100 by 120.
            tempView.setLayoutParams(new ViewGroup.LayoutParams((int) (sfCalendar.controlWidth / 7.0), (int) cellHeight));
            gridLayout.addView(tempView);
        }


        main_LinearLayout.addView(gridLayout);
        return main_LinearLayout;
    }

    /// <summary>
    /// Assigning the month cell layout parameters.
    /// </summary>
    /// <param name="mView">Used to get the month cell view of month cell.</param>
    /// <param name="mVisibleDate">Used to get the collection of month dates.</param>
    /// <param name="heightFactor">Used to get the height cell of month cell.</param>
    private View assignCellParams(View mView, ArrayList<Calendar> mVisibleDate, int heightFactor)
    {

        // Example: controlHeight 740, dayHeight 60 and headerHeight 80 with 35 dates give rowCount
        // 5 and a row of 120 pixels. heightFactor 2, used for the inline panel, makes 240. This
        // also overwrites rowCount, which later height formulas divide by.
        rowCount = mVisibleDate.size() / 7;
        int cellHeight = (int) ((sfCalendar.controlHeight - (sfCalendar.getMonthViewSettings().getDayHeight() + sfCalendar.headerHeight)) / rowCount);
        cellHeight = cellHeight * heightFactor;
        mView.setLayoutParams(new AbsListView.LayoutParams((int) sfCalendar.controlWidth, cellHeight));
        return mView;
    }

    /// <summary>
    /// Returns the value indicates which is used to add the inline view.
    /// </summary>
    /// <param name="inline">Used to view inline view.</param>
    private View getInlineView(Inline inline)
    {

        // Wraps the Inline's calendar, control and renderer in an InlineLayout. The other methods
        // find the panel row by testing instanceof InlineLayout.
        InlineLayout mainLayout = new InlineLayout(mContext, inline.calendar, inline.sfCalendar, inline.viewRenderer);
        return mainLayout;
    }

    /// <summary>
    /// Expanding the inline control view.
    /// </summary>
    /// <param name="inline_view">Used to expand the inline control view.</param>
    protected void expandInlineControl(final View inline_view)
    {
        // The target is two row heights, as in assignCellParams with heightFactor 2. The height
        // starts at 1 before the view is shown, and each frame then sets it to target times
        // progress and requests layout, ending exactly on the target at progress 1. Example: a
        // 240-pixel target at density 2 runs for 120 ms.
        final int targetHeight = (int) (2.0 * ((sfCalendar.controlHeight - (sfCalendar.getMonthViewSettings().getDayHeight() + sfCalendar.headerHeight)) / rowCount));

        inline_view.measure(LayoutParams.MATCH_PARENT, targetHeight);
        inline_view.getLayoutParams().height = 1;
        inline_view.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                inline_view.getLayoutParams().height = interpolatedTime == 1
                        ? targetHeight
                        : (int) (targetHeight * interpolatedTime);
                inline_view.requestLayout();
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (targetHeight / inline_view.getContext().getResources().getDisplayMetrics().density));
        inline_view.startAnimation(a);
    }
  
    /// <summary>
    /// Collapsing the inline control view.
    /// </summary>
    /// <param name="inlineView">Used to collapse the inline control view.</param>
    private void collapse_inlineViewControl(final View inlineView)
    {
        // Shrinks from two row heights toward zero, then on the final frame hides the view with
        // GONE instead of setting its height to 0. Example: 240 pixels at density 2 lasts 120 ms.
        final int initialHeight = (int) (2.0 * ((sfCalendar.controlHeight - (sfCalendar.getMonthViewSettings().getDayHeight() + sfCalendar.headerHeight)) / rowCount));
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t)
            {
                if (interpolatedTime == 1)
                {
                    inlineView.setVisibility(View.GONE);
                }
                else
                {
                    inlineView.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    inlineView.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds()
            {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (initialHeight / inlineView.getContext().getResources().getDisplayMetrics().density));
        inlineView.startAnimation(a);
    }    
}
