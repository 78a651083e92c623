/*
 * Adapts the fragment's list of sent invitations (UserStateInfo entries) to list rows, using the
 * same inflate-once, holder-in-tag pattern as the received list. bindItem fills the avatar, time,
 * countdown, nickname, age, an invite sentence and the receive song, then updateItemState restyles
 * the row, with state 1 as the active look. For rows in range, getView also tags the state label
 * with its position and gives it the fragment's clickListener. Colors, drawables, strings and the
 * inflater all come from the fragment.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.model.UserStateInfo;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DateUtil;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

class RequestInvitationAdapter extends BaseAdapter
{
    final RequestInvitationFG fragment;

    RequestInvitationAdapter(RequestInvitationFG fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Active (state 1) rows show colored texts, the state label and the countdown bar, with the
     * time hidden. Other states gray the texts, hide the label and bar, show the time and zero the
     * progress.
     */
    private void updateItemState(RequestInvitationViewHolder holder, int state)
    {
        if (state != 1)
        {
            // Clears the countdown that bindItem set for inactive invitations.
            holder.progressBar.setProgress(0);
        }
        int grayColor = this.fragment.getResources().getColor(R.color.item_msg_text_gray);
        int color1 = this.fragment.getResources().getColor(R.color.item_msg_text1);
        int color2 = this.fragment.getResources().getColor(R.color.item_msg_text2);
        holder.nickname.setTextColor(state == 1 ? color1 : grayColor);
        holder.time.setVisibility(state == 1? View.GONE : View.VISIBLE);
        holder.inviteState.setVisibility(state == 1? View.VISIBLE : View.GONE);
        holder.songName.setTextColor(state == 1?color1:grayColor);
        holder.artist.setTextColor(state == 1?color2:grayColor);
        holder.background.setBackgroundColor(
                state == 1 ? this.fragment.getResources().getColor(R.color.white): this.fragment.getResources().getColor(R.color.item_msg_bg_gray));
        // Replaces the background color set just before with the fragment's white or gray
        // drawable.
        holder.background.setBackground(state == 1 ? this.fragment.itemBgWhite: this.fragment.itemBgGray);
        // INVISIBLE keeps the bar's space, so the row layout does not shift between states.
        holder.progressBar.setVisibility(state == 1 ?View.VISIBLE: View.INVISIBLE);
    }

    private void bindItem(final RequestInvitationViewHolder holder, final UserStateInfo userStateInfo)
    {
        UserInfo2 userInfo = userStateInfo.getUser();
        ImageLoaderHelper.displayRounded(ImageLoaderHelper.toThumbnailUrl(userInfo.getAvatarUrl()), holder.pic, 1);
        // Remaining seconds of the 180 second response window
        long timeDiff = AppHelper.secondsSince(userStateInfo.getTime());
        // Elapsed seconds are capped at 180: 30 s elapsed leaves 150, and 300 s leaves 0.
        int currentProgress = (int)(180L - (timeDiff > 180L ? 180L : timeDiff));
        if (currentProgress < 0)
        {
            currentProgress = 0;
        }
        holder.time.setText(DateUtil.formatTime(userStateInfo.getTime(), null));
        holder.progressBar.setProgress(currentProgress);
        holder.nickname.setText(userInfo.getNickname());
        holder.sex.setText(DateUtil.getAgeYears(userInfo.getBirthday()));
        // Sex 0 inserts her into the invite sentence; any other value inserts him.
        holder.inviteText.setText(this.fragment.getString(R.string.invite_together_listen,
                this.fragment.getString(userInfo.getSex() == 0 ? R.string.her : R.string.him)));
        // Blanking the fields when there is no receive song stops a recycled row from showing the
        // previous row's song.
        if (userInfo.getReceiveSong() != null)
        {
            holder.songName.setText(userInfo.getReceiveSong().getTitle());
            holder.artist.setText(userInfo.getReceiveSong().getArtist());
        }
        else
        {
            holder.songName.setText("");
            holder.artist.setText("");
        }
        // State 1 rows get the man background for sex 1 and the woman background otherwise; other
        // states get the gray icon.
        if (userStateInfo.getState() == 1)
        {
            if (userInfo.getSex() == 1)
            {
                holder.sex.setBackground(this.fragment.ageBgMan);
            }
            else
            {
                holder.sex.setBackground(this.fragment.ageBgWoman);
            }
        }
        else
        {
            holder.sex.setBackground(this.fragment.ageIconGray);
        }
        // Called last so that state styling wins over the values set above.
        updateItemState(holder, userStateInfo.getState());
    }

    @Override
    public int getCount()
    {
        // A missing list counts as no rows.
        return this.fragment.invitations != null ?this.fragment.invitations.size():0;
    }

    @Override
    public Object getItem(int position)
    {
        // Null for a missing list or an index past its end.
        return this.fragment.invitations != null && this.fragment.invitations.size() > position ?
                this.fragment.invitations.get(position):null;
    }

    @Override
    public long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        RequestInvitationViewHolder holder;
        if (convertView == null)
        {
            // Inflated without a parent, so the row root's layout attributes are not applied.
            convertView = this.fragment.inflater.inflate(R.layout.item_request_invitation, null);
            holder = new RequestInvitationViewHolder(this);
            holder.sex = (TextView)convertView.findViewById(R.id.ii_sex);
            holder.pic = (ImageView)convertView.findViewById(R.id.ii_pic);
            holder.artist = (TextView)convertView.findViewById(R.id.ii_artist);
            holder.nickname = (TextView)convertView.findViewById(R.id.ii_nickname);
            holder.inviteState = (TextView)convertView.findViewById(R.id.ii_invite_state);
            holder.songName = (TextView)convertView.findViewById(R.id.ii_songname);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.ii_pbar);
            holder.inviteText = (TextView)convertView.findViewById(R.id.ii_invite_text);
            holder.time = (TextView)convertView.findViewById(R.id.ii_time);
            // The maximum equals the 180 second window that bindItem counts down.
            holder.progressBar.setMax(180);
            holder.background = (RelativeLayout)convertView.findViewById(R.id.ii_bg);
            convertView.setTag(holder);
        }
        else
        {
            holder = (RequestInvitationViewHolder)convertView.getTag();
        }
        // Rows outside the current list are returned as they are, with no new binding or tag.
        if (this.fragment.invitations != null && this.fragment.invitations.size() > position)
        {
            bindItem(holder, (UserStateInfo)this.fragment.invitations.get(position));
            // The row index on the state label lets the shared listener withdraw that request.
            holder.inviteState.setTag(Integer.valueOf(position));
            holder.inviteState.setOnClickListener(this.fragment.clickListener);
        }
        return convertView;
    }
}
