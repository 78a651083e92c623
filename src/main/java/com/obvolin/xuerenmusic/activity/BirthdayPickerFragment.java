/*
 * Shows a date-only picker preset to the current session user's birthday and passes the user's
 * choice to the listener set by setOnDateSetListener. That listener must be set before the dialog
 * is shown, because it is read when onCreateDialog builds the dialog.
 */
package com.obvolin.xuerenmusic.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.obvolin.xuerenmusic.chat.CurrentSession;
import com.obvolin.xuerenmusic.util.DateUtil;

import java.util.List;

public class BirthdayPickerFragment extends DialogFragment {

    DatePickerDialog.OnDateSetListener dateSetListener;


    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        dateSetListener = onDateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        long timestamp = CurrentSession.getInstance().getCurrentUser().getBirthday();

        // Read by position as year, month and day, the order DatePickerDialog's constructor takes.
        // getDateParts must therefore return at least three entries in that order, with the month
        // zero-based as DatePickerDialog expects.
        List<Integer> parts = DateUtil.getDateParts(timestamp);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener, parts.get(0), parts.get(1),
                parts.get(2));
        // Hides the calendar view so that only the date spinners appear.
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        return datePickerDialog;
    }
}
