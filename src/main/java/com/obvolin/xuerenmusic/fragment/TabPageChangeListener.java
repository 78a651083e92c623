/*
 * Moves the underline indicator beneath the tab strip as the pager scrolls, and records the
 * selected page. While dragging, onPageScrolled places it from the page offset and the fragment's
 * currentPage, nudging it by one pixel when it sits exactly on a tab boundary. When scrolling
 * settles, onPageScrollStateChanged snaps it to the current tab and clears lastOffset.
 */
package com.obvolin.xuerenmusic.fragment;

import android.support.v4.view.ViewPager;

import com.obvolin.xuerenmusic.util.HttpRequest;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final TabPagerFragment fragment;

    TabPageChangeListener(TabPagerFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Snap position is margin + tabWidth × page: a 90 px margin with tabWidth 300 puts
            // page 2 at 90 + 600 = 690. Pages above 2 all snap to the fourth slot.
            int tabWidthMargin = HttpRequest.dpToPx(fragment.getActivity(), 30);
            if (fragment.currentPage == 0) {
                fragment.indicator.setX(tabWidthMargin);
            } else if (fragment.currentPage == 1) {
                fragment.indicator.setX(tabWidthMargin + fragment.tabWidth);
            } else if (fragment.currentPage == 2) {
                fragment.indicator.setX(tabWidthMargin + fragment.tabWidth * 2);
            } else {
                fragment.indicator.setX(tabWidthMargin + fragment.tabWidth * 3);
            }

            // Reset so the next drag does not compare against an offset from the previous gesture.
            fragment.lastOffset = 0;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A zero pixel offset means the page is at rest, and the idle snap positions the
        // indicator.
        if (positionOffsetPixels == 0 || !fragment.ready) {
            return;
        }
        int tabWidthMargin = HttpRequest.dpToPx(fragment.getActivity(), 30);
        // Base position, as for page 0: an offset of 0.5 with tabWidth 300 gives margin + 150.
        float locationX = tabWidthMargin + fragment.tabWidth * positionOffset;
        if (fragment.currentPage != 0) {
            if (fragment.currentPage == 1) {
                // While the indicator is left of tab 1's start it keeps the base position; from
                // that start onward it is shifted one tab to the right.
                if (!(tabWidthMargin + fragment.tabWidth > fragment.indicator.getX())) {
                    if (tabWidthMargin + fragment.tabWidth == fragment.indicator.getX()) {
                        // Exactly on the boundary it moves one pixel in the drag direction, left
                        // when the offset shrinks and right when it grows, so it leaves the
                        // boundary instead of jumping.
                        if (fragment.lastOffset > positionOffsetPixels
                            && fragment.lastOffset != 0) {
                            locationX = fragment.indicator.getX() - 1;
                        } else if (fragment.lastOffset < positionOffsetPixels
                            && fragment.lastOffset != 0) {
                            locationX = fragment.indicator.getX() + 1;
                        } else {
                            locationX = fragment.indicator.getX();
                        }
                    } else {
                        locationX += fragment.tabWidth;
                    }
                }
            } else if (fragment.currentPage == 2) {
                if (tabWidthMargin + fragment.tabWidth * 2 > fragment.indicator.getX()) {
                    //滑到第三页前 正常的
                    locationX += fragment.tabWidth;
                } else if (tabWidthMargin + fragment.tabWidth * 2 == fragment.indicator.getX()) {
                    // The same one-pixel nudge as on page 1, applied when the indicator sits
                    // exactly at tab 2's start.
                    if (fragment.lastOffset > positionOffsetPixels
                        && fragment.lastOffset != 0) {
                        locationX = fragment.indicator.getX() - 1;
                    } else if (fragment.lastOffset < positionOffsetPixels
                        && fragment.lastOffset != 0) {
                        locationX = fragment.indicator.getX() + 1;
                    } else {
                        locationX = fragment.indicator.getX();
                    }
                } else {
                    //滑到第三页之后
                    locationX += fragment.tabWidth * 2;
                }
            } else {
                // Pages 3 and above use a two-tab shift.
                locationX += fragment.tabWidth * 2;
            }
        }
        fragment.indicator.setX(locationX);
        // Kept for the direction check on the next scroll event.
        fragment.lastOffset = positionOffsetPixels;
    }

    @Override
    public void onPageSelected(int position) {
        // Ignored until onCreateView sets ready.
        if (fragment.ready) {
            fragment.currentPage = position;
            fragment.highlightTab(position);
            fragment.onTabSelected(position);
        }
    }
}
