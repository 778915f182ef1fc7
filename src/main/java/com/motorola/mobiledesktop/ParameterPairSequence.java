/*
 * Reads an ASN.1 SEQUENCE of inner sequences, each holding two INTEGERs and an optional
 * PkiFreeText, into three parallel arrays that share one index. It encodes them back as DER in the
 * same order.
 */
package com.motorola.mobiledesktop;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;

public final class ParameterPairSequence extends ASN1Object {
    public final ASN1Integer[] keys;
    public final ASN1Integer[] values;
    public final PkiFreeText[] extras;

    public ParameterPairSequence(ASN1Sequence asn1Sequence) {
        this.keys = new ASN1Integer[asn1Sequence.size()];
        this.values = new ASN1Integer[asn1Sequence.size()];
        // A slot stays null when its pair has only two elements. toASN1Primitive relies on that
        // null to leave the third element out.
        this.extras = new PkiFreeText[asn1Sequence.size()];
        for (int i = 0; i != asn1Sequence.size(); i++) {
            ASN1Sequence pair = ASN1Sequence.getInstance(asn1Sequence.getObjectAt(i));
            this.keys[i] = ASN1Integer.getInstance(pair.getObjectAt(0));
            this.values[i] = ASN1Integer.getInstance(pair.getObjectAt(1));
            // Inner elements beyond the third are ignored, so they are lost on re-encoding. An
            // inner sequence with fewer than two elements makes getObjectAt throw.
            if (pair.size() > 2) {
                this.extras[i] = PkiFreeText.getInstance(pair.getObjectAt(2));
            }
        }
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector outerVector = new ASN1EncodableVector(this.keys.length);
        int i = 0;
        while (true) {
            ASN1Integer[] keys = this.keys;
            // Stops once every key has been written. For example, pairs (1, 2) and (3, 4, "x")
            // encode as SEQUENCE { SEQUENCE {1, 2}, SEQUENCE {3, 4, "x"} }.
            if (i == keys.length) {
                DERSequence outer = new DERSequence(outerVector);
                return outer;
            }
            // A capacity of 3 fits both INTEGERs plus the optional text without the vector
            // growing.
            ASN1EncodableVector pairVector = new ASN1EncodableVector(3);
            pairVector.add(keys[i]);
            pairVector.add(this.values[i]);
            PkiFreeText[] extras = this.extras;
            if (extras[i] != null) {
                pairVector.add(extras[i]);
            }
            DERSequence pair = new DERSequence(pairVector);
            outerVector.add(pair);
            i++;
        }
    }
}
