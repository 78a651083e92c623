/*
 * Pages over the layout's list of grid views, treating a null list as zero pages.
 */
package com.obvolin.xuerenmusic.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class PicEmojiPagerAdapter extends PagerAdapter {

    final PicEmojiRelativeLayout layout;

    PicEmojiPagerAdapter(PicEmojiRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return layout.gridViews == null ? 0 : layout.gridViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so a replaced
        // gridViews list shows up at once.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Skips removal when the list has shrunk below this position, for example when page 3 is
        // destroyed after the list dropped to 2 views.
        if (position < getCount()) {
            container.removeView(layout.gridViews.get(position));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = layout.gridViews.get(position);
        container.addView(view);
        return view;
    }

}
