/*
 * Encodes a byte array as an ASN.1 BIT STRING in primitive form: tag 3 followed by the length and
 * the contents bytes.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;

public final class DerBitString
    extends ASN1Encodable {

    @Override
    public final boolean encodeConstructed() {
        // Always primitive, never constructed, whatever the contents are.
        return false;
    }

    @Override
    public final int encodedLength(boolean withTag) {
        // The length is computed from the contents length alone, plus the tag and length header
        // when withTag is true.
        return (Asn1Writer.getEncodingLength(this.contents.length, withTag));
    }

    @Override
    public final void encode(Asn1Writer out, boolean withTag) {
        // 3 is the ASN.1 BIT STRING tag
        out.writeEncoding(3, contents, withTag);
    }

    public DerBitString( byte[] contents, boolean flag ) {
        super( contents, flag );
    }

    @Override
    public final ASN1Primitive toDLObject() {
        return this;
    }
}
