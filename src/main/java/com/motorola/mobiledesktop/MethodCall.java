/*
 * Pairs a target class with its arguments, copied from the varargs array into a fixed-size list so
 * later array changes do not show.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import java.util.List;

public abstract class MethodCall {

    public final Class targetClass;
    public final List arguments;

    public MethodCall(Class cls, Object... objArr) {
        this.targetClass = cls;
        this.arguments = Arrays.asList(objArr.clone());
    }
}
