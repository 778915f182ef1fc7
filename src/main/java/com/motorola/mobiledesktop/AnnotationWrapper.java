/*
 * Pairs a Name2, handed to the AnnotationBase constructor, with a java.lang.annotation.Annotation
 * kept in a public final field.
 */
package com.motorola.mobiledesktop;

import java.lang.annotation.Annotation;

public final class AnnotationWrapper extends AnnotationBase
        implements Marker3 {
    public final Annotation annotation;

    public AnnotationWrapper(Name2 n, Annotation a) {
        super(n);
        this.annotation = a;
    }
}
