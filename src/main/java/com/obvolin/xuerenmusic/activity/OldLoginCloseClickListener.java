/*
 * Closes the old login screen when the view is clicked.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class OldLoginCloseClickListener implements View.OnClickListener{

    final LoginActivity_old activity;

    OldLoginCloseClickListener(LoginActivity_old activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
