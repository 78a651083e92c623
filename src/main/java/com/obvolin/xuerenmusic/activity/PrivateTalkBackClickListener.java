/*
 * Closes the private chat screen when clicked.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class PrivateTalkBackClickListener implements View.OnClickListener {
    final PrivateTalkActivity activity;

    PrivateTalkBackClickListener(PrivateTalkActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
