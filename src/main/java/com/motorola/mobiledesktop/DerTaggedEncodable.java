/*
 * ASN.1 tagged object that encodes its wrapped content in DL form. encode and encodedLength both
 * convert the content with toDLObject, add the tag only when asked and add a length prefix only
 * for explicit tagging. encodeConstructed applies the same rule as the constructed bit set in
 * encode, so the two must be changed together.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;

public final class DerTaggedEncodable extends ASN1TaggedObject {
    public DerTaggedEncodable(int i, int i2, int i3, ASN1Encodable asn1Encodable3) {
        super(i, i2, i3, asn1Encodable3);
    }

    /**
     * z controls whether the tag is written. With explicit tagging the inner object follows the
     * outer length with its own tag. With implicit tagging the inner object is written without its
     * tag, directly after the outer tag.
     */
    @Override
    public final void encode(Asn1Writer asn1Writer, boolean z) {
        ASN1Primitive dlObject = this.obj.toASN1Primitive().toDLObject();
        boolean isExplicit = isExplicit();
        if (z) {
            int i = this.tagClass;
            // 0x20 marks a constructed encoding
            if (isExplicit || dlObject.encodeConstructed()) {
                i |= 32;
            }
            asn1Writer.writeTag(i, this.getTagNo());
        }
        if (isExplicit) {
            asn1Writer.writeLength(dlObject.encodedLength(true));
        }
        dlObject.encode(asn1Writer.getStream(), isExplicit);
    }

    @Override
    public final boolean encodeConstructed() {
        return isExplicit() || this.obj.toASN1Primitive().toDLObject().encodeConstructed();
    }

    /**
     * Mirrors encode. The result is the inner length (including its tag when explicit), plus the
     * outer length field when explicit, plus the tag bytes when z is true.
     */
    @Override
    public final int encodedLength(boolean z) {
        ASN1Primitive dlObject = this.obj.toASN1Primitive().toDLObject();
        boolean isExplicit = isExplicit();
        int encodedLength = dlObject.encodedLength(isExplicit);
        if (isExplicit) {
            encodedLength += Asn1Writer.lengthOfLength(encodedLength);
        }
        return encodedLength + (z ? Asn1Writer.tagLength(this.getTagNo()) : 0);
    }

    @Override
    public final ASN1Sequence wrapPrimitive(ASN1Primitive asn1Primitive) {
        return new DERTaggedObject(asn1Primitive);
    }

    /**
     * Already in DL form, so it returns itself instead of converting again.
     */
    @Override
    public final ASN1Primitive toDLObject() {
        return this;
    }

    public DerTaggedEncodable(boolean z, int i, ASN1Encodable asn1Encodable3) {
        super(z, i, asn1Encodable3);
    }
}
