/*
 * Handles calls on a java.lang.reflect.Proxy by forwarding each method to the ProxyDelegate
 * through reflection. Methods declared on ProxyMarker are answered with null and never reach the
 * delegate.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInvocationHandler implements InvocationHandler {

    public final ProxyDelegate target;

    public MethodInvocationHandler(ProxyDelegate delegate) {
        this.target = delegate;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] objArr) throws IllegalAccessException, InvocationTargetException {
        // Calls declared on the marker interface are not forwarded
        if (method.getDeclaringClass().equals(ProxyMarker.class)) {
            return null;
        }
        // The delegate must have the method's declaring type, or Method.invoke throws
        // IllegalArgumentException. Exceptions from the delegate come back wrapped in
        // InvocationTargetException.
        return method.invoke(this.target, objArr);
    }
}
