/*
 * Shows the likes held in MessageManager's notice store as a list, with a reminder text when the
 * list is empty. onCreate fetches the store, loads a default background and copies the likes into
 * messages before any view exists. onCreateView attaches the adapter and sets the empty state.
 * refresh reloads the list and updates the view.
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
import com.obvolin.xuerenmusic.chat.LikeManager;
import com.obvolin.xuerenmusic.chat.MessageManager;
import com.obvolin.xuerenmusic.util.DrawableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OtherMsgFg extends BaseFragment {

    private ListView listView;

    private OtherMsgAdapter adapter;

    /**
     * A synchronized list whose whole content is replaced by loadMessages.
     */
    List messages = Collections.synchronizedList(new ArrayList());

    private TextView emptyRemindText;

    /**
     * getDimension returns a float in pixels, and the cast truncates it, so 120.6 becomes 120.
     */
    private int itemPicHeight;

    private LikeManager noticeStore;

    /**
     * Loaded in onCreate and recycled in onDestroy.
     */
    BitmapDrawable defaultBackground;

    private void initViews(View view) {
        if (view != null) {
            emptyRemindText = (TextView) view
                    .findViewById(R.id.tv_empty_remind);
            listView = (ListView) view
                    .findViewById(R.id.fg_invitation_listview);
            adapter = new OtherMsgAdapter(this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
            // Runs after the adapter is set, so the reminder matches the messages loaded in
            // onCreate.
            updateEmptyState();
        }

    }

    private void loadBackground() {
        defaultBackground = DrawableUtils.loadDrawable(R.drawable.icon_msg_item_bg_white);
    }

    private void updateEmptyState() {
        // Any message hides the reminder. With zero messages the reminder text is set and shown.
        if (messages.size() != 0) {
            emptyRemindText.setVisibility(View.GONE);
        } else {
            emptyRemindText.setText(R.string.remind_no_have_msg);
            emptyRemindText.setVisibility(View.VISIBLE);
        }
    }

    private void loadMessages() {
        // Clearing first makes the list mirror the store exactly. With no store, the list stays
        // empty.
        messages.clear();
        if (noticeStore != null) {
            messages.addAll(noticeStore.getAllLikes());
        }

    }

    public void refresh() {
        loadMessages();
        // Before the view exists the data is still reloaded, but the UI update is skipped because
        // the adapter and reminder view are not set yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new PraiseCardClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemPicHeight = (int) getResources().getDimension(R.dimen.item_msg_pic_height);
        noticeStore = MessageManager.getInstance().getNoticeStore();

        loadBackground();

        // Loaded before onCreateView, so the first empty-state check sees real data.
        loadMessages();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fg_invitation, null);
        initViews(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DrawableUtils.recycle(defaultBackground);
    }


}
