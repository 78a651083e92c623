/*
 * A ListView with a pull-down header and a pull-up footer, both hidden by negative padding equal
 * to heights taken from dimension resources. Touch events drive a small state machine: dragState 0
 * waits for an edge, 1 drags the header, 2 drags the footer, and a release or cancel resets it to
 * 0. Releasing the header past balancePoint sets loading, parks the header at that height and
 * calls the callback's onRefresh. finishRefresh later hides it, posting a delayed RefreshRunnable
 * so the loading state lasts at least 800 ms. All of this is gated by the RefreshScrollCallback
 * from setScrollEvent; without it, touches go straight to ListView.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;

/**
 * 可下拉刷新的列表
 *
 */
public class DragRefreshListView extends ListView {

    /**
     * Null until setScrollEvent; onTouchEvent and the canPull checks treat null as no drag
     * handling.
     */
    RefreshScrollCallback scrollEventListener;

    /**
     * 头布局
     */
    private RelativeLayout headView;

    /**
     * 脚布局
     */
    private RelativeLayout footView;

    /**
     * 头布局文字
     */
    private TextView remindText;

    private TextView titleText;

    /**
     * 正在载入布局
     */
    private LinearLayout loadingLayout;

    /**
     * 进度条
     */
    private ProgressBar progressBar;

    /**
     * 头布局高度
     */
    private int headHeight;

    /**
     * 脚布局高度
     */
    private int footHeight;

    /**
     * 上次刷新时间
     */
    private long lastRefreshTime;

    /**
     * 初始位置
     */
    private float startY = -1;
    /**
     * Raw Y of the first move in the gesture; computeDelta writes it only when startY holds the -1
     * sentinel.
     */
    private float lastY = -1;

    /**
     * 拖动初始位置
     */
    private float dragStartY = -1;

    /**
     * 拖动缩放比
     */
    private float dragScale = 1;

    /**
     * 是否可以释放的提示
     */
    private boolean releaseReady = false;

    /**
     * y轴方向的位移
     */
    private float deltaY;

    /**
     * 拖动方向
     */
    private int dragState = 0;

    /**
     * 正在载入
     */
    private boolean loading = false;

    /**
     * 下拉刷新位置平衡点
     */
    private int balancePoint;

    /**
     * 加载更多滑动监听
     */
    private OnScrollListener onScrollListener = new LoadMoreScrollListener(this);



    /**
     * The footer is added before the header, and both start hidden. balancePoint is the drag
     * distance past which a release triggers a refresh, and the header height kept while loading.
     */
    public DragRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFooter();
        initHeader();

        // The list installs its own load-more scroll listener; a later setOnScrollListener call
        // would replace it.
        setOnScrollListener(onScrollListener);

        // 位置平衡点
        balancePoint = (int) context.getResources().getDimension(R.dimen.headview_drag_balance_point);
    }

    /**
     * 初始化脚布局
     */
    private void initFooter() {
        footView = (RelativeLayout) View.inflate(getContext(), R.layout.footview_dragrefresh, null);
        footHeight = (int) getContext().getResources().getDimension(R.dimen.footview_height);
        // 设置脚布局高度
        footView.setPadding(0, 0, 0, -footHeight);

        // A bottom padding of -footHeight hides the footer's content; dragFooter raises it toward
        // zero as the finger moves up.
        addFooterView(footView);
    }

    /**
     * 初始化头布局
     */
    private void initHeader() {
        headView = (RelativeLayout) View.inflate(getContext(), R.layout.headview_dragrefresh, null);
        headHeight = (int) getContext().getResources().getDimension(R.dimen.headview_height);
        // 设置头布局高度
        headView.setPadding(0, -headHeight, 0, 0);

        // Like the footer, the header is hidden by a top padding of -headHeight until dragHeader
        // reduces it.
        addHeaderView(headView);

        remindText = (TextView) headView.findViewById(R.id.hd_remind);
        titleText = (TextView) headView.findViewById(R.id.hd_title);
        loadingLayout = (LinearLayout) headView.findViewById(R.id.hd_ll);
        progressBar = (ProgressBar) headView.findViewById(R.id.hd_pb);
    }

    /**
     * 更新头部文字
     */
    private void updateHeaderText() {
        // While loading, the prompt block is hidden and the progress bar shown; otherwise the
        // prompt shows the release text once clampDrag has set releaseReady.
        remindText.setText(releaseReady ? R.string.loosen : R.string.downdrag_refresh);
        loadingLayout.setVisibility(loading ? GONE : VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        titleText.setText(loading ? R.string.more_loading : R.string.hd_text);
    }

    /**
     * 开始向下拖动
     */
    private void dragHeader(MotionEvent event) {
        if (dragStartY < 0)
            dragStartY = startY;
        // Distance below the Y at which header dragging began; e.g. dragStartY 340 and raw Y 440
        // give 100, so with headHeight 120 the top padding becomes -20 and the header height 100.
        int deltaY = (int) (event.getRawY() - dragStartY);
        // 判断是否可以释放
        int height = clampDrag(deltaY);
        // 头部位移
        int paddingDelta = -headHeight + height;
        headView.setPadding(0, paddingDelta, 0, 0);
        setHeaderHeight(height);
        updateHeaderText();
        // 重绘
        invalidateViews();
    }

    /**
     * 拖动脚布局
     */
    private void dragFooter(MotionEvent event) {
        if (dragStartY < 0)
            dragStartY = startY;
        // The footer is pulled by moving up, so the difference is negated to make upward travel
        // positive; e.g. dragStartY 500 and raw Y 440 give 60 and a bottom padding of 60 -
        // footHeight.
        float delta = event.getRawY() - dragStartY;
        // 上下颠倒
        delta = -delta;
        // 判断是否可以释放
        int height = clampDrag((int) delta);
        // 脚部位移
        int paddingDelta = -footHeight + height;
        footView.setPadding(0, 0, 0, paddingDelta);
    }

    /**
     * 设置头布局高度
     */
    private void setHeaderHeight(int height) {
        // The header's params can still be null before it has been laid out; AbsListView's
        // generateDefaultLayoutParams returns AbsListView.LayoutParams, so the cast holds.
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) headView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = (AbsListView.LayoutParams) generateDefaultLayoutParams();
        }
        layoutParams.height = height;
        headView.setLayoutParams(layoutParams);
    }

    /**
     * 根据拖动距离设置释放就绪状态，返回原拖动距离
     */
    private int clampDrag(int deltaY) {
        int result = 0;
        int circles = deltaY / 48;
        float scale = 0.2f;
        for (int i = 0; i < circles; i++) {
            float finalScale = 1 - scale > 0.2f ? 1 - scale : 0.2f;
            result += finalScale * 48;
            scale += 0.02f;
        }

        // 设置释放就绪
        releaseReady = deltaY > balancePoint;

        // Returns deltaY unchanged; the lasting effect is releaseReady, true once the drag exceeds
        // balancePoint, e.g. 100 against a balance point of 80.
        return deltaY;
    }

    /**
     * 处理滑动事件
     */
    private void handleMove(MotionEvent event) {
        // The delta is computed on every move, even while dragging, so startY keeps tracking the
        // latest Y, which dragHeader and dragFooter use to seed dragStartY.
        float delta = computeDelta(event);
        if (dragState == 0) {
            detectEdge(delta);
        } else if (dragState == 1) {
            dragHeader(event);
        } else if (dragState == 2) {
            dragFooter(event);
        }
    }

    /**
     * 处理拖动释放事件
     */
    private void handleRelease(MotionEvent event) {
        // Acts only when the callback allows pulling down and a header drag is under way: a ready
        // release switches to loading and parks the header at balancePoint, any other release
        // collapses it to hidden.
        if (canPullDown() && dragState == 1) {
            if (releaseReady) {
                loading = true;
                updateHeaderText();
                // 调整显示
                headView.setPadding(0, -(headHeight - balancePoint), 0, 0);
                setHeaderHeight(balancePoint);
                // Stamped after onRefresh returns; finishRefresh measures its minimum display time
                // from this value.
                scrollEventListener.onRefresh();
                lastRefreshTime = System.currentTimeMillis();
            } else {
                headView.setPadding(0, -headHeight, 0, 0);
                setHeaderHeight(0);
            }
        }
        if (canPullUp() && dragState == 2) {
        }
        // 重置数据
        resetState();
    }

    /**
     * 重置数据
     */
    private void resetState() {
        // Restores the -1 sentinels so the next gesture seeds new positions, and returns to edge
        // detection.
        startY = -1;
        lastY = -1;
        dragStartY = -1;
        dragScale = -1;
        dragState = 0;
    }

    /**
     * 计算相对首次触摸位置的位移
     */
    private float computeDelta(MotionEvent event) {
        // The first move of a gesture seeds both positions, so its delta is 0.
        if (startY < 0) {
            startY = event.getRawY();
            lastY = startY;
            lastY = event.getRawY();
        }
        // lastY is written only when the gesture starts, so the delta is cumulative: first move at
        // 300, then 340 gives 40, then 360 gives 60, while startY always holds the latest Y.
        float delta = event.getRawY() - lastY;
        startY = event.getRawY();
        this.deltaY = delta;
        return delta;
    }

    /**
     * 滑动边界
     */
    private void detectEdge(float deltaY) {
        // Header dragging starts only when the first child's top is at 0 and the finger has moved
        // down; footer dragging only when the last child's bottom meets the list bottom and the
        // finger has moved up.
        if (canPullDown()) {
            View v = getChildAt(0);
            if (v != null && v.getTop() == 0) {
                if (headView != null) {
                    if (deltaY > 0) {
                        dragState = 1;
                    }
                }
            }
        }
        if (canPullUp()) {
            View v = getChildAt(getChildCount() - 1);
            if (v != null && v.getBottom() == getHeight()) {
                if (footView != null) {
                    if (deltaY < 0) {
                        dragState = 2;
                    }
                }
            }
        }
    }

    /**
     * 是否可以向下拖动加载
     */
    private boolean canPullDown() {
        // Pull-down is allowed only while the callback's isRefreshing reports true; a null
        // callback disallows it.
        return scrollEventListener != null && scrollEventListener.isRefreshing();
    }

    /**
     * 是否可以向上拖动加载
     */
    private boolean canPullUp() {
        return scrollEventListener != null && scrollEventListener.isLoadingMore();
    }

    /**
     * Package-visible; delegates to the callback's canRefresh and is false without a callback.
     */
    final boolean canLoadMore() {
        return scrollEventListener != null && scrollEventListener.canRefresh();
    }

    /**
     * 完成加载
     */
    public void finishRefresh() {
        Log.i("bbb", "time "+lastRefreshTime+", " + System.currentTimeMillis());
        // 衡量刷新时间，如果小于800毫秒则停滞显示
        long diff = System.currentTimeMillis() - lastRefreshTime;
        // 差值毫秒数
        long deltaMils = 800 - diff;
        // diff is the time since the release; e.g. finishing 300 ms after it posts a
        // RefreshRunnable on the main looper for the remaining 500 ms, while 900 ms hides
        // everything at once and clears loading.
        if (diff < 800) {
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable runnable = new RefreshRunnable(this);
            handler.postDelayed(runnable, deltaMils);
        } else {
            // 隐藏头布局
            headView.setPadding(0, -headHeight, 0, 0);
            // The footer is reset together with the header, collapsing any pull-up drag.
            footView.setPadding(0, 0, 0, -footHeight);
            setHeaderHeight(0);
            loading = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result;
        if (scrollEventListener == null)
            return super.onTouchEvent(ev);
        // While loading, touches bypass the drag logic, so no new drag can start until loading is
        // cleared.
        if (loading)
            return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears lastRefreshTime. When the first row is visible the down
                // event is consumed here without reaching ListView's handling, and because true is
                // returned the rest of the gesture still arrives.
                lastRefreshTime = 0;
                // 头布局可见性
                int firstVisiblePosition = getFirstVisiblePosition();
                // 可见第一个数据，位置为0
                if (firstVisiblePosition == 0) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                handleRelease(ev);
                break;
            // Cancel is handled as a release, so a drag that a parent interrupts still settles and
            // resets.
            case MotionEvent.ACTION_CANCEL:
                handleRelease(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(ev);
                break;
        }
        result = super.onTouchEvent(ev);
        return result;
    }

    /**
     * Until this is called, the view acts as a plain ListView apart from its hidden header and
     * footer.
     */
    public void setScrollEvent(RefreshScrollCallback callback) {
        this.scrollEventListener = callback;
    }


}
