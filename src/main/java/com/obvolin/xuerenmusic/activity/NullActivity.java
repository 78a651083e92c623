/*
 * Handles the launching intent and then finishes at once, without setting a layout. An int extra
 * "to" equal to 1 opens TalkActivity, but only while TalkServiceConnector reports an active talk.
 * A missing extra defaults to 2, which does nothing.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obvolin.xuerenmusic.chat.TalkServiceConnector;

/**
 * starter式Activity，在其中处理传入的Intent，然后就结束
 */
public class NullActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
        // finish runs right after handling, so this activity never stays on screen.
        finish();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        Log.i("ii", "handleIntent");
        int toValue = intent.getIntExtra("to", 2);
        if (toValue == 1) {

            if (TalkServiceConnector.getInstance().isTalking()) {
                Log.i("ii", "jump talk");
                startActivityWithAnim(TalkActivity.class);
            }
        }
    }
}
