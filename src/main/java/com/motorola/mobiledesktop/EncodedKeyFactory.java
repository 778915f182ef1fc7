/*
 * Key factory for the algorithms whose OIDs are in supportedOids: it builds WrappedPrivateKey
 * objects from encoded private key info and X509PublicKey4 objects from SubjectPublicKeyInfo,
 * storing the parsed key parameters in each. Exporting to a KeySpec gives the key's encoded bytes
 * in the matching spec class, and translation accepts only those two key classes. The OID set is
 * handed to KeyFactoryBase when an instance is built.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public final class EncodedKeyFactory extends KeyFactoryBase {
    /**
     * Filled once in the static block and shared by every instance; it holds the four OIDs the
     * base class is constructed with.
     */
    public static final HashSet supportedOids;

    static {
        HashSet hashSet = new HashSet();
        supportedOids = hashSet;
        hashSet.add(OidTable.firstKeyOid);
        hashSet.add(OidTable.secondKeyOid);
        hashSet.add(OidTable.thirdKeyOid);
        hashSet.add(OidTable.fourthKeyOid);
    }

    public EncodedKeyFactory() {
        super(supportedOids);
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class cls) throws InvalidKeySpecException {
        // Private keys can be exported only as PKCS8EncodedKeySpec or a subclass, public keys only
        // as X509EncodedKeySpec or a subclass; any other requested spec falls through to the
        // unknown-specification error.
        if (key instanceof WrappedPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new PKCS8EncodedKeySpec(((WrappedPrivateKey) key).getEncoded());
            }
        } else {
            // Keys of any other class are rejected before the requested spec type is looked at.
            if (!(key instanceof X509PublicKey4)) {
                throw new InvalidKeySpecException("Unsupported key type: " + String.valueOf(key.getClass()) + ".");
            }
            if (X509EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new X509EncodedKeySpec(((X509PublicKey4) key).getEncoded());
            }
        }
        throw new InvalidKeySpecException(DebugLog.formatClass(cls, "Unknown key specification: ", "."));
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Supported keys come back as the same object, with no re-encoding.
        if ((key instanceof WrappedPrivateKey) || (key instanceof X509PublicKey4)) {
            return key;
        }
        throw new InvalidKeyException("Unsupported key type");
    }

    @Override
    public final PrivateKey generatePrivate(EncodedPrivateKeyInfo keyInfo) throws IOException {
        WrappedPrivateKey wrappedPrivateKey = new WrappedPrivateKey();
        // The key info's attributes are kept on the key next to the parsed parameters.
        wrappedPrivateKey.encodingParams = keyInfo.attributes;
        wrappedPrivateKey.keyHolder = (EncodedKeyEntry) RoomQueryHelper.createKeyParameters(keyInfo);
        return wrappedPrivateKey;
    }

    @Override
    public final PublicKey generatePublic(SubjectPublicKeyInfo subjectPublicKeyInfo) throws IOException {
        X509PublicKey4 x509PublicKey4 = new X509PublicKey4();
        x509PublicKey4.keyData = (PublicKeyParams) PublicKeyParamsFactory.createKey(subjectPublicKeyInfo);
        return x509PublicKey4;
    }
}
