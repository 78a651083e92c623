/*
 * Holder for the adapter's leading spacer row; its constructor tags the view with the activity's
 * headTag.
 */
package com.obvolin.xuerenmusic.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacerViewHolder extends RecyclerView.ViewHolder {
    final TalkAdapter adapter;

    public SpacerViewHolder(TalkAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        view.setTag(adapter.activity.headTag);
    }
}
