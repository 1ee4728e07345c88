package com.evdevex.calendar.enums;

/**
 * How taps and drags on the month page select dates.
 */
public enum SelectionMode {
    SingleSelection,
    MultiSelection,
    RangeSelection
}
