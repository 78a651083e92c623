/*
 * Pages over SongDetailActivity.pageViews and uses swipes to skip tracks: after a swipe settles
 * off page 1, it skips forward or back and silently returns to page 1. It serves as both adapter
 * and page-change listener, and the two roles share pageIndex.
 */
package com.obvolin.xuerenmusic.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.obvolin.xuerenmusic.util.MusicUtils;

class SongPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{
    final SongDetailActivity owner;
    private int pageIndex;

    SongPagerAdapter(SongDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        ((ViewPager) viewGroup).removeView((View)owner.pageViews.get(position));
    }

    @Override
    public int getCount() {
        return owner.pageViews.size();
    }

    /**
     * Pages are prebuilt views that are added and removed by position; the view itself is the page
     * key, so isViewFromObject is an identity test.
     */
    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View view = (View)owner.pageViews.get(position);
        (viewGroup).addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // pageIndex holds the last position from onPageScrolled; idle on any page but 1 clears the
        // player and album art, then e.g. 2 means next and 0 means previous.
        if(state == ViewPager.SCROLL_STATE_IDLE && pageIndex != 1) {
            owner.playerFragment.reset();
            if(null != owner.albumArt)
                owner.albumArt.setImageBitmap(null);
            if(pageIndex > 1) {
                MusicUtils.next();
            } else if(pageIndex < 1) {
                MusicUtils.previous();
            }
            // Jumping back without animation keeps page 1 as the resting page for the next swipe.
            owner.viewPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        pageIndex = position;
    }

    @Override
    public void onPageSelected(int position) {}
}
