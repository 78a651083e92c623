/*
 * Caches the views of one contact list row together with its ContactFragment; every field except
 * owner is set from outside this class.
 */
package com.obvolin.xuerenmusic.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder{

    ImageView avatarView;
    TextView nameText;
    TextView timeText;
    ImageView genderIcon;
    ImageView ageIcon;
    RelativeLayout itemLayout;
    TextView countText;
    final ContactFragment owner;

    ItemViewHolder(ContactFragment o){
        owner=o;
    }

}
