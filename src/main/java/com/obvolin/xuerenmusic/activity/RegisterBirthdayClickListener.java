/*
 * Opens a birthday date picker dialog on each click, with RegisterActivity as the listener for the
 * chosen date.
 */
package com.obvolin.xuerenmusic.activity;

import android.view.View;

class RegisterBirthdayClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterBirthdayClickListener(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BirthdayPickerDialog mDatePickerDialog = new BirthdayPickerDialog();
        // The listener is set before show(), so the dialog has it when it is created.
        mDatePickerDialog.setListener(activity);
        mDatePickerDialog.show(activity.getFragmentManager(), "datePicker");
    }
}
