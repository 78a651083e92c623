/*
 * Keeps NewMainActivity's title pieces in step with its ViewPager and cross-fades the background
 * between tab colors. While page 0 scrolls, each piece sits at its recorded start x plus its ratio
 * times half the bar's unscrolled width, using values from NewMainPositionRecorder. When scrolling
 * stops, the pieces snap to the tab-0 layout or back to their start x.
 */
package com.obvolin.xuerenmusic.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.view.ViewPager;

class NewMainPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewMainActivity activity;
    private int scrollState;

    NewMainPageChangeListener(NewMainActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        scrollState = arg0;
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            // Idle on tab 0 uses the full half width, the same as a scroll offset of zero; a 720
            // px bar gives 360.
            if (activity.currentTab == 0) {
                int screenWidth = activity.titleBar.getWidth() / 2;
                activity.middleZone.setX(activity.spareDistanceJ + screenWidth * activity.spareDistanceP);
                activity.rightZone.setX(activity.spareDistanceK + screenWidth);
                activity.leftZone.setX(activity.spareDistanceI + screenWidth * activity.spareDistanceR);
                activity.userAvatar.setX(activity.spareDistanceL - screenWidth * activity.spareDistanceQ);
            } else {
                activity.middleZone.setX(activity.spareDistanceJ);
                activity.rightZone.setX(activity.spareDistanceK);
                activity.leftZone.setX(activity.spareDistanceI);
                activity.userAvatar.setX(activity.spareDistanceL);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Only scrolling of page 0 moves the pieces. arg2 is its pixel offset: a 720 px bar
        // scrolled 360 px gives (720-360)/2 = 180, and this reaches 0 at a full page.
        if (arg0 == 0) {
            // move the title parts along with the first page's scroll offset
            int screenWidth = (activity.titleBar.getWidth() - arg2) / 2;
            activity.middleZone.setX(activity.spareDistanceJ + screenWidth * activity.spareDistanceP);
            activity.rightZone.setX(activity.spareDistanceK + screenWidth);
            activity.leftZone.setX(activity.spareDistanceI + screenWidth * activity.spareDistanceR);
            activity.userAvatar.setX(activity.spareDistanceL - screenWidth * activity.spareDistanceQ);

        }
    }

    @Override
    public void onPageSelected(int arg0) {
        if (activity.mainLayout != null) {
            // Fades from the color at currentTab to the new page's color over 200 ms, before
            // selectTab runs.
            TransitionDrawable trans = new TransitionDrawable(new Drawable[] { new ColorDrawable(activity.tabColors[activity.currentTab]),
                    new ColorDrawable(activity.tabColors[arg0]), });
            activity.mainLayout.setBackground(trans);
            trans.startTransition(200);
        }
        activity.selectTab(arg0);
        activity.logTabView(arg0, false);
    }

}
