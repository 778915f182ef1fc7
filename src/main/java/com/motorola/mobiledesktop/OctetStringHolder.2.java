package com.motorola.mobiledesktop;

public final class OctetStringHolder extends Asn1Object {
    public final OctetStringSequence octetStrings;

    /** An optional set of extensions. */
    public final Asn1Extensions extensions;

    /**
     * Element 1 is required here and read as an implicitly tagged sequence. The other constructor
     * allows null extensions.
     */
    public OctetStringHolder(final Asn1Sequence seq) {
        Asn1Encodable3 member;

        member = seq.getObjectAt(0);
        // Element 0 is kept as is if already typed, wrapped if present, and left null if absent.
        this.octetStrings = (member instanceof OctetStringSequence)
                ? (OctetStringSequence) member
                : (member != null)
                        ? new OctetStringSequence(Asn1Sequence.getInstance(member))
                        : null;

        Asn1TaggedObject2 tagged = Asn1TaggedObject2.getInstance(seq.getObjectAt(1));
        this.extensions = new Asn1Extensions(Asn1Sequence.fromTaggedObject(tagged, false));
    }

    public OctetStringHolder(
        final OctetStringSequence octetStrings,
        final Asn1Extensions extensions
    ) {
        this.octetStrings = octetStrings;
        this.extensions = extensions;
    }

    @Override
    public Asn1Primitive toASN1Primitive() {
        final ElementVector members = new ElementVector(2);

        members.add(this.octetStrings);

        if (this.extensions != null) {
            // Extensions go under implicit tag [0] and are left out entirely when null.
            members.add(new Asn1TaggedObject(false, 0, this.extensions));
        }

        // The members are encoded as a DER set, not a sequence.
        final DerSet set = new DerSet(members, 0);
        set.cachedLength = -1;
        return set;
    }
}
