package com.motorola.mobiledesktop;

/**
 * Lookup of annotations by QualifiedName. The interface declares no way to add or remove entries.
 */
public interface AnnotationList extends Iterable, MappedMarker {
    boolean isEmpty();

    boolean hasAnnotation(QualifiedName name);

    AnnotationInfo findAnnotation(QualifiedName name);
}
