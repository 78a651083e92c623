package com.obvolin.xuerenmusic.activity;

import android.support.v4.a.ac;
import android.support.v4.a.an;
import android.support.v4.a.s;
import android.view.ViewGroup;

class ListeningPagerAdapter extends an {

    final ListeningActivity listeningActivity;

    public ListeningPagerAdapter(ListeningActivity listeningActivity, ac fm) {
        super(fm);
        this.listeningActivity = listeningActivity;
    }

    @Override
    public s a(int i) {
        return (s) listeningActivity.fragments.get(i);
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
