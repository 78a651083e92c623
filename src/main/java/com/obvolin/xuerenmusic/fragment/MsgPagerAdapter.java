/*
 * Pager adapter whose page objects are the FragmentLayout views held in
 * MsgManagerFragment.pageLayouts. Instantiating a page adds that view to the container and
 * destroying it removes the view. Because each page object is the view itself, an identity check
 * is enough to match them.
 */
package com.obvolin.xuerenmusic.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class MsgPagerAdapter extends PagerAdapter {

    final MsgManagerFragment fragment;

    MsgPagerAdapter(MsgManagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) fragment.pageLayouts.get(position));
    }

    @Override
    public int getCount() {
        return fragment.pageLayouts.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) fragment.pageLayouts.get(position));
        return fragment.pageLayouts.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
