/*
 * Immutable event carrying an int code and optional text; the one-argument constructor leaves
 * message null, so receivers must check for null.
 */
package com.obtaria.event;

/**
 * RxBus event: a screen tells the authentication center what changed (code) with an optional text.
 */
public class RefreshEvent {
    private final int code;
    private final String message;

    public RefreshEvent(int code) {
        this(code, null);
    }

    public RefreshEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
