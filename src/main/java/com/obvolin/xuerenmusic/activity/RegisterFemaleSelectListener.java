/*
 * Marks the female button selected and clears the male button, so only one of the two stays
 * selected.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class RegisterFemaleSelectListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterFemaleSelectListener(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.womanButton.setSelected(true);
        activity.manButton.setSelected(false);
    }
}
