/*
 * Key factory for a family of keys identified by six object identifiers, built on BaseKeyFactory.
 * generatePrivate and generatePublic turn parsed encodings into PrivateKeyWrapper and
 * EncodedPublicKey2 objects. Each key is named after its normalized parameter-set name.
 * engineGetKeySpec exports these keys only as PKCS#8 or X.509 encodings, and engineTranslateKey
 * accepts only those two classes, returning them unchanged.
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
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class KeySpecFactory extends BaseKeyFactory {
    /**
     * Filled when the class loads and passed to BaseKeyFactory by the no-argument constructor, so
     * all such factories share it.
     */
    public static final HashSet supportedOids;

    static {
        HashSet hashSet = new HashSet();
        supportedOids = hashSet;
        hashSet.add(OidTable.firstKeyOid);
        hashSet.add(OidTable.secondKeyOid);
        hashSet.add(OidTable.thirdKeyOid);
        hashSet.add(OidTable.fourthKeyOid);
        hashSet.add(OidTable.fifthKeyOid);
        hashSet.add(OidTable.sixthKeyOid);
    }

    public KeySpecFactory() {
        super(supportedOids);
    }

    @Override // java.security.KeyFactorySpi
    public final KeySpec engineGetKeySpec(Key key, Class cls) throws InvalidKeySpecException {
        if (key instanceof PrivateKeyWrapper) {
            // isAssignableFrom accepts only PKCS8EncodedKeySpec or a subclass, so a request for
            // the general KeySpec.class is refused. A private key asked for an X.509 spec also
            // falls through to the error below.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new PKCS8EncodedKeySpec(((PrivateKeyWrapper) key).getEncoded());
            }
        } else {
            if (!(key instanceof EncodedPublicKey2)) {
                throw new InvalidKeySpecException(
                        "Unsupported key type: "
                                + String.valueOf(key.getClass())
                                + ".");
            }
            if (X509EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new X509EncodedKeySpec(((EncodedPublicKey2) key).getEncoded());
            }
        }
        throw new InvalidKeySpecException(
                DebugLog.formatClass(cls, "Unknown key specification: ", "."));
    }

    @Override // java.security.KeyFactorySpi
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Matching keys are returned as they are, not rebuilt; keys of any other class are
        // rejected even if their algorithm matches.
        if (key instanceof PrivateKeyWrapper) {
            return key;
        }
        if (key instanceof EncodedPublicKey2) {
            return key;
        }
        throw new InvalidKeyException("Unsupported key type");
    }

    @Override // com.motorola.mobiledesktop.BaseKeyFactory
    public final PrivateKey generatePrivate(EncodedPrivateKeyInfo privateKeyInfo) throws IOException {
        PrivateKeyWrapper privateKeyWrapper = new PrivateKeyWrapper();
        // The algorithm identifier comes from the encoded info, while the algorithm name comes
        // from the parsed parameter set, so the two are set separately.
        PrivateKeyParams keyParams =
                (PrivateKeyParams) RoomQueryHelper.parseKey(privateKeyInfo);
        privateKeyWrapper.algorithmIdentifier = privateKeyInfo.algorithmIdentifier;
        privateKeyWrapper.parameters = keyParams;
        privateKeyWrapper.algorithm =
                StringHelper.normalize(((ParameterSet) keyParams.parameters).name);
        return privateKeyWrapper;
    }

    @Override // com.motorola.mobiledesktop.BaseKeyFactory
    public final PublicKey generatePublic(SubjectPublicKeyInfo subjectPublicKeyInfo)
            throws IOException {
        EncodedPublicKey2 encodedPublicKey2 = new EncodedPublicKey2();
        encodedPublicKey2.params =
                (KeyBlock) PublicKeyParser.parse(subjectPublicKeyInfo);
        encodedPublicKey2.algorithm =
                StringHelper.normalize(
                        ((ParameterSet) encodedPublicKey2
                                .params.parameters).name);
        return encodedPublicKey2;
    }

    /**
     * Builds a factory tied to one identifier instead of the shared six-entry set.
     */
    public KeySpecFactory(ASN1ObjectIdentifier aSN1ObjectIdentifier) {
        super(aSN1ObjectIdentifier);
    }
}
