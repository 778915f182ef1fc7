/*
 * Scores how closely argument types match parameter types, where a lower score means a closer
 * match. classDistance scores one argument type against one parameter type. paramsDistance sums
 * those scores over a Handle's parameters, including a trailing variable-argument slot.
 * makeAccessible sets the accessible flag on qualifying constructors.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

public abstract class ReflectionUtils {
    /**
     * Primitive types in the order classDistance steps through them, from byte up to double.
     */
    public static final Class[] PRIMITIVE_TYPES = {
        Byte.TYPE,
        Short.TYPE,
        Character.TYPE,
        Integer.TYPE,
        Long.TYPE,
        Float.TYPE,
        Double.TYPE
    };

    /**
     * obj is the argument type and cls the parameter type. For a reference parameter, each
     * superclass step adds 1, reaching an interface the class is assignable to adds 0.25 and
     * stops, and running off the top of the hierarchy adds 1.5. Examples: Integer to Number gives
     * 1, Integer to Object gives 2, and String to Integer gives 1 + 1 + 1.5 = 3.5.
     */
    public static float classDistance(Class obj, Class cls) {
        float a = 0.0f;
        if (!cls.isPrimitive()) {
            while (obj != null && !cls.equals(obj)) {
                if (!cls.isInterface() || !PrimitiveTypes.isAssignable(obj, cls)) {
                    a += 1.0f;
                    obj = obj.getSuperclass();
                } else {
                    a += 0.25f;
                    break;
                }
            }
            return obj == null ? a + 1.5f : a;
        }
        if (!obj.isPrimitive()) {
            // For a primitive parameter, a wrapper argument is first unboxed through
            // primitiveByWrapper, which costs 0.1.
            obj = (Class) PrimitiveTypes.primitiveByWrapper.get(obj);
            a = 1.0f / 10;
        }

        Class[] VALS  = ReflectionUtils.PRIMITIVE_TYPES;
        // Each step along PRIMITIVE_TYPES from the argument's type toward the parameter's type
        // adds 0.1. Example: byte to int steps through byte, short and char before reaching int,
        // giving 0.3.
        for (int i = 0; obj != cls && i < 7; i++) {
            if (obj == VALS[i]) {
                a += 1.0f / 10;
                if (i < 6) {
                    obj = VALS[i + 1];
                }
            }
        }
        return a;
    }

    /**
     * Sums classDistance over the fixed parameters; j is their count, one less than the array
     * length when the Handle is variadic. Fewer arguments than fixed parameters scores
     * Float.MAX_VALUE.
     */
    public static float  paramsDistance(Class[] clsArr, Handle handle) {
        Class[] clsArr2 = (Class[]) handle.parameterTypes;
        boolean z = handle.varArgs;
        int length = clsArr2.length;
        long j = z ? ((long) length) - 1 : (long) length;
        if (((long) clsArr.length) < j) {
            return Float.MAX_VALUE;
        }
        float f = 0.0f;
        for (int i = 0; ((long) i) < j; i++) {
            f += ReflectionUtils.classDistance(clsArr[i], clsArr2[i]);
        }
        if (z) {
            boolean z2 = clsArr.length < clsArr2.length;
            // When the argument and parameter counts are equal and the last argument is an array,
            // that argument is scored as the variadic array itself, by comparing component types.
            boolean z3 = clsArr.length == clsArr2.length && clsArr[clsArr.length - 1].isArray();
            Class<?> componentType = clsArr2[clsArr2.length - 1].getComponentType();
            // Example with (int, String...): passing only an int scores classDistance(String,
            // Object) = 1 plus 0.001, giving 1.001; passing (int, String[]) gives 0.001.
            if (z2) {
                f += ReflectionUtils.classDistance(componentType, Object.class) + 0.001f;
            } else if (z3) {
                f += ReflectionUtils.classDistance(clsArr[clsArr.length - 1].getComponentType(), componentType) + 0.001f;
            } else {
                // Otherwise each extra argument is scored against the component type plus 0.001,
                // so (int, String, String) gives 0.002 and every added variadic argument raises
                // the score slightly.
                for (int length2 = clsArr2.length - 1; length2 < clsArr.length; length2++) {
                    f += ReflectionUtils.classDistance(clsArr[length2], componentType) + 0.001f;
                }
            }
        }
        return f;
    }
    
    // Opens public constructors declared in package-private classes.
    public static void makeAccessible(Constructor<?> constructor) {
        if (constructor != null && !constructor.isAccessible()) {
            boolean isAccessible = constructor.isAccessible();
            boolean isPublic = Modifier.isPublic(constructor.getModifiers());
            int modifiers = constructor.getDeclaringClass().getModifiers();
            // A mask of 7 covers public (1), private (2) and protected (4), so zero means the
            // declaring class has none of them. A SecurityException leaves the constructor as it
            // was.
            if (isPublic && (modifiers & 7) == 0) {
                try {
                    if (!isAccessible) {
                        constructor.setAccessible(true);
                    }
                } catch (SecurityException unused) {
                }
            }
        }
    }
}
