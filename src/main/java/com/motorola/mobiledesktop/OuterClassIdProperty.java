/*
 * Kotlin property reference for outerClassId on PackageRelativeClassId, shared through one static
 * instance, that reads the property from any receiver passed to get.
 */
package com.motorola.mobiledesktop;

public final class OuterClassIdProperty extends kotlin.jvm.internal.PropertyReference1Impl {
    public OuterClassIdProperty(Class cls, String name, String s2, int flags) {
        super(cls, name, s2, flags);
    }

    public static final OuterClassIdProperty outerClassIdProperty = new OuterClassIdProperty(PackageRelativeClassId.class, "outerClassId", "getOuterClassId()Lorg/jetbrains/kotlin/name/ClassId;", 0);

    @Override
    public final Object get(Object declaration) {
        // The receiver must be a PackageRelativeClassId; any other object fails the cast.
        return ((PackageRelativeClassId) declaration).getOuterClassId();
    }
}
