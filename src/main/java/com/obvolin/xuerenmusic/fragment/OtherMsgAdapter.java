/*
 * Binds OtherMsgFg.messages to list rows, one SnowManMessage per row, with a layout chosen by the
 * message's role. getView inflates item_othermsg once per recycled row, caches its views in
 * OtherMsgViewHolder and calls bindMessage. bindMessage loads the sender's rounded thumbnail
 * avatar, then fills either the talk block for role 0 or the comment block for role 1.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.model.SnowManMessage;
import com.obvolin.xuerenmusic.util.DateUtil;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

class OtherMsgAdapter extends BaseAdapter{

    /**
     * Wraps a song title in a leading dash and title brackets, so "Rain" becomes ——《Rain》.
     */
    private String formatSongTitle(String title){
        StringBuilder sb = new StringBuilder();
        sb.append("——《").append(title).append("》");
        return sb.toString();
    }

    final OtherMsgFg fragment;

    OtherMsgAdapter(OtherMsgFg fg){
        fragment = fg;
    }

    private void bindMessage(OtherMsgViewHolder holder, SnowManMessage message){
        // A missing message, holder or sender leaves the row exactly as it was last bound.
        if(message == null || holder == null || message.getSender()== null){
            return;
        }

        // Any exception while binding is printed and swallowed, so a malformed message leaves its
        // row partly filled instead of stopping the list.
        try{
            String avatarUrl = ImageLoaderHelper.toThumbnailUrl(message.getSender().getAvatarUrl());
            ImageLoaderHelper.displayRounded(avatarUrl, holder.avatar, 1);
            // Role 0 fills the talk block with the sender's nickname and an HH:mm time, and hides
            // the comment block.
            if(message.getRole() == 0){
                holder.talkLayout.setVisibility(View.VISIBLE);
                holder.commentLayout.setVisibility(View.GONE);
                holder.talkTime.setText(DateUtil.formatTime(message.getTimestamp(), "HH:mm"));

                holder.talkNickname.setText(message.getSender().getNickname());

                // Only role 0 sets the row background, so a role 1 row keeps whatever background
                // the recycled view already had.
                holder.rootLayout.setBackground(fragment.defaultBackground);
            }else if(message.getRole() == 1){
                holder.talkLayout.setVisibility(View.GONE);
                holder.commentLayout.setVisibility(View.VISIBLE);
                holder.commentText.setText(message.getExtraText());
                holder.commentTime.setText(DateUtil.formatTime(message.getTimestamp(), "HH:mm"));

                holder.commentNickname.setText(message.getSender().getNickname());
                holder.commentSong.setText(formatSongTitle(message.getText()));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return fragment.messages.size();
    }

    @Override
    public Object getItem(int arg0) {
        return fragment.messages.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OtherMsgViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(SnowManApp.getInstance()).inflate(R.layout.item_othermsg, null);
            holder = new OtherMsgViewHolder(this);
            holder.avatar = (ImageView)convertView.findViewById(R.id.io_pic);
            holder.commentText = (TextView)convertView.findViewById(R.id.io_comment_text);
            holder.commentSong = (TextView)convertView.findViewById(R.id.io_comment_song);
            holder.commentNickname = (TextView)convertView.findViewById(R.id.io_comment_nickname);
            holder.commentTime = (TextView)convertView.findViewById(R.id.io_comment_time);

            holder.talkNickname = (TextView)convertView.findViewById(R.id.io_talk_nickname);
            holder.talkTime = (TextView)convertView.findViewById(R.id.io_talk_time);

            holder.commentLayout = (RelativeLayout)convertView.findViewById(R.id.io_comment);
            holder.talkLayout = (RelativeLayout)convertView.findViewById(R.id.io_talk);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.io_rl);


            convertView.setTag(holder);
        }else{
            holder = (OtherMsgViewHolder)convertView.getTag();
        }
        // Binds only when the position is still inside the list, in case messages shrank before
        // the list view asked for this row.
        if(position < fragment.messages.size()){
            bindMessage(holder, (SnowManMessage) fragment.messages.get(position));
        }

        return convertView;
    }
}
