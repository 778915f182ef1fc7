/*
 * Holds one Annotation in a final public field that is set once, at construction.
 */
package com.motorola.mobiledesktop;

import java.lang.annotation.Annotation;

public final class AnnotationHolder implements ValueConstants {
    public final Annotation annotation;

    public AnnotationHolder(Annotation annotation) {
        this.annotation = annotation;
    }
}
