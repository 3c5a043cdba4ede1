// Stand-in for the outside library com.umeng.socialize (share SDK, not served by any registry); it is NOT the real library.
// Callbacks of one share.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    /** platform is null when the share panel itself was dismissed. */
    void onCancel(SHARE_MEDIA platform);
}
