/*
 * Holds a g4 object and hands that same object back from toASN1Primitive.
 */
package com.motorola.mobiledesktop;

public final class PrimitiveWrapper extends u3 {
    public final g4 primitive;

    public PrimitiveWrapper(g4 sequence) {
        this.primitive = sequence;
    }

    @Override
    public final c4 toASN1Primitive() {
        return primitive;
    }
}
