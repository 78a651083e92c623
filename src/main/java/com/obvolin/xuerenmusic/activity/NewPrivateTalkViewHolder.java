/*
 * Holds the view lookups for one chat row. The left fields show the peer's message and the right
 * fields show the user's own, with its progress bar and failure button.
 */
package com.obvolin.xuerenmusic.activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NewPrivateTalkViewHolder{
    final NewPrivateTalkAdapter adapter;
    ImageView leftPic;
    TextView leftName;
    TextView leftText;
    RelativeLayout rightLayout;
    ImageView rightPic;
    RelativeLayout leftLayout;
    TextView rightText;
    ImageButton rightFail;
    ProgressBar rightProgress;

    NewPrivateTalkViewHolder(NewPrivateTalkAdapter newprivatetalkadapter){
        super();
        adapter = newprivatetalkadapter;
    }
}
