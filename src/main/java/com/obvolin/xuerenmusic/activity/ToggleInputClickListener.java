/*
 * Turns off the player fragment's comment input with setInputVisible(false).
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

/** 隐藏评论按钮 */
class ToggleInputClickListener implements View.OnClickListener {
    final SongDetailActivity owner;

    ToggleInputClickListener(SongDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        // A null playerFragment makes the tap a no-op.
        if(null != owner.playerFragment) {
            owner.playerFragment.setInputVisible(false);
        }
    }
}
