/*
 * Holds one authentication item: title, url and logo have getters only and no constructor sets
 * them, while status alone has a setter, so it is the one field callers can change after the
 * object is built.
 */
package com.obtaria.model.bean.authentication;

/**
 * One authentication item; status 1 means done. url is the page of items certified in a web page.
 */
public class AuthenticationInformationBean {
    private String title;
    private int status;
    private String url;
    private String logo;

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }
}
