package com.motorola.mobiledesktop;

import java.math.BigInteger;

/**
 * Wraps a sequence that starts with INTEGER 1 and an OCTET STRING, followed by optional explicit
 * [0] and [1] tagged fields.
 */
public final class IntegerSequenceHolder extends Asn1Object {
    public final Asn1Sequence encoding;

    public IntegerSequenceHolder(Asn1Octets octets, Asn1Primitive element) {
        Asn1EncodingVector asn1EncodingVector = new Asn1EncodingVector(4);
        asn1EncodingVector.add(Asn1Integer.ONE);
        asn1EncodingVector.add(octets);
        if (element != null) {
            asn1EncodingVector.add(new Asn1TaggedObject(true, 0, element));
        }
        DerSet sequence = new DerSet(asn1EncodingVector, 0);
        sequence.cachedLength = -1;
        this.encoding = sequence;
    }

    public IntegerSequenceHolder(Asn1Sequence encoding) {
        this.encoding = encoding;
    }

    /**
     * An existing wrapper is returned as is, any other non-null object is parsed as a sequence,
     * and null maps to null.
     */
    public static IntegerSequenceHolder getInstance(Object obj) {
        if (obj instanceof IntegerSequenceHolder) {
            return (IntegerSequenceHolder) obj;
        }
        if (obj != null) {
            return new IntegerSequenceHolder(Asn1Sequence.fromObject(obj));
        }
        return null;
    }

    public final BigInteger getValue() {
        // Element 1 is read as unsigned big-endian bytes, so a leading high bit never makes it
        // negative. For example, bytes 0x01 0x00 give 256.
        return new BigInteger(1, ((Asn1Octets) this.encoding.elementAt(1)).bytes);
    }

    @Override
    public final Asn1Primitive toASN1Primitive() {
        return this.encoding;
    }

    public IntegerSequenceHolder(int i, BigInteger bigInteger, Asn1Encodable element, AsnWrapper asnWrapper) {
        // (i + 7) / 8 rounds the bit length up to whole bytes: 256 bits and 255 bits both give 32,
        // and 1 bit gives 1.
        byte[] bytes = ModularMath.toFixedBytes((i + 7) / 8, bigInteger);
        Asn1EncodingVector asn1EncodingVector = new Asn1EncodingVector(4);
        asn1EncodingVector.add(Asn1Integer.ONE);
        asn1EncodingVector.add(new DerOctets(bytes, 0));
        // When both are present, the [0] field always comes before the [1] field.
        if (asnWrapper != null) {
            asn1EncodingVector.add(new Asn1TaggedObject(true, 0, asnWrapper));
        }
        if (element != null) {
            asn1EncodingVector.add(new Asn1TaggedObject(true, 1, element));
        }
        DerSet sequence = new DerSet(asn1EncodingVector, 0);
        sequence.cachedLength = -1;
        this.encoding = sequence;
    }

    /**
     * Returns the first element tagged i. A negative i2 returns its base object's primitive,
     * otherwise the base is read as universal type i2. Returns null when no element matches.
     */
    public final Asn1Primitive getTaggedObject(int i, int i2) {
        Asn1Sequence seq = this.encoding;
        int size = seq.size();
        int i3 = 0;
        while (true) {
            Asn1TaggedObject2 tagged = null;
            if (i3 >= size) {
                return null;
            }
            Asn1Encodable2 obj = seq.elementAt(i3);
            // A null element stops the search with NullPointerException instead of being skipped.
            if (obj == null) {
                break;
            }
            Asn1TaggedObject2 candidate;
            if (obj instanceof Asn1TaggedObject2) {
                candidate = (Asn1TaggedObject2) obj;
            } else {
                candidate = null;
            }
            if (candidate != null && candidate.hasTagNo(i)) {
                tagged = candidate;
            }
            if (tagged != null) {
                return i2 < 0 ? tagged.baseObject().toASN1Primitive() : tagged.baseUniversal(i2, true);
            }
            i3++;
        }
        throw new NullPointerException("'element' cannot be null");
    }
}
