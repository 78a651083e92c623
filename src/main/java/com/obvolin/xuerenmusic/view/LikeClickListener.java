/*
 * Click handler for the heart button. For a viewed user other than the signed-in one, it plays the
 * fly-away animation on the effect icon carried in the button's tag, logs an event, and calls
 * fetchUserInfo for that user.
 */
package com.obvolin.xuerenmusic.view;

import android.view.View;
import android.widget.ImageView;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.util.Analytics;

class LikeClickListener implements View.OnClickListener {
    final UserDetailAdapter adapter;

    LikeClickListener(UserDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.layout.user != null && !this.adapter.layout.user.equals(CurrentSession.getInstance().getCurrentUser())) {
            // The tag is the loveEffect ImageView that PicViewHolder stores on the button.
            UserDetailAdapter.access$1700(this.adapter, (ImageView) view.getTag());
            Analytics.trackEvent("HomePage_Like");
            this.adapter.layout.fetchUserInfo(this.adapter.layout.user);
        }
    }
}
