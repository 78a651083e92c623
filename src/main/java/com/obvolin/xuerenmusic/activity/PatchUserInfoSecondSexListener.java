/*
 * Selects the female button and clears the male button, so only one sex is selected.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class PatchUserInfoSecondSexListener implements android.view.View.OnClickListener {
    final PatchUserInfoActivity activity;

    PatchUserInfoSecondSexListener(PatchUserInfoActivity patchuserinfoactivity){
        super();
        activity = patchuserinfoactivity;
    }

    public void onClick(View view){
        activity.femaleButton.setSelected(true);
        activity.maleButton.setSelected(false);
    }
}
