/*
 * Wraps an ElementList so that equality and hashing both delegate to the list, which makes two
 * wrappers over equal lists interchangeable as map keys.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class AnnotationsWrapper {
    public final ElementList annotations;

    public AnnotationsWrapper(ElementList annotations) {
        // A null list is rejected here, so hashCode never dereferences null.
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        this.annotations = annotations;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof AnnotationsWrapper)) {
            return false;
        }
        return Intrinsics.areEqual(((AnnotationsWrapper) obj).annotations, this.annotations);
    }

    public final int hashCode() {
        return this.annotations.hashCode();
    }
}
