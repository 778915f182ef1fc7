/*
 * Describes a callable that can be inspected by reflection. It can be invoked with positional
 * arguments or a map of arguments, and it reports its name, parameters, return type, type
 * parameters, visibility and its abstract, final, open and suspend flags.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

public interface ReflectableFunction extends ReflectableElement {
    Object call(Object... args);

    Object callBy(Map args) throws FailureException, CloneNotSupportedException, InstantiationException, InvocationTargetException;

    String getName();

    List getParameters();

    MarkerSource getReturnType();

    List getTypeParameters();

    CallableVisibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
