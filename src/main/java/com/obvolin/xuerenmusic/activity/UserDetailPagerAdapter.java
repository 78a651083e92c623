/*
 * Pages through activity.songList using only three inflated views, reused in turn, so page i uses
 * view i mod 3. instantiateItem detaches that view if it is still attached, binds the user,
 * scrolls it to the top and tags it with i. destroyItem removes the view only if its tag still
 * says i, so a view already reused for another page stays. The page count is the list size.
 */
package com.obvolin.xuerenmusic.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.view.UserDetailLayout;

import java.util.ArrayList;
import java.util.List;

// Referenced classes of package com.obvolin.xuerenmusic.activity:
//            UserDetailActivity

class UserDetailPagerAdapter extends PagerAdapter
{

    final UserDetailActivity activity;
    private List items;
    /**
     * Three views are enough while the ViewPager keeps at most the current page and one on each
     * side. Pages 4, 5 and 6 then reuse the views of pages 1, 2 and 3.
     */
    private int pageCount;

    public UserDetailPagerAdapter(UserDetailActivity userdetailactivity)
    {
        super();
        pageCount = 3;
        items = new ArrayList();
        activity = userdetailactivity;
        for (int i = 0; i < pageCount; i++)
        {
            items.add(createItemView());
        }

    }

    private UserDetailLayout createItemView()
    {
        return (UserDetailLayout)LayoutInflater.from(activity).inflate(R.layout.view_userdetail, null);
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        // For example, after paging from 2 to 5, view 2 is tagged 5, so destroyItem for page 2
        // finds tag 5 and leaves the view in place.
        if (((Integer)((UserDetailLayout)items.get(i % items.size())).getTag()).intValue() == i)
        {
            viewgroup.removeView((View)items.get(i % items.size()));
        }
    }

    @Override
    public int getCount()
    {
        return activity.songList.size();
    }

    @Override
    public int getItemPosition(Object obj)
    {
        return super.getItemPosition(obj);
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        UserDetailLayout userdetaillayout = (UserDetailLayout)items.get(i % items.size());
        if (userdetaillayout.getParent() != null)
        {
            // A view still shown for an old page is detached first, because a view can have only
            // one parent.
            activity.mViewPager.removeView(userdetaillayout);
        }
        // For an index outside songList, the view keeps the user it last showed.
        if (i >= 0 && i < activity.songList.size())
        {
            userdetaillayout.setUser((UserInfo2)activity.songList.get(i));
        }
        userdetaillayout.scrollToTop();
        userdetaillayout.setTag(Integer.valueOf(i));
        viewgroup.addView(userdetaillayout);
        return userdetaillayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        // Each page object is the view itself, so an identity comparison is enough.
        return view == obj;
    }
}
