package com.obtaria.event;

/**
 * RxBus event posted after a login.
 */
public class LoginEvent {
}
