/*
 * Looks up ScheduledThreadPoolExecutor's setRemoveOnCancelPolicy(boolean) by reflection once, at
 * class load, and keeps it in a static field that is null if the lookup throws.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class ExecutorPolicyReflection {

    public static final Method setRemoveOnCancelPolicyMethod;

    static {
        Method method = null;
        try {
            method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", Boolean.TYPE);
        } catch (Throwable ignored) {
        }
        setRemoveOnCancelPolicyMethod = method;
    }
}
