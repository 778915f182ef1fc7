/*
 * Encodes a sequence of ASN.1 elements in DER form under tag 48. It caches the summed encoded
 * length of its elements, so the length header and encodedLength reuse one computation. encode
 * writes the tag, then the content length, then each element converted to its DER object.
 * getContentLength fills the cache lazily, and encode can fill it too. The other conversion
 * methods repackage the same elements or their contents as a bit string, octet string, set or
 * wrapper, while the DER and DL forms return the object itself.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DEROctetString;

public final class DerSet extends ASN1Sequence {
    // Content length cache; negative while not yet computed.
    public int cachedLength;

    public DerSet() {
        this.cachedLength = -1;
    }

    @Override
    public final void encode(Asn1Writer asn1Writer, boolean z) {
        asn1Writer.writeTag(48, z);
        DerWriter derWriter = asn1Writer.toDerWriter();
        int length = this.elements.length;
        // With a cached length, each element is converted once, in this loop. With more than 16
        // uncached elements, getContentLength converts them and this loop converts them again,
        // which avoids building a temporary array.
        if (this.cachedLength >= 0 || length > 16) {
            asn1Writer.writeLength(getContentLength());
            for (int i = 0; i < length; i++) {
                this.elements[i].toASN1Primitive().toDERObject().encode(derWriter, true);
            }
            return;
        }
        // For 16 or fewer uncached elements, each element is converted once, kept in the array,
        // summed and then written. For example, two elements of encoded lengths 5 and 7 give a
        // content length of 12.
        ASN1Primitive[] asn1PrimitiveArr = new ASN1Primitive[length];
        int i2 = 0;
        for (int i3 = 0; i3 < length; i3++) {
            ASN1Primitive dERObject = this.elements[i3].toASN1Primitive().toDERObject();
            asn1PrimitiveArr[i3] = dERObject;
            i2 += dERObject.encodedLength(true);
        }
        this.cachedLength = i2;
        asn1Writer.writeLength(i2);
        for (int i4 = 0; i4 < length; i4++) {
            asn1PrimitiveArr[i4].encode(derWriter, true);
        }
    }

    @Override
    public final int encodedLength(boolean z) {
        // Takes the content length from the cache, so a later encode does not need to recompute
        // it.
        return Asn1Writer.totalLength(getContentLength(), z);
    }

    @Override
    public final ASN1Encodable toValue() {
        return new DERBitString(ConstructedOctetString.concatenateContents(contentParts()), false);
    }

    @Override
    public final SequenceWrapper toWrapper() {
        return new SequenceWrapper(this, 0);
    }

    @Override
    public final ASN1OctetString toAttributes() {
        return new DEROctetString(ByteArrays.join(byteParts()), 0);
    }

    @Override
    public final ASN1Set toAlgorithmParams() {
        return new EncodableSet(this.elements);
    }

    public final int getContentLength() {
        // Computed on first use and then reused for the life of the instance, so it relies on each
        // element encoding the same way every time.
        if (this.cachedLength < 0) {
            int i = 0;
            for (int i2 = 0; i2 < this.elements.length; i2++) {
                i += this.elements[i2].toASN1Primitive().toDERObject().encodedLength(true);
            }
            this.cachedLength = i;
        }
        return this.cachedLength;
    }

    @Override
    public final ASN1Primitive toDERObject() {
        // Already in DER form, so the method returns the object itself.
        return this;
    }

    @Override
    public final ASN1Primitive toDLObject() {
        return this;
    }

    public DerSet(ASN1Encodable asn1Encodable3) {
        super(asn1Encodable3);
        this.cachedLength = -1;
    }

    public DerSet(ASN1Object asn1Object) {
        super(asn1Object);
        this.cachedLength = -1;
    }

    public DerSet(ASN1Encodable[] asn1Encodable3Arr) {
        super(asn1Encodable3Arr);
        this.cachedLength = -1;
    }

    public DerSet(ASN1Encodable asn1Encodable3, ASN1Encodable asn1Encodable32) {
        super(asn1Encodable3, asn1Encodable32);
        this.cachedLength = -1;
    }

    public DerSet(ASN1EncodableVector elementVector) {
        super(elementVector);
        this.cachedLength = -1;
    }

    public DerSet(ASN1Encodable asn1Encodable3, ASN1Encodable asn1Encodable32, int i) {
        super(asn1Encodable3, asn1Encodable32);
        this.cachedLength = -1;
    }

    public DerSet(ASN1EncodableVector elementVector, int i) {
        super(elementVector);
        this.cachedLength = -1;
    }

    public DerSet(ASN1Encodable[] asn1Encodable3Arr, int i) {
        super(asn1Encodable3Arr, i);
        this.cachedLength = -1;
    }
}
