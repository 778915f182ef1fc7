/*
 * ASN.1 object holding an OctetStringSequence and an Asn1Extensions. It is read from a two-member
 * sequence, the second member implicitly tagged, or built from its parts. toASN1Primitive writes
 * them back as a DER sequence.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class OctetStringHolder extends ASN1Object {
    public final OctetStringSequence octetStrings;

    /** An optional set of extensions. */
    public final Asn1Extensions extensions;

    public OctetStringHolder(final ASN1Sequence seq) {
        ASN1Encodable member;

        // Reuses an already parsed OctetStringSequence, wraps any other member as a sequence, and
        // leaves the field null for a null member.
        member = seq.getObjectAt(0);
        this.octetStrings = (member instanceof OctetStringSequence)
                ? (OctetStringSequence) member
                : (member != null)
                        ? new OctetStringSequence(ASN1Sequence.getInstance(member))
                        : null;

        // The second member is required and read with implicit tagging; its tag number is not
        // checked here.
        ASN1TaggedObject tagged = ASN1TaggedObject.getInstance(seq.getObjectAt(1));
        this.extensions = new Asn1Extensions(ASN1Sequence.getInstance(tagged, false));
    }

    public OctetStringHolder(
        final OctetStringSequence octetStrings,
        final Asn1Extensions extensions
    ) {
        this.octetStrings = octetStrings;
        this.extensions = extensions;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        final ASN1EncodableVector members = new ASN1EncodableVector(2);

        members.add(this.octetStrings);

        // Extensions are written only when present, under implicit tag 0, so a holder with null
        // extensions encodes as a one-member sequence.
        if (this.extensions != null) {
            members.add(new DERTaggedObject(false, 0, this.extensions));
        }

        final DERSequence set = new DERSequence(members);
        return set;
    }
}
