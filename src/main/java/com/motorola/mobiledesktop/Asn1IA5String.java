/*
 * Holds a string as raw bytes and acts as an ASN.1 primitive over them. Encoding, encoded length,
 * equality and hashing all work on the byte array, while getString and toString turn it back into
 * text through StringHelper.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import org.bouncycastle.asn1.ASN1Primitive;

public final class Asn1IA5String extends ASN1Primitive implements j4 {
    public static final Asn1TaggedKindFactory TYPE = new Asn1TaggedKindFactory(
            Asn1IA5String.class, 24);

    /**
     * The byte-array constructor keeps the caller's array itself, so later changes to that array
     * change this value.
     */
    public final byte[] bytes;

    public Asn1IA5String(String string) {
        this.bytes = StringHelper.toByteArray(string);
    }

    public Asn1IA5String(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final void encode(Asn1Writer asn1Writer, boolean z) {
        // The flag is passed to the writer unchanged, just as encodedLength passes its flag to
        // Asn1Writer.encodedLength.
        asn1Writer.writeEncoding(26, this.bytes, z);
    }

    @Override
    public final String getString() {
        return StringHelper.fromByteArray(this.bytes);
    }

    @Override
    public final int encodedLength(boolean z) {
        return Asn1Writer.encodedLength(this.bytes.length, z);
    }

    @Override
    public final boolean encodeConstructed() {
        // This value is always encoded in primitive form, never constructed.
        return false;
    }

    public final int hashCode() {
        return org.bouncycastle.util.Arrays.hashCode(this.bytes);
    }

    @Override
    public final boolean asn1Equals(ASN1Primitive primitive) {
        // Only another Asn1IA5String can be equal, and the bytes are compared one by one. hashCode
        // also hashes only the bytes, so the two stay consistent.
        if (!(primitive instanceof Asn1IA5String)) {
            return false;
        }
        return Arrays.equals(this.bytes, ((Asn1IA5String) primitive).bytes);
    }

    public final String toString() {
        return StringHelper.fromByteArray(this.bytes);
    }
}
