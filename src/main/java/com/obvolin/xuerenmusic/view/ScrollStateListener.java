package com.obvolin.xuerenmusic.view;

/**
 * Receives ScrollState values such as those the horizontal list's gesture listener sets.
 */
public interface ScrollStateListener {

    /**
     * Called when the scroll state changes.
     *
     * @param scrollState
     *            scroll state
     */
    void onScrollStateChanged(ScrollState scrollState);
}
