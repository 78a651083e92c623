/*
 * A back button handler that closes the FAQ screen by calling its finish.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.view.View;

class FaqBackListener implements View.OnClickListener {
    final FaqActivity activity;
    FaqBackListener(FaqActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
