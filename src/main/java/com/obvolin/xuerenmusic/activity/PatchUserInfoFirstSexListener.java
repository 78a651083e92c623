/*
 * Selects the male button and clears the female button, so only one sex is selected.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class PatchUserInfoFirstSexListener implements android.view.View.OnClickListener {
    final PatchUserInfoActivity activity;

    PatchUserInfoFirstSexListener(PatchUserInfoActivity patchuserinfoactivity){
        super();
        activity = patchuserinfoactivity;
    }
    public void onClick(View view){
        activity.maleButton.setSelected(true);
        activity.femaleButton.setSelected(false);
    }
}
