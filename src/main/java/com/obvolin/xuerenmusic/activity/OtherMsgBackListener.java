/*
 * Closes the other-messages screen when the back control is clicked.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class OtherMsgBackListener implements View.OnClickListener {
    final OtherMsgActivity activity;

    OtherMsgBackListener(OtherMsgActivity othermsgactivity){
        super();
        activity = othermsgactivity;
    }

    public void onClick(View view){
        activity.finish();
    }
}
