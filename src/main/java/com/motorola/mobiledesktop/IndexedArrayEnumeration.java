package com.motorola.mobiledesktop;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

/**
 * Walks the elements by index. The sequence's array is read on each call, not copied.
 */
public final class IndexedArrayEnumeration implements Enumeration {
    public final ASN1Sequence sequence;
    public int index;

    public IndexedArrayEnumeration(ASN1Sequence asn1Sequence) {
        this.sequence = asn1Sequence;
        this.index = 0;
    }

    @Override
    public Object nextElement() {
        int i = this.index;
        PKCSObjectIdentifiers[] elements = this.sequence.elements;
        // Reading past the end throws NoSuchElementException, as Enumeration requires.
        if (i >= elements.length) {
            throw new NoSuchElementException();
        }
        this.index = i + 1;
        return elements[i];
    }

    @Override
    public boolean hasMoreElements() {
        return this.index < this.sequence.elements.length;
    }
}
