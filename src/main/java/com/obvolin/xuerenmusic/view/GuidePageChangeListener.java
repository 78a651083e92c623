/*
 * Forwards page selections from a ViewPager to GuideLayout.setCurDot, so the highlighted dot
 * follows the current page. Scroll and scroll-state events are ignored.
 */
package com.obvolin.xuerenmusic.view;

import android.support.v4.view.ViewPager;

/**
 * Moves the guide dots to the page swiped to.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideLayout layout;

    GuidePageChangeListener(GuideLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        layout.setCurDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
