/*
 * Shifts the whole canvas right before the normal draw, so a left drawable and its text sit
 * centred as one block.
 */
package com.library.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** TextView that draws its left drawable and its text together in the middle of its width (use start gravity). */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float content = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            // For example, with width 400, paddings of 20 and 20, text width 100, icon 40 and
            // drawable padding 10, the content is 150 and the free space 210, so drawing moves 105
            // pixels right; with no free space nothing moves.
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - content;
            if (free > 0) canvas.translate(free / 2, 0);
        }
        super.onDraw(canvas);
    }
}
