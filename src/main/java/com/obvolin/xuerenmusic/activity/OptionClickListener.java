/*
 * Click handler that opens TalkActivity's exit dialog by calling showExitDialog.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    final TalkActivity owner;

    OptionClickListener(TalkActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        owner.showExitDialog();
    }
}
