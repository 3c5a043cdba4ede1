/*
 * Shows a simple two-button message dialog. Builder writes straight into the fields of one new
 * dialog instance, and build() adds that instance to the activity's fragment manager. onCreateView
 * reads those fields only when the view is created, so every setter must run before build(). Both
 * buttons close the dialog; only the right one reaches the caller, through RightClickCallBack.
 */
package com.obtaria.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtaria.R;

/**
 * A message with a left (cancel) and a right button, shown by Builder.build(). Both buttons close it;
 * the right one then calls its RightClickCallBack. Without left text only the right button shows.
 */
public class AlertFragmentDialog extends DialogFragment {
    /**
     * Null until set; setText(null) shows an empty message.
     */
    private String content;
    private String leftText;
    /**
     * When null, the right button keeps the text from the layout.
     */
    private String rightText;
    /**
     * Optional; called only after the dialog has been dismissed.
     */
    private RightClickCallBack rightCallBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar and the default theme (0); the inflated layout supplies all content.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alert, container, false);
        ((TextView) view.findViewById(R.id.dialog_alert_tv_content)).setText(content);
        TextView left = view.findViewById(R.id.dialog_alert_tv_left);
        TextView right = view.findViewById(R.id.dialog_alert_tv_right);
        // Without left text the left button is hidden, leaving only the right one.
        if (leftText == null) left.setVisibility(View.GONE);
        else left.setText(leftText);
        if (rightText != null) right.setText(rightText);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The AllowingStateLoss variant, so a click after the activity saved its state
                // does not throw.
                dismissAllowingStateLoss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then calls back, so the callback may open another dialog or
                // finish the activity while this one is already closing.
                dismissAllowingStateLoss();
                if (rightCallBack != null) rightCallBack.dialogRightBtnClick();
            }
        });
        return view;
    }

    public interface RightClickCallBack {
        void dialogRightBtnClick();
    }

    public static class Builder {
        private final FragmentActivity activity;
        /**
         * Created together with the Builder; each setter writes directly into it.
         */
        private final AlertFragmentDialog dialog = new AlertFragmentDialog();

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder setContent(String content) {
            dialog.content = content;
            return this;
        }

        public Builder setLeftBtnText(String text) {
            dialog.leftText = text;
            return this;
        }

        public Builder setRightBtnText(String text) {
            dialog.rightText = text;
            return this;
        }

        public Builder setRightCallBack(RightClickCallBack callBack) {
            dialog.rightCallBack = callBack;
            return this;
        }

        /** Shows the dialog at once (or with the next frame when a fragment transaction is running). */
        public AlertFragmentDialog build() {
            // commitNow adds the dialog synchronously, so it is attached when build returns; it
            // throws IllegalStateException while the fragment manager is already executing
            // transactions, and then the ordinary commit queues the add instead.
            try {
                activity.getSupportFragmentManager().beginTransaction().add(dialog, "AlertFragmentDialog").commitNowAllowingStateLoss();
            } catch (IllegalStateException busy) {
                activity.getSupportFragmentManager().beginTransaction().add(dialog, "AlertFragmentDialog").commitAllowingStateLoss();
            }
            // Returned so the caller can dismiss it later; on the fallback path it may not be
            // attached yet.
            return dialog;
        }
    }
}
