/*
 * Lets the user drag a floating view through WindowManager. A touch down records the raw pointer
 * and the last saved position from prefs. Each move sets layoutParams to that start plus the drag
 * offset, clamped at 0, and calls updateViewLayout; up or cancel saves the new position. The view
 * must already be added to the window with getWindowLayoutParams for updateViewLayout to succeed;
 * failures are only logged.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.util.PrefsHelper;

public class RetractTalkLayout extends RelativeLayout {

	private float touchDownX, touchDownY, rawX, rawY;
	private int startX, startY;
	private GestureDetector gestureDetector;
	RetractTalkCallback clickListener;
	/** 锁定时不处理拖动 */
	private boolean locked;
	private GestureDetector.OnGestureListener gestureListener = new RetractTalkGestureListener(this);

	private WindowManager windowManager;
	/**
	 * getWindowLayoutParams returns this same instance, so the host's window params and drag
	 * updates share one object.
	 */
	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

	public RetractTalkLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		gestureDetector = new GestureDetector(context, gestureListener);
		clickListener = null;
		locked = false;
	}
	/**
	 * 更新控件位置
	 */
	private void updatePosition() {
		try{
			layoutParams.y = getParamY();
			layoutParams.x = getParamX();
			windowManager.updateViewLayout(this, layoutParams);
		}catch (Exception e) {
			e.printStackTrace();
			Log.i("DeskTopLrcLayout", "updatePosition: " + e.toString());
		}
	}

	private int getParamX() {
		// With startX 100 and touch down at 300, a pointer at 250 gives 100 - 50 = 50, and a
		// pointer at 150 gives -50, clamped to 0. Only the low edge is clamped.
		int x = startX + (int) (rawX - touchDownX);
		if(x < 0) x = 0;
		return x;
	}
	
	private int getParamY() {
		int y = startY + (int) (rawY - touchDownY);
		if(y < 0) y = 0;
		return y;
	}
	
	public WindowManager.LayoutParams getWindowLayoutParams() {
		return layoutParams;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While locked, default handling runs and the gesture detector sees nothing.
		if (locked) return super.onTouchEvent(event);

		rawY = event.getRawY();
		rawX = event.getRawX();
		// The gesture detector sees every event before the drag logic.
		gestureDetector.onTouchEvent(event);	
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownY = event.getRawY();
			touchDownX = event.getRawX();
			startY = PrefsHelper.getRetractTalkTop(SnowManApp.getInstance());
			startX = PrefsHelper.getRetractTalkStart(SnowManApp.getInstance());
			break;
		case MotionEvent.ACTION_MOVE:
			updatePosition();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 记录大概的位置(top和start)
			PrefsHelper.setRetractTalkTop(SnowManApp.getInstance(), getParamY());
			PrefsHelper.setRetractTalkStart(SnowManApp.getInstance(), getParamX());
			touchDownY = 0.0F;
			touchDownX = 0.0F;
			break;
		}
		// Consuming every event, down included, is what makes the move and up events arrive here.
		return true;
	}

	/** 设置点击回调 */
	public void setLayoutClickEvent(RetractTalkCallback listener) {
		this.clickListener = listener;
	}
	
	/** 设置是否锁定(锁定时不可拖动) */
	public void setLockState(boolean lock) {
		this.locked = lock;
	}
}
