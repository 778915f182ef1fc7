/*
 * Annotation descriptor whose map of value arguments is built lazily. The constructor checks its
 * arguments, then wraps an initializer in a LazyValue tied to the resolver components' storage.
 * getAllValueArguments2 reads the map through that LazyValue, so the map is produced only when it
 * is first asked for.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.KProperty;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class LazyAnnotationValues extends LazyJavaAnnotationDescriptor {
    public final LazyValue allValueArguments;

    /**
     * Reflection metadata for the delegated allValueArguments property, named with its getter
     * signature.
     */
    public static final KProperty[] DELEGATED_PROPERTIES = {Reflection.factory.property(new PropertyReference(LazyAnnotationValues.class, "allValueArguments", "getAllValueArguments()Ljava/util/Map;", 0))};

    public LazyAnnotationValues(AnnotationResult annotationResult, AppInfoBinding appInfoBinding) {
        super(appInfoBinding, annotationResult, KnownNames.annotationName);
        // Both checks throw if the annotation or the binding is null.
        Intrinsics.checkNotNullParameter(annotationResult, "annotation");
        Intrinsics.checkNotNullParameter(appInfoBinding, "c");
        SerialDescriptorHolder serialDescriptorHolder = ((ResolverComponents) appInfoBinding.components).storage;
        LazyInitializer2 initializer = new LazyInitializer2(this, 15);
        serialDescriptorHolder.getClass();
        // The argument map is not built in the constructor. It is wrapped with the resolver
        // storage and read through its invoke() (the delegated getValue).
        this.allValueArguments = new LazyValue(serialDescriptorHolder, initializer, 0);
    }

    @Override
    public final Map getAllValueArguments2() {
        // The value returned by invoke is cast to Map, so the initializer must produce a Map.
        return (Map) this.allValueArguments.invoke();
    }
}
