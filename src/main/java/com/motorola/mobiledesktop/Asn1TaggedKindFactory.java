package com.motorola.mobiledesktop;

/**
 * Turns decoded ASN.1 content into a typed object chosen by tagKind. Kinds without a case go to
 * Asn1TagParser.
 */
public final class Asn1TaggedKindFactory extends Asn1TagParser {
    public final int tagKind;

    public Asn1TaggedKindFactory(Class cls, int i) {
        super(cls);
        this.tagKind = i;
    }

    /**
     * Kind 12 rejects constructed content and 17 returns the sequence unchanged. Kind 14 becomes a
     * DL set here, but parsePrimitive returns kind 14 as it is.
     */
    @Override
    public Asn1Primitive parseImplicit(Asn1Sequence asn1Sequence) {
        switch (this.tagKind) {
            case 1:
                return asn1Sequence.toDLObject();
            case 4:
                return asn1Sequence.toDERObject();
            case 12:
                throw new IllegalStateException("unexpected implicit constructed encoding");
            case 14:
                return asn1Sequence.toDLSet();
            case 17:
                return asn1Sequence;
            case 18:
                return asn1Sequence.toDERSet();
            default:
                return super.parseImplicit(asn1Sequence);
        }
    }

    @Override
    public Asn1Primitive parsePrimitive(DEROctetString dEROctetString) {
        switch (this.tagKind) {
            case 0:
                return new Asn1BitString(dEROctetString.octets);
            case 1:
                return Asn1EncodedString.createPrimitive(dEROctetString.octets);
            case 2:
                return Asn1Tagger.fromByteArray(dEROctetString.octets);
            case 3:
                return Asn1ExplicitTagger.fromByteArray(dEROctetString.octets, false);
            case 5:
                return new Asn1Boolean(dEROctetString.octets);
            case 6:
                return new Asn1Name(dEROctetString.octets);
            case 7:
                return new Asn1OctetString(dEROctetString.octets);
            case 8:
                return new Asn1ObjectIdentifier(dEROctetString.octets);
            case 9:
                return new Asn1Integer(dEROctetString.octets, false);
            case 10:
                // A NULL must have zero content octets; any content throws instead of being
                // dropped.
                if (dEROctetString.octets.length == 0) {
                    return Asn1Null.INSTANCE;
                }
                throw new IllegalStateException("malformed NULL encoding encountered");
            case 11:
                return new Asn1RawValue(dEROctetString.octets);
            case 12:
                return new Asn1TaggedWrapper(new Asn1OctetString(dEROctetString.octets));
            case 13:
                return Asn1Utf8String.createPrimitive(dEROctetString.octets, false);
            case 14:
                // The octet string is returned unchanged for this tag kind
                return dEROctetString;
            case 15:
                return new Asn1Set(dEROctetString.octets);
            case 16:
                return Asn1Time.fromByteArray(dEROctetString.octets, false);
            // Kinds 17 and 18, like kind 4 and values outside 0 to 24, use the superclass's
            // primitive parsing.
            case 17:
            case 18:
            default:
                return super.parsePrimitive(dEROctetString);
            case 19:
                return new ByteArrayWrapper(dEROctetString.octets);
            case 20:
                return new Asn1Generalized(dEROctetString.octets);
            case 21:
                return new TextBytes(dEROctetString.octets);
            case 22:
                return new Asn1Restricted(dEROctetString.octets);
            case 23:
                return new Asn1Printable(dEROctetString.octets);
            case 24:
                return new Asn1IA5String(dEROctetString.octets);
        }
    }
}
