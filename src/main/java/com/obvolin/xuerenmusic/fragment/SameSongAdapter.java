/*
 * List adapter over the fragment's song cursor. Each row shows title and artist, tinted with the
 * color of a matching entry in the fragment's song list, and is marked by whether it is the track
 * now playing. The cursor is shared with the click listeners, so each read first moves it to the
 * needed row.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.AppHelper;
import com.obvolin.xuerenmusic.util.MusicUtils;

class SameSongAdapter extends BaseAdapter {

    final NativeSongsFg_old fragment;
    private LayoutInflater inflater;
    private View.OnClickListener itemClickListener = new SameSongUsersClickListener(this);

    public SameSongAdapter(NativeSongsFg_old fragment, Context context) {
        super();
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Builds a probe holding only artist and title and looks it up with indexOf, so matching
     * follows SongInfo's equals. Returns null when there is no list, no match, or the match has an
     * empty color.
     */
    private SongInfo findSongInfo(String artist, String title) {
        SongInfo fromList = null;
        if (fragment.songs != null) {
            SongInfo temp = new SongInfo();
            temp.setArtist(artist);
            temp.setTitle(title);
            int pos = fragment.songs.indexOf(temp);
            if (pos >= 0) {
                fromList = (SongInfo) fragment.songs.get(pos);
                if (AppHelper.isEmpty(fromList.getColor())) {
                    fromList = null;
                }
            }
        }
        return fromList;
    }

    @Override
    public int getCount() {
        // With no cursor the list is empty.
        return fragment.cursor != null ? fragment.cursor.getCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as objects; getItemId just returns the position.
        return null;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int pos, View view, ViewGroup group) {
        RowHolder holder = null;
        // A row is inflated once and its child views are cached in a RowHolder tag, which recycled
        // rows reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.listview_item_nativesongs, null);
            holder = new RowHolder(this);
            holder.titleText = (TextView) view.findViewById(R.id.ns_list_line1);
            holder.subtitleText = (TextView) view
                    .findViewById(R.id.ns_list_line2);
            holder.topLayout = (LinearLayout) view
                    .findViewById(R.id.ns_list_menshow);
            holder.bottomLayout = (LinearLayout) view
                    .findViewById(R.id.ns_list_men);
            holder.coverImage = (ImageView) view.findViewById(R.id.ns_list_play);
            holder.coverImage.setScaleX(1.5f);
            holder.coverImage.setScaleY(1.5f);
            view.setTag(holder);
        } else {
            holder = (RowHolder) view.getTag();
        }
        // Skips binding if the cursor now has fewer rows than pos; such a row keeps what the
        // recycled view last showed.
        if (fragment.cursor != null && fragment.cursor.getCount() > pos) {
            fragment.cursor.moveToPosition(pos);
            String artist = fragment.cursor.getString(fragment.artistColumn);
            String title = fragment.cursor.getString(fragment.titleColumn);

            SongInfo info = findSongInfo(artist, title);
            holder.titleText.setText(title);
            holder.subtitleText.setText(artist);
            if (info != null) {
                // An alpha byte is put in front of the stored hex RGB. Example: color 3366cc gives
                // 0xff3366cc for the title and 0x663366cc, the same hue at lower opacity, for the
                // artist. The int cast keeps the low 32 ARGB bits.
                int c = (int) AppHelper.parseHexLong("ff" + info.getColor());
                int c2 = (int) AppHelper.parseHexLong("66" + info.getColor());
                holder.titleText.setTextColor(c);
                holder.subtitleText.setTextColor(c2);
            } else {
                // Without a colored match, the text uses black and the same translucent black.
                holder.titleText.setTextColor(Color.BLACK);
                holder.subtitleText.setTextColor(0x66000000);
            }

            Log.i("SnowMan", MusicUtils.isPlaying() + " state");
            // The cover is selected on every row except the current title and artist while music
            // plays. When nothing plays, every row is selected.
            if (MusicUtils.isPlaying()) {
                Log.i("SnowMan", title + artist + MusicUtils.getCurrentArtist() + MusicUtils.getCurrentTrack());
                if (!title.equals(MusicUtils.getCurrentTrack())
                        || !artist.equals(MusicUtils.getCurrentArtist())) {
                    holder.coverImage
                            .setSelected(true);
                } else {
                    holder.coverImage
                            .setSelected(false);
                }
            } else {
                holder.coverImage
                        .setSelected(true);
            }
            // The position is stored as the tag that SameSongUsersClickListener reads back.
            holder.topLayout.setTag(pos);
            holder.topLayout.setOnClickListener(itemClickListener);
        }
        return view;
    }

}
