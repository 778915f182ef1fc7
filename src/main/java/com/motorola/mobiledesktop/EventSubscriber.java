/*
 * Runtime-visible annotation carrying an EventBus thread mode, a sticky flag and a priority, which
 * default to POSTING, false and 0.
 */
package com.motorola.mobiledesktop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.ThreadMode;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventSubscriber {
    ThreadMode threadMode() default ThreadMode.POSTING;

    boolean sticky() default false;

    int priority() default 0;
}
