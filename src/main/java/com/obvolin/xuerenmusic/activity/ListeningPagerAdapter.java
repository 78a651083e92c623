/*
 * Pager adapter that serves ListeningActivity's fragment list and keeps the activity's tab strip
 * in step with the pager. After each update pass it moves the strip when the current pager item
 * differs from the activity's currentPage. Example: a swipe from page 0 to 1 gives moveStrip(1)
 * and currentPage 1, and later passes find them equal and do nothing.
 */
package com.obvolin.xuerenmusic.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

class ListeningPagerAdapter extends FragmentPagerAdapter {

    final ListeningActivity listeningActivity;

    public ListeningPagerAdapter(ListeningActivity listeningActivity, FragmentManager fm) {
        super(fm);
        this.listeningActivity = listeningActivity;
    }

    @Override
    public Fragment getItem(int i) {
        return (Fragment) listeningActivity.fragments.get(i);
    }

    @Override
    public void finishUpdate(ViewGroup viewgroup) {
        super.finishUpdate(viewgroup);
        if (listeningActivity.viewPager.getCurrentItem() != listeningActivity.currentPage) {
            listeningActivity.moveStrip(listeningActivity.viewPager.getCurrentItem());
            listeningActivity.currentPage = listeningActivity.viewPager.getCurrentItem();
        }
    }

    @Override
    public int getCount() {
        return listeningActivity.fragments.size();
    }
}
