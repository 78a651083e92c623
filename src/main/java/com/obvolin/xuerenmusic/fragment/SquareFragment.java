/*
 * Shows users from the shared contact pager as a two-column grid between a header card and a
 * footer. Each resume re-registers the data listener, copies the pager's current contacts into
 * items and starts a refresh if there are none. Later pages arrive through SquareDataListener,
 * triggered by scrolling near the end or by swiping. items and loadFlags hold one entry per user
 * in synchronized lists. The special user's comment is fetched once, on create, to fill the header
 * tags.
 */
package com.obvolin.xuerenmusic.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.activity.PositionHolder;
import com.obvolin.xuerenmusic.activity.UserDetailActivity;
import com.obvolin.xuerenmusic.chat.ContactPager;
import com.obvolin.xuerenmusic.chat.ContactPagerListener;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.Analytics;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.view.swipyrefreshlayout.SwipyRefreshLayout;
import com.obvolin.xuerenmusic.view.swipyrefreshlayout.SwipyRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SquareFragment extends Fragment {

    private RecyclerView recyclerView;

    /**
     * Users shown in the grid, indexed from 0; adapter positions are one higher because of the
     * header.
     */
    List items;
    /**
     * One Boolean per item, which stays true until that item's avatar has faded in once.
     */
    List loadFlags;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = Collections.synchronizedList(new ArrayList());
        loadFlags = Collections.synchronizedList(new ArrayList());
        // This runs before the views exist, so the callback only notifies the adapter once
        // initViews has created it.
        loadSpecialUser();
    }

    String separator = "_@_";
    int especialId;
    private void loadSpecialUser() {
        try {
            // A non-numeric resource string throws here, and the fetch is skipped.
            especialId = Integer.parseInt(getString(R.string.especial_id));
            Observable.create().
                fromCallableOnIo(new SquareFetchTask(this)).
                doOnNextOnMain(new SquareLoadCallback(this)).subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.fg_newsquare, null);

        initViews(theView);
        return theView;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }

    @Override
    public void onDestroy() {
        // Detached so that the singleton pager stops calling into this destroyed fragment.
        ContactPager.getInstance().setListener(null);
        super.onDestroy();
    }

    boolean loadingMore = false;

    String[] specialTags;

    String tagHead = "tag_head";

    boolean reachedEnd = false;
    private RecyclerView.OnScrollListener scrollListener = new SquareScrollListener(this);

    void addLoadFlags(int size) {
        for (int i = 0; i < size; i++) {
            loadFlags.add(true);
        }
    }

    private void reloadData() {
        ContactPager.getInstance().setListener(dataListener);
        items.clear();
        loadFlags.clear();
        List<UserInfo2> contacts = ContactPager.getInstance().getContacts();

        // With no cached contacts a refresh starts, and loadingMore stops the scroll listener from
        // also asking for more until the data listener answers.
        if (contacts.size() == 0) {
            ContactPager.getInstance().refresh();
            loadingMore = true;
        }
        items.addAll(contacts);
        addLoadFlags(contacts.size());
    }

    private ContactPagerListener dataListener = new SquareDataListener(this);

    SwipyRefreshLayout refreshLayout;

    SquareAdapter adapter;

    private void initViews(View root) {
        recyclerView = (RecyclerView) root.findViewById(R.id.fns_recycleview);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new SquareSpanSizeLookup(this));
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SquareItemDecoration(this));

        adapter = new SquareAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(scrollListener);

        refreshLayout = (SwipyRefreshLayout) root.findViewById(R.id.fns_swipy);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    boolean refreshing;
    private SwipyRefreshListener refreshListener = new SquareRefreshListener(this);

    final void openUserDetail(View v, int position) {
        // Clicks during a pull refresh are ignored because items may be replaced underneath the
        // position.
        if (refreshing) return;

        Analytics.trackEvent("Square_Homepage");

        Intent intent = new Intent();
        // The position is the item index taken from the cover's tag, not the adapter position.
        intent.putExtra("position", position);
        intent.putExtra("intent_from", "Homepage_From_Square");

        intent.setClass(getActivity(), UserDetailActivity.class);
        ActivityOptionsCompat options;

        options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), v,
                getString(R.string.userdetail_jump_flag));
        ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
    }

    private PositionHolder headerListener;

    /**
     * Reports how far the header has scrolled. It passes the negated top offset while the header
     * is the first child and 0 when there are no children. Otherwise it passes the last reported
     * value again.
     */
    final void updateHeader() {
        if (headerListener != null) {
            View child = recyclerView.getChildAt(0);
            if (child == null) {
                headerListener.setPosition(0);
            }
            else if (tagHead.equals(child.getTag())) {
                headerListener.setPosition(Math.abs(child.getTop()));
            } else {
                headerListener.setPosition(headerListener.getPosition());
            }
        }
    }

    public void setHeaderListener(PositionHolder listener) {
        headerListener = listener;
    }
}
