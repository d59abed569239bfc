/* Stand-in for TimePickerView (com.bigkoo.pickerview), which no registry serves: lets the user pick a date (and a time
   when the type asks for hours/minutes) within the range with the platform's date and time dialogs. */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    private boolean wants(int field) {
        return type != null && type.length > field && type[field];
    }

    public void show() {
        final Calendar picked = clamp(Calendar.getInstance());
        // Seconds are always 0 because type[5], the library's seconds wheel, is ignored.
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        // Any of year, month or day brings up the full date dialog, whereas the library shows only
        // the wheels marked true.
        if (wants(0) || wants(1) || wants(2)) {
            DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    picked.set(year, month, dayOfMonth);
                    pickTimeOrFinish(picked, view);
                }
            }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
            if (startDate != null) {
                dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
            }
            if (endDate != null) {
                dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
            }
            dialog.show();
        } else {
            pickTimeOrFinish(picked, null);
        }
    }

    private void pickTimeOrFinish(final Calendar picked, View view) {
        if (!wants(3) && !wants(4)) {
            finish(picked, view);
            return;
        }
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                // With type[4] false the dialog still offers minutes, but they are dropped.
                picked.set(Calendar.MINUTE, wants(4) ? minute : 0);
                finish(picked, timePicker);
            }
        }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true).show();
    }

    private void finish(Calendar picked, View view) {
        if (listener != null) {
            listener.onTimeSelect(clamp(picked).getTime(), view);
        }
    }

    private Calendar clamp(Calendar calendar) {
        if (startDate != null && calendar.before(startDate)) {
            calendar.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && calendar.after(endDate)) {
            calendar.setTimeInMillis(endDate.getTimeInMillis());
        }
        return calendar;
    }
}
