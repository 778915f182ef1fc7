/*
 * Supplies an annotation list whose contents come from a computation handed to the storage
 * manager. isEmpty and iterator read the list through MatrixUtils.getLazyValue with the single
 * property handle. find and contains delegate to the Kotlin Annotations default implementations,
 * passing this list.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

// Annotations computed lazily through the storage manager
public class LazyAnnotationList implements ElementList {
    /**
     * One handle for the annotations property, used with the lazy value on every read.
     */
    public static final PropertyHandle[] delegatedProperties;

    public final LazyComputedValue annotations;

    static {
        // The descriptor names getAnnotations returning a List, which matches the List cast
        // applied on each read.
        PropertyRef propertyReference = new PropertyRef(LazyAnnotationList.class, "annotations", "getAnnotations()Ljava/util/List;", 0);
        delegatedProperties = new PropertyHandle[]{ReflectionHelper.factory.property(propertyReference)};
    }

    public LazyAnnotationList(StorageProvider storageManager, Function0 computation) {
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        // The storage manager is cast to SerialDescriptorHolder, so any implementation that isn't
        // one throws ClassCastException here.
        this.annotations = new LazyComputedValue((SerialDescriptorHolder) storageManager, computation, 0);
    }

    @Override // com.motorola.mobiledesktop.ElementList
    public final Declaration find(FqName fqName) {
        return Annotations.DefaultImpls.findAnnotation(this, fqName);
    }

    @Override // com.motorola.mobiledesktop.ElementList
    public boolean isEmpty() {
        // Even an emptiness check goes through the lazy value, so it depends on the computation's
        // result.
        return ((List) MatrixUtils.getLazyValue(this.annotations, delegatedProperties[0])).isEmpty();
    }

    @Override // com.motorola.mobiledesktop.ElementList
    public final Iterator iterator() {
        return ((List) MatrixUtils.getLazyValue(this.annotations, delegatedProperties[0])).iterator();
    }

    @Override // com.motorola.mobiledesktop.ElementList
    public final boolean contains(FqName fqName) {
        return Annotations.DefaultImpls.hasAnnotation(this, fqName);
    }
}
