/*
 * Two static entry points into Glide that skip the load when the context is an activity that is
 * already destroyed.
 */
package com.library.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Image loading through Glide. */
public class GlideUtils {

    /** Loads url into imageView, showing placeholder while loading and on failure. */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        // Glide rejects a load started for a destroyed activity, so the call returns without
        // touching the view.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void loadImage(ImageView imageView, String url) {
        Context context = imageView.getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
        // This overload uses the view's own context and sets no placeholder or error image.
        Glide.with(context).load(url).into(imageView);
    }
}
