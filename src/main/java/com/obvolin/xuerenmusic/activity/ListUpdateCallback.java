/*
 * Mirrors ContactPager's contacts into activity.songList and redraws the pager adapter.
 * onLoadFinished also clears isDismissed, the flag PageChangeListener sets to block repeated
 * loadMore calls, so the next approach to the list end can load again. Empty and network-error
 * events change nothing.
 */
package com.obvolin.xuerenmusic.activity;

import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.chat.ContactPagerListener;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class ListUpdateCallback
    implements ContactPagerListener
{

    final UserDetailActivity activity;

    ListUpdateCallback(UserDetailActivity userdetailactivity)
    {
        super();
        activity = userdetailactivity;
    }

    @Override
    public void onDataLoaded(boolean flag)
    {
        // Clearing and then adding replaces the whole list, so page indices line up with
        // ContactPager's contacts.
        activity.songList.clear();
        activity.songList.addAll(ContactPager.getInstance().getContacts());
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty()
    {
    }

    @Override
    public void onLoadFinished()
    {
        activity.isDismissed = false;
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkError()
    {
    }
}
