/*
 * Marks the male button selected and clears the female button, so only one of the two stays
 * selected.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class RegisterMaleSelectListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterMaleSelectListener(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.manButton.setSelected(true);
        activity.womanButton.setSelected(false);
    }

}
