/*
 * ASN.1 object that encodes its byte array as a DER SEQUENCE holding a single OCTET STRING.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DEROctetString;

public final class ByteArrayAsn1Object extends ASN1Object {
    public byte[] bytes;

    public ByteArrayAsn1Object(byte[] bArr) {
        this.bytes = bArr;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // The encoding is rebuilt from the current bytes on every call, and the field is public,
        // so changes to it show up in the next encoding; the no-argument constructor leaves bytes
        // null.
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new DEROctetString(this.bytes));
        DERSequence set = new DERSequence(v);
        return set;
    }

    public ByteArrayAsn1Object() {
    }
}
