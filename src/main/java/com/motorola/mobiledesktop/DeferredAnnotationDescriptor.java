/*
 * Describes an annotation from its FqName, a source element and a type that is resolved on demand.
 * The constructor takes its source and storage from the binding's ResolverComponents and keeps the
 * first element of the annotation result; getType reads the lazy value.
 */
package com.motorola.mobiledesktop;

import java.util.Map;

public class DeferredAnnotationDescriptor implements AnnotationInfo {
    /**
     * Reflection handle for the lazily backed type property, built once for the class.
     */
    public static final PropertyHandle[] PROPERTIES;
    public final FqName fqName;
    public final ValueConstants source;
    public final LazyValue typeValue;
    public final Marker3 supertypeSource;

    static {
        PropertyRef propertyReference = new PropertyRef(DeferredAnnotationDescriptor.class, "type", "getType()Lorg/jetbrains/kotlin/types/SimpleType;", 0);
        PROPERTIES = new PropertyHandle[]{ClassNameResolver.factory.property(propertyReference)};
    }

    public DeferredAnnotationDescriptor(AppInfoBinding binding, AnnotationResult annotationResult, FqName fqName2) {
        this.fqName = fqName2;
        ResolverComponents components = (ResolverComponents) binding.components;
        // Without an annotation result the shared default ValueConstants instance is used.
        this.source = annotationResult != null ? components.sourceFactory.source(annotationResult) : ValueConstants.defaultInstance;
        SerialDescriptorHolder serialDescriptorHolder = components.storage;
        // The type is resolved lazily on first access.
        LambdaThunk typeInitializer = new LambdaThunk(binding, 7, this, false);
        this.typeValue = new LazyValue(serialDescriptorHolder, typeInitializer, 0);
        // Null when there is no annotation result or it has no elements.
        this.supertypeSource = annotationResult != null ? (Marker3) CollectionUtils2.firstOrNull(annotationResult.getElements()) : null;
    }

    @Override
    public final FqName getFqName() {
        return this.fqName;
    }

    @Override
    public Map getArguments() {
        // This descriptor never reports arguments.
        return EmptyMaps.INSTANCE;
    }

    @Override
    public final ValueConstants getSource() {
        return this.source;
    }

    @Override
    public final BaseType getType() {
        // The first call runs the initializer; later calls return the stored result.
        return (AnnotatedType) this.typeValue.invoke();
    }
}
