package com.motorola.mobiledesktop;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Lookup of annotations by QualifiedName. The interface declares no way to add or remove entries.
 */
public interface AnnotationList extends Iterable, KMappedMarker {
    boolean isEmpty();

    boolean hasAnnotation(QualifiedName name);

    AnnotationInfo findAnnotation(QualifiedName name);
}
