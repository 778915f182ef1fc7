package com.motorola.mobiledesktop;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Lookup of annotations by FqName. The interface declares no way to add or remove entries.
 */
public interface AnnotationList extends Iterable, KMappedMarker {
    boolean isEmpty();

    boolean contains(FqName name);

    Declaration find(FqName name);
}
