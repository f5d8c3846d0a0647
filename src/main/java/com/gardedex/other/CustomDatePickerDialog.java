package com.gardedex.other;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * A themed DatePickerDialog that keeps the custom title its caller sets: the titles that the
 * platform dialog sets from the picked date are ignored.
 */
public class CustomDatePickerDialog extends DatePickerDialog {

    public CustomDatePickerDialog(Context context, int themeResId, OnDateSetListener listener,
                                  int year, int month, int dayOfMonth) {
        super(context, themeResId, listener, year, month, dayOfMonth);
    }

    @Override
    public void setTitle(CharSequence title) {
    }
}
