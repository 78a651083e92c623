/*
 * Turns gestures from a GestureDetector into HorizontalListView actions. Down and fling go to the
 * view's own handlers, and a scroll shifts the children and adds to scrollOffset. A long press or
 * a confirmed tap maps the touch point to a child index, converts it to an adapter position by
 * adding firstItemIndex and calls the item listeners. Every item action is skipped while
 * blockTouchAction is set.
 */
package com.obvolin.xuerenmusic.view;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListViewGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.handleDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        listView.resetPressedState();
        // The result is used as a child index, and a negative value means no item was hit.
        int itemPosition = listView.pointToPosition((int) e.getX(), (int) e.getY());
        if ((itemPosition >= 0) && !listView.blockTouchAction) {
            View item = listView.getChildAt(itemPosition);
            AdapterView.OnItemLongClickListener onItemLongClickListener = listView.getOnItemLongClickListener();
            if (onItemLongClickListener != null) {
                // Converts the child index to an adapter position: child 2 with firstItemIndex 10
                // gives position 12.
                itemPosition += listView.firstItemIndex;
                if (onItemLongClickListener.onItemLongClick(listView, item, itemPosition,
                        listView.adapter.getItemId(itemPosition))) {
                    // Haptic feedback is given only when the listener returns true for the long
                    // press.
                    listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        listView.setTouchScrolling(true);
        listView.setCurrentScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        listView.resetPressedState();
        // distanceX is the previous x minus the current x, so dragging left by 15 pixels adds 15
        // to the offset.
        listView.scrollOffset += (int) distanceX;
        listView.offsetChildren(Math.round(distanceX));
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        listView.resetPressedState();
        AdapterView.OnItemClickListener onItemClickListener = listView.getOnItemClickListener();
        int itemPosition = listView.pointToPosition((int) e.getX(), (int) e.getY());
        if ((itemPosition >= 0) && !listView.blockTouchAction) {
            View item = listView.getChildAt(itemPosition);
            itemPosition += listView.firstItemIndex;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(listView, item, itemPosition, listView.adapter.getItemId(itemPosition));
                return true;
            }
        }
        // Reached when no item was hit or no item listener is set; the view-level clickListener
        // gets the tap, yet false is still returned.
        if ((listView.clickListener != null) && !listView.blockTouchAction) {
            listView.clickListener.onClick(listView);
        }
        return false;
    }
}
