/*
 * Lays out the users listening to a song as a grid of rows with three avatars each, reading the
 * user list straight from the owning ListeningFragment. getCount turns the user count into a row
 * count, and getView inflates or reuses a row and hands it to bindRow, which maps the row to users
 * at positions 3·row to 3·row+2. Each avatar gets a random placeholder colour before its thumbnail
 * is requested, and the user is stored as the view's tag. A single shared UserClickListener later
 * reads that tag to open the profile.
 */
package com.obvolin.xuerenmusic.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

import java.util.Random;

public class ListeningAdapter extends BaseAdapter {


    /**
     * Read on every bind and click, so the adapter always reflects the fragment's current users
     * list.
     */
    final ListeningFragment fragment;
    /**
     * Palette loaded once from resources; a colour from it fills an avatar until its thumbnail is
     * displayed.
     */
    private int[] colorBackgrounds;
    /**
     * One listener serves every avatar; it tells users apart only by the tag that bindRow sets on
     * the view.
     */
    private View.OnClickListener clickListener = new UserClickListener(this);

    public ListeningAdapter(ListeningFragment fragment) {
        super();
        this.fragment = fragment;
        this.colorBackgrounds = fragment.getResources().getIntArray(
                R.array.square_filter_color_bg);
    }

    private int randomColor() {
        // Picks a uniformly random palette entry; an empty palette array would make nextInt throw.
        int index = new Random().nextInt(colorBackgrounds.length);
        return colorBackgrounds[index];
    }

    /**
     * Row pos covers users pos*3 to pos*3+2; slots past the end of the list are made INVISIBLE
     * rather than GONE, so the remaining avatars keep their columns. Example: 5 users, row 1
     * starts at index 3, shows users 3 and 4 and hides the third slot.
     */
    private void bindRow(ListeningViewHolder vh, int pos) {
        int len = fragment.users.size();
        int index = pos * 3;
        if (index < len) {
            UserInfo2 user = (UserInfo2) fragment.users.get(index);
            // The tag is what UserClickListener reads, so it must be set whenever the avatar shows
            // a user.
            vh.firstAvatar.setTag(user);
            vh.firstAvatar.setImageDrawable(new ColorDrawable(randomColor()));
            ImageLoaderHelper.displayThumbnail(user.getAvatarUrl(),
                    vh.firstAvatar);
            if (index + 1 >= len) {
                vh.secondAvatar.setVisibility(View.INVISIBLE);
                vh.thirdAvatar.setVisibility(View.INVISIBLE);
            } else {
                // Recycled rows may have hidden this slot before, so visibility is restored
                // explicitly.
                vh.secondAvatar.setVisibility(View.VISIBLE);
                UserInfo2 u2 = (UserInfo2) fragment.users.get(index + 1);
                vh.secondAvatar.setImageDrawable(new ColorDrawable(
                        randomColor()));
                vh.secondAvatar.setTag(u2);
                ImageLoaderHelper.displayThumbnail(u2.getAvatarUrl(),
                        vh.secondAvatar);
                if (index + 2 >= len) {
                    vh.thirdAvatar.setVisibility(View.INVISIBLE);
                } else {
                    vh.thirdAvatar.setVisibility(View.VISIBLE);
                    UserInfo2 u3 = (UserInfo2) fragment.users.get(index + 2);
                    vh.thirdAvatar.setImageDrawable(new ColorDrawable(
                            randomColor()));
                    vh.thirdAvatar.setTag(u3);
                    ImageLoaderHelper.displayThumbnail(u3.getAvatarUrl(),
                            vh.thirdAvatar);
                }
            }
        }
    }

    @Override
    public int getCount() {
        int len = fragment.users.size();
        // Adds one row for a partial trio. Example: 7 users give 7/3 = 2 full rows plus 1, so 3
        // rows.
        int remain = len % 3 == 0 ? 0 : 1;
        return len / 3 + remain;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListeningViewHolder vh = null;
        // A new row gets its holder and shared click listener once; recycled rows reuse the holder
        // from the view's tag.
        if (convertView == null) {
            convertView = View.inflate(fragment.activity,
                    R.layout.item_listening, null);
            vh = new ListeningViewHolder(fragment);
            vh.firstAvatar = (ImageView) convertView
                    .findViewById(R.id.il_user1);
            vh.secondAvatar = (ImageView) convertView
                    .findViewById(R.id.il_user2);
            vh.thirdAvatar = (ImageView) convertView
                    .findViewById(R.id.il_user3);
            vh.firstAvatar.setOnClickListener(clickListener);
            vh.secondAvatar.setOnClickListener(clickListener);
            vh.thirdAvatar.setOnClickListener(clickListener);
            convertView.setTag(vh);
        } else {
            vh = (ListeningViewHolder) convertView.getTag();
        }
        bindRow(vh, position);
        return convertView;
    }
}
