/*
 * Lays out one content child at full size inside the padding, plus an indeterminate ProgressBar it
 * adds itself, centred horizontally at the top or bottom edge. Touch handling records downY on
 * ACTION_DOWN. checkDrag then sets dragging and direction once the finger passes the touch slop
 * toward an edge the child can no longer scroll past, and onInterceptTouchEvent takes over the
 * gesture from then on. On ACTION_UP, a drag longer than 64dp in that direction turns refreshing
 * on and calls the listener. While refreshing is set, no new drag is intercepted until
 * setRefreshing(false).
 */
package com.obvolin.xuerenmusic.view.swipyrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Wraps one scrolling child. Pulling down while the child is at its top, or up while it is at its
 * bottom, past a threshold calls the listener with TOP or BOTTOM; setRefreshing shows or hides a
 * small progress indicator at that edge.
 */
public class SwipyRefreshLayout extends ViewGroup {

    /**
     * Added in the constructor, so it is always a child; getTarget skips over it.
     */
    private final ProgressBar progress;
    private final int touchSlop;
    /**
     * 64 dp in pixels; at density 2.0 this is 128 px.
     */
    private final int triggerDistance;
    private SwipyRefreshListener listener;
    /**
     * Set by checkDrag. onLayout also reads it to pick the indicator's edge, so the indicator
     * stays at the last drag's edge after the drag ends.
     */
    private SwipeDirection direction = SwipeDirection.TOP;
    private boolean refreshing;
    private boolean dragging;
    /**
     * Y of the latest ACTION_DOWN in this view's coordinates; both touch handlers measure drag
     * distance from it.
     */
    private float downY;

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(View.GONE);
        addView(progress);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Drawn last, so the indicator shows over the content child.
        bringChildToFront(progress);
    }

    public void setOnRefreshListener(SwipyRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // GONE keeps the bar from drawing. requestLayout reruns onLayout so the bar moves to the
        // edge held in direction.
        progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        requestLayout();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** The content child: the one that is not the indicator. */
    private View getTarget() {
        // Returns the first child that is not the indicator; measure and layout handle only that
        // child and the bar, so any further children are left untouched.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progress) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure only sets this view's own size from the specs; the children are measured
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View target = getTarget();
        if (target != null) {
            // EXACTLY makes the content fill the padded area; a width of 1080 with 16 px padding
            // on each side gives 1048.
            target.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        // AT_MOST lets the bar keep its own size, capped at the padded area.
        progress.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View target = getTarget();
        if (target != null) {
            target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        int pw = progress.getMeasuredWidth();
        int ph = progress.getMeasuredHeight();
        // Centred on the full width rather than the padded area; a width of 1080 and a bar 96 wide
        // give x 492.
        int px = (getWidth() - pw) / 2;
        // For TOP the bar sits just under the top padding; for BOTTOM its lower edge rests on the
        // bottom padding.
        int py = direction == SwipeDirection.TOP ? top : getHeight() - getPaddingBottom() - ph;
        progress.layout(px, py, px + pw, py + ph);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        // With no content child, a refresh showing, or the view disabled, every event is left to
        // the child.
        if (target == null || refreshing || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture clears the flag so an earlier drag cannot carry over.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(target, ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Once this returns true, the child gets ACTION_CANCEL and the rest of the gesture comes
        // to onTouchEvent.
        return dragging;
    }

    /** Starts a drag once the finger has moved past the slop away from an edge the child has reached. */
    private void checkDrag(View target, float y) {
        // A positive dy is a downward pull.
        float dy = y - downY;
        // canScrollVertically(-1) is false only when the child is at its top. With a slop of 24,
        // dy 30 starts a TOP drag and dy 20 does not.
        if (dy > touchSlop && !target.canScrollVertically(-1)) {
            direction = SwipeDirection.TOP;
            dragging = true;
        } else if (dy < -touchSlop && !target.canScrollVertically(1)) {
            direction = SwipeDirection.BOTTOM;
            dragging = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = getTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Returning true keeps the gesture here when no child consumed the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                // This path runs when no child took the gesture, so the drag check is needed here
                // too. Once a drag starts, its direction stays fixed for that gesture.
                if (!dragging && target != null && !refreshing) {
                    checkDrag(target, ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Distance is measured from downY, not from where the slop was crossed. With
                    // triggerDistance 128, a TOP drag released at dy 150 refreshes, while one
                    // released at dy 100 does nothing.
                    float dy = ev.getY() - downY;
                    boolean pulled = direction == SwipeDirection.TOP ? dy > triggerDistance : -dy > triggerDistance;
                    // The refreshing check prevents a second listener call while a refresh is
                    // already showing.
                    if (pulled && !refreshing) {
                        // Set before the listener runs, so the listener can call
                        // setRefreshing(false) straight away and that call wins.
                        setRefreshing(true);
                        if (listener != null) {
                            listener.onRefresh(direction);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        // Other actions, such as extra pointers, are consumed only while a drag is under way.
        return dragging;
    }
}
