/*
 * Caches the views of one chat row: the left side shows developer replies and the right side the
 * user's, and each side's avatar and text sit inside a layout that is shown or hidden as a whole.
 */
package com.obvolin.xuerenmusic.activity.feedback;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * the view holder for
 * {@link com.obvolin.xuerenmusic.activity.feedback.ReplyListAdapter}
 */
class ReplyViewHolder {
    final ReplyListAdapter adapter;
    public ImageView leftPic;
    public ImageView rightPic;
    public TextView leftText;
    public TextView rightText;
    public RelativeLayout leftLayout;
    public RelativeLayout rightLayout;
    ReplyViewHolder(ReplyListAdapter adapter) {
        this.adapter = adapter;
    }
}
