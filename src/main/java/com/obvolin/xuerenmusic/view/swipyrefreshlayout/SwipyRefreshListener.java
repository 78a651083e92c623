package com.obvolin.xuerenmusic.view.swipyrefreshlayout;

/**
 * Told when the user pulls a SwipyRefreshLayout past its top or bottom edge.
 */
public interface SwipyRefreshListener {

    void onRefresh(SwipeDirection direction);
}
