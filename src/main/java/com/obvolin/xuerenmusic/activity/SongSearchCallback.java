package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.view.RefreshScrollCallback;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            ChooseSongActivity

class SongSearchCallback
    implements RefreshScrollCallback
{

    final ChooseSongActivity activity;

    SongSearchCallback(ChooseSongActivity choosesongactivity)
    {
        super();
        activity = choosesongactivity;
    }

    @Override
    public boolean canRefresh()
    {
        // Refresh is allowed only while a search keyword is set. Loading never reports itself as
        // busy.
        return activity.searchKeyword != null;
    }

    @Override
    public boolean isLoadingMore()
    {
        return false;
    }

    @Override
    public boolean isRefreshing()
    {
        return false;
    }

    @Override
    public void onLoadMore()
    {
        // Load-more clears pendingIndex and continues from the low cursor of the last page.
        if (activity.pendingIndex != -1)
        {
            activity.pendingIndex = -1;
        }
        activity.searchMinTime = activity.searchMaxTime;
        activity.loginSilently();
    }

    @Override
    public void onRefresh()
    {
        // Refresh sets the cursor to Long.MAX_VALUE before reloading.
        activity.searchMinTime = 0x7fffffffffffffffL;
        activity.loginSilently();
    }
}
