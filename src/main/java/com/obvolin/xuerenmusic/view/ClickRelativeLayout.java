/*
 * Relative layout that records that it has been touched and passes every touch event to a gesture
 * detector before normal handling. Each instance creates its own detector around its own listener,
 * and the touched flag is package-visible.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 可点击相对布局
 *
 */
public class ClickRelativeLayout extends RelativeLayout {

    // 是否触摸
    boolean touched = false;

    /**
     * 获得手势监听
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureListener(this);

    /**
     * 手势检测器
     */
    private GestureDetector gestureDetector;

    public ClickRelativeLayout(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    public ClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touched = true;
        gestureDetector.onTouchEvent(event);
        // The detector's result is ignored; the return value comes from RelativeLayout's own touch
        // handling.
        return super.onTouchEvent(event);
    }
}
