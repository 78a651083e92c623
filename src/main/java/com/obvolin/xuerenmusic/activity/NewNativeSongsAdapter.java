/*
 * Adapts the hosting activity's songs list into list rows and maps a letter to the first song
 * filed under it. The adapter reads activity.songs directly on every call and keeps no copy, so
 * callers must call notifyDataSetChanged after the list or the playback state changes. For each
 * row, getView fills in the title and artist. It then uses MusicUtils to decide whether to show
 * the spectrum animation and the highlighted background.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.MusicUtils;
import com.obvolin.xuerenmusic.view.GifImageView;

class NewNativeSongsAdapter extends BaseAdapter {
    final NewNativeSongsActivity activity;
    private LayoutInflater inflater;

    public NewNativeSongsAdapter(NewNativeSongsActivity newnativesongsactivity, Context context){
        super();
        activity = newnativesongsactivity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Scans from index 0 and returns the first index whose upper-cased first letter equals the
     * character code i, or -1 when none matches. For example, with first letters A, B, B and i =
     * 'B' (66), the result is 1.
     */
    public int findLetterPosition(int i){
        int j = 0;
        do {
            if (j >= getCount())
                return -1;
            // The int parameter is compared with a char, so callers pass a character code such as
            // s.charAt(0).
            if (((SongInfo)activity.songs.get(j)).getFirstLetter().toUpperCase().charAt(0) == i)
                return j;
            j++;
        } while (true);
    }

    public int getCount(){
        return activity.songs.size();
    }

    public Object getItem(int i){
        // Always returns null, so a caller that needs a song must read activity.songs itself, as
        // the click listeners do.
        return null;
    }

    public long getItemId(int i){
        return i;
    }

    /**
     * Rows are recycled. The holder is built once at inflation and stored as the view's tag, so
     * later calls only rebind the data.
     */
    public View getView(int i, View view, ViewGroup viewgroup){
        NewNativeSongsViewHolder newnativesongsviewholder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_new_native_songs, null);
            newnativesongsviewholder = new NewNativeSongsViewHolder(this);
            newnativesongsviewholder.titleText = (TextView)view.findViewById(R.id.inns_list_line1);
            newnativesongsviewholder.subtitleText = (TextView)view.findViewById(R.id.inns_list_line2);
            newnativesongsviewholder.spectrumView = (GifImageView)view.findViewById(R.id.inns_spectrum);
            newnativesongsviewholder.rootLayout = (RelativeLayout)view.findViewById(R.id.inns_rl_root);
            newnativesongsviewholder.spectrumZone = (RelativeLayout)view.findViewById(R.id.inns_spectrum_zone);
            view.setTag(newnativesongsviewholder);
        } else {
            newnativesongsviewholder = (NewNativeSongsViewHolder)view.getTag();
        }
        // Guards against a position past the list's current end. In that case the recycled row is
        // returned with its old contents.
        if (i < activity.songs.size()) {
            SongInfo songinfo = (SongInfo)activity.songs.get(i);
            newnativesongsviewholder.titleText.setText(songinfo.getTitle());
            newnativesongsviewholder.subtitleText.setText(songinfo.getArtist());
            // 0 and 8 are View.VISIBLE and View.GONE, so the spectrum view shows only on the
            // current song's row.
            boolean flag = MusicUtils.isCurrentSong(songinfo, false);
            GifImageView gifimageview = newnativesongsviewholder.spectrumView;
            byte byte0;
            if (flag) {
                byte0 = 0;
            } else {
                byte0 = 8;
            }
            gifimageview.setVisibility(byte0);
            // The current song gets the animated spectrum and the grey background only while music
            // is playing. Every other row resets both, because a recycled view may still carry the
            // highlight.
            if (flag && MusicUtils.isPlaying()) {
                newnativesongsviewholder.spectrumView.setGifResource(R.drawable.gif_main_title_spectrm, true);
                newnativesongsviewholder.rootLayout.setBackgroundColor(0xffF8F8F8);
                newnativesongsviewholder.spectrumZone.setVisibility(View.VISIBLE);
            } else {
                newnativesongsviewholder.spectrumView.clearMovie();
                newnativesongsviewholder.rootLayout.setBackgroundColor(0xffffffff);
                newnativesongsviewholder.spectrumZone.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
