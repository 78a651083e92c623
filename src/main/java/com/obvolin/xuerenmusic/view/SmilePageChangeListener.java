/*
 * Forwards the page a SimpleTextSendLayout's pager settles on to that layout's setPointStates, so
 * its smiley dots follow swipes. The scroll callbacks are ignored.
 */
package com.obvolin.xuerenmusic.view;

import android.support.v4.view.ViewPager;

/**
 * Moves the smiley pager dots to the page swiped to.
 */
class SmilePageChangeListener implements ViewPager.OnPageChangeListener {

    final SimpleTextSendLayout layout;

    SmilePageChangeListener(SimpleTextSendLayout layout) {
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
