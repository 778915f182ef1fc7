/*
 * KeyFactory service that converts between encoded key specs and this program's key objects for
 * the three OIDs taken from OidTable. PKCS#8 specs are parsed into EncodedPrivateKeyInfo and
 * turned into a Pkcs8PrivateKey. X.509 specs are parsed into SubjectPublicKeyInfo and turned into
 * a CertificatePublicKey. engineGetKeySpec does the reverse by wrapping getEncoded output, and
 * engineTranslateKey accepts only keys that already have one of those two types.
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
import org.bouncycastle.asn1.ASN1Primitive;

public final class SupportedKeyFactory extends KeyFactoryBase {
    /**
     * Filled once by the static block below and passed to the base class constructor.
     */
    public static final HashSet supportedOids = new HashSet();

    static {
        supportedOids.add(OidTable.primaryKeyOid);
        supportedOids.add(OidTable.secondaryKeyOid);
        supportedOids.add(OidTable.tertiaryKeyOid);
    }

    public SupportedKeyFactory() {
        super(supportedOids);
    }

    @Override
    public final PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof PKCS8EncodedKeySpec) {
            byte[] encoded = ((PKCS8EncodedKeySpec) keySpec).getEncoded();

            try {
                // Any parse or conversion failure, including malformed bytes, is rethrown as an
                // InvalidKeySpecException that carries only the cause's text.
                return this.generatePrivate(EncodedPrivateKeyInfo.parse(ASN1Primitive.fromByteArray(encoded)));
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        }

        // Any other spec type ends here, such as an X509EncodedKeySpec. A null keySpec also
        // reaches here and throws NullPointerException at getClass.
        StringBuilder sb = new StringBuilder();
        sb.append("Unsupported key specification: ");
        sb.append(keySpec.getClass());
        sb.append(".");
        throw new InvalidKeySpecException(sb.toString());
    }

    @Override
    public final PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof X509EncodedKeySpec) {
            byte[] encoded = ((X509EncodedKeySpec) keySpec).getEncoded();

            try {
                return this.generatePublic(SubjectPublicKeyInfo.getInstance(encoded));
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("Unknown key specification: ");
        // The message embeds the spec's toString instead of its class, so a null keySpec yields
        // the text "null" here.
        sb.append(keySpec);
        sb.append(".");
        throw new InvalidKeySpecException(sb.toString());
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class cls) throws InvalidKeySpecException {
        if (key instanceof Pkcs8PrivateKey) {
            // A private key asked for any spec class other than PKCS8EncodedKeySpec or one of its
            // subclasses falls through to the final exception.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new PKCS8EncodedKeySpec(((Pkcs8PrivateKey) key).getEncoded());
            }
        } else {
            if (!(key instanceof CertificatePublicKey)) {
                StringBuilder sb = new StringBuilder();
                sb.append("Unsupported key type: ");
                sb.append(key.getClass());
                sb.append(".");
                throw new InvalidKeySpecException(sb.toString());
            }

            // Likewise, a public key yields a spec only for X509EncodedKeySpec or one of its
            // subclasses.
            if (X509EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new X509EncodedKeySpec(((CertificatePublicKey) key).getEncoded());
            }
        }

        throw new InvalidKeySpecException(DebugLog.formatWithClass(cls, "Unknown key specification: ", "."));
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Accepted keys are returned unchanged, and no conversion from other key implementations
        // is attempted.
        if (!(key instanceof Pkcs8PrivateKey)) {
            if (!(key instanceof CertificatePublicKey)) {
                throw new InvalidKeyException("Unsupported key type");
            }
        }

        return key;
    }

    @Override
    public final PrivateKey generatePrivate(EncodedPrivateKeyInfo pk) throws IOException {
        // Called from engineGeneratePrivate after ASN.1 parsing. It copies the parsed parameters
        // and stores the decoded private key value.
        Pkcs8PrivateKey mkey = new Pkcs8PrivateKey();
        mkey.parameters = pk.parameters;
        mkey.privateKeyInfo = (ByteArrayEncodedValue) RoomQueryHelper.decodePrivateKey(pk);
        return mkey;
    }

    @Override
    public final PublicKey generatePublic(SubjectPublicKeyInfo pk) throws IOException {
        CertificatePublicKey mkey = new CertificatePublicKey();
        // Called from engineGeneratePublic with the parsed SubjectPublicKeyInfo.
        mkey.keyInfo = (BinaryValue) PublicKeyInfoDecoder.decode(pk);
        return mkey;
    }
}
