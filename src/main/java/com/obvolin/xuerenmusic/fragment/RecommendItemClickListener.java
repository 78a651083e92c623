/*
 * Opens the invitation detail screen for a tapped recommended user, passing the user's snow id and
 * a type of 0 as intent extras.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvolin.xuerenmusic.activity.UserInvitationDetailActivity;
import com.obvolin.xuerenmusic.model.UserInfo2;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {

    final SquareFg_old fragment;

    RecommendItemClickListener(SquareFg_old fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Skips the launch when the fragment has no host activity, or when that activity is
        // finishing.
        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            Intent intent = new Intent();
            intent.setClass(fragment.activity, UserInvitationDetailActivity.class);
            intent.putExtra("intent_snowid", ((UserInfo2) fragment.items.get(position)).getSnowUid());
            intent.putExtra("intent_type", 0);
            fragment.startActivity(intent);
        }
    }
}
