// Stand-in for the outside library com.bigkoo.pickerview (not served by any registry); it is NOT the real library.
// The time picker view (obfuscated name kept), here an android DatePickerDialog limited to the builder's range;
// confirming calls the listener with the chosen day (at 00:00).
package com.bigkoo.pickerview.f;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.b.a;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class b {
    private final a options;
    private Calendar date;

    public b(a options) {
        this.options = options;
        this.date = options.date;
    }

    /** Sets the date the picker opens on. */
    public void a(Calendar date) {
        this.date = date;
    }

    /** Shows the picker. */
    public void c() {
        Calendar initial = date != null ? date : Calendar.getInstance();
        final DatePickerDialog dialog = new DatePickerDialog(options.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (options.listener != null) {
                    // This stub always passes midnight of the picked day, while the library's time
                    // picker also passes the hour, minute and second set on its wheels.
                    options.listener.a(new GregorianCalendar(year, month, dayOfMonth).getTime(), view);
                }
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        if (options.startDate != null) {
            dialog.getDatePicker().setMinDate(startOfDay(options.startDate));
        }
        if (options.endDate != null) {
            dialog.getDatePicker().setMaxDate(startOfDay(options.endDate) + 24L * 60 * 60 * 1000 - 1);
        }
        if (options.title != null) {
            dialog.setTitle(options.title);
        }
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, options.submitText, dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, options.cancelText, dialog);
        dialog.show();
    }

    private static long startOfDay(Calendar day) {
        return new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
                .getTimeInMillis();
    }
}
