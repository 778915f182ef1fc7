/*
 * Stores an array of OptionalTaggedSequence elements with a definite flag and converts between
 * that form and two sequence types. fromObject returns an existing ElementSequence as is, null for
 * null, and otherwise reads a sequence through g4.d, converting each item with
 * OptionalTaggedSequence.getInstance. toASN1Primitive goes the other way: a tx when definite,
 * otherwise a k82 with c set to -1.
 */
package com.motorola.mobiledesktop;

public final class ElementSequence extends u3 {
    public boolean definite;
    public OptionalTaggedSequence[] elements;

    /**
     * Leaves elements null and definite false; fromObject fills both before returning.
     */
    public ElementSequence() {
    }

    /**
     * Copies the given array, so later writes to the caller's array do not show here; a null
     * argument throws NullPointerException at length.
     */
    public ElementSequence(OptionalTaggedSequence[] optionalTaggedSequenceArr) {
        this.definite = true;
        int length = optionalTaggedSequenceArr.length;
        OptionalTaggedSequence[] optionalTaggedSequenceArr2 = new OptionalTaggedSequence[length];
        this.elements = optionalTaggedSequenceArr2;
        System.arraycopy(optionalTaggedSequenceArr, 0, optionalTaggedSequenceArr2, 0, length);
    }

    public static ElementSequence fromObject(Object obj) {
        if (obj instanceof ElementSequence) {
            return (ElementSequence) obj;
        }
        if (obj != null) {
            g4 sequence = g4.d(obj);
            ElementSequence elementSequence = new ElementSequence();
            elementSequence.definite = true;
            elementSequence.elements = new OptionalTaggedSequence[sequence.size()];
            int i = 0;
            while (true) {
                OptionalTaggedSequence[] optionalTaggedSequenceArr = elementSequence.elements;
                if (i == optionalTaggedSequenceArr.length) {
                    // Only a tx source keeps definite true, overriding the true set before
                    // filling.
                    elementSequence.definite = sequence instanceof tx;
                    return elementSequence;
                }
                optionalTaggedSequenceArr[i] = OptionalTaggedSequence.getInstance(sequence.f(i));
                i++;
            }
        } else {
            return null;
        }
    }

    @Override // com.motorola.mobiledesktop.u3
    public final c4 toASN1Primitive() {
        if (this.definite) {
            return new tx(this.elements);
        }
        k82 encoded = new k82(this.elements);
        encoded.c = -1;
        return encoded;
    }
}
