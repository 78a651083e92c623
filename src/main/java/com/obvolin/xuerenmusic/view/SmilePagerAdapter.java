/*
 * ViewPager adapter whose pages are the prebuilt grids in the layout's pageGrids array.
 * instantiateItem adds the grid for a position and returns it as the page key, and destroyItem
 * removes that same grid. The grids are kept in the array, so they can be added again.
 */
package com.obvolin.xuerenmusic.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

class SmilePagerAdapter extends PagerAdapter {

    final SimpleTextSendLayout layout;

    SmilePagerAdapter(SimpleTextSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(layout.pageGrids[position]);
    }

    @Override
    public int getCount() {
        return layout.pageGrids.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = layout.pageGrids[position];

        container.addView(grid);
        return grid;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Each grid is its own key, so an identity check is enough.
        return view == object;
    }
}
