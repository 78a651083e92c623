/*
 * Pager adapter over a prebuilt list of page views. The view for each position is itself the page
 * key: it is added to the pager in instantiateItem and removed in destroyItem. A null list reports
 * zero pages.
 */
package com.obvolin.xuerenmusic.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class GuidePagerAdapter extends PagerAdapter {
    final GuideLayout layout;
    private ArrayList pages;

    public GuidePagerAdapter(GuideLayout layout, ArrayList pages) {
        this.layout = layout;
        this.pages = pages;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}
