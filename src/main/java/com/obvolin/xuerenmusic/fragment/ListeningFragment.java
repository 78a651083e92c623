/*
 * Shows a paged list of users listening to a song, filtered by sex and age. loadUsers runs
 * ListeningUsersSupplier on the io executor, and ListeningUsersCallback then appends the page to
 * users, moves cursor forward and updates the empty state on the main executor. The helper
 * listener classes read and write this fragment's package fields directly. A song id set before
 * onCreate is stored and loaded once onCreate has captured the activity.
 */
package com.obvolin.xuerenmusic.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.e.task.Schedulers;
import com.obvolin.xuerenmusic.view.DragRefreshListView;
import com.obvolin.xuerenmusic.view.RefreshScrollCallback;
import com.obvolin.xuerenmusic.view.SexMenuPopup;
import com.obvolin.xuerenmusic.view.SexSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * People who may be listening to similar songs.
 */
public class ListeningFragment extends BaseFragment {

    /**
     * Users gathered across pages; only setSex clears it.
     */
    List users = Collections.synchronizedList(new ArrayList());
    DragRefreshListView listView;
    Activity activity;
    ListeningAdapter adapter;
    boolean hasData;
    boolean loaded;
    /**
     * Paging cursor: Long.MAX_VALUE asks for the first page, and each successful response replaces
     * it with that page's getTimeLow.
     */
    long cursor = Long.MAX_VALUE;
    int songId = -1;
    /**
     * -1 means all, 1 means man and any other value means woman, as read by updateSexLabel.
     */
    int sex = -1;
    TextView emptyView;
    RelativeLayout netUnavailableLayout;
    LinearLayout netRetryLayout;
    LinearLayout loadingLayout;
    /**
     * -1 means no age filter; onLoadMore sets it back to -1 before each further page.
     */
    int ageFilter = -1;
    /**
     * Bound to the looper of the thread that creates the fragment; used to queue redraws of the
     * empty view.
     */
    private Handler handler = new Handler();

    /**
     * init views
     */
    private void initViews(View fragView) {

        listView = (DragRefreshListView) fragView.findViewById(R.id.fg_listening_lv);
        emptyView = (TextView) fragView.findViewById(R.id.tv_listening_empty);
        LogHelper.logMessage("test-color", "" + emptyView.getTextColors());
        listView.setScrollEvent(scrollEvent);
        adapter = new ListeningAdapter(this);
        listView.setAdapter(adapter);
    }

    private RefreshScrollCallback scrollEvent = new ListeningScrollListener(this);

    /**
     * Hides the no-network panel first. With no users it clears hasData, shows the empty message
     * and queues an invalidate of it on handler; with users it hides the message.
     */
    final void updateEmptyState() {

        netUnavailableLayout.setVisibility(View.GONE);
        if (users.size() == 0) {
            hasData = false;
            emptyView.setVisibility(View.VISIBLE);
            handler.post(new InvalidateRunnable(this));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initNetViews(View fragView) {

        netUnavailableLayout = (RelativeLayout) fragView.findViewById(R.id.rl_net_not_avaliable);
        netRetryLayout = (LinearLayout) fragView.findViewById(R.id.ll_net_not_avaliable);
        loadingLayout = (LinearLayout) fragView.findViewById(R.id.ll_loading);
        netRetryLayout.setOnClickListener(new NetRetryClickListener(this));
        // sexText is bound only here, so updateSexLabel does nothing until onCreateView has run.
        sexText = (TextView) fragView.findViewById(R.id.fg_listening_sex_text);
        sexText.setOnClickListener(sexClickListener);
    }

    private View.OnClickListener sexClickListener = new ListeningSexClickListener(this);
    TextView sexText;
    SexMenuPopup sexDialog;
    private SexSelectListener sexSelectListener = new ListeningSexSelectListener(this);

    final void updateSexLabel() {
        if (sexText != null) {
            String text = getString(sex == -1 ? R.string.all : sex == 1 ? R.string.man
                    : R.string.woman);
            sexText.setText(text);
        }
    }

    /**
     * Runs ListeningUsersSupplier on the io executor and delivers its result or error to
     * ListeningUsersCallback on the main executor.
     */
    public void loadUsers() {

        Observable.create()
                .subscribeOn(Schedulers.getIoExecutor())
                .fromCallable(new ListeningUsersSupplier(this))
                .subscribeOn(Schedulers.getMainExecutor())
                .subscribeWith(new ListeningUsersCallback(this))
                .subscribe();
    }

    /**
     * Stores the id even when it is -1, but only loads for a real id; before onCreate the load waits for it.
     */
    public void setSongId(int songId) {

        this.songId = songId;
        LogHelper.logMessage("test ListeningFg setSongId", songId + "");
        if (this.songId != -1 && activity != null) {
            loadUsers();
        }
    }

    /**
     * Resets the list and cursor and reloads only after a previous load has finished; otherwise it
     * just stores the new sex for the next load. Example: choosing 1 after a finished load clears
     * users, sets cursor to Long.MAX_VALUE and fetches page one for men.
     */
    public void setSex(int sex) {

        this.sex = sex;
        if (loaded) {
            try {
                loaded = false;
                users.clear();
                cursor = Long.MAX_VALUE;
                adapter.notifyDataSetChanged();
                loadUsers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Loads any id that was set before creation, now that activity is non-null.
        setSongId(songId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View frag = inflater.inflate(R.layout.fg_listening, null);
        initViews(frag);
        initNetViews(frag);
        // The popup opens on the current sex and reports each choice to sexSelectListener.
        sexDialog = new SexMenuPopup(getActivity(), sex, sexSelectListener);
        return frag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With activity null, setSongId no longer starts a load after destruction.
        activity = null;
    }

}
