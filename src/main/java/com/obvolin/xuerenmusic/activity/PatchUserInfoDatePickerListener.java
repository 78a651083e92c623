/*
 * Opens a date picker dialog on the profile edit screen.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class PatchUserInfoDatePickerListener implements android.view.View.OnClickListener {
    final PatchUserInfoActivity activity;

    PatchUserInfoDatePickerListener(PatchUserInfoActivity patchuserinfoactivity){
        super();
        activity = patchuserinfoactivity;
    }

    public void onClick(View view){
        DatePickerFragment datepickerfragment = new DatePickerFragment();
        // The activity is set as the listener, so the picked date reaches it directly.
        datepickerfragment.setListener(activity);
        datepickerfragment.show(activity.getFragmentManager(), "datePicker");
    }
}
