/*
 * Finds, once at class load, the public Throwable method named addSuppressed that takes exactly
 * one Throwable parameter, and stores it in addSuppressedMethod. If no such method is found the
 * field is null, so callers must check for null before invoking it.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;

public abstract class SuppressedMethods {
    public static final Method addSuppressedMethod;

    static {
        Method addSuppressedMethod2;
        Object obj;
        Method[] getMethods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(getMethods);
        int length = getMethods.length;
        int i = 0;
        while (true) {
            // The candidate is reset on every pass, so a method that fails the checks never
            // carries over; once the scan runs past the end without a match, the result stays
            // null.
            addSuppressedMethod2 = null;
            if (i < length) {
                addSuppressedMethod2 = getMethods[i];
                if (Intrinsics.areEqual(addSuppressedMethod2.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = addSuppressedMethod2.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                    // Overloads with zero or several parameters count as no match, because their
                    // first-parameter type is taken as null.
                    if (parameterTypes.length == 1) {
                        obj = parameterTypes[0];
                    } else {
                        obj = null;
                    }
                    if (Intrinsics.areEqual(obj, Throwable.class)) {
                        break;
                    }
                }
                i++;
            } else {
                break;
            }
        }
        addSuppressedMethod = addSuppressedMethod2;
        // Looks up getSuppressed as well; the result is not kept.
        int length2 = getMethods.length;
        for (int i2 = 0; i2 < length2 && !Intrinsics.areEqual(getMethods[i2].getName(), "getSuppressed"); i2++) {
        }
    }
}
