package com.lenovo.lps.reaper.sdk.sdac;

import java.lang.reflect.Method;

/**
 * Reflection helpers for optional companion classes (e.g. com.lenovo.reaper.AppInfoManager) that may be absent from the
 * process, and a text check used by the report policy.
 */
public class SdacUtil {

    /**
     * Calls a public static method by name; returns its result, or null when the class or method is absent or the call
     * fails.
     */
    public static Object invokeStaticMethod(String className, String methodName, Class[] paramTypes, Object[] args) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(methodName, paramTypes);
            return method.invoke(null, args);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Calls a public no-argument method of target by name; any failure is thrown to the caller.
     */
    public static Object invokeMethod(Object target, String methodName) throws Exception {
        Method method = target.getClass().getMethod(methodName);
        return method.invoke(target);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
