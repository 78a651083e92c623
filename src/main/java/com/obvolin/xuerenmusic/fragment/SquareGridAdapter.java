/*
 * Lays the square's users out two per row, binding row n to items 2n and 2n+1 of the owning
 * fragment's list. Each cell gets its list index as a view tag, which the shared click listener
 * reads to open the detail screen with a shared-element transition. Avatars get a random
 * background colour as a placeholder and a random mask overlay, both taken from resource arrays
 * loaded in the constructor. The URL stored in the avatar's tag keeps a rebind from reloading the
 * same image.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.activity.UserDetailActivity;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.image.drawable.ImageLoaderHelper;

import java.util.Random;

class SquareGridAdapter extends BaseAdapter {

    final SquareFragment2 fragment;
    /**
     * Placeholder colours, read from a resource int array.
     */
    private int[] bgColors;
    /**
     * Drawable resource ids resolved from the mask name array.
     */
    private int[] maskColors;
    private int maskCount = 0;

    /**
     * Shared by both cells of every row; the cell's tag tells it which item was tapped.
     */
    private View.OnClickListener itemClickListener = new GridItemClickListener(this);

    public SquareGridAdapter(SquareFragment2 fragment) {
        this.fragment = fragment;
        this.bgColors = fragment.getResources().getIntArray(R.array.square_filter_color_bg);
        loadMaskColors();
        // randomMaskIndex passes this count to nextInt, which throws when it is 0, so the mask
        // array must not be empty.
        this.maskCount = maskColors.length;
    }

    private void loadMaskColors() {
        // Each entry is a drawable name, which AppHelper resolves to a resource id.
        String[] hashMaskColors = this.fragment.getResources().getStringArray(R.array.square_filter_mask);
        maskColors = new int[hashMaskColors.length];
        for (int i = 0; i < hashMaskColors.length; i++) {
            maskColors[i] = AppHelper.getDrawableId(hashMaskColors[i]);
        }
    }

    public void openUserDetail(View v, int position) {
        Intent intent = new Intent();
        // Only the list index is passed to the detail screen, not the user object.
        intent.putExtra("position", position);
        intent.putExtra("intent_from", "Homepage_From_Square");
        intent.setClass(fragment.getActivity(), UserDetailActivity.class);
        // shared element transition from the clicked item to the detail screen
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), v,
                fragment.getString(R.string.userdetail_jump_flag));
        ActivityCompat.startActivity(fragment.getActivity(), intent, options.toBundle());
    }

    private void bindRow(SquareItemHolder holder, int position) {
        // Row to item mapping: row 3 binds items 6 and 7.
        int item1 = position * 2;
        if (item1 < fragment.items.size()) {
            final UserInfo2 ui = (UserInfo2) fragment.items.get(item1);
            holder.person1.setTag(item1);
            final SongInfo si = ui.getCurrentSong();
            // A missing song, or a song id of -1, hides the song panel.
            if (si != null && si.getSongId() != -1) {
                holder.song1.setVisibility(View.VISIBLE);
                holder.title1.setText(si.getTitle());
                String artist = si.getArtist();
                // The literal "<unknown>" artist, in any letter case, is replaced by a localized
                // string.
                if (!artist.equalsIgnoreCase("<unknown>")) {
                    holder.artist1.setText(artist);
                } else {
                    holder.artist1.setText(fragment.getString(R.string.unknown));
                }
            } else {
                holder.song1.setVisibility(View.INVISIBLE);
            }
            loadAvatar(ui.getAvatarUrl(), holder.avatar1, holder.filter1);

            int item2 = position * 2 + 1;
            // With an odd count the last row has only one user. For 5 items, row 2 binds item 4;
            // item 5 is out of range, so the right cell is hidden and tagged -1.
            if (item2 >= fragment.items.size()) {
                holder.person2.setVisibility(View.INVISIBLE);
                holder.person2.setTag(-1);
            } else {
                holder.person2.setVisibility(View.VISIBLE);
                final UserInfo2 m1 = (UserInfo2) fragment.items.get(item2);
                holder.person2.setTag(item2);
                final SongInfo s2 = m1.getCurrentSong();
                if (s2 != null && s2.getSongId() != -1) {
                    holder.song2.setVisibility(View.VISIBLE);
                    holder.title2.setText(s2.getTitle());
                    String artist = s2.getArtist();
                    if (!artist.equalsIgnoreCase("<unknown>")) {
                        holder.artist2.setText(artist);
                    } else {
                        holder.artist2.setText(fragment.getString(R.string.unknown));
                    }
                } else {
                    holder.song2.setVisibility(View.INVISIBLE);
                }
                loadAvatar(m1.getAvatarUrl(), holder.avatar2, holder.filter2);
            }
        }
    }

    private void loadAvatar(String url, ImageView avatar, ImageView filter) {
        // Reloads only when the URL differs from the one stored in the tag, so rebinding a
        // recycled row for the same user keeps its image and colours.
        if (!url.equals(avatar.getTag())) {
            avatar.setTag(url);
            avatar.setImageDrawable(new ColorDrawable(randomBgColor()));
            // A new mask is picked on each reload, from 0 to maskCount - 1.
            int mask = randomMaskIndex();
            ImageLoaderHelper.displayRoundedDefault(
                  ImageLoaderHelper.toSizedUrl(url, avatar.getWidth()),
                  avatar);
            filter.setBackgroundResource(maskColors[mask]);
        }
    }

    private int randomBgColor() {
        // A new Random is created on each call; the index ranges over the whole colour array.
        Random r = new Random();
        int index = r.nextInt(bgColors.length);
        return bgColors[index];
    }

    private int randomMaskIndex() {
        Random r = new Random();
        return r.nextInt(maskCount);
    }

    @Override
    public int getCount() {
        // Rounds up: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows.
        int count = fragment.items.size() / 2;
        return count + fragment.items.size() % 2;
    }

    @Override
    public Object getItem(int position) {
        // A row holds two users, so there is no single item to return.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SquareItemHolder holder;
        // Runs only for new views: it caches the twelve child views and attaches the shared click
        // listener to both cells here rather than on every bind.
        if (convertView == null) {
            convertView = fragment.inflater.inflate(R.layout.item_square, null);
            holder = new SquareItemHolder(this);
            holder.avatar1 = (ImageView) convertView.findViewById(R.id.is_person1_img);
            holder.avatar2 = (ImageView) convertView.findViewById(R.id.is_person2_img);
            holder.filter1 = (ImageView) convertView.findViewById(R.id.is_person1_img_filter);
            holder.filter2 = (ImageView) convertView.findViewById(R.id.is_person2_img_filter);
            holder.artist1 = (TextView) convertView.findViewById(R.id.is_person1_artist);
            holder.artist2 = (TextView) convertView.findViewById(R.id.is_person2_artist);
            holder.title1 = (TextView) convertView.findViewById(R.id.is_person1_title);
            holder.title2 = (TextView) convertView.findViewById(R.id.is_person2_title);
            holder.person1 = (RelativeLayout) convertView.findViewById(R.id.is_person1);
            holder.person2 = (RelativeLayout) convertView.findViewById(R.id.is_person2);
            holder.song1 = (RelativeLayout) convertView.findViewById(R.id.is_person1_song);
            holder.song2 = (RelativeLayout) convertView.findViewById(R.id.is_person2_song);
            holder.person1.setOnClickListener(itemClickListener);
            holder.person2.setOnClickListener(itemClickListener);
            convertView.setTag(holder);
        } else {
            holder = (SquareItemHolder) convertView.getTag();
        }
        // Binds only positions within the row count.
        if ((position + 1) <= getCount()) {
            bindRow(holder, position);
        }
        return convertView;
    }
}
