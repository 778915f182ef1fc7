/*
 * Subclass of Visitor that adds no behaviour: its constructor passes all six arguments unchanged
 * to Visitor.
 */
package com.motorola.mobiledesktop;

public final class ShareWorker extends Visitor {
    public ShareWorker(JavaClassDescriptor mine, RegisterSpec register, AnnotationList methodAnnotation, boolean inferEnum, int maxStringLength, ValueConstants enumToConst) {
        super(mine, register, methodAnnotation, inferEnum, maxStringLength, enumToConst);
    }
}
