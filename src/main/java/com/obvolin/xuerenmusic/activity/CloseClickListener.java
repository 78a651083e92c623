/*
 * Click handler that finishes its SingleUserDetailActivity, closing that screen on tap.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SingleUserDetailActivity owner;

    CloseClickListener(SingleUserDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
