/*
 * Forwards each page selection of the message ViewPager to MsgManagerFragment.selectTab, passing
 * the fragment and the new page index; scroll and scroll-state events are ignored.
 */
package com.obvolin.xuerenmusic.fragment;

import android.support.v4.view.ViewPager;

/**
 * Highlights the tab of the page swiped to; TabClickListener does the reverse.
 */
class MsgPageChangeListener implements ViewPager.OnPageChangeListener {

    final MsgManagerFragment fragment;

    MsgPageChangeListener(MsgManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // selectTab is static, so the fragment is passed in explicitly.
        MsgManagerFragment.selectTab(fragment, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
