/*
 * Fills an IOUListActivity's tabs and viewpager fields from the layout by id. Construction fails
 * with an IllegalStateException if either view is absent or of another type. unbind nulls both
 * fields and throws if called a second time.
 */
package com.obtaria.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtaria.R;

public class IOUListActivity_ViewBinding<T extends IOUListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public IOUListActivity_ViewBinding(T target, View source) {
        this.target = target;


        target.tabs = Utils.findRequiredViewAsType(source, R.id.activity_iou_tabs, "field 'tabs'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.activity_iou_viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tabs = null;
        target.viewpager = null;

        // Clearing target is what makes a repeat unbind throw.
        this.target = null;
    }
}
