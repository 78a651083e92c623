/*
 * Holds one user card's cover, song text and card layout. alignCard flips the card's layout rules,
 * and only the cover takes clicks, which go to the adapter's shared user listener.
 */
package com.obvolin.xuerenmusic.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;

public class SquareUserHolder extends RecyclerView.ViewHolder {
    final SquareAdapter adapter;
    ImageView coverImage;
    TextView songText;
    RelativeLayout cardLayout;

    public SquareUserHolder(SquareAdapter a, View itemView) {
        super(itemView);
        adapter = a;
        coverImage = (ImageView)itemView.findViewById(R.id.isu_pic);
        songText = (TextView)itemView.findViewById(R.id.isu_text);
        cardLayout = (RelativeLayout) itemView.findViewById(R.id.isu_cardview);

        coverImage.setOnClickListener(adapter.userClickListener);
    }
}
