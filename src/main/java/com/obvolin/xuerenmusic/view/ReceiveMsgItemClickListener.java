/*
 * Opens the personal detail screen for the user at the clicked row, passing that user's snow uid
 * as the intent_snowid extra.
 */
package com.obvolin.xuerenmusic.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvolin.xuerenmusic.activity.PersonalDetailActivity;
import com.obvolin.xuerenmusic.util.LogHelper;

class ReceiveMsgItemClickListener implements AdapterView.OnItemClickListener {

    final ReceiveMsgLayout layout;

    ReceiveMsgItemClickListener(ReceiveMsgLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        LogHelper.logMessage("rec", "user" + layout.users.get(i).getUser());
        // Rows map directly to users indexes; the screen opens only while the host activity exists
        // and is not finishing.
        if (layout.activityRef.get() != null && !layout.activityRef.get().isFinishing()) {
            Intent intent = new Intent();
            intent.setClass(layout.activityRef.get(), PersonalDetailActivity.class);
            intent.putExtra("intent_snowid", layout.users.get(i).getUser().getSnowUid());
            layout.activityRef.get().startActivity(intent);
        }
    }
}
