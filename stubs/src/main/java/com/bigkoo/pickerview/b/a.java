// Stand-in for the outside library com.bigkoo.pickerview (not served by any registry); it is NOT the real library.
// Builder of the time picker (obfuscated names kept). The range, initial date, title and button texts are used;
// the wheel options, label texts, sizes and colours belong to the real wheel view and are accepted and ignored.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.e;
import com.bigkoo.pickerview.f.b;

import java.util.Calendar;

public class a {
    // Read by the picker view f.b.
    public final Context context;
    public final e listener;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String title;
    public String cancelText = "取消";
    public String submitText = "确认";

    public a(Context context, e listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Shown wheels (year, month, day, hour, minute, second); the date dialog always shows year, month, day. */
    public a a(boolean[] type) {
        // The flags are dropped in this stub, so no hour, minute or second can be picked, unlike
        // the library, whose time picker shows a wheel for each true flag.
        return this;
    }

    public a b(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public a a(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public a c(String title) {
        this.title = title;
        return this;
    }

    /** Initial date. */
    public a a(Calendar date) {
        this.date = date;
        return this;
    }

    /** Selectable range, both ends included. */
    public a a(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /** Wheel labels: ignored. */
    public a a(String year, String month, String day, String hours, String minutes, String seconds) {
        return this;
    }

    /** Text sizes: ignored. */
    public a g(int size) {
        return this;
    }

    public a f(int size) {
        return this;
    }

    /** Colours: ignored. */
    public a a(int color) {
        return this;
    }

    public a b(int color) {
        return this;
    }

    public a c(int color) {
        return this;
    }

    public a d(int color) {
        return this;
    }

    public a e(int color) {
        return this;
    }

    /** Wheel flags: ignored. */
    public a a(boolean flag) {
        return this;
    }

    public a b(boolean flag) {
        return this;
    }

    public a c(boolean flag) {
        return this;
    }

    public a d(boolean flag) {
        return this;
    }

    public b a() {
        return new b(this);
    }
}
