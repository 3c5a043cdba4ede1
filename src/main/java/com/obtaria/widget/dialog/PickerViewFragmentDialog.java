/*
 * A dialog fragment showing a title, cancel and confirm above a NumberPicker. ButterKnife binds
 * them when the view is created and unbinds them when it is destroyed. Either button simply
 * dismisses the dialog.
 */
package com.obtaria.widget.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.library.widgets.picker.NumberPicker;
import com.obtaria.R;

/**
 * Number picker dialog: a title, cancel and confirm over a NumberPicker. Nothing reads a picked
 * value yet, so both buttons only close it.
 */
public class PickerViewFragmentDialog extends DialogFragment {
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.number_picker)
    NumberPicker mNumberPicker;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown embedded rather than as a dialog, and the
        // title feature must be requested before the content view is set.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_picker_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    void onClick(View view) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after super, so the fields do not outlive the destroyed view.
        unbinder.unbind();
    }
}
