/*
 * Shows the conversation and notification list below a scrolling header, backed by the messages
 * list that MessageManager builds. onCreate loads the row drawables, fills messages and registers
 * for the "br_query_db_completed" broadcast; onCreateView then builds the list with
 * MessageAdapter. MessageReceiver and markReadForUser refresh the list, and MessageScrollListener
 * drives updateHeaderOffset so a PositionHolder callback can track the header. The drawables and
 * the receiver are released in onDestroy.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.activity.PositionHolder;
import com.obvolin.xuerenmusic.chat.MessageDbHelper;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.model.MessageInfo;
import com.obvolin.xuerenmusic.model.PrivateTalkContent;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DrawableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageFragment extends BaseFragment {
    private ListView listView;
    private TextView emptyView;
    private View headerView;
    private PositionHolder callback;
    private MessageDbHelper messageDb;
    private RefreshHandler refreshHandler;

    /**
     * Shared with MessageAdapter and MessageItemClickListener; the list index equals the list-view
     * position minus one because of the header.
     */
    List messages = Collections.synchronizedList(new ArrayList());
    MessageAdapter adapter;
    private List spareList = Collections.synchronizedList(new ArrayList());

    /**
     * Row backgrounds and type icons, loaded in onCreate and recycled in onDestroy, so they are
     * usable only between those two calls.
     */
    BitmapDrawable bgSingle;
    BitmapDrawable bgTop;
    BitmapDrawable bgMiddle;
    BitmapDrawable bgBottom;
    BitmapDrawable iconReceiveInvite;
    BitmapDrawable iconRequestInvite;
    BitmapDrawable iconLike;

    private AbsListView.OnScrollListener scrollListener = new MessageScrollListener(
            this);
    private AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(
            this);
    BitmapDrawable iconSystem;
    /**
     * Marks the header view so updateHeaderOffset can tell whether the first visible child is the
     * header.
     */
    private String headViewTag = "head_view";
    private BroadcastReceiver receiver = new MessageReceiver(this);

    private void initViews(View parentView) {
        listView = (ListView) parentView.findViewById(R.id.fgm_listview);
        emptyView = (TextView) parentView.findViewById(R.id.fgm_tv_empty);

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.headview_message, null);

        // Tagging the header lets updateHeaderOffset recognise it among the list's children.
        headerView.setTag(headViewTag);
        // Added as position 0, which is why item clicks at position 0 are ignored and later
        // positions are shifted by one.
        listView.addHeaderView(headerView);

        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(scrollListener);

        adapter = new MessageAdapter(this, getActivity());
        listView.setAdapter(adapter);
        updateEmptyView();
    }

    /**
     * 让消息变为已读，并且更新底部导航栏未读消息的数量
     */
    private void markRead(PrivateTalkContent pt) {
        // The count is read before markReadForUser sets it to 0, so the global unread total drops
        // by the real number of unread messages.
        final int unreadCount = pt.getExtraCount();
        MessageManager.getInstance().subtractUnread(unreadCount);
        // Other screens listening for this action can then redraw their unread badge.
        AppHelper.sendBroadcast(getActivity(),
                "br_private_msg_unread_change");
    }

    private void loadBackgrounds() {
        this.bgSingle = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg0);
        this.bgTop = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg1);
        this.bgMiddle = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg2);
        this.bgBottom = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg3);

        this.iconReceiveInvite = DrawableUtils.loadDrawable(R.drawable.icon_receive_inv);
        this.iconRequestInvite = DrawableUtils.loadDrawable(R.drawable.icon_request_inv);
        this.iconLike = DrawableUtils.loadDrawable(R.drawable.icon_msg_like);
        this.iconSystem = DrawableUtils.loadDrawable(R.drawable.icon_system_msg);
    }

    /**
     * Registered on the application context and unregistered in onDestroy; each matching broadcast
     * calls refresh through MessageReceiver.
     */
    private void registerReceiver2() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("br_query_db_completed");
        SnowManApp.getInstance().registerReceiver(receiver, intentFilter);
    }

    /**
     * 如果消息列表为空，显示一个提示
     */
    private void updateEmptyView() {
        // refresh can run from the receiver before onCreateView has created this view, so a null
        // view is skipped.
        if (emptyView != null) {
            if (messages.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Tells the callback how far the header view has scrolled out of sight.
     */
    final void updateHeaderOffset() {
        // While the header is the first child, its negative top gives the scrolled distance; once
        // scrolled away, the full height is reported. Example: header 200 px tall with top -80
        // reports 80, and reports 200 after it leaves the screen.
        if (callback != null) {
            View childView = listView.getChildAt(0);
            // With no children, for instance before layout, the offset is reported as 0.
            if (childView == null) {
                Log.i("vv", "view is empty?");
                callback.setPosition(0);
                return;
            }
            if (headViewTag.equals(childView.getTag())) {
                Log.i("vv", "view top=" + headerView.getTop());
                callback.setPosition(Math.abs(headerView.getTop()));
            } else {
                Log.i("vv", "view height=" + headerView.getHeight());
                callback.setPosition(Math.abs(headerView.getHeight()));
            }
        }
    }

    private void reloadMessages() {
        // A null list from MessageManager leaves messages empty rather than keeping stale entries.
        messages.clear();
        List list = MessageManager.getInstance().buildItemList();
        if (list != null) {
            Log.i("qqqd", "resetMessageList");
            messages.addAll(list);
        }
    }

    /**
     * Safe to call before the view exists: only the data is reloaded, and adapter and empty view
     * updates are skipped while they are null.
     */
    public void refresh() {
        reloadMessages();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    public void setCallback(PositionHolder callback) {
        this.callback = callback;
    }

    /**
     * Stops at the first conversation whose user id matches; entries without a private talk are
     * skipped, and an unknown id changes nothing.
     */
    public void markReadForUser(String snowId) {
        for (int i = 0; i < messages.size(); i++) {
            MessageInfo msg = (MessageInfo) messages.get(i);
            PrivateTalkContent item = msg.getPTalk();
            if (item != null &&
                    item.getUserInfo().getSnowUid().equals(snowId)) {
                // 让当前对话消息为已读
                markRead(item);
                // 更新界面和数据
                item.setExtraCount(0);
                if (adapter != null) {
                    // RefreshHandler redraws on the main thread unless the activity is finishing.
                    refreshHandler.sendEmptyMessage(1);
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refreshHandler must exist before markReadForUser can post to it, and messages are filled
        // before onCreateView so the adapter starts with data.
        this.messageDb = new MessageDbHelper(SnowManApp.getInstance());
        this.refreshHandler = new RefreshHandler(this);
        loadBackgrounds();
        reloadMessages();
        Log.i("qqqd", "MessageFg onCreate");
        registerReceiver2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_message, null);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SnowManApp.getInstance().unregisterReceiver(receiver);
        // release the pictures
        DrawableUtils.recycle(bgSingle);
        DrawableUtils.recycle(bgTop);
        DrawableUtils.recycle(bgMiddle);
        DrawableUtils.recycle(bgBottom);
        DrawableUtils.recycle(iconReceiveInvite);
        DrawableUtils.recycle(iconRequestInvite);
        DrawableUtils.recycle(iconLike);
        DrawableUtils.recycle(iconSystem);
    }
}
