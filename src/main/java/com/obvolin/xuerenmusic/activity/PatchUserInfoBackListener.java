/*
 * Closes the profile edit screen when the back control is clicked.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class PatchUserInfoBackListener implements View.OnClickListener {
    final PatchUserInfoActivity activity;

    PatchUserInfoBackListener(PatchUserInfoActivity patchuserinfoactivity){
        super();
        activity = patchuserinfoactivity;
    }

    public void onClick(View view){
        activity.finish();
    }
}
