/*
 * Tracks swipes in the user pager. Each selection logs a direction event by comparing the new
 * index with startPosition, stores the index there, calls ContactPager.loadMore near the list end,
 * and refreshes the play button and invite state. Scroll callbacks are only logged.
 */
package com.obvolin.xuerenmusic.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.util.Analytics;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class PageChangeListener
    implements ViewPager.OnPageChangeListener
{

    final UserDetailActivity activity;
    private int scrollState;

    PageChangeListener(UserDetailActivity userdetailactivity)
    {
        super();
        activity = userdetailactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
        Log.i("bv", (new StringBuilder()).append("onPageScrollStateChanged: ").append(i).toString());
        scrollState = i;
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
        Log.i("bv", (new StringBuilder()).append("onPageScrolled: position ").append(i).append(", positionOffset ").append(f).append(", positionOffsetPixels ").append(j).toString());
    }

    @Override
    public void onPageSelected(int i)
    {
        // A higher index counts as "HomePage_Left"; any other index, including a repeat of the
        // same one, counts as "HomePage_Right".
        if (i > activity.startPosition)
        {
            Analytics.trackEvent("HomePage_Left");
        } else
        {
            Analytics.trackEvent("HomePage_Right");
        }
        // startPosition is updated before the load check and the refresh calls, which read it as
        // the current page.
        activity.startPosition = i;
        // With 20 users, selecting index 16 or above starts a load. isDismissed stays true until
        // ListUpdateCallback.onLoadFinished clears it, so further selections do not start another
        // load.
        if (activity.startPosition > activity.songList.size() - 5 && !activity.isDismissed)
        {
            activity.isDismissed = true;
            ContactPager.getInstance().loadMore();
        }
        Log.i("bv", (new StringBuilder()).append("onPageSelected: ").append(i).toString());
        activity.updatePlayButton();
        activity.refreshInviteState();
    }
}
