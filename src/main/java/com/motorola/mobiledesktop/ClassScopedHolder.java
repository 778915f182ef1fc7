/*
 * Final ClassTypeBase subtype, marked with ClassTypeMarker, that forwards every constructor
 * argument to its base.
 */
package com.motorola.mobiledesktop;

public final class ClassScopedHolder extends ClassTypeBase implements ClassTypeMarker {
    public ClassScopedHolder(ClassLoaderHolder classOwner, Class type, boolean isParameterized) {
        super(classOwner, type, isParameterized);
    }
}
