/*
 * Sets up a dialog window with no title bar, a transparent background and full opacity, and keeps
 * the context and the window's layout attributes in protected fields for subclasses.
 */
package com.obtaria.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.obtaria.R;

public class BaseDialog extends Dialog {
    /**
     * Assigned in initWindow during the super constructor, so subclasses can use it in their own
     * constructors.
     */
    protected Context context;
    protected WindowManager.LayoutParams layoutParams;//dialog布局
    public BaseDialog(Context context) {
        super(context);
        initWindow(context);
    }

    private void initWindow(Context context) {
        // Must run before any content view is set, which is why it runs here, before a subclass
        // calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        this.context = context;
        // 获得dialog的window窗口
        Window window = getWindow();
        // 获得窗口的属性
        layoutParams = window.getAttributes();
        layoutParams.alpha = 1.0f;
        // 将属性设置给窗体
        window.setAttributes(layoutParams);
        if (layoutParams != null) {
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
        }

    }
}
