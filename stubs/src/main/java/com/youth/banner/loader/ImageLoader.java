// Stand-in for the outside library com.youth.banner (not served by any registry); it is NOT the real library.
// The banner asks this loader for one ImageView per image and has it display the image.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image {@code path} in {@code imageView}. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view one banner page uses; a plain ImageView unless overridden. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
