/*
 * Sends a chat invitation to the recommended user whose list index is stored in the clicked flag's
 * tag. It then redraws the list so that user's row shows a countdown, and records an "invite"
 * analytics event.
 */
package com.obvolin.xuerenmusic.fragment;

import android.view.View;

import com.obvolin.xuerenmusic.SnowManApp;
import com.obvolin.xuerenmusic.chat.ChatHandler;
import com.obvolin.xuerenmusic.model.UserInfo2;
import com.obvolin.xuerenmusic.util.Analytics;

class InviteClickListener2 implements View.OnClickListener {

    final RecommendUserAdapter adapter;

    InviteClickListener2(RecommendUserAdapter adapter1) {
        adapter = adapter1;
    }

    @Override
    public void onClick(View v) {
        try {
            int position = (Integer) v.getTag();
            UserInfo2 u = (UserInfo2) ((RecommendUserAdapter) adapter).fragment.items.get(position);
            ChatHandler.getInstance().requestTalk(u);
            ((RecommendUserAdapter) adapter).fragment.adapter.notifyDataSetChanged();
            Analytics.trackPageEvent(SnowManApp.getInstance(), "invite");
        } catch (Exception exp) {}
    }
}
