/*
 * A plain subclass of the platform NumberPicker that only forwards its two constructors and adds
 * no behaviour of its own.
 */
package com.library.widgets.picker;

import android.content.Context;
import android.util.AttributeSet;

/** The picker dialog's number picker. */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
