package com.obvolin.xuerenmusic.view.swipyrefreshlayout;

/**
 * The edge a SwipyRefreshLayout was pulled from: TOP refreshes, BOTTOM loads more.
 */
public enum SwipeDirection {
    TOP,
    BOTTOM
}
