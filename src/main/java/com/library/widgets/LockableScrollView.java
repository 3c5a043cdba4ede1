/*
 * A ScrollView subclass that adds only the two standard constructors and no behaviour of its own,
 * so it scrolls exactly as ScrollView does.
 */
package com.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The authentication center's ScrollView. */
public class LockableScrollView extends ScrollView {

    public LockableScrollView(Context context) {
        super(context);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
