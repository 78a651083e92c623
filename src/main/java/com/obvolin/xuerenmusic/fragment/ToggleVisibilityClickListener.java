/*
 * Each tap toggles the lyric text between VISIBLE and INVISIBLE. lrcButton is colored black when
 * the lyrics are shown and grey when they are hidden.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

import com.obvolin.xuerenmusic.R;

class ToggleVisibilityClickListener implements View.OnClickListener {
    final SongDetailFragment owner;

    ToggleVisibilityClickListener(SongDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 切换显示／隐藏歌词
        if (owner.lrcText.getVisibility() == View.INVISIBLE) {
            owner.lrcText.setVisibility(View.VISIBLE);
            owner.lrcButton.setTextColor(owner.getResources().getColor(R.color.black));
        } else {
            // Any state other than INVISIBLE, including GONE, is treated as shown, so the tap
            // hides the lyrics and greys the button.
            owner.lrcText.setVisibility(View.INVISIBLE);
            owner.lrcButton.setTextColor(owner.getResources().getColor(R.color.grey));
        }
    }
}
