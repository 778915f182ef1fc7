/*
 * Base Caller around a reflected Method. It stores the given parameter types and the method's
 * return type, and gives fixed answers for varargs and member. Caller methods not defined here are
 * left to subclasses.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class MethodSignature implements Caller {
    public final Method method;
    public final List parameterTypes;
    public final Class returnType;

    public MethodSignature(Method method, List parameterTypes) {
        this.method = method;
        this.parameterTypes = parameterTypes;
        // The return type is read once at construction. The check throws if it is null, so
        // returnType is never null afterwards.
        Class<?> returnType = method.getReturnType();
        Intrinsics.checkNotNullExpressionValue(returnType, "getReturnType(...)");
        this.returnType = returnType;
    }

    @Override // com.motorola.mobiledesktop.Caller
    public final List getParameterTypes() {
        return this.parameterTypes;
    }

    @Override // com.motorola.mobiledesktop.Caller
    public final Type getReturnType() {
        return this.returnType;
    }

    @Override // com.motorola.mobiledesktop.Caller
    public final boolean isVarArgs() {
        // The answers are fixed whatever the wrapped method is: never varargs. getMember below
        // returns null rather than the Method.
        return false;
    }

    @Override // com.motorola.mobiledesktop.Caller
    public final Member getMember() {
        return null;
    }
}
