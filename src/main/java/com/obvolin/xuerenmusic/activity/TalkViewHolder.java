/*
 * Holds the views of one chat row, which has a left and a right bubble layout. Each side has text,
 * a picture and a GIF view, and the right side adds a failure button and a progress bar. The
 * constructor looks up each view once and wires three of them to click listeners that all holders
 * share through the TalkAdapter.
 */
package com.obvolin.xuerenmusic.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.view.GifImageView;

public class TalkViewHolder extends RecyclerView.ViewHolder
{
    /**
     * The constructor reads this adapter's listener fields, so a holder created before those
     * fields are set gets no listeners.
     */
    final TalkAdapter adapter;
    GifImageView leftGifView;
    TextView leftName;
    ImageView leftPic;
    RelativeLayout leftLayout;
    TextView leftText;
    /**
     * Set to -1 by the constructor.
     */
    int position;
    GifImageView rightGifView;
    ImageButton rightFailButton;
    RelativeLayout rightLayout;
    ProgressBar rightProgress;
    TextView rightText;
    ImageView rightPic;

    public TalkViewHolder(TalkAdapter adapter1, View view)
    {
        super(view);
        adapter = adapter1;
        leftLayout = (RelativeLayout)view.findViewById(R.id.item_talk_left);
        rightLayout = (RelativeLayout)view.findViewById(R.id.item_talk_right);
        leftName = (TextView)view.findViewById(R.id.item_talk_left_name);
        leftText = (TextView)view.findViewById(R.id.item_talk_left_text);
        // This id uses "Right" with a capital R, unlike the other ids, and must match the layout
        // resource exactly.
        rightText = (TextView)view.findViewById(R.id.item_talk_Right_text);
        leftPic = (ImageView)view.findViewById(R.id.item_talk_left_pic);
        rightPic = (ImageView)view.findViewById(R.id.item_talk_right_pic);
        rightFailButton = (ImageButton)view.findViewById(R.id.item_talk_right_fail);
        rightProgress = (ProgressBar)view.findViewById(R.id.item_talk_right_pb);
        leftGifView = (GifImageView)view.findViewById(R.id.item_talk_left_gifview);
        rightGifView = (GifImageView)view.findViewById(R.id.item_talk_right_gifview);
        // Only the failure button, the left GIF view and the left picture get listeners; the other
        // views handle no clicks.
        rightFailButton.setOnClickListener(adapter1.messageClickListener);
        leftGifView.setOnClickListener(adapter1.downloadClickListener);
        position = -1;
        leftPic.setOnClickListener(adapter1.scrollClickListener);
    }
}
