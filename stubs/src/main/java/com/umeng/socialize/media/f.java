// Stand-in for the outside library com.umeng.socialize (share SDK, not served by any registry); it is NOT the real library.
// Web page media to share (obfuscated name kept): link, title, description and thumbnail.
package com.umeng.socialize.media;

public class f {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public f(String url) {
        this.url = url;
    }

    /** Title. */
    public void b(String title) {
        this.title = title;
    }

    /** Description. */
    public void a(String description) {
        this.description = description;
    }

    /** Thumbnail. */
    public void a(UMImage thumb) {
        this.thumb = thumb;
    }
}
