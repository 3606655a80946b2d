/*
 * Opens a DatePickerDialog preset either to a birth date from the fragment arguments or to
 * 1970-01-01, and reports the picked date to the host activity through BirthListener. The mode
 * lives in type. The one-argument constructor sets it, and onSaveInstanceState stores it, so a
 * fragment recreated through the empty constructor restores it in onCreateDialog before the preset
 * is chosen.
 */
package com.caldaren.dialogfragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthDialog extends DialogFragment {
    public interface BirthListener {
        void onDateBirthListener(int year, int monthOfYear, int dayOfMonth);
    }

    /**
     * A value of 1 means the preset comes from the "Birth" argument; any other value uses the
     * fixed default date.
     */
    private int type = 0;
    private Calendar mCalendar;
    private Date date;

    public BirthDialog() {
    }

    public BirthDialog(int type) {
        this.type = type;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
        mCalendar = Calendar.getInstance();
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Mode 1 needs arguments holding "Birth" in yyyy-MM-dd form, for example "1990-05-17".
            if (type == 1) {
                String birth = getArguments().getString("Birth");
                date = formate.parse(birth);
                mCalendar.setTime(date);
            } else {
                date = formate.parse("1970-01-01");
                mCalendar.setTime(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog dateDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        BirthListener listener = (BirthListener) getActivity();
                        // monthOfYear is zero-based, like Calendar.MONTH, so May arrives as 4.
                        listener.onDateBirthListener(year, monthOfYear,
                                dayOfMonth);
                    }
                }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        return dateDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }
}
