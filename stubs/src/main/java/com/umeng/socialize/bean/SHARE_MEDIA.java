// Stand-in for the outside library com.umeng.socialize (share SDK, not served by any registry); it is NOT the real library.
// The share platforms the app offers, with the names the share panel lists.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Four platforms here; the library lists many more.
     */
    QQ("QQ"),
    QZONE("QQ空间"),
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    @Override
    public String toString() {
        return showWord;
    }
}
