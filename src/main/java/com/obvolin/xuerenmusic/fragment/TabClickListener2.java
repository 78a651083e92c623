/*
 * Switches the pager to the tapped tab by matching the tab's text against the titles, then colours
 * that tab as enabled.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;

class TabClickListener2 implements View.OnClickListener {

    final TabPagerFragment fragment;

    TabClickListener2(TabPagerFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onClick(View v) {
        // Only text tabs are handled; indexOfTab returns -1 when no title matches the text.
        if (v instanceof TextView) {
            ((TabPagerFragment) fragment).viewPager.setCurrentItem(fragment.indexOfTab((TextView) v));
            ((TextView) fragment.tabViews.get(fragment.indexOfTab((TextView) v))).setTextColor(fragment.getResources().getColor(R.color.song_title_color_enable));
            if (fragment.indexOfTab((TextView) v) == 1) {
            }
        }
    }
}
