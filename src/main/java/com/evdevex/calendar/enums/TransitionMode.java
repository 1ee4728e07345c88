package com.evdevex.calendar.enums;

/**
 * The animation between month pages. Zoom slides the old page out and zooms the new one in.
 */
public enum TransitionMode {
    Scroll,
    Float,
    Reveal,
    Zoom
}
