/*
 * Holds the three avatar views of one ListeningAdapter row so a recycled row can be rebound
 * without looking the views up again.
 */
package com.obvolin.xuerenmusic.fragment;

import android.widget.ImageView;

class ListeningViewHolder {
    public ImageView firstAvatar;
    public ImageView secondAvatar;
    public ImageView thirdAvatar;
    final ListeningFragment fragment;
    ListeningViewHolder(ListeningFragment f) {
        this.fragment = f;
    }
}
