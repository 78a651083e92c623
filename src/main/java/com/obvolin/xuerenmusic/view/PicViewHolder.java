/*
 * View holder for one profile picture row, with a heart button overlay, its count, and a heart
 * effect icon.
 */
package com.obvolin.xuerenmusic.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;

public class PicViewHolder extends RecyclerView.ViewHolder {
    final UserDetailAdapter adapter;
    boolean loaded = false;
    boolean visible = true;
    ImageView picView;
    RelativeLayout loveLayout;
    TextView loveTimes;
    ImageView loveEffect;

    public PicViewHolder(UserDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        picView = (ImageView) itemView.findViewById(R.id.iup_pic);
        loveLayout = (RelativeLayout) itemView.findViewById(R.id.iup_love);
        loveTimes = (TextView) itemView.findViewById(R.id.iup_love_times);
        loveEffect = (ImageView) itemView.findViewById(R.id.iup_love_effect);
        // All holders share the adapter's single like listener.
        loveLayout.setOnClickListener(adapter.likeClickListener);
        // The effect icon is stored in the button's tag so the shared like listener knows which
        // icon to animate.
        loveLayout.setTag(loveEffect);
        // A tap on a picture toggles between one picture and six.
        picView.setOnClickListener(adapter.toggleClickListener);
    }
}
