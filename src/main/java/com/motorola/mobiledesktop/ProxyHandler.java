package com.motorola.mobiledesktop;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

/**
 * Handler of the java.util.function.Consumer proxy that AppHelper (kind 5, over the extension's
 * class loader) hands to the window extension: accept(value) passes the value, cast to clazz, to
 * the consumer function; equals is identity, hashCode and toString are the consumer's. Any other
 * call is unexpected.
 */
public final class ProxyHandler implements InvocationHandler {
    public final KClass clazz;
    public final Object consumer;

    public ProxyHandler(KClass clazz, Object consumer) {
        this.clazz = clazz;
        this.consumer = consumer;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] parameters) {
        String name = method.getName();
        int count = parameters == null ? 0 : parameters.length;
        if ("accept".equals(name) && count == 1) {
            Object argument = JvmClassMappingKt.getJavaObjectType(this.clazz).cast(parameters[0]);
            ((Function1) this.consumer).invoke(argument);
            return null;
        }
        if ("equals".equals(name) && method.getReturnType() == boolean.class && count == 1) {
            return obj == parameters[0];
        }
        if ("hashCode".equals(name) && method.getReturnType() == int.class && count == 0) {
            return this.consumer.hashCode();
        }
        if ("toString".equals(name) && method.getReturnType() == String.class && count == 0) {
            return this.consumer.toString();
        }
        throw new UnsupportedOperationException("Unexpected method call object:" + obj + ", method: " + method
                + ", parameters: " + (parameters == null ? "null" : Arrays.toString(parameters)));
    }
}
