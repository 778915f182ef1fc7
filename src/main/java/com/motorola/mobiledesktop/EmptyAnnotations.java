/*
 * An annotation set that holds nothing: it reports itself empty, iterates over nothing, finds no
 * annotation for any name and prints as EMPTY.
 */
package com.motorola.mobiledesktop;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class EmptyAnnotations implements Annotations {
    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.EMPTY;
    }

    @Override
    public final boolean hasAnnotation(FqName fqName) {
        // Uses the interface's default lookup rather than answering false directly.
        return Annotations.DefaultImpls.hasAnnotation(this, fqName);
    }

    @Override
    public final AnnotationDescriptor findAnnotation(FqName fqName) {
        // The name must still be non-null, so a null name fails here instead of returning null.
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        return null;
    }

    @Override
    public final String toString() {
        return "EMPTY";
    }

}
