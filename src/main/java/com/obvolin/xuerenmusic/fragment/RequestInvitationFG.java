/*
 * Lists sent invitation requests, copied from MessageManager.getAllRequest into invitations, which
 * the adapter and invite click listeners reach through this fragment. onCreate loads the row
 * drawables and the data before any view exists, and onCreateView builds the list. refresh reloads
 * the data and renders it once the adapter exists, and onDestroy recycles the drawables.
 */
package com.obvolin.xuerenmusic.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

public class RequestInvitationFG extends BaseFragment {

    /**
     * Copy of the manager's request list, cleared and refilled on each load.
     */
    List invitations = Collections.synchronizedList(new ArrayList());
    private TextView emptyView;
    private ListView listView;
    private RequestInvitationAdapter adapter;
    LayoutInflater inflater;
    private int picHeight;

    BitmapDrawable itemBgWhite ;
    BitmapDrawable itemBgGray ;
    BitmapDrawable ageIconGray ;
    BitmapDrawable ageBgMan ;
    BitmapDrawable ageBgWoman;

    View.OnClickListener clickListener = new InviteAcceptClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new InviteItemClickListener(this);

    private void initViews(View rootView) {

        if (rootView != null) {
            emptyView =(TextView)rootView.findViewById(R.id.tv_empty_remind);
            listView = (ListView) rootView.findViewById(R.id.fg_invitation_listview);
            listView.setOnItemClickListener(itemClickListener);
            adapter = new RequestInvitationAdapter(this);
            listView.setAdapter(adapter);
            // Correct on first display because onCreate has already filled invitations.
            updateEmptyView();
        }
    }

    /**
     * Shared row drawables; each one is released by the matching recycle in onDestroy.
     */
    private void loadDrawables() {
        ageIconGray = DrawableUtils.loadDrawable(R.drawable.icon_msg_age_gray);
        ageBgMan = DrawableUtils.loadDrawable(R.drawable.icon_msg_age_bg_man);
        ageBgWoman = DrawableUtils.loadDrawable(R.drawable.icon_msg_age_bg_woman);
        itemBgWhite = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg_white);
        itemBgGray = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg_gray);
    }

    /**
     * Clears first, so a null from the manager leaves an empty list instead of stale entries.
     */
    private void loadInvitations() {
        invitations.clear();
        if(MessageManager.getInstance().getAllRequest()!=null){
            invitations.addAll(MessageManager.getInstance().getAllRequest());
        }
    }

    /**
     * Uses emptyView, so it runs only once initViews has bound it.
     */
    private void updateEmptyView(){
        if(invitations.size()!=0){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setText(R.string.request_invitation_empty);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before onCreateView the adapter is null, so only the data reloads; exceptions are printed
     * and swallowed.
     */
    public void refresh() {
        try {
            loadInvitations();
            if (adapter != null) {
                updateEmptyView();
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDrawables();
        loadInvitations();
        picHeight =(int)getResources().getDimension(R.dimen.item_msg_pic_height);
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
        DrawableUtils.recycle(ageBgMan);
        DrawableUtils.recycle(ageBgWoman);
        DrawableUtils.recycle(ageIconGray);
        DrawableUtils.recycle(itemBgWhite);
        DrawableUtils.recycle(itemBgGray);
    }
}
