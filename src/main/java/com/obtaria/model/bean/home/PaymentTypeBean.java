/*
 * Pairs a live ImageView with a selection flag, both mutable; holding the view ties each instance
 * to the screen that created it, so keep it no longer than that screen.
 */
package com.obtaria.model.bean.home;

import android.widget.ImageView;

/**
 * A receiving account choice: its icon and whether it is selected.
 */
public class PaymentTypeBean {
    private ImageView imageView;
    private boolean select;

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
