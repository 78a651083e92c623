/*
 * Adapts the fragment's list of received invitations (UserStateInfo entries) to list rows. getView
 * inflates a row once and caches its child views in a ReceiveInvitationViewHolder stored as the
 * row's tag. bindItem then fills the avatar, nickname, time, age, song and a countdown, and
 * applyState restyles the row by invitation state. Each row's accept button is tagged with its
 * index and shares the fragment's clickListener, and the adapter reads the fragment's invitations,
 * inflater, drawables and resources directly.
 */
package com.obvolin.xuerenmusic.fragment;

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
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.DateUtil;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

class ReceiveInvitationAdapter extends BaseAdapter
{
    final ReceiveInvitationFg fragment;

    ReceiveInvitationAdapter(ReceiveInvitationFg fragment)
    {
        this.fragment = fragment;
    }

    private void bindItem(final ReceiveInvitationViewHolder holder, final int index)
    {
        final UserStateInfo userStateInfo = (UserStateInfo) this.fragment.invitations.get(index);
        UserInfo2 userInfo = userStateInfo.getUser();
        ImageLoaderHelper.displayRounded(ImageLoaderHelper.toThumbnailUrl(userInfo.getAvatarUrl()), holder.pic, 1);
        // Remaining seconds of the 180 second response window
        long timeDiff = AppHelper.secondsSince(userStateInfo.getTime());
        // Elapsed time is capped at 180 before subtracting: 45 s elapsed gives 135, and 200 s
        // gives 0.
        int currentProgress = (int)(180L - (timeDiff > 180L ? 180L : timeDiff));
        if (currentProgress < 0)
        {
            currentProgress = 0;
        }
        holder.progressBar.setProgress(currentProgress);
        holder.nickname.setText(userInfo.getNickname());
        holder.time.setText(DateUtil.formatTime(userStateInfo.getTime(), null));
        // State 3 picks the reject text, and every other state picks the unresponded text.
        if (userStateInfo.getState() == 3)
        {
            holder.inviteState.setText(R.string.msg_reject_invite);
        }
        else
        {
            holder.inviteState.setText(R.string.msg_invite_unresponse);
        }
        // The sex view shows the age in years computed from the birthday; its background, set
        // below, encodes sex.
        holder.sex.setText(DateUtil.getAgeYears(userInfo.getBirthday()));
        // The state label stays hidden in this list.
        holder.inviteState.setVisibility(View.GONE);
        // Without a requested song, both song fields are blanked so that a recycled row does not
        // keep the previous row's titles.
        if (userInfo.getRequestSong() != null)
        {
            holder.songName.setText(userInfo.getRequestSong().getTitle());
            holder.artist.setText(userInfo.getRequestSong().getArtist());
        }
        else
        {
            holder.songName.setText("");
            holder.artist.setText("");
        }
        // The tag gives the shared click listener the index of the row whose button was pressed.
        holder.acceptButton.setTag(Integer.valueOf(index));
        holder.acceptButton.setOnClickListener(this.fragment.clickListener);
        // Only state 1 rows get the man or woman age background, chosen by sex 1 versus any other
        // value; all other states get the gray icon.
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
        // Runs last so that its state styling, including the progress reset, overrides what was
        // set above.
        applyState(holder, userStateInfo.getState());
    }

    /**
     * Styles a row for its state. State 1 is the active look: colored texts, white background,
     * countdown bar and accept button shown, time hidden. Any other state is grayed, with the time
     * shown and the bar and button hidden.
     */
    private void applyState(ReceiveInvitationViewHolder holder, int state)
    {
        int textColor;
        if (1 != state)
        {
            // Inactive rows lose the countdown that bindItem just set.
            holder.progressBar.setProgress(0);
        }
        int grayColor = this.fragment.getResources().getColor(R.color.item_msg_text_gray);
        int color1 = this.fragment.getResources().getColor(R.color.item_msg_text1);
        int color2 = this.fragment.getResources().getColor(R.color.item_msg_text2);
        holder.inviteState.setVisibility(View.GONE);
        TextView textView = holder.time;
        // textColor actually holds a visibility: 8 is View.GONE for active rows, and 0 is
        // View.VISIBLE otherwise.
        if (state == 1)
        {
            textColor = 8;
        }
        else
        {
            textColor = 0;
        }
        textView.setVisibility(textColor);
        holder.songName.setTextColor(state == 1?color1:grayColor);
        holder.artist.setTextColor(state == 1?color2:grayColor);
        holder.nickname.setTextColor(state == 1?color1:grayColor);
        // 0 here is View.VISIBLE; using INVISIBLE rather than GONE keeps the bar's space in the
        // layout.
        holder.progressBar.setVisibility(state == 1?0:View.INVISIBLE);
        holder.background.setBackgroundColor(
                state == 1 ? this.fragment.getResources().getColor(R.color.white): this.fragment.getResources().getColor(R.color.item_msg_bg_gray));
        // This drawable replaces the color set just before, so the row ends with the fragment's
        // white or gray background drawable.
        holder.background.setBackground(state == 1?this.fragment.itemBgWhite: this.fragment.itemBgGray);
        holder.acceptButton.setVisibility(state == 1?0: View.INVISIBLE);
    }

    @Override
    public int getCount()
    {
        // A missing list counts as zero rows.
        return this.fragment.invitations != null?this.fragment.invitations.size():0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for a missing list or an index past its end.
        return this.fragment.invitations != null && this.fragment.invitations.size() > position? this.fragment.invitations.get(position):null;
    }

    @Override
    public long getItemId(int position)
    {
        // Rows have no stable IDs; the position serves as the ID.
        return (long)position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ReceiveInvitationViewHolder holder;
        if (convertView == null)
        {
            // Inflated with no parent, so the layout root's layout attributes are not applied.
            convertView = this.fragment.inflater.inflate(R.layout.item_receive_invitation, null);
            holder = new ReceiveInvitationViewHolder(this);
            holder.acceptButton = (Button)convertView.findViewById(R.id.iri_accept);
            holder.sex = (TextView)convertView.findViewById(R.id.iri_sex);
            holder.pic = (ImageView)convertView.findViewById(R.id.iri_pic);
            holder.artist = (TextView)convertView.findViewById(R.id.iri_artist);
            holder.nickname = (TextView)convertView.findViewById(R.id.iri_nickname);
            holder.inviteState = (TextView)convertView.findViewById(R.id.iri_invite_state);
            holder.songName = (TextView)convertView.findViewById(R.id.iri_songname);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.iri_pbar);
            // The bar's maximum equals the 180 second window, so a full bar means the whole window
            // is left.
            holder.progressBar.setMax(180);
            holder.time = (TextView)convertView.findViewById(R.id.iri_time);
            holder.background = (RelativeLayout)convertView.findViewById(R.id.iri_bg);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ReceiveInvitationViewHolder)convertView.getTag();
        }
        // Binding happens only for indexes inside the current list.
        if (this.fragment.invitations != null && this.fragment.invitations.size() > position)
        {
            bindItem(holder, position);
        }
        return convertView;
    }
}
