/*
 * Runtime-retained method annotation read by RxBus.register; its code and threadMode decide which
 * posts reach the method and on which thread.
 */
package com.library.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bus receiver. A method without parameters receives post(code) for its code; a method with
 * one parameter receives posted events of that type (post(event) when code is -1, post(code, event) otherwise).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    /**
     * -1 is also the code that post(event) uses.
     */
    int code() default -1;

    ThreadMode threadMode() default ThreadMode.CURRENT_THREAD;
}
