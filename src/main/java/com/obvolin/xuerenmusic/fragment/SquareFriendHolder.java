/*
 * Builds the full-width header card. It looks up its two tag texts, icon and layout, marks the
 * texts selected, tags the root and routes clicks to the invite listener.
 */
package com.obvolin.xuerenmusic.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvolin.xuerenmusic.R;

public class SquareFriendHolder extends RecyclerView.ViewHolder {
    final SquareAdapter adapter;
    ImageView addIcon;
    RelativeLayout mainLayout;
    TextView text1;
    TextView text2;

    public SquareFriendHolder(SquareAdapter a, View itemView) {
        super(itemView);
        adapter = a;
        text1 = (TextView)itemView.findViewById(R.id.isf_text1);
        text2 = (TextView)itemView.findViewById(R.id.isf_text2);
        addIcon = (ImageView)itemView.findViewById(R.id.isf_add);
        mainLayout = (RelativeLayout)itemView.findViewById(R.id.isf_main);
        text1.setSelected(true);
        text2.setSelected(true);
        // updateHeader compares the first visible child's tag with this value to tell that the
        // header is on screen.
        itemView.setTag(adapter.fragment.tagHead);
        itemView.setOnClickListener(adapter.friendClickListener);
    }
}
