/*
 * Wraps a DER SEQUENCE laid out as INTEGER 1, then an OCTET STRING holding an unsigned number,
 * then up to two optional explicitly tagged elements under context tags 0 and 1. Instances are
 * built from parts, from a big integer padded to a bit length, or by adopting an existing sequence
 * through getInstance. getValue reads the octet string back as a non-negative BigInteger, and
 * getTaggedObject finds an optional element by its context tag.
 */
package com.motorola.mobiledesktop;

import java.math.BigInteger;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.util.BigIntegers;

public final class IntegerSequenceHolder extends ASN1Object {
    public final ASN1Sequence encoding;

    /**
     * Encodes the given octets unchanged. A present element goes under explicit tag 0, and no tag
     * 1 entry is written.
     */
    public IntegerSequenceHolder(ASN1OctetString octets, ASN1Primitive element) {
        ASN1EncodableVector asn1EncodingVector = new ASN1EncodableVector(4);
        asn1EncodingVector.add(new ASN1Integer(1));
        asn1EncodingVector.add(octets);
        if (element != null) {
            asn1EncodingVector.add(new DERTaggedObject(true, 0, element));
        }
        DERSequence sequence = new DERSequence(asn1EncodingVector);
        this.encoding = sequence;
    }

    /**
     * Adopts the sequence as is, with no layout check, so getValue fails later if entry 1 is not
     * an octet string.
     */
    public IntegerSequenceHolder(ASN1Sequence encoding) {
        this.encoding = encoding;
    }

    /**
     * Returns an existing holder itself and null for null. Anything else is parsed as a sequence,
     * which throws if obj is not one.
     */
    public static IntegerSequenceHolder getInstance(Object obj) {
        if (obj instanceof IntegerSequenceHolder) {
            return (IntegerSequenceHolder) obj;
        }
        if (obj != null) {
            return new IntegerSequenceHolder(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    public final BigInteger getValue() {
        // Sign 1 reads the bytes as a magnitude, so leading zero padding is dropped: octets 00 01
        // 00 give 256.
        return new BigInteger(1, ((ASN1OctetString) this.encoding.getObjectAt(1)).getOctets());
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return this.encoding;
    }

    public IntegerSequenceHolder(int i, BigInteger bigInteger, ASN1Encodable element, AsnWrapper asnWrapper) {
        // (i + 7) / 8 rounds the bit length up to whole bytes, e.g. 256 bits give 32 bytes and 521
        // give 66; the number is left-padded with zeros to that length.
        byte[] bytes = BigIntegers.asUnsignedByteArray((i + 7) / 8, bigInteger);
        ASN1EncodableVector asn1EncodingVector = new ASN1EncodableVector(4);
        asn1EncodingVector.add(new ASN1Integer(1));
        asn1EncodingVector.add(new DEROctetString(bytes));
        // asnWrapper takes tag 0 and element takes tag 1, so tagged entries appear in tag order.
        if (asnWrapper != null) {
            asn1EncodingVector.add(new DERTaggedObject(true, 0, asnWrapper));
        }
        if (element != null) {
            asn1EncodingVector.add(new DERTaggedObject(true, 1, element));
        }
        DERSequence sequence = new DERSequence(asn1EncodingVector);
        this.encoding = sequence;
    }

    /**
     * Scans entries in order and uses the first with context tag i; returns null when none
     * matches.
     */
    public final ASN1Primitive getTaggedObject(int i, int i2) {
        ASN1Sequence seq = this.encoding;
        int size = seq.size();
        int i3 = 0;
        while (true) {
            ASN1TaggedObject tagged = null;
            if (i3 >= size) {
                return null;
            }
            ASN1Encodable obj = seq.getObjectAt(i3);
            // A null entry leaves the loop and ends in the NullPointerException below.
            if (obj == null) {
                break;
            }
            ASN1TaggedObject candidate;
            if (obj instanceof ASN1TaggedObject) {
                candidate = (ASN1TaggedObject) obj;
            } else {
                candidate = null;
            }
            if (candidate != null && candidate.hasContextTag(i)) {
                tagged = candidate;
            }
            if (tagged != null) {
                // A negative i2 returns the explicit content as is; otherwise the content is read
                // as the universal type numbered i2 under explicit tagging.
                return i2 < 0 ? tagged.getExplicitBaseObject().toASN1Primitive() : tagged.getBaseUniversal(true, i2);
            }
            i3++;
        }
        throw new NullPointerException("'element' cannot be null");
    }
}
