package com.motorola.mobiledesktop;

/**
 * Encodes a DER set in a fixed order: version, salt, iv, and then the optional algorithm params.
 */
public final class EncryptedKeyInfo extends Asn1Object {
    public ByteArrayPairSequence algorithmParams;
    public byte[] iv;
    public byte[] salt;
    public int version;

    @Override
    public final Asn1Primitive toASN1Primitive() {
        ElementVector elementVector = new ElementVector();
        elementVector.add(Asn1Integer.valueOf(this.version));
        Object defaultOctetString = OctetStringObject.DEFAULT;
        byte[] saltBytes = this.salt;
        elementVector.add(new OctetStringObject(saltBytes, 0));
        byte[] ivBytes = this.iv;
        elementVector.add(new OctetStringObject(ivBytes, 0));
        ByteArrayPairSequence byteArrayPairSequence = this.algorithmParams;
        // When there are no params, the element is left out entirely and the set has three
        // elements.
        if (byteArrayPairSequence != null) {
            byte[] firstCopy = org.bouncycastle.util.Arrays.clone(byteArrayPairSequence.firstBytes);
            byte[] secondCopy = org.bouncycastle.util.Arrays.clone(byteArrayPairSequence.secondBytes);
            ByteArrayPairSequence paramsCopy = new ByteArrayPairSequence();
            paramsCopy.firstBytes = firstCopy;
            paramsCopy.secondBytes = secondCopy;
            elementVector.add(paramsCopy);
        }
        DerSet derSet = new DerSet(elementVector, 0);
        derSet.cachedLength = -1;
        return derSet;
    }
}
