/*
 * ProgressBar preset to the platform's default progress bar style and forced to be indeterminate,
 * so it can be used directly from XML.
 */
package com.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Indeterminate spinner shown while a file loads. */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        // The style attribute is passed as defStyleAttr, so attributes set in XML still override
        // it.
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}
