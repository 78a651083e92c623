/*
 * A list adapter for ConversationActivity that draws each reply of the activity's conversation as
 * a chat bubble. Rows cache their two avatars, texts and layouts in a ReplyViewHolder. User
 * replies and new feedback show on the right beside the current user's avatar, and developer
 * replies show on the left. Every count query starts a conversation sync whose ReplySyncListener
 * calls notifyDataSetChanged when replies come back, and the list then asks for the count again.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.util.LogHelper;
import com.umeng.fb.model.Reply;

import java.util.List;

class ReplyListAdapter extends BaseAdapter {
    final ConversationActivity activity;
    ReplyListAdapter(ConversationActivity activity) {
        this.activity = activity;
    }
    /**
     * Sync the replies of this conversation from UMENG server. <br/>
     * The list view is refreshed when new replies arrive.
     */
    public void syncReplies() {
       // Each call registers a new ReplySyncListener bound to this adapter.
       activity.conversation.sync(new ReplySyncListener(this));
    }

    @Override
    public int getCount() {
        // A sync starts every time the list asks for its size.
        syncReplies();
        LogHelper.logMessage("test-conversation",activity.conversation.toString());
        List<Reply> replies = activity.conversation.getReplyList();
        // A null reply list counts as zero rows.
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.conversation.getReplyList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ReplyViewHolder holder;
        // Rows are inflated once and reused; the holder kept as the tag saves repeated view
        // lookups.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.umeng_fb_list_item, null);
            holder = new ReplyViewHolder(this);
            holder.leftPic = (ImageView) convertView.findViewById(R.id.item_talk_left_pic);
            holder.rightPic = (ImageView) convertView.findViewById(R.id.item_talk_right_pic);
            holder.rightText = (TextView) convertView.findViewById(R.id.item_talk_Right_text);
            holder.leftText = (TextView) convertView.findViewById(R.id.item_talk_left_text);
            holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.item_talk_left);
            holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.item_talk_right);
            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }

        Reply reply = activity.conversation.getReplyList().get(position);
        LogHelper.logMessage("feeback", reply.toString());
        // cut off the appended version and user suffix
        String content = reply.content;
        // The suffix added on send is stripped unless it starts the text; hi [version: V  user: A]
        // becomes hi plus a space, and text starting with [version stays whole.
        if (content != null && content.contains("[version")) {
            int begin = content.indexOf("[version");
            if (begin > 0) {
                content = content.substring(0, begin);
            }
        }

        // The right avatar always shows the current session user, whichever side ends up visible.
        ImageLoaderHelper.displayModelImage(CurrentSession.getInstance().getCurrentUser(), holder.rightPic);
        String sender_type = reply.type;

        // Only one side is visible per row; reply types other than these three change neither
        // side.
        if (sender_type.equals("user_reply") || sender_type.equals("new_feedback")) {
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.rightText.setText(content);
        } else if (sender_type.equals("dev_reply")) {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            holder.leftText.setText(reply.content);
        }

        return convertView;
    }
}
