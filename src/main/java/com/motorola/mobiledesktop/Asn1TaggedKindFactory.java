/*
 * Turns the contents of a tagged ASN.1 object into a concrete primitive, with the conversion
 * chosen by the tagKind fixed at construction. parseImplicit handles constructed content held as a
 * sequence, and parsePrimitive handles content held as a DER octet string. Both fall back to
 * Asn1TagParser's version for any kind they do not list, and tagKind never changes after the
 * constructor.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERNull;

public final class Asn1TaggedKindFactory extends Asn1TagParser {
    /**
     * Picks the branch in both parse methods; a value with no case of its own goes to the
     * superclass.
     */
    public final int tagKind;

    public Asn1TaggedKindFactory(Class cls, int i) {
        super(cls);
        this.tagKind = i;
    }

    @Override
    public ASN1Primitive parseImplicit(ASN1Sequence asn1Sequence) {
        // Kinds 1 and 4 re-encode the sequence as DL and DER objects, 14 and 18 convert it to DL
        // and DER sets, and 17 returns it as is. Kind 12 rejects constructed content with an
        // IllegalStateException.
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
    public ASN1Primitive parsePrimitive(DEROctetString dEROctetString) {
        // Most cases pass the raw bytes from getOctets() to one type's constructor or factory, so
        // the chosen type alone decides whether those bytes are accepted.
        switch (this.tagKind) {
            case 0:
                return new Asn1BitString(dEROctetString.getOctets());
            case 1:
                return Asn1EncodedString.createPrimitive(dEROctetString.getOctets());
            case 2:
                return Asn1Tagger.fromByteArray(dEROctetString.getOctets());
            case 3:
                return Asn1ExplicitTagger.fromByteArray(dEROctetString.getOctets(), false);
            case 5:
                return new Asn1Boolean(dEROctetString.getOctets());
            case 6:
                return new ASN1GeneralizedTime(dEROctetString.getOctets());
            case 7:
                return new Asn1OctetString(dEROctetString.getOctets());
            case 8:
                return new ASN1ObjectIdentifier(dEROctetString.getOctets());
            case 9:
                return new ASN1Integer(dEROctetString.getOctets(), false);
            // The content must be empty: zero octets yields the shared DERNull.INSTANCE, while
            // even a single byte throws IllegalStateException.
            case 10:
                if (dEROctetString.getOctets().length == 0) {
                    return DERNull.INSTANCE;
                }
                throw new IllegalStateException("malformed NULL encoding encountered");
            case 11:
                return new Asn1RawValue(dEROctetString.getOctets());
            case 12:
                return new Asn1TaggedWrapper(new Asn1OctetString(dEROctetString.getOctets()));
            case 13:
                return ASN1ObjectIdentifier.createPrimitive(dEROctetString.getOctets(), false);
            case 14:
                // The octet string is returned unchanged for this tag kind
                return dEROctetString;
            case 15:
                return new ASN1Set(dEROctetString.getOctets());
            case 16:
                return Asn1Time.fromByteArray(dEROctetString.getOctets(), false);
            // Kinds 17 and 18, like any unlisted value, defer to Asn1TagParser. Cases 19 to 24
            // below still match, because a switch selects by value and not by where default sits.
            case 17:
            case 18:
            default:
                return super.parsePrimitive(dEROctetString);
            case 19:
                return new ByteArrayWrapper(dEROctetString.getOctets());
            case 20:
                return new Asn1Generalized(dEROctetString.getOctets());
            case 21:
                return new TextBytes(dEROctetString.getOctets());
            case 22:
                return new Asn1Restricted(dEROctetString.getOctets());
            case 23:
                return new Asn1Printable(dEROctetString.getOctets());
            case 24:
                return new Asn1IA5String(dEROctetString.getOctets());
        }
    }
}
