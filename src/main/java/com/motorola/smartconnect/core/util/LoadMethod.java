package com.motorola.smartconnect.core.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a framework method by name, for methods the SDK hides or a Motorola framework adds. The
 * helpers in this package catch what it throws and fall back to a default.
 */
public class LoadMethod {

    /**
     * Looks up className's method methodName with exactly parameterTypes (null for none), makes
     * it accessible and invokes it on instance (null for a static method) with args (null for
     * none). An exception thrown by the method itself comes wrapped in InvocationTargetException.
     */
    public static Object MethodInvoke(Object instance, String className, String methodName,
            Class<?>[] parameterTypes, Object[] args)
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
            InvocationTargetException {
        Class<?> clazz = Class.forName(className);
        Method method = clazz.getDeclaredMethod(methodName,
                parameterTypes != null ? parameterTypes : new Class<?>[0]);
        method.setAccessible(true);
        return method.invoke(instance, args != null ? args : new Object[0]);
    }
}
