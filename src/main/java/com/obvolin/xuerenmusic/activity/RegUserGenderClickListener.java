/*
 * Click handler for the gender buttons on the registration detail screen. It sets the gender from
 * the clicked view and refreshes the next button.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

import com.obvolin.xuerenmusic.R;

class RegUserGenderClickListener implements View.OnClickListener {
    final RegUserDetailInfoActivity activity;

    RegUserGenderClickListener(RegUserDetailInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.udi_man) {
            activity.setGender(true);
        } else if (v.getId() == R.id.udi_woman) {
            activity.setGender(false);
        }
        // inputValid becomes true on any click, even when the view id matches neither button.
        activity.inputValid = true;
        activity.updateNextButton();
    }

}
