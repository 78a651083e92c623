/*
 * Opens ProtocolActivity with the activity's transition when its view is tapped.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class ProtocolClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    ProtocolClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivityWithAnim(ProtocolActivity.class);
    }
}
