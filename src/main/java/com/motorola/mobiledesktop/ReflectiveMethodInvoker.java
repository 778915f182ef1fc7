/*
 * Wraps a reflected Method as a caller. Bound callers pass the declaring class to the base as the
 * receiver type, and unbound ones pass null. Whether the method returns void is recorded once, so
 * invoking it returns Kotlin's Unit for void methods and the method's own result otherwise.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public abstract class ReflectiveMethodInvoker extends ReflectionCaller {
    public final boolean voidReturn;

    // When bit 2 of the mask is set, non-static methods are bound to an instance by default
    public ReflectiveMethodInvoker(Method method, boolean bound, int defaultsMask) {
        // When the mask has value 2 set, the passed flag is ignored: instance methods become bound
        // and static ones unbound. For example, mask 3 on a static method gives an unbound caller.
        this(method, (defaultsMask & 2) != 0 ? !Modifier.isStatic(method.getModifiers()) : bound, method.getGenericParameterTypes());
    }

    public ReflectiveMethodInvoker(Method method, boolean bound, Type[] parameterTypes) {
        super(method, method.getGenericReturnType(), bound ? method.getDeclaringClass() : null, parameterTypes);
        Type genericReturnType = method.getGenericReturnType();
        Intrinsics.checkNotNullExpressionValue(genericReturnType, "getGenericReturnType(...)");
        // Only primitive void counts here. A method declared to return java.lang.Void keeps its
        // own null result.
        this.voidReturn = genericReturnType.equals(Void.TYPE);
    }

    public final Object invokeMethod(Object receiver, Object[] args) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(args, "args");
        // Method.invoke ignores the receiver for static methods and wraps any exception the method
        // throws in InvocationTargetException.
        Object invoke = ((Method) member).invoke(receiver, Arrays.copyOf(args, args.length));
        return this.voidReturn ? Unit.INSTANCE : invoke;
    }
}
