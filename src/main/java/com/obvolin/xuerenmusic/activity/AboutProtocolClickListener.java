/*
 * Click handler for the about screen that opens ProtocolActivity through the activity's
 * startActivityWithAnim helper.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class AboutProtocolClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutProtocolClickListener(AboutActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithAnim(
                ProtocolActivity.class);
    }
}
