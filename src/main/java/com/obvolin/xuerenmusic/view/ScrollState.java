package com.obvolin.xuerenmusic.view;

/**
 * The horizontal list's own enum counterpart of the three AbsListView scroll states.
 */
public enum ScrollState {
    /**
     * The user is not scrolling.
     */
    SCROLL_STATE_IDLE,
    /**
     * The user is scrolling using touch, and their finger is still on the
     * screen
     */
    SCROLL_STATE_TOUCH_SCROLL,
    /**
     * The user had previously been scrolling using touch and had performed a
     * fling, the animation is now coasting to a stop
     */
    SCROLL_STATE_FLING;
}
