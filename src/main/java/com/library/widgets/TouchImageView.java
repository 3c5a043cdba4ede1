/*
 * An AppCompatImageView subclass with only the two standard constructors; it draws and handles
 * touches exactly like its superclass.
 */
package com.library.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** ImageView of the image pager pages. */
public class TouchImageView extends AppCompatImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
