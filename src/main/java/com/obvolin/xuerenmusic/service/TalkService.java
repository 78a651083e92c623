package com.obvolin.xuerenmusic.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DateUtil;
import com.obvolin.xuerenmusic.util.PrefsHelper;
import com.obvolin.xuerenmusic.view.RetractTalkLayout;

/**
 * Keeps a listen-together talk alive while its screen is gone: session, start time and duration,
 * the countdown (br_talk_time_over), new messages and the floating retracted-talk view.
 */
public class TalkService extends Service {

    /** Session id (the talk's start time); 0 while idle. */
    private long sessionId;
    long talkStartTime;
    long talkDuration;
    /** The talk runs without its screen (TalkActivity stopped). */
    boolean talking;
    /** The other side left the talk. */
    boolean exitTalkStatus;
    /** The talk time ran out. */
    private boolean timeOver;
    int newMsgCount;
    TextView remainTimeView;

    private TextView msgCountView;
    private RetractTalkLayout talkView;
    private boolean talkViewShown;
    private TalkTimerThread timer;
    private TalkStatusReceiver statusReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        statusReceiver = new TalkStatusReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("br_exit_talk_status");
        filter.addAction("br_new_msg");
        filter.addAction("br_talk_time_over");
        registerReceiver(statusReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new TalkBinder(this);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(statusReceiver);
        stopTimer();
        retractTalkView();
        super.onDestroy();
    }

    // ---- session

    /** Sets the talk duration in ms; a running countdown restarts with it. */
    public void setState(int duration) {
        talkDuration = duration;
        if (timer != null && timer.isAlive()) {
            startTimer();
        }
    }

    /** Starts a session; the id is the talk's start time. */
    public void setSessionId(long id) {
        sessionId = id;
        talkStartTime = id;
        exitTalkStatus = false;
        timeOver = false;
        newMsgCount = 0;
        startTimer();
    }

    public boolean isIdle() {
        return sessionId == 0;
    }

    /** Start time of the session. */
    public long getDuration() {
        return talkStartTime;
    }

    /** Duration of the session in ms. */
    public int getTalkType() {
        return (int) talkDuration;
    }

    /** The talk screen took the talk over: drops the floating view and the new-message notification. */
    public void hangUp() {
        retractTalkView();
        newMsgCount = 0;
        AppHelper.cancelNotification(1);
    }

    /** The talk screen is gone while the talk goes on. */
    public void pause() {
        talking = true;
    }

    public void resume() {
        talking = false;
    }

    /** The other side left. */
    public boolean isConnected() {
        return exitTalkStatus;
    }

    /** The talk time ran out. */
    public boolean isInCall() {
        return timeOver;
    }

    /** The talk ended early (the other side left): the countdown stops. */
    public void cancel() {
        stopTimer();
    }

    /** Ends the session. */
    public void stopTalking() {
        stopTimer();
        sessionId = 0;
        talking = false;
        exitTalkStatus = false;
        timeOver = false;
        newMsgCount = 0;
        retractTalkView();
        AppHelper.cancelNotification(1);
    }

    /** The app went to the background during a talk: the floating view shows. */
    public void requestCancel() {
        showTalkView();
    }

    /** An app screen came to the front during a talk: the floating view goes. */
    public void requestEnd() {
        retractTalkView();
    }

    void onTalkTimeOver() {
        timeOver = true;
        timer = null;
    }

    private void startTimer() {
        stopTimer();
        timer = new TalkTimerThread(this);
        timer.start();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // ---- floating view

    private void showTalkView() {
        if (talkViewShown) {
            return;
        }
        if (talkView == null) {
            talkView = new RetractTalkLayout(this, null);
            LinearLayout box = new LinearLayout(this);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(24, 16, 24, 16);
            box.setBackgroundColor(0xCC222222);
            remainTimeView = new TextView(this);
            remainTimeView.setTextColor(Color.WHITE);
            msgCountView = new TextView(this);
            msgCountView.setTextColor(0xFFFF5252);
            box.addView(remainTimeView);
            box.addView(msgCountView);
            talkView.addView(box);
            talkView.setLayoutClickEvent(new TalkActivityOpener(this));
        }
        WindowManager.LayoutParams params = talkView.getWindowLayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = PrefsHelper.getRetractTalkStart(this);
        params.y = PrefsHelper.getRetractTalkTop(this);
        try {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).addView(talkView, params);
            talkViewShown = true;
        } catch (RuntimeException e) {
            // Without the overlay permission the view cannot be added.
            Log.i("TalkService", "showTalkView: " + e);
        }
        refreshTalkView(true);
    }

    /** Removes the floating view. */
    void retractTalkView() {
        if (talkViewShown) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(talkView);
            talkViewShown = false;
        }
    }

    /** Updates the floating view's remaining time and, with withCount, its new-message count. */
    void refreshTalkView(boolean withCount) {
        if (talkView == null) {
            return;
        }
        long remaining = timeOver ? 0 : Math.max(0, talkStartTime + talkDuration - System.currentTimeMillis());
        remainTimeView.setText(DateUtil.formatTime(remaining, "mm:ss"));
        if (withCount) {
            msgCountView.setText(String.valueOf(newMsgCount));
            msgCountView.setVisibility(newMsgCount > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
