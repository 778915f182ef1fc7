package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;

public final class KeyEncryptionInfo
extends Asn1Object {
    public final AlgorithmIdentifier algorithm;
    public final byte[] encryptedKey;
    public final GeneralNames generalNames;

    /**
     * Reads exactly three elements in this order: general names, algorithm identifier, then the
     * encrypted key. Any other size throws.
     */
    public KeyEncryptionInfo(EncodableSequence sequence) {
        if (sequence.size() != 3) {
            throw new IllegalArgumentException("unknown sequence");
        }
        this.generalNames = GeneralNames.getInstance(sequence.elementAt(0));
        this.algorithm = AlgorithmIdentifier.getInstance(sequence.elementAt(1));
        // The key may arrive as a plain octet string. Otherwise it is taken from the contents of
        // whatever Asn1Attributes.parse returns for that element.
        if (sequence.elementAt(2) instanceof OctetStringValue) {
            this.encryptedKey = OctetStringValue.getInstance(sequence.elementAt(2)).getOctets();
            return;
        }
        this.encryptedKey = Asn1Attributes.parse(sequence.elementAt(2)).contents;
    }

    public KeyEncryptionInfo(GeneralName generalName, AlgorithmIdentifier algorithmIdentifier, byte[] byArray) {
        this.generalNames = new GeneralNames(generalName);
        this.algorithm = algorithmIdentifier;
        this.encryptedKey = QuickSettingsViewModelKt.copyBytes(byArray);
    }

    @Override
    public EncodedPrimitive toASN1Primitive() {
        Asn1EncodingVector asn1EncodingVector = new Asn1EncodingVector();
        // Elements are added in the same order the parsing constructor reads them. Reordering here
        // breaks round-tripping.
        asn1EncodingVector.add(this.generalNames);
        asn1EncodingVector.add(this.algorithm);
        asn1EncodingVector.add(new Asn1OctetValue(this.encryptedKey, 0));
        Asn1TaggedContainer taggedContainer = new Asn1TaggedContainer(asn1EncodingVector, 0);
        taggedContainer.cachedLength = -1;
        return taggedContainer;
    }
}
