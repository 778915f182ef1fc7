/*
 * Parses CMS content info, from raw bytes or from an already parsed object, and builds an envelope
 * from its enveloped-data payload. The byte constructor delegates to the object constructor
 * through parseContentInfo, which reads one ASN.1 object and converts it. The object constructor
 * takes the attributes, content encryption algorithm, content type and encrypted octets from the
 * enveloped data and hands them to AbstractEcPoint.createEnvelope. Each failure caught here is
 * rethrown as CryptoException with its cause kept, and getEncoded re-encodes the stored content
 * info.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class ContentInfoHolder implements Encodable {
    public final CmsContentInfo contentInfo;
    public final ShareGroups envelope;

    public ContentInfoHolder(CmsContentInfo cmsContentInfo) throws CryptoException {
        this.contentInfo = cmsContentInfo;
        try {
            CmsEnvelopedData cmsEnvelopedData = CmsEnvelopedData.fromAsn1Object(cmsContentInfo.content);
            OriginatorInfo originatorInfo = cmsEnvelopedData.originatorInfo;
            AttributeSet2 attributeSet2 = cmsEnvelopedData.attributes;
            EncryptedContentInfo encryptedContentInfo = cmsEnvelopedData.encryptedContentInfo;
            AlgorithmIdentifier algorithmIdentifier = encryptedContentInfo.contentEncryptionAlgorithm;
            ClientPeerKeyHolder clientPeerKeyHolder = new ClientPeerKeyHolder(encryptedContentInfo.encryptedContent.octets);
            this.envelope = AbstractEcPoint.createEnvelope(attributeSet2, algorithmIdentifier, new ObjectHolder(encryptedContentInfo.contentType, clientPeerKeyHolder, 4));
        } catch (ClassCastException e) {
            throw new CryptoException("Malformed content.", e);
        } catch (IllegalArgumentException e2) {
            throw new CryptoException("Malformed content.", e2);
        }
    }

    public ContentInfoHolder(byte[] contentInfoData) throws CryptoException {
        this(parseContentInfo(contentInfoData));
    }

    /**
     * Reads exactly one top-level object from the bytes; any data after it is not examined here.
     */
    private static CmsContentInfo parseContentInfo(byte[] contentInfoData) throws CryptoException {
        // Touches CmsHelper so that it is initialized first.
        int i = CmsHelper.INIT_FLAG;
        Asn1Reader reader = new Asn1Reader(contentInfoData);
        try {
            CmsContentInfo contentInfo = CmsContentInfo.fromAsn1Object(reader.readObject());
            // A null conversion result means no content info was present, and it becomes an error
            // instead of being returned.
            if (contentInfo != null) {
                return contentInfo;
            }
            throw new CryptoException("No content found.");
        } catch (IOException e) {
            throw new CryptoException("IOException reading content.", e);
        } catch (ClassCastException e2) {
            throw new CryptoException("Malformed content.", e2);
        } catch (IllegalArgumentException e3) {
            throw new CryptoException("Malformed content.", e3);
        }
    }

    @Override // com.motorola.mobiledesktop.Encodable
    public byte[] getEncoded() throws IOException {
        return this.contentInfo.getEncoded();
    }
}
