/*
 * Binds one AnnotationImpl and a fixed index so a single Function can run one of four per-position
 * documentation or appinfo operations and return that operation's result.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.AnnotationDocumentImpl;

public final class AnnotationFunction implements Function {
    public final int index;
    public final AnnotationDocumentImpl.AnnotationImpl impl;

    public AnnotationFunction(AnnotationDocumentImpl.AnnotationImpl annotationImpl, int i) {
        this.index = i;
        this.impl = annotationImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.index;
        // A null argument throws NullPointerException on unboxing, and any non-Integer argument
        // throws ClassCastException.
        int position = (Integer) obj;
        AnnotationDocumentImpl.AnnotationImpl annotationImpl = this.impl;
        switch (i) {
            case 0:
                return annotationImpl.getDocumentationArray(position);
            case 1:
                return annotationImpl.insertNewDocumentation(position);
            case 2:
                return annotationImpl.getAppinfoArray(position);
            // Index 3 and any other unmatched value insert a new appinfo.
            default:
                return annotationImpl.insertNewAppinfo(position);
        }
    }
}
