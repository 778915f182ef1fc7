/*
 * Holds one shared Asn1Sequence2, created once when this class is loaded.
 */
package com.motorola.mobiledesktop;

public abstract class SequenceHolder {
    public static final Asn1Sequence2 SEQUENCE = new Asn1Sequence2();
}
