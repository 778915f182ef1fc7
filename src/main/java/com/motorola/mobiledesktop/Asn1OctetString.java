/*
 * An ASN.1 primitive holding raw bytes that are encoded with tag number 12 and read back as UTF-8
 * text by getString and toString. getInstance converts encodable objects to this type, and
 * equality and hash code both compare the byte contents.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;

public abstract class Asn1OctetString extends ASN1Primitive implements ASN1String {
    /**
     * Factory that parses encoded bytes into this type for getInstance.
     */
    public static final Asn1TaggedKindFactory FACTORY = new Asn1TaggedKindFactory(Asn1OctetString.class, 21);
    /**
     * Stored as passed, without copying, and read by encoding, equality and hashing.
     */
    public final byte[] bytes;

    public Asn1OctetString(byte[] bArr) {
        this.bytes = bArr;
    }

    /**
     * Null passes through as null and an instance is returned as is. Otherwise its primitive form
     * must already be this type, or an IllegalArgumentException names the rejected class.
     */
    public static Asn1OctetString getInstance(ASN1Encodable asn1Encodable3) {
        if (asn1Encodable3 == null || (asn1Encodable3 instanceof Asn1OctetString)) {
            return (Asn1OctetString) asn1Encodable3;
        }
        ASN1Primitive aSN1Primitive = asn1Encodable3.toASN1Primitive();
        if (aSN1Primitive instanceof Asn1OctetString) {
            return (Asn1OctetString) aSN1Primitive;
        }
        if (((Object) asn1Encodable3) instanceof byte[]) {
            try {
                return (Asn1OctetString) FACTORY.fromByteArray((byte[]) (Object) asn1Encodable3);
            } catch (Exception e) {
                throw new IllegalArgumentException(ToolHelper.concatWithException("encoding error in getInstance: ", e));
            }
        }
        throw new IllegalArgumentException("illegal object in getInstance: ".concat(asn1Encodable3.getClass().getName()));
    }

    @Override // com.motorola.mobiledesktop.Asn1Primitive
    public final boolean asn1Equals(ASN1Primitive asn1Primitive) {
        if (!(asn1Primitive instanceof Asn1OctetString)) {
            return false;
        }
        return Arrays.equals(this.bytes, ((Asn1OctetString) asn1Primitive).bytes);
    }

    @Override // com.motorola.mobiledesktop.Asn1Primitive
    public final void encode(Asn1Writer asn1Writer, boolean z) {
        // Writes the bytes as a primitive with tag number 12. The flag z goes through to the
        // writer, just as encodedLength passes it on.
        asn1Writer.writePrimitive(12, this.bytes, z);
    }

    @Override // com.motorola.mobiledesktop.Asn1Primitive
    public final boolean encodeConstructed() {
        return false;
    }

    @Override // com.motorola.mobiledesktop.Asn1Primitive
    public final int encodedLength(boolean z) {
        return Asn1Writer.encodedLengthOf(this.bytes.length, z);
    }

    @Override // com.motorola.mobiledesktop.ASN1String
    public final String getString() {
        return StringHelper.fromUtf8ByteArray(this.bytes);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return org.bouncycastle.util.Arrays.hashCode(this.bytes);
    }

    @Override // java.lang.Object
    public final String toString() {
        return StringHelper.fromUtf8ByteArray(this.bytes);
    }
}
