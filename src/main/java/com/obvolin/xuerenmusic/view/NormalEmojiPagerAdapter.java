/*
 * Pages over the layout's prebuilt emoji grid views, one page per array element; instantiation
 * adds the stored view to the pager and returns that view as its own key.
 */
package com.obvolin.xuerenmusic.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class NormalEmojiPagerAdapter extends PagerAdapter {

    final NormalEmojiRelativeLayout layout;

    NormalEmojiPagerAdapter(NormalEmojiRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return layout.gridViews.length;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The identity check works because instantiateItem returns the page view itself as the
        // key.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(layout.gridViews[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = layout.gridViews[position];
        container.addView(view);
        return view;
    }
}
