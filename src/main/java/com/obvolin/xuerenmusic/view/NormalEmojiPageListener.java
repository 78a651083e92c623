/*
 * Keeps the dot row of a NormalEmojiRelativeLayout in step with its pager. onPageSelected passes
 * the new page index to setPointStates, which lights that page's dot, and the scroll callbacks do
 * nothing.
 */
package com.obvolin.xuerenmusic.view;

import android.support.v4.view.ViewPager;

/**
 * Moves the plain emoji pager dots to the page swiped to.
 */
class NormalEmojiPageListener implements ViewPager.OnPageChangeListener {

    final NormalEmojiRelativeLayout layout;

    NormalEmojiPageListener(NormalEmojiRelativeLayout layout) {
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
