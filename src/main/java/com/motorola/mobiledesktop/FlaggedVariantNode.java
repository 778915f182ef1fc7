/*
 * A type node whose nullability is a fixed flag: variant 0 reports not nullable, and any other
 * value reports nullable.
 */
package com.motorola.mobiledesktop;

public final class FlaggedVariantNode extends DelegatingAttributes {
    public final int variant;

    public FlaggedVariantNode(AnnotatedType annotatedType, int i) {
        super(annotatedType);
        this.variant = i;
    }

    @Override
    public final TreeNode createRefinedType(AnnotatedType newAnnotatedType) {
        // Keeps the flag across refinement but normalises it, so a node built with variant 5
        // refines into one with variant 1.
        switch (this.variant) {
            case 0:
                return new FlaggedVariantNode(newAnnotatedType,  0);
            default:
                return new FlaggedVariantNode(newAnnotatedType,  1);
        }
    }

    @Override
    public final boolean isMarkedNullable() {
        switch (this.variant) {
            case 0:
                return false;
            default:
                return true;
        }
    }
}
