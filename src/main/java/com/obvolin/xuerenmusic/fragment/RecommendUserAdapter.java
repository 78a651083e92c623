/*
 * Feeds the recommended-user list, drawing each row from the owning fragment's items with avatar,
 * name, info text and one of three status markers. Each row's invite flag carries its position as
 * a tag and shares one click listener, which requests a chat and then calls notifyDataSetChanged.
 * Status is worked out again on every bind, from the user's chatting flag and ChatHandler's
 * pending requests, so any redraw refreshes the countdown.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.model.UserStateInfo;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

import java.util.List;

class RecommendUserAdapter extends BaseAdapter {

    final SquareFg_old fragment;

    RecommendUserAdapter(SquareFg_old fragment1) {
        super();
        fragment = fragment1;
    }

    /**
     * One listener serves every row; it finds the user through the flag's position tag.
     */
    private View.OnClickListener inviteListener = new InviteClickListener2(this);

    /**
     * Shows exactly one of the three markers: 0 the invite flag, 1 the countdown, 2 the talking
     * label; any other value hides all three.
     */
    private void bindStatus(RecommendUserViewHolder holder, int status) {
        try {
            holder.flag.setVisibility(status == 0 ? View.VISIBLE : View.INVISIBLE);
            holder.time.setVisibility(status == 1 ? View.VISIBLE : View.INVISIBLE);
            holder.talking.setVisibility(status == 2 ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception exp) {
        }
    }

    @Override
    public int getCount() {
        // A null items list counts as empty.
        return fragment.items != null ? fragment.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null instead of throwing.
        return fragment.items != null && fragment.items.size() > position ? (UserInfo2) fragment.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendUserViewHolder holder;
        // Views are inflated once and then recycled; the holder caches the child lookups in the
        // row's tag.
        if (convertView == null) {
            convertView = fragment.inflater.inflate(R.layout.item_recommend_user_info, null);
            holder = new RecommendUserViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.irui_pic);
            holder.name = (TextView) convertView.findViewById(R.id.irui_name);
            holder.userInfo = (TextView) convertView.findViewById(R.id.irui_userinfo);
            holder.flag = (TextView) convertView.findViewById(R.id.irui_flag);
            holder.time = (TextView) convertView.findViewById(R.id.irui_time);
            holder.talking = (TextView) convertView.findViewById(R.id.irui_talking);
            convertView.setTag(holder);
        } else {
            holder = (RecommendUserViewHolder) convertView.getTag();
        }
        if (fragment.items != null && fragment.items.size() > position) {
            UserInfo2 userInfo = (UserInfo2) fragment.items.get(position);
            if (userInfo != null) {
                ImageLoaderHelper.displayModelImage(userInfo, holder.avatar);
                holder.name.setText(userInfo.getNickname());
                holder.userInfo.setText(userInfo.getInfoText());
                holder.flag.setText(R.string.invitation);
                // The position tag is rewritten on every bind because a recycled row can come back
                // at a different position.
                holder.flag.setTag(position);
                holder.flag.setOnClickListener(inviteListener);
                List usersRequested = ChatHandler.getInstance().getRequestUsers();
                int status = 0;
                if (userInfo.isChatingStatus()) {
                    status = 2;
                }
                // A pending request wins over the chatting flag, because status 1 is assigned
                // after status 2.
                if (usersRequested != null) {
                    // The match relies on equals between the list's entries and this user.
                    int index = usersRequested.indexOf(userInfo);
                    if (index >= 0) {
                        // seconds left of the 180 s waiting time for the invitation
                        long timeLeft = 180L - AppHelper.secondsSince(((UserStateInfo) usersRequested.get(index)).getTime());
                        // Clamps expired requests to 0: a request made 200 s ago gives 180 - 200 =
                        // -20, which is shown as 0.
                        if (timeLeft < 0) {
                            timeLeft = 0;
                        }
                        holder.time.setText("" + timeLeft);
                        status = 1;
                    }
                }
                bindStatus(holder, status);
            }
        }
        return convertView;
    }
}
