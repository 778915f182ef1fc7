/*
 * Consumer that removes one child entry, by integer index, from a schema annotation; kind 0
 * removes from the documentation list and any other kind from the appinfo list.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.AnnotationDocumentImpl;

public final class AnnotationRemover implements Consumer {
    public final AnnotationDocumentImpl.AnnotationImpl annotation;
    public final int kind;

    public AnnotationRemover(AnnotationDocumentImpl.AnnotationImpl annotationImpl, int i) {
        this.annotation = annotationImpl;
        this.kind = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        AnnotationDocumentImpl.AnnotationImpl annotationImpl = this.annotation;
        // The argument must be a non-null Integer, or the cast or unboxing throws before anything
        // is removed.
        int intValue = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                annotationImpl.removeDocumentation(intValue);
                break;
            default:
                annotationImpl.removeAppinfo(intValue);
                break;
        }
    }
}
