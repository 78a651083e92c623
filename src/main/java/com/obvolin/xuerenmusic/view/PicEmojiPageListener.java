/*
 * Forwards the page a PicEmojiRelativeLayout's pager settles on to that layout's setPointStates,
 * so its dots follow swipes. The other two callbacks do nothing.
 */
package com.obvolin.xuerenmusic.view;

import android.support.v4.view.ViewPager;

/**
 * Moves the picture emoji pager dots to the page swiped to.
 */
class PicEmojiPageListener implements ViewPager.OnPageChangeListener {

    final PicEmojiRelativeLayout layout;

    PicEmojiPageListener(PicEmojiRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        layout.setPointStates(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
