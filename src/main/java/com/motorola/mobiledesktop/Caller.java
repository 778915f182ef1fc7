/*
 * Describes something invocable through reflection. It exposes the underlying member, its
 * parameter types, its return type and whether it is varargs, and runs it with an argument array.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public interface Caller {
    Object call(Object[] args) throws IllegalAccessException, InstantiationException, InvocationTargetException;

    Member getMember();

    List getParameterTypes();

    Type getReturnType();

    boolean isVarArgs();
}
