/*
 * View holder for one emoji icon, holding the image view and its clickable container.
 */
package com.obvolin.xuerenmusic.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvolin.xuerenmusic.R;

/**
 * 功能：表情
 */
public class EmojiViewHolder extends RecyclerView.ViewHolder {
    final EmojiAdapter adapter;
    ImageView icon;
    RelativeLayout container;

    public EmojiViewHolder(EmojiAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        icon = (ImageView) itemView.findViewById(R.id.iei_icon);
        container = (RelativeLayout) itemView.findViewById(R.id.iei_rl);
        // Every holder shares the adapter's single click listener, and the tapped item is
        // identified by the position tag set in bindView.
        container.setOnClickListener(adapter.itemClickListener);
    }
}
