/*
 * Looks up the shared title bar views in an activity's content once, and offers setters for their
 * text, colours and click actions. The left view is wired to the activity's back handling at
 * construction; setLeftText replaces both its arrow and that action.
 */
package com.library.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.obtaria.R;

/**
 * The views of @layout/layout_title_bar in an activity: toolbar, tv_left (goes back), tv_title,
 * tv_right, tv_close.
 */
public class TitleBar {
    private final View toolbar;
    private final TextView tvLeft;
    private final TextView tvTitle;
    private final TextView tvRight;

    public TitleBar(final Activity activity) {
        // findViewById returns null for views the layout lacks; only the left view is checked
        // here, and each setter needs the views it touches.
        toolbar = activity.findViewById(R.id.toolbar);
        tvLeft = activity.findViewById(R.id.tv_left);
        tvTitle = activity.findViewById(R.id.tv_title);
        tvRight = activity.findViewById(R.id.tv_right);
        if (tvLeft != null) {
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /** Colour (a resource) of the title and the side texts. */
    public void setTitleColor(Context context, int colorRes) {
        // The resource is resolved once and the same colour is applied to all three text views.
        int color = ContextCompat.getColor(context, colorRes);
        tvTitle.setTextColor(color);
        tvLeft.setTextColor(color);
        tvRight.setTextColor(color);
    }

    /** Background colour (a resource) of the bar. */
    public void setTitleBarColor(Context context, int colorRes) {
        toolbar.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    /** Text in place of the back arrow, and what a tap on it does instead of going back. */
    public void setLeftText(CharSequence text, View.OnClickListener listener) {
        tvLeft.setText(text);
        // Removing the compound drawables drops the back arrow image, so only the text shows.
        tvLeft.setCompoundDrawables(null, null, null, null);
        tvLeft.setOnClickListener(listener);
    }

    public void setRightText(CharSequence text, View.OnClickListener listener) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(listener);
    }
}
