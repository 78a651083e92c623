/*
 * Handler that reaches its activity through a weak reference and returns without acting when that
 * activity is gone or finishing.
 */
package com.obvolin.xuerenmusic.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakActivityHandler extends Handler {
    final TalkActivity activity;
    WeakReference activityRef;

    public WeakActivityHandler(TalkActivity talkActivity, TalkActivity talkActivity2) {
        this.activity = talkActivity;
        // Only the second argument is held weakly, and handleMessage reads only this reference.
        this.activityRef = new WeakReference(talkActivity2);
    }

    public void handleMessage(Message message) {
        TalkActivity talkActivity = (TalkActivity) this.activityRef.get();
        if (talkActivity != null && !talkActivity.isFinishing()) {
            switch (message.what) {
            }
        }
    }
}
