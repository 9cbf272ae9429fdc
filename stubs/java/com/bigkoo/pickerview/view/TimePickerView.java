// Stand-in for Android-PickerView's TimePickerView (not served): a platform DatePickerDialog that hands the
// chosen date (at 00:00) to the OnTimeSelectListener when its submit button is pressed.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final DatePickerDialog dialog;

    public TimePickerView(Context context, final OnTimeSelectListener listener, String title, String submit,
                          String cancel, boolean outSideCancelable) {
        Calendar now = Calendar.getInstance();
        dialog = new DatePickerDialog(context, null, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, (DialogInterface.OnClickListener) null);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, submit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                DatePicker picker = dialog.getDatePicker();
                Calendar date = Calendar.getInstance();
                date.clear();
                // clear() before set zeroes the time fields, so no hour, minute or second is ever
                // chosen. The library's wheels can pick those when setType asks for them.
                date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                listener.onTimeSelect(date.getTime(), picker);
            }
        });
    }

    public void setDate(Calendar date) {
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog.show();
    }
}
