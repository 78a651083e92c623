/*
 * List adapter for received invitations, backed by the ReceiveMsgLayout's users list. getView
 * inflates or recycles a row through a ReceiveInviteHolder. bindItem then fills the avatar,
 * nickname, time, requested song and a countdown bar. styleItem gives rows in state 1 the active
 * look, and rows in any other state a grayed look. Every accept button shares the layout's
 * avatarClickListener and carries its row position as tag, so the listener can tell rows apart.
 */
package com.obvolin.xuerenmusic.view;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.model.UserStateInfo;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DateUtil;

class ReceiveInviteAdapter extends BaseAdapter {

    final ReceiveMsgLayout layout;

    ReceiveInviteAdapter(ReceiveMsgLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return layout.users != null ? layout.users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing.
        if (layout.users != null && layout.users.size() > position) {
            return layout.users.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the users list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Log.i("qq", "getView "+position);
        ReceiveInviteHolder holder;

        // A new row is inflated once, and its child views are cached in a holder stored as the
        // tag. Recycled rows skip the lookups.
        if (convertView == null) {

            convertView = layout.inflater.inflate(R.layout.item_receive_invitation, null);

            holder = new ReceiveInviteHolder(this);

            holder.acceptButton = (Button) convertView.findViewById(R.id.iri_accept);
            holder.sexView = (TextView) convertView.findViewById(R.id.iri_sex);
            holder.pic = (ImageView) convertView.findViewById(R.id.iri_pic);
            holder.artist = (TextView) convertView.findViewById(R.id.iri_artist);
            holder.nickname = (TextView) convertView.findViewById(R.id.iri_nickname);
            holder.inviteState = (TextView) convertView.findViewById(R.id.iri_invite_state);
            holder.songName = (TextView) convertView.findViewById(R.id.iri_songname);

            holder.progress = (ProgressBar) convertView.findViewById(R.id.iri_pbar);
            // A maximum of 180 matches the 180-second window in bindItem, so the bar shows seconds
            // left.
            holder.progress.setMax(180);

            holder.time = (TextView) convertView.findViewById(R.id.iri_time);

            holder.background = (RelativeLayout) convertView.findViewById(R.id.iri_bg);

            convertView.setTag(holder);
        } else {
            holder = (ReceiveInviteHolder) convertView.getTag();
        }

        // A row whose position is past the list is not rebound and keeps what it last showed.
        if (layout.users != null && layout.users.size() > position) {
            bindItem(holder, position);
        }

        return convertView;
    }

    private void bindItem(ReceiveInviteHolder holder, int position) {

        final UserStateInfo info = layout.users.get(position);
        final UserInfo2 user = info.getUser();

        ImageLoaderHelper.displayThumbnail(ImageLoaderHelper.toThumbnailUrl(user.getAvatarUrl()), holder.pic);

        long elapsed = AppHelper.secondsSince(info.getTime());

        // remaining seconds of the 180 second invitation window
        int sec = (int) (180L - (elapsed > 180L ? 180L : elapsed));
        if (sec < 0) {
            sec = 0;
        }

        // Elapsed is capped at 180 before subtracting. For example, 45 seconds gives 135 of 180,
        // and 200 seconds gives 0.
        holder.progress.setProgress(sec);
        holder.nickname.setText(user.getNickname());
        holder.time.setText(DateUtil.formatTime(info.getTime(), null));

        // State 3 gets the reject text and every other state the unanswered text; the label itself
        // is kept hidden.
        if (info.getState() == 3) {
            holder.inviteState.setText(R.string.msg_reject_invite);
        } else {
            holder.inviteState.setText(R.string.msg_invite_unresponse);
        }

        holder.inviteState.setVisibility(View.GONE);

        // Without a requested song these fields are cleared, so a reused row shows no song or
        // artist.
        if (user.getRequestSong() != null) {
            holder.songName.setText(user.getRequestSong().getTitle());
            holder.artist.setText(user.getRequestSong().getArtist());
        } else {
            holder.songName.setText("");
            holder.artist.setText("");
        }

        // The position tag tells the shared listener which row's button was pressed.
        holder.acceptButton.setTag(position);
        holder.acceptButton.setOnClickListener(layout.avatarClickListener);

        // Only state 1 gets the coloured icons, other states the gray ones. Sex 1 picks the man
        // icon and any other value the woman icon.
        if (info.getState() == 1) {
            holder.sexView.setBackground(user.getSex() == 1 ? layout.manIcon : layout.womanIcon);
        } else {
            holder.sexView.setBackground(user.getSex() == 1 ? layout.manGrayIcon : layout.womanGrayIcon);
        }

        // Styling runs last, so its progress reset for inactive rows overrides the countdown set
        // above.
        styleItem(holder, info.getState());
    }

    private void styleItem(ReceiveInviteHolder holder, int state) {

        // Inactive rows get an empty bar, which is also made invisible below.
        if (1 != state) {
            holder.progress.setProgress(0);
        }

        int grayColor = layout.getResources().getColor(R.color.item_msg_text_gray);
        int normalColor1 = layout.getResources().getColor(R.color.item_msg_text1);
        int normalColor2 = layout.getResources().getColor(R.color.item_msg_text2);

        holder.inviteState.setVisibility(View.GONE);
        // The time shows only on inactive rows; active rows show the countdown bar and accept
        // button instead.
        holder.time.setVisibility(state == 1 ? View.GONE : View.VISIBLE);

        holder.songName.setTextColor(state == 1 ? normalColor1 : grayColor);
        holder.artist.setTextColor(state == 1 ? normalColor2 : grayColor);
        holder.nickname.setTextColor(state == 1 ? normalColor1 : grayColor);

        holder.progress.setVisibility(state == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.background.setBackgroundColor(state == 1 ? layout.getResources()
                .getColor(R.color.white) : layout.getResources().getColor(R.color.item_msg_bg_gray));
        holder.acceptButton.setVisibility(state == 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
