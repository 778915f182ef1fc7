/*
 * FOLD and HINGE carry their names and return them from toString. An instance made with the no-arg
 * constructor has kind 1, a null type and Object's default toString.
 */
package com.motorola.mobiledesktop;

public final class FoldingFeatureType {
    public String type;
    public static final FoldingFeatureType FOLD = new FoldingFeatureType("FOLD");
    public static final FoldingFeatureType HINGE = new FoldingFeatureType("HINGE");
    public final int kind;

    public FoldingFeatureType() {
        this.kind = 1;
    }

    public FoldingFeatureType(String type) {
        this.kind = 0;
        this.type = type;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return this.type;
            default:
                return super.toString();
        }
    }
}
