/*
 * Lists recommended users, filterable by sex, and responds to user-state broadcasts through
 * UserStateReceiver. onCreate stores the activity, creates items and the inflater, and registers
 * the receiver. onCreateView wires the list, builds the sex popup, sets the label and requests
 * page 0. loadPage runs UsersQueryTask on the io executor and passes the result with the page
 * number to UsersQueryCallback on the main executor, and refresh starts again from page 1.
 */
package com.obvolin.xuerenmusic.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.e.task.Observable;
import com.obvolin.xuerenmusic.e.task.Schedulers;
import com.obvolin.xuerenmusic.view.SexMenuPopup;
import com.obvolin.xuerenmusic.view.SexSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Square, which display all the male and female data
 */
public class SquareFg_old extends BaseFragment {

    private ListView listView;
    RecommendUserAdapter adapter;
    /**
     * Created in onCreate, so the adapter and refresh depend on onCreate having run.
     */
    List items;
    LayoutInflater inflater;
    Activity activity;

    /**
     * -1 means all, 1 means man and any other value means woman, as read by updateSexText.
     */
    int sex = -1;
    int offset;
    /**
     * Starts true so the first refresh reloads; refresh sets it false, so later calls do nothing
     * until it is set true again.
     */
    boolean needsRefresh = true;
    int lastPage = -1;

    /**
     * init views
     */
    private void initViews(View fragView) {
        listView = (ListView) fragView
                .findViewById(R.id.fg_square_listview);
        adapter = new RecommendUserAdapter(this);
        listView.setAdapter(adapter);
        sexLayout = (LinearLayout) fragView.findViewById(R.id.fg_square_op_sex_choice);
        sexText = (TextView) fragView.findViewById(R.id.fg_square_op_sex_text);
        listView.setOnItemClickListener(itemClickListener);
        sexLayout.setOnClickListener(sexClickListener);
    }

    private BroadcastReceiver userStateReceiver = new UserStateReceiver(this);

    /**
     * Registers for the "br_user_state_change" action on the activity; the unregister in onDestroy
     * must stay paired with it, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private void registerStateReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("br_user_state_change");
        activity.registerReceiver(userStateReceiver, filter);
    }

    private AdapterView.OnItemClickListener itemClickListener = new RecommendItemClickListener(this);
    LinearLayout sexLayout;
    private TextView sexText;
    SexMenuPopup sexDialog;

    private View.OnClickListener sexClickListener = new SexClickListener2(this);

    private SexSelectListener sexSelectListener = new FilterChangeListener(this);

    /**
     * Builds the popup only while the activity is alive and not finishing; otherwise sexDialog
     * stays null.
     */
    private void showSexDialog() {
        if (activity != null && !activity.isFinishing()) {
            sexDialog = new SexMenuPopup(activity, sex, sexSelectListener);
        }
    }

    final void updateSexText() {
        if (sexText != null) {
            String text = getString(sex == -1 ? R.string.all : sex == 1 ? R.string.man
                    : R.string.woman);
            sexText.setText(text);
        }
    }

    /**
     * Empties items, sets offset to 0 and notifies the adapter before requesting page 1.
     */
    public void refresh() {

        if (needsRefresh) {
            try {
                needsRefresh = false;
                items.clear();
                offset = 0;
                adapter.notifyDataSetChanged();
                loadPage(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the callback receives page; the query task gets the fragment itself.
     */
    public void loadPage(final int page) {

        Observable.create()
                .subscribeOn(Schedulers.getIoExecutor())
                .fromCallable(new UsersQueryTask(this))
                .subscribeOn(Schedulers.getMainExecutor())
                .subscribeWith(new UsersQueryCallback
                        (this, page))
                .subscribe();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        items = new ArrayList();
        inflater = LayoutInflater.from(activity);
        registerStateReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the inflater made in onCreate, not the parameter.
        View frag = this.inflater.inflate(R.layout.fg_square_old, null);
        initViews(frag);
        showSexDialog();
        updateSexText();
        loadPage(0);

        return frag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(userStateReceiver);
    }

}
