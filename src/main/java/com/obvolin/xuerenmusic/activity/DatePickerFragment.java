/*
 * Shows a date picker dialog that starts on today's date and reports the chosen date to a listener
 * that the caller supplies.
 */
package com.obvolin.xuerenmusic.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment {

    /**
     * The listener is read only when the dialog is created, so setListener must be called before
     * the fragment is shown.
     */
    DatePickerDialog.OnDateSetListener listener;
    public void setListener(DatePickerDialog.OnDateSetListener listener){
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), which is the same form DatePickerDialog
        // takes for its month argument.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog result = new DatePickerDialog(getActivity(), listener, year, month, day);
        // This hides the calendar view of the DatePicker, so only the date fields are shown.
        result.getDatePicker().setCalendarViewShown(false);

        return result;
    }
}
