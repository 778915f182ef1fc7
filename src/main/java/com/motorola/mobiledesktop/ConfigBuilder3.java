/*
 * Declares a builder of types that returns a builder from each configuration step, so calls can
 * chain; self returns the same instance unchanged.
 */
package com.motorola.mobiledesktop;

public abstract class ConfigBuilder3 extends KotlinType implements kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker {
    public abstract ConfigBuilder3 withFlag(AttributeMap2 attributeMap2);

    @Override
    public final ConfigBuilder3 self() {
        return this;
    }

    public abstract ConfigBuilder3 withSource(AnnotationIntrospector3 annotationIntrospector3);

    public abstract ConfigBuilder3 withFlag(boolean z);
}
