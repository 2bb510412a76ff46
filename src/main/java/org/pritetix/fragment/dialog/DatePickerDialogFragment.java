/*
 * Shows a platform date picker that starts on the date in the arguments, and sends the picked day
 * back to the parent fragment manager as a fragment result once the user sets it. newInstance
 * stores the start date and an optional upper bound as serializable arguments. onCreateDialog and
 * onDateSet each rebuild a Calendar from that start date through selectedCalendar. Because of
 * that, the time of day of the given date is kept, and only year, month and day change.
 */
package org.pritetix.fragment.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * Lets the user pick a day. The picked day (at the time of day of the given date) goes back as
 * the fragment result "REQUEST_DATE_PICKER_DATE" with the {@link Date} under "selected_date_key".
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static final String REQUEST_KEY = "REQUEST_DATE_PICKER_DATE";
    public static final String RESULT_DATE = "selected_date_key";

    private static final String ARG_DATE = "ARG_DATE";
    private static final String ARG_MAX_DATE = "ARG_MAX_DATE";

    public static DatePickerDialogFragment newInstance(Date selectedDate) {
        return newInstance(selectedDate, null);
    }

    public static DatePickerDialogFragment newInstance(Date selectedDate, Date maxDate) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATE, selectedDate);
        args.putSerializable(ARG_MAX_DATE, maxDate);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = selectedCalendar();
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Without a bound the picker allows any day; with one, days after maxDate can't be chosen.
        Date maxDate = (Date) requireArguments().getSerializable(ARG_MAX_DATE);
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTime());
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = selectedCalendar();
        // The month is zero-based, as the picker hands it over. Hour, minute and second stay those
        // of the start date, or of now when no date was given. E.g. a start of 10:30 on 3 March
        // with 7 May picked gives 7 May at 10:30.
        calendar.set(year, month, dayOfMonth);
        Bundle result = new Bundle();
        result.putSerializable(RESULT_DATE, calendar.getTime());
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
    }

    private Calendar selectedCalendar() {
        // A null start date leaves the calendar at the current moment, so the picker opens on
        // today.
        Calendar calendar = Calendar.getInstance();
        Date selected = (Date) requireArguments().getSerializable(ARG_DATE);
        if (selected != null) {
            calendar.setTime(selected);
        }
        return calendar;
    }
}
