/*
 * Builds the rows for ChooseSongActivity in one of two modes chosen by activity.historyMode:
 * search-history strings from historyList, or SongInfo entries from songList, each with a radio
 * button. The adapter holds no data of its own. getCount, getItem and getView read the activity's
 * lists and flags on every call, so the activity must change those and then refresh the adapter.
 * Radio clicks go to ChooseSongClickListener, which updates activity.selectedIndex and refreshes
 * the list. Outside search mode, bindHeader derives section headers from the sortIndex of the
 * first one or two songs.
 */
package com.obvolin.xuerenmusic.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.model.SongInfo;
import com.obvolin.xuerenmusic.util.AppHelper;

/**
 * use for choose song adapter
 *
 */
class ChooseSongAdapter extends BaseAdapter
{
    final ChooseSongActivity activity;

    private LayoutInflater inflater;


    /**
     * One listener is shared by all rows. It tells rows apart by the position stored in each
     * radio's tag.
     */
    private View.OnClickListener radioClickListener = new ChooseSongClickListener( this );


    public ChooseSongAdapter(ChooseSongActivity chooseSongActivity, Context context)
    {
        this.activity = chooseSongActivity;

        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Called only for positions inside the active list. Every visible property is set on each
     * call, because a recycled view keeps whatever the previous row left on it.
     */
    private void bindView(int position, ChooseSongViewHolder holder)
    {
        ViewGroup.LayoutParams layoutParams = holder.rootLayout.getLayoutParams();


        // History rows and song rows use different heights, both taken from the activity.
        layoutParams.height = (activity.historyMode ? activity.searchHistoryItemHeight : activity.searchSongsItemHeight);

        holder.rootLayout.setLayoutParams(layoutParams);

        // Read back by ChooseSongClickListener to learn which row was clicked.
        holder.radio.setTag(Integer.valueOf(position));

        holder.radio.setChecked(position == activity.selectedIndex);

        holder.radio.setOnClickListener(this.radioClickListener);

        // Records have no radio.
        holder.radio.setVisibility(activity.historyMode ? View.GONE : View.VISIBLE);

        if (activity.historyMode)
        {
            Log.i("ss", "is his ok...");
            String record = (String)activity.historyList.get(position);

            holder.line1.setText(record);
        }
        else
        {
            Log.i("ss", "not is his...");
            SongInfo songInfo = (SongInfo)activity.songList.get(position);

            // A song with an empty URL cannot be chosen: its radio is disabled, it gets the
            // invalid background, and both text lines turn grey.
            boolean invalid = AppHelper.isEmpty(songInfo.getSongUrl());

            holder.radio.setEnabled(!invalid);

            holder.radio.setBackgroundResource(invalid ? R.drawable.choose_song_invalid : R.drawable.sel_choose_song_rb);

            if (position == 0)
                Log.i("qi", "info " + songInfo);

            int color = AppHelper.isEmpty(songInfo.getSongUrl()) ? activity.getResources().getColor(R.color.grey) : activity.getResources().getColor( R.color.black);

            holder.line1.setTextColor(color);

            holder.line2.setTextColor(color);

            holder.line2.setText( songInfo.getArtist());

            holder.line1.setText(songInfo.getTitle());
        }

        holder.line2.setVisibility(activity.historyMode ? View.GONE : View.VISIBLE);

        // Search results get no section headers. The only header in search mode is history_record,
        // placed above row 0 of the history list.
        if (activity.inSearchMode)
        {
            if (activity.historyMode)
            {
                Log.i("ss", "is search and is his ok...");
                holder.listeningText.setText( R.string.history_record);

                holder.listeningLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
                return;
            }

            Log.i("ss", "is search but not his...");
            holder.listeningLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
            return;
        }
        Log.i("ss", "not search...");
        bindHeader(holder, position);
    }

    private void showHintText(ChooseSongViewHolder holder, int textRes)
    {
        holder.listeningLayout.setVisibility(View.VISIBLE);
        holder.listeningText.setText(textRes);
    }

    /**
     * Reads songList.get(0).getSortIndex() to tell which sections are present. Each section other
     * than native songs has exactly one row. For sortIndex values [2,1,0,0], row 0 gets
     * other_listening, row 1 gets wolistening and row 2 gets native_songs. For [1,0,0], row 0 gets
     * wolistening and row 1 gets native_songs. Any sortIndex other than 0, 1 or 2 matches no case,
     * so the header and divider keep the recycled view's state.
     */
    private void bindHeader(ChooseSongViewHolder holder, int position)
    {
        SongInfo songInfo = (SongInfo)activity.songList.get(0);

        Log.i("zh", "info from=" + songInfo.getSortIndex());

        switch (songInfo.getSortIndex())
        {
            case 0:
                Log.i("zh", "has native...");
                if (position == 0)
                {
                    showHintText(holder,R.string.native_songs);
                }
                else
                {
                    holder.listeningLayout.setVisibility(View.GONE);
                }
                holder.divider.setVisibility(View.VISIBLE);
                break;

            case 1:
                Log.i("zh", "has my listening...");
                if (position == 0)
                {
                    showHintText(holder, R.string.wolistening);
                    // The divider is hidden under a single-row section's header row.
                    holder.divider.setVisibility(View.GONE);
                    return;
                }

                if(position == 1){
                    showHintText(holder, R.string.native_songs);
                }else {
                    holder.listeningLayout.setVisibility(View.GONE);
                }
                holder.divider.setVisibility(View.VISIBLE);
                break;

            case 2:
                Log.i("zh", "has other listening...");
                if (position == 0)
                {
                   showHintText(holder,R.string.other_listening);
                    holder.divider.setVisibility(View.GONE);
                    return;
                }

                // Reaching this line means position is at least 1 and inside the list, so songList
                // has at least two items.
                SongInfo secondSongInfo = (SongInfo)activity.songList.get(1);

                if (secondSongInfo.getSortIndex() == 1)
                {
                    if (position == 1)
                    {
                        showHintText(holder,R.string.wolistening);
                        holder.divider.setVisibility(View.GONE);
                        return;
                    }

                    if (position == 2)
                    {
                        showHintText(holder,R.string.native_songs);
                        holder.divider.setVisibility(View.VISIBLE);
                        return;
                    }

                    holder.listeningLayout.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.VISIBLE);
                    return;
                }

                // No wolistening row follows, so native songs start at row 1.
                if(position == 1){
                    showHintText(holder, R.string.native_songs);
                }else {
                    holder.listeningLayout.setVisibility(View.GONE);
                }
                holder.divider.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    public int getCount()
    {
        int count = 0;

        // Returns 0 when the list for the current mode is null.
        if (activity.historyMode)
        {
            Log.i("cc", "isrecords=" + activity.historyMode + ";records= " + String.valueOf(activity.historyList));
            if (activity.historyList != null)
                count = activity.historyList.size();
        }
        else if (activity.songList != null)
        {
            count = activity.songList.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position)
    {
        // Unlike getCount, this does not check the list for null.
        if (activity.historyMode)
        {
            Log.i("cc", "item record=" + (String)activity.historyList.get(position));
            return activity.historyList.get(position);
        }

        return activity.songList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Log.i("cc", "isRecords=" + activity.historyMode);

        ChooseSongViewHolder holder = null;

        // A view is inflated and its holder built only when no recycled view is passed in.
        // Recycled views carry their holder in the tag.
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.item_native_song_choice,  null);
            holder = new ChooseSongViewHolder(activity);
            holder.line1 = ((TextView)convertView.findViewById(R.id.insc_list_line1));
            holder.line2 = ((TextView)convertView.findViewById(R.id.insc_list_line2));
            holder.radio = ((RadioButton)convertView.findViewById(R.id.insc_radioButton));
            holder.listeningLayout = ((LinearLayout)convertView.findViewById(R.id.insc_ll_listening));
            holder.listeningText = ((TextView)convertView.findViewById(R.id.insc_tv_listening));
            holder.divider = ((ImageView)convertView.findViewById(R.id.insc_divider_line));
            holder.rootLayout = ((RelativeLayout)convertView.findViewById(R.id.insc_rl_root));
            convertView.setTag(holder);
        }

        holder = (ChooseSongViewHolder)convertView.getTag();

        // Binds only positions inside the list for the current mode. An out-of-range view is
        // returned unchanged.
        if (!activity.historyMode ? position < activity.songList.size() : position < activity.historyList.size())
        {
            Log.i("ss", "isRecord=" + activity.historyMode + ";isSearch=" + activity.inSearchMode);

            bindView(position, holder);
        }

        return convertView;
    }
}
