/*
 * Holds a chat row's views, found once when TalkMessageAdapter inflates the row, so recycled rows
 * skip the lookups. The left views show the other user; the right views show the user's own
 * message, with its failure button and progress bar.
 */
package com.obvolin.xuerenmusic.activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TalkMessageViewHolder {
    RelativeLayout leftLayout;
    RelativeLayout rightLayout;
    TextView leftName;
    TextView leftText;
    TextView rightText;
    ImageView leftPic;
    ImageView rightPic;
    ImageButton rightFail;
    ProgressBar rightProgress;
    final TalkMessageAdapter adapter;

    TalkMessageViewHolder(TalkMessageAdapter adapter){
        this.adapter = adapter;
    }
}
