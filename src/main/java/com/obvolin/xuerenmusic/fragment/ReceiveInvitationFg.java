/*
 * Shows received invitations in a list, copied from MessageManager.getAllReceive into invitations,
 * which the adapter and click listeners reach through this fragment. onCreate loads the data and
 * the row drawables, onCreateView builds the list and empty message, and onDestroy recycles those
 * drawables. refresh and refreshList reload the copy and, once the view exists, update the empty
 * message and notify the adapter.
 */
package com.obvolin.xuerenmusic.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.util.DrawableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Received invitations.
 */
public class ReceiveInvitationFg extends BaseFragment {

    /**
     * Copy of the manager's received list, cleared and refilled on each load.
     */
    List invitations = Collections.synchronizedList(new ArrayList());
    private TextView emptyView;
    private ListView listView;
    private ReceiveInvitationAdapter adapter;
    LayoutInflater inflater;
    private int picHeight;

    /**
     * Row backgrounds and age icons are loaded once in onCreate and recycled in onDestroy; they
     * are package-visible so other classes in the package can reuse them.
     */
    BitmapDrawable itemBgWhite ;
    BitmapDrawable itemBgGray ;
    BitmapDrawable ageIconGray ;
    BitmapDrawable ageBgMan ;
    BitmapDrawable ageBgWoman;

    private AdapterView.OnItemClickListener itemClickListener = new AcceptCardItemClickListener(this);
    View.OnClickListener clickListener = new AcceptCardClickListener(this);

    private void initViews(View rootView) {

        if (rootView != null) {
            emptyView =(TextView)rootView.findViewById(R.id.tv_empty_remind);
            listView = (ListView) rootView.findViewById(R.id.fg_invitation_listview);
            listView.setOnItemClickListener(itemClickListener);
            adapter = new ReceiveInvitationAdapter(this);
            listView.setAdapter(adapter);
            // Correct on first display because onCreate has already filled invitations.
            updateEmptyView();
        }
    }
    /**
     * Uses emptyView, so it runs only after initViews or once the adapter exists.
     */
    private void updateEmptyView(){
        if(invitations.size()!=0){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setText(R.string.receive_invitation_empty);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Clears first, so a null from the manager leaves an empty list instead of stale entries; the
     * manager is called once for the null check and again for the copy.
     */
    private void loadInvitations() {
        invitations.clear();
        if(MessageManager.getInstance().getAllReceive()!=null){
            invitations.addAll(MessageManager.getInstance().getAllReceive());
        }

    }

    public void refresh() {
        refreshList();
    }

    /**
     * Before onCreateView the adapter is null, so only the data reloads and initViews shows it
     * later; exceptions are printed and swallowed.
     */
    public void refreshList() {
        try {
            loadInvitations();
            if (adapter != null) {
                updateEmptyView();
                adapter.notifyDataSetChanged();
                Log.i("bb","notifyDataSetChanged");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadInvitations();
        picHeight =(int)getResources().getDimension(R.dimen.item_msg_pic_height);
        itemBgWhite = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg_white);
        itemBgGray = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg_gray);
        ageIconGray = DrawableUtils.loadDrawable(R.drawable.icon_msg_age_gray);
        ageBgMan = DrawableUtils.loadDrawable(R.drawable.icon_msg_age_bg_man);
        ageBgWoman = DrawableUtils.loadDrawable(R.drawable.icon_msg_age_bg_woman);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with an inflater built from the activity instead of the parameter, and keeps it
        // in the field.
        this.inflater = LayoutInflater.from(getActivity());
        View frag = this.inflater.inflate(R.layout.fg_invitation, null);
        initViews(frag);
        return frag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each recycle matches a load in onCreate; these bitmaps are not usable afterwards.
        DrawableUtils.recycle(itemBgGray);
        DrawableUtils.recycle(itemBgWhite);
        DrawableUtils.recycle(ageIconGray);
        DrawableUtils.recycle(ageBgMan);
        DrawableUtils.recycle(ageBgWoman);
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.i("ss", this + ", onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("ss", this + ", onStop");
    }
}
