package com.obvolin.xuerenmusic.fragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.MessageInfo;
import com.obvolin.xuerenmusic.util.DateUtil;
import com.obvolin.xuerenmusic.util.HtmlImageUtil;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

class MessageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final MessageFragment fragment;

    public MessageAdapter(MessageFragment fg, Context context) {
        this.fragment = fg;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Types 1 to 4 use fixed icons, and type 5 loads the sender's avatar from its URL.
     */
    private void bindIcon(MessageViewHolder vh, MessageInfo msg) {
        Log.i("hh", "msg=" + msg);
        switch (msg.getMsgType()) {
            // Fixed-icon types store a word in the tag. A row later reused for type 5 then sees a
            // mismatch and loads its avatar.
            case 1:
                // 收到邀请、发出邀请、赞消息、系统消息使用静态图片，因此不需要使用URL来赋予对应的头像
                vh.avatar.setTag("receive");
                vh.avatar.setImageDrawable(fragment.iconReceiveInvite);
                break;
            case 2:
                vh.avatar.setTag("request");
                vh.avatar.setImageDrawable(fragment.iconRequestInvite);
                break;
            case 3:
                vh.avatar.setTag("like");
                vh.avatar.setImageDrawable(fragment.iconLike);
                break;
            case 5:
                // The tag holds the URL last requested for this view. If it matches, the avatar is
                // already shown or loading, so rebinding the row does not reload it or make it
                // flicker.
                if (vh.avatar.getTag() == null ||
                        !msg.getAvatarUrl().equals((String) vh.avatar.getTag())) {
                    vh.avatar.setTag(msg.getAvatarUrl());
                    // 只取消本控件的异步载入
                    ImageLoader.getInstance().cancelDisplayTask(vh.avatar);
                    // Clears the old picture so a recycled row does not show the previous user
                    // while the new avatar loads.
                    vh.avatar.setImageBitmap(null);
                    ImageLoaderHelper.displayRoundCorners(msg.getAvatarUrl(),
                            vh.avatar);
                }
                break;
            case 4:
                vh.avatar.setImageDrawable(fragment.iconSystem);
                break;
        }
    }

    private void bindItem(MessageViewHolder vh, MessageInfo item, int position) {
        Log.i("bb", "pos=" + position + "; msg = " + item);
        if (vh == null || item == null) {
            return;
        }
        // A failure while binding one row is logged and that row is left as it was, so the rest of
        // the list still draws.
        try {
            bindIcon(vh, item);
            vh.recentMsgView.setText(HtmlImageUtil.fromHtml(item.getRecentMsg()));
            vh.nicknameView.setText(item.getMsgName());
            vh.timeView.setText(DateUtil.formatRelativeTime(item.getMsgTime()));
            if (item.getUnReadCount() <= 0) {
                vh.unreadView.setVisibility(View.GONE);
            } else {
                vh.unreadView.setVisibility(View.VISIBLE);
                Log.i("cc", "unread c = " + item.getUnReadCount());
                vh.unreadView.setText(item.getUnReadCount() + "");
            }
            // The background depends on the row's place: a lone item uses the single shape,
            // otherwise top, middle or bottom. The divider is hidden under the last item and under
            // a lone item.
            int c = getCount();
            if (c == 1) {
                vh.rootLayout.setBackground(fragment.bgSingle);
                vh.divider.setVisibility(View.GONE);
            } else if (position == 0) {
                vh.rootLayout.setBackground(fragment.bgTop);
                vh.divider.setVisibility(View.VISIBLE);
            } else if (position == getCount() - 1) {
                vh.rootLayout.setBackground(fragment.bgBottom);
                vh.divider.setVisibility(View.GONE);
            } else {
                vh.rootLayout.setBackground(fragment.bgMiddle);
                vh.divider.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.i("hh", "e=" + e);
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return fragment.messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing.
        return fragment.messages.size() > position ? (MessageInfo) fragment.messages
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder vh = null;
        if (convertView != null) {
            vh = (MessageViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_message, null);
            vh = new MessageViewHolder(this);
            vh.avatar = (ImageView) convertView.findViewById(R.id.im_iv_pic);
            vh.nicknameView = (TextView) convertView
                    .findViewById(R.id.im_tv_nickname);
            vh.recentMsgView = (TextView) convertView
                    .findViewById(R.id.im_recent_msg);
            vh.timeView = (TextView) convertView
                    .findViewById(R.id.im_tv_msg_time);
            vh.unreadView = (TextView) convertView
                    .findViewById(R.id.im_tv_unread_msg_count);
            vh.rootLayout = (RelativeLayout) convertView
                    .findViewById(R.id.im_rl_root);
            vh.divider = (ImageView) convertView
                    .findViewById(R.id.im_msg_divide_line);
            convertView.setTag(vh);
        }
        // Out-of-range positions return the row view without binding it.
        if (fragment.messages.size() > position) {
            MessageInfo msg = (MessageInfo) fragment.messages
                    .get(position);
            bindItem(vh, msg, position);
        }
        return convertView;

    }
}
