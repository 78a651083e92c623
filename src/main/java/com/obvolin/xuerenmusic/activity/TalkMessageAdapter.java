/*
 * List adapter for private chat rows. It reads PrivateTalkActivity.messages directly, so a change
 * to that list is shown after notifyDataSetChanged. Each row is inflated once, and its views are
 * cached in a TalkMessageViewHolder stored as the view's tag. bindItem then shows either the other
 * user's bubble (left) or the user's own bubble (right). On own messages the state drives the
 * progress spinner and the retry button. Rows are bound only once activity.otherUser is known.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.model.PrivateTalkContent;
import com.obvolin.xuerenmusic.util.HtmlImageUtil;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

public class TalkMessageAdapter extends BaseAdapter {
    final PrivateTalkActivity activity;
    private LayoutInflater inflater;
    /**
     * One retry listener is shared by every row; it finds its message through the button's tag.
     */
    private View.OnClickListener retryListener;

    public TalkMessageAdapter(PrivateTalkActivity activity, Context ctx) {
        this.activity = activity;
        retryListener = new TalkMessageRetryClickListener(this);
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // The count always follows the activity's current message list.
        return this.activity.messages.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing.
        return this.activity.messages.size() > position ? activity.messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids change when messages shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TalkMessageViewHolder holder;

        if (convertView == null) {
            // Inflating with a null parent uses the layout's root without attaching it.
            convertView = inflater.inflate(R.layout.item_talk_private, null);
            holder = new TalkMessageViewHolder(this);

            holder.leftLayout = (RelativeLayout) convertView
                    .findViewById(R.id.item_talk_left);
            holder.rightLayout = (RelativeLayout) convertView
                    .findViewById(R.id.item_talk_right);
            holder.leftName = (TextView) convertView
                    .findViewById(R.id.item_talk_left_name);
            holder.leftText = (TextView) convertView
                    .findViewById(R.id.item_talk_left_text);
            holder.rightText = (TextView) convertView
                    .findViewById(R.id.item_talk_Right_text);
            holder.leftPic = (ImageView) convertView
                    .findViewById(R.id.item_talk_left_pic);
            holder.rightPic = (ImageView) convertView
                    .findViewById(R.id.item_talk_right_pic);
            holder.rightFail = (ImageButton) convertView.findViewById(R.id.item_talk_right_fail);
            holder.rightProgress = (ProgressBar) convertView.findViewById(R.id.item_talk_right_pb);
            // The listeners are attached only when the row is inflated, because recycled rows keep
            // them.
            holder.rightFail.setOnClickListener(retryListener);

            // Every row's left avatar uses the activity's shared user click listener.
            holder.leftPic.setOnClickListener(activity.userClickListener);

            convertView.setTag(holder);
        } else {
            holder = (TalkMessageViewHolder) convertView.getTag();
        }

        // The bounds check skips binding when the list has shrunk since the position was
        // requested.
        if (this.activity.messages.size() > position) {
            bindItem(holder, (PrivateTalkContent) this.activity.messages.get(position));
        }

        return convertView;
    }

    private void bindItem(TalkMessageViewHolder holder, PrivateTalkContent item) {
        if (holder != null && item != null) {
            // With no other user known, the row is left unbound. A recycled row keeps its earlier
            // content.
            if (this.activity.otherUser == null) {
                return;
            }
            try {
                // Exactly one side is visible: right for the user's own messages, left for the
                // other user's.
                holder.leftLayout.setVisibility(item.isMine() ? View.GONE
                        : View.VISIBLE);
                holder.rightLayout.setVisibility(!item.isMine() ? View.GONE
                        : View.VISIBLE);

                if (item.isMine()) {
                    holder.rightText.setText(HtmlImageUtil.fromHtml(item.getText()));
                    // The user's own avatar comes from the current session user, not from the
                    // message.
                    ImageLoaderHelper.displayModelImage(CurrentSession.getInstance().getCurrentUser(), holder.rightPic);
                    // 101: sending failed, 100: still sending
                    if(item.getState() == 101){
                        holder.rightProgress.setVisibility(View.GONE);
                        holder.rightFail.setVisibility(View.VISIBLE);

                    }else if(item.getState() == 100) {
                        holder.rightProgress.setVisibility(View.VISIBLE);
                        holder.rightFail.setVisibility(View.GONE);

                    }else{
                        holder.rightProgress.setVisibility(View.GONE);
                        holder.rightFail.setVisibility(View.GONE);
                    }
                    // The message is stored on the retry button so TalkMessageRetryClickListener
                    // can resend it.
                    holder.rightFail.setTag(item);
                } else {
                    // Name and avatar on the left come from otherUser, not from the message.
                    holder.leftName.setText(this.activity.otherUser.getNickname());
                    holder.leftText.setText(HtmlImageUtil.fromHtml(item.getText()));
                    ImageLoaderHelper.displayModelImage(this.activity.otherUser, holder.leftPic);
                }
            } catch (Exception e) {
                // Binding errors are printed and the row is left as it is.
                e.printStackTrace();
            }
        }
    }


}
