// Stand-in for the outside library com.umeng.socialize (share SDK, not served by any registry); it is NOT the real library.
// An image to share, here a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Context context;
    private final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}
