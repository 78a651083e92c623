/*
 * Opens the song chooser when the square's header card is clicked, marking the request as an
 * invite coming from the square page. The click is ignored once the hosting activity is gone or
 * finishing.
 */
package com.obvolin.xuerenmusic.fragment;

import android.content.Intent;
import android.view.View;

import com.obvolin.xuerenmusic.R;
import com.obvolin.xuerenmusic.activity.ChooseSongActivity;

class InviteClickListener implements View.OnClickListener {
    final SquareAdapter adapter;
    InviteClickListener(SquareAdapter ada) {
        adapter = ada;
    }

    @Override
    public void onClick(View v) {
        if (adapter.fragment.getActivity() == null || adapter.fragment.getActivity().isFinishing())
            return;

        Intent intent = new Intent();
        intent.setClass(adapter.fragment.getActivity(), ChooseSongActivity.class);
        intent.putExtra("intent_from", "Homepage_From_Square");
        intent.putExtra("isInviteWeixin", true);
        adapter.fragment.startActivity(intent);
        // The push-up animation is set right after startActivity so that it applies to this
        // transition.
        adapter.fragment.getActivity().overridePendingTransition(R.anim.anim_activity_push_up, R.anim.anim_activity_keep);
    }
}
