/*
 * Enumerates the elements of an ASN.1 sequence from first to last, one element per nextElement
 * call.
 */
package com.motorola.mobiledesktop;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * Walks the elements by index through the sequence's public size()/getObjectAt; nothing is copied.
 */
public final class IndexedArrayEnumeration implements Enumeration {
    public final ASN1Sequence sequence;
    /**
     * Position of the next element; it only grows, so an enumeration cannot be restarted.
     */
    public int index;

    public IndexedArrayEnumeration(ASN1Sequence asn1Sequence) {
        this.sequence = asn1Sequence;
        this.index = 0;
    }

    @Override
    public Object nextElement() {
        int i = this.index;
        ASN1Sequence sequence = this.sequence;
        // The size is read again on each call rather than once; past the end
        // NoSuchElementException is thrown and the index is left unchanged.
        if (i >= sequence.size()) {
            throw new NoSuchElementException();
        }
        this.index = i + 1;
        return sequence.getObjectAt(i);
    }

    @Override
    public boolean hasMoreElements() {
        return this.index < this.sequence.size();
    }
}
