/*
 * Holds the footer's spinner and end text. bindFoot shows exactly one of them, depending on
 * whether the pager has reported that no users are left.
 */
package com.obvolin.xuerenmusic.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.obvolin.xuerenmusic.R;

public class SquareFootHolder extends RecyclerView.ViewHolder {
    final SquareAdapter adapter;
    ProgressBar progressBar;
    View textView;

    public SquareFootHolder(SquareAdapter a, View itemView) {
        super(itemView);
        adapter = a;
        textView = itemView.findViewById(R.id.isf_text_view);
        progressBar = (ProgressBar)itemView.findViewById(R.id.isf_pbar);
    }
}
