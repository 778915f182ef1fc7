/*
 * Holds a getter and setter Method pair as a DeviceIdProvider; its name comes from the getter
 * alone, through MethodNames.nameOf.
 */
package com.motorola.mobiledesktop;

import java.lang.reflect.Method;

public final class ReflectedProperty extends DeviceIdProvider {
    public final Method getterMethod;
    public final Method setterMethod;

    public ReflectedProperty(Method getterMethod, Method setterMethod) {
        this.getterMethod = getterMethod;
        this.setterMethod = setterMethod;
    }

    @Override
    public final String getName() {
        return MethodNames.nameOf(this.getterMethod);
    }
}
