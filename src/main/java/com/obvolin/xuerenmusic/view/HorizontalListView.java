/*
 * Lays out adapter items from left to right and scrolls them sideways. Touch scrolling and flings
 * build up a pixel offset, and onLayout folds that offset into the first item's index and left
 * edge. onLayout then clamps both ends and rebuilds the visible children from the adapter, reusing
 * the views it just removed. A fling keeps going by posting layoutRunnable on every animation
 * frame until the Scroller finishes. Item widths are cached per position, and a data change clears
 * that cache.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayDeque;

/**
 * A list that lays its adapter's items out left to right and scrolls and flings sideways. Taps
 * and long presses reach the AdapterView item listeners through HorizontalListViewGestureListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /**
     * Set by the data observer; the next layout keeps the scroll position but measures every item
     * again.
     */
    boolean dataChanged;
    boolean dataValid;
    /**
     * True while the current gesture began by stopping a fling, so that gesture must not press or
     * tap an item.
     */
    boolean blockTouchAction;
    /** Adapter position of the first child. */
    int firstItemIndex;
    /** Pixels scrolled since the last layout, positive to the left; layout consumes it. */
    int scrollOffset;
    OnClickListener clickListener;
    GestureDetector gestureDetector;

    private int firstItemLeft;
    /**
     * Scroller x seen at the previous frame; each layout adds only the difference to scrollOffset.
     */
    private int lastFlingX;
    private boolean touchScrolling;
    private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
    private final Scroller scroller;
    /**
     * Measured width per adapter position; -1 means not measured yet.
     */
    private final SparseIntArray itemWidths = new SparseIntArray();
    /**
     * Views that can be reused; an entry is handed back to the adapter as convertView.
     */
    private final ArrayDeque<View> recycled = new ArrayDeque<View>();
    private final DataSetObserver dataObserver = new HorizontalListViewDataObserver(this);
    private final Runnable layoutRunnable = new HorizontalListViewLayoutRunnable(this);

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalListViewGestureListener(this));
        setOnTouchListener(new HorizontalListViewTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Clears children, caches and position, so a new adapter starts at item 0.
        resetList();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls so that the item at position is the first one shown. */
    @Override
    public void setSelection(int position) {
        scroller.forceFinished(true);
        firstItemIndex = Math.max(0, position);
        firstItemLeft = 0;
        scrollOffset = 0;
        requestLayout();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    final void resetPressedState() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(false);
        }
    }

    final void resetList() {
        scroller.forceFinished(true);
        removeAllViewsInLayout();
        recycled.clear();
        itemWidths.clear();
        firstItemIndex = 0;
        firstItemLeft = 0;
        scrollOffset = 0;
        dataChanged = false;
    }

    final boolean handleDown(MotionEvent e) {
        // A touch that stops a running fling only stops it; it does not also tap an item.
        blockTouchAction = !scroller.isFinished();
        scroller.forceFinished(true);
        setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        // Returns a child index, not an adapter position; the two differ once the list has
        // scrolled.
        int index = pointToPosition((int) e.getX(), (int) e.getY());
        if (index >= 0 && !blockTouchAction) {
            getChildAt(index).setPressed(true);
        }
        return true;
    }

    final boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        lastFlingX = 0;
        // Velocity is negated because scrollOffset grows to the left. The half-range bounds let
        // the fling run freely until layout stops it at either end.
        scroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
        setCurrentScrollState(ScrollState.SCROLL_STATE_FLING);
        requestLayout();
        return true;
    }

    /** Index of the child under (x, y), or -1. */
    final int pointToPosition(int x, int y) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(rect);
            if (rect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    final void setTouchScrolling(boolean scrolling) {
        touchScrolling = scrolling;
    }

    final void setCurrentScrollState(ScrollState state) {
        scrollState = state;
    }

    /** Moves the shown children left by dx at once; the next layout settles them. */
    final void offsetChildren(int dx) {
        for (int i = 0; i < getChildCount(); i++) {
            // A positive dx moves the content left, so each child is shifted by -dx.
            getChildAt(i).offsetLeftAndRight(-dx);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        // Ends a touch scroll. The state goes to idle only if no fling is running, and pressed
        // highlights are cleared.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touchScrolling) {
            touchScrolling = false;
            if (scroller.isFinished()) {
                setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
            }
            resetPressedState();
        }
        return handled;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Current children become reusable views before the list is rebuilt from scratch.
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (adapter == null || adapter.getCount() == 0) {
            resetList();
            return;
        }
        if (dataChanged) {
            // Keeps the scroll place, but items may have new widths.
            itemWidths.clear();
            dataChanged = false;
            // The list may have shrunk, so the first index is clamped to the new last item.
            firstItemIndex = Math.min(firstItemIndex, adapter.getCount() - 1);
        }
        if (scroller.computeScrollOffset()) {
            // For example, currX going from 120 to 150 adds 30 pixels of scroll to the left.
            scrollOffset += scroller.getCurrX() - lastFlingX;
            lastFlingX = scroller.getCurrX();
        }
        // For example, a first item at -10 with 30 pixels scrolled moves to -40.
        firstItemLeft -= scrollOffset;
        scrollOffset = 0;
        int width = getWidth();
        // Pass 1 walks to the first visible item; pass 2 fills the width and, if the last item
        // ends short of the right edge, pulls everything back right once.
        for (int pass = 0; pass < 2; pass++) {
            while (firstItemLeft > 0 && firstItemIndex > 0) {
                firstItemIndex--;
                firstItemLeft -= widthOf(firstItemIndex);
            }
            // Nothing comes before item 0, so the list pins to the left edge and any fling stops.
            if (firstItemIndex == 0 && firstItemLeft > 0) {
                firstItemLeft = 0;
                scroller.forceFinished(true);
            }
            // Skips items that lie fully left of the view, but always keeps at least the last
            // item.
            while (firstItemIndex < adapter.getCount() - 1 && firstItemLeft + widthOf(firstItemIndex) <= 0) {
                firstItemLeft += widthOf(firstItemIndex);
                firstItemIndex++;
            }
            int end = firstItemLeft;
            int last = firstItemIndex;
            // Adds up widths until the right edge is reached or the items run out.
            while (last < adapter.getCount() && end < width) {
                end += widthOf(last++);
            }
            // The width is filled, or everything fits and already starts at item 0 at 0, so no
            // correction is needed.
            if (last < adapter.getCount() || end >= width || (firstItemIndex == 0 && firstItemLeft == 0)) {
                break;
            }
            // For example, width 500 and content ending at 420 shifts it 80 pixels right. The next
            // pass then walks back to earlier items.
            firstItemLeft += width - end;
            scroller.forceFinished(true);
        }
        int x = firstItemLeft;
        for (int pos = firstItemIndex; pos < adapter.getCount() && x < width; pos++) {
            View child = obtain(pos);
            addViewInLayout(child, -1, child.getLayoutParams(), true);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Views left over that were not reused are dropped, so the deque does not grow across
        // layouts.
        recycled.clear();
        if (!scroller.isFinished()) {
            // The fling is not done yet, so layout runs again on the next animation frame.
            postOnAnimation(layoutRunnable);
        } else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
            setCurrentScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
    }

    private int widthOf(int position) {
        int w = itemWidths.get(position, -1);
        // For an unmeasured position, obtain measures a view and caches its width; the view goes
        // back for reuse.
        if (w < 0) {
            View child = obtain(position);
            w = child.getMeasuredWidth();
            recycled.add(child);
        }
        return w;
    }

    /** The adapter's view for position, measured to the list's height; its width is cached. */
    private View obtain(int position) {
        // When no view is free, poll gives null and the adapter creates a new one.
        View child = adapter.getView(position, recycled.poll(), this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            child.setLayoutParams(params);
        }
        // A positive fixed width is exact. Anything else is unspecified, so the child picks its
        // own width.
        int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // WRAP_CONTENT may use up to the list's height. Any other setting, even a fixed height,
        // gets exactly the list's height.
        int heightSpec = params.height == ViewGroup.LayoutParams.WRAP_CONTENT
                ? MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
        child.measure(widthSpec, heightSpec);
        itemWidths.put(position, child.getMeasuredWidth());
        return child;
    }
}
