/*
 * ASN.1 pair of an object identifier and a value, encoded as a SEQUENCE that holds the OID and
 * then the value wrapped in an explicit context tag [0]. getInstance reads back the layout that
 * toASN1Primitive writes.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;

public final class TaggedPair extends ASN1Object {
    public ASN1ObjectIdentifier tag;
    public ASN1Object value;

    public static TaggedPair getInstance(ASN1Encodable obj) {
        // An existing TaggedPair is returned as it is, and null returns null. Any other input must
        // be a sequence whose first item is an OID and whose second is a tagged object, or the
        // Bouncy Castle getInstance calls throw.
        if (obj instanceof TaggedPair) {
            return (TaggedPair) obj;
        }
        if (obj != null) {
            ASN1Sequence instance = ASN1Sequence.getInstance(obj);
            TaggedPair pair = new TaggedPair();
            pair.tag = ASN1ObjectIdentifier.getInstance(instance.getObjectAt(0));
            pair.value = ASN1TaggedObject.getInstance(instance.getObjectAt(1)).getExplicitBaseObject();
            return pair;
        }
        return null;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        DERSequence set = new DERSequence(new ASN1Encodable[]{this.tag, new DERTaggedObject(true, 0, this.value)});
        return set;
    }
}
