/*
 * Date-picker dialog fragment preset to the current user's stored birthday; the picked date goes
 * to whatever listener was set before the dialog is created.
 */
package com.obvolin.xuerenmusic.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.util.DateUtil;

import java.util.List;

public class BirthdayPickerDialog extends DialogFragment {
    DatePickerDialog.OnDateSetListener listener;

    /**
     * Must be called before onCreateDialog runs, since the listener is passed straight into the
     * DatePickerDialog there.
     */
    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List dateParts = DateUtil.getDateParts(CurrentSession.getInstance().getCurrentUser().getBirthday());
        // Indexes 0, 1 and 2 become the constructor's year, month and day.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this.listener, ((Integer) dateParts.get(0)).intValue(), ((Integer) dateParts.get(1)).intValue(), ((Integer) dateParts.get(2)).intValue());
        // Shows only the spinners, not the calendar view.
        dialog.getDatePicker().setCalendarViewShown(false);
        return dialog;
    }
}
