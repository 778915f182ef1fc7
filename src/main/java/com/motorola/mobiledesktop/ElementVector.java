/*
 * A growable list of ASN.1 elements backed by an array, with size counting the filled slots.
 * Elements go in through add and come out through get or toArray. When the array is exactly full,
 * toArray hands it out without copying and sets elementsShared. The next add then copies into a
 * fresh array before writing, so callers holding the returned array never see it change.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;

public final class ElementVector {
    public static final ASN1Encodable[] EMPTY_ELEMENTS = new ASN1Encodable[0];
    public ASN1Encodable[] elements;
    public boolean elementsShared;
    public int size;

    /**
     * Zero-length input returns the shared empty array; any other array gets a shallow copy of the
     * same length.
     */
    public static ASN1Encodable[] cloneElements(ASN1Encodable[] elementArr) {
        return elementArr.length < 1 ? EMPTY_ELEMENTS : elementArr.clone();
    }

    public ElementVector() {
        // Default capacity is ten slots.
        this(10);
    }

    public ElementVector(int initialCapacity) {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("'initialCapacity' must not be negative");
        }
        // Zero capacity reuses the shared empty array. The first add then grows it to length
        // max(0, 0 + 1) = 1.
        this.elements = initialCapacity == 0 ? EMPTY_ELEMENTS : new ASN1Encodable[initialCapacity];
        this.size = 0;
        this.elementsShared = false;
    }

    public final void add(ASN1Encodable element) {
        if (element == null) {
            throw new NullPointerException("'element' cannot be null");
        }
        ASN1Encodable[] asn1EncodableArr = this.elements;
        int length = asn1EncodableArr.length;
        int i = this.size;
        int newSize = i + 1;
        // Reallocate when full or when the array was handed out by toArray()
        if (this.elementsShared | (newSize > length)) {
            // Grows by half of the new size: full at 10, newSize 11 gives 11 + 5 = 16. When only
            // shared and not full, max keeps at least the current length.
            int newLength = Math.max(asn1EncodableArr.length, (newSize >> 1) + newSize);
            ASN1Encodable[] acquire = new ASN1Encodable[newLength];
            System.arraycopy(this.elements, 0, acquire, 0, this.size);
            this.elements = acquire;
            this.elementsShared = false;
        }
        this.elements[i] = element;
        this.size = newSize;
    }

    public final ASN1Encodable get(int index) {
        // Only the upper bound is checked here; a negative index fails at the array access itself.
        if (index < this.size) {
            return this.elements[index];
        }
        throw new ArrayIndexOutOfBoundsException(index + " >= " + this.size);
    }

    public final ASN1Encodable[] toArray() {
        int i = this.size;
        if (i == 0) {
            return EMPTY_ELEMENTS;
        }
        ASN1Encodable[] asn1EncodableArr = this.elements;
        // Sharing is safe only because add checks elementsShared before writing into this array.
        if (asn1EncodableArr.length == i) {
            this.elementsShared = true;
            return asn1EncodableArr;
        }
        // A trimmed copy leaves the internal array unshared, so later adds can write into it
        // directly.
        ASN1Encodable[] acquire = new ASN1Encodable[i];
        System.arraycopy(this.elements, 0, acquire, 0, i);
        return acquire;
    }
}
