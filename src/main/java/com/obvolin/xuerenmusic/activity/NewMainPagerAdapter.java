/*
 * Pager adapter over NewMainActivity's prebuilt page views. Each page view is also its key object,
 * so isViewFromObject compares by identity, and instantiating or destroying only adds or removes
 * that view from the container.
 */
package com.obvolin.xuerenmusic.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class NewMainPagerAdapter extends PagerAdapter {
    final NewMainActivity activity;

    NewMainPagerAdapter(NewMainActivity activity2) {
        activity = activity2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.pageLayouts.get(position));
    }

    @Override
    public int getCount() {
        return activity.pageLayouts.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pageLayouts.get(position));
        return activity.pageLayouts.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
