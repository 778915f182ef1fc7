/*
 * Converts a private-key parameter object into a KeyInfo made of an algorithm identifier, the
 * private key encoding, optional attributes and, for some key types, the raw public key.
 * createKeyInfo tests the key against each supported type in turn, and the first match decides the
 * encoding. Any other type raises an IOException. Elliptic-curve keys branch again on their domain
 * parameters. The two seed-based key types choose between the seed, the expanded key or both,
 * according to the key's preferred format.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.X448PrivateKeyParameters;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import java.io.IOException;
import java.math.BigInteger;
import java.util.HashSet;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DSAParameter;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.bouncycastle.asn1.edec.EdECObjectIdentifiers;
import org.bouncycastle.asn1.rosstandart.RosstandartObjectIdentifiers;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.util.Arrays;

public abstract class KeyInfoUtil
{
    /**
     * Five named-curve OIDs that are encoded under the 2001 GOST algorithm OID with a 32-byte key.
     * Other named GOST parameter sets pick the 256 or 512 algorithm by scalar size.
     */
    public static final HashSet ecNamedCurveOids = new HashSet<>(5);

    static {
        ecNamedCurveOids.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_A);
        ecNamedCurveOids.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_B);
        ecNamedCurveOids.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_C);
        ecNamedCurveOids.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_XchA);
        ecNamedCurveOids.add(CryptoProObjectIdentifiers.gostR3410_2001_CryptoPro_XchB);
    }

    /**
     * Only the key's runtime type is consulted. The public key argument is non-null only for the
     * X448, X25519, Ed448 and Ed25519 branches.
     */
    public static KeyInfo createKeyInfo(AsymmetricKeyParameter key, ASN1Set attributes) throws IOException {
        boolean isRsa = key instanceof RSAKeyParameters;
        DERNull nullValue = DERNull.INSTANCE;
        if (isRsa) {
            ExtendedDomainParameters rsaKey = (ExtendedDomainParameters) key;
            // RSA keys carry an explicit DER NULL as algorithm parameters. The private structure
            // takes eight values in order: the modulus, the public and private exponents, both
            // primes, both prime exponents and the coefficient.
            AlgorithmIdentifier identifier = new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, nullValue);
            RsaPrivateKeyStructure structure = new RsaPrivateKeyStructure(rsaKey.modulus, rsaKey.publicExponent,
                    rsaKey.privateExponent, rsaKey.prime1, rsaKey.prime2, rsaKey.exponent1, rsaKey.exponent2,
                    rsaKey.coefficient);
            return new KeyInfo(identifier, structure, attributes, null);
        }
        if (key instanceof PublicKeyParams) {
            PublicKeyParams dsaKey = (PublicKeyParams) key;
            BigIntTriple params = (BigIntTriple) dsaKey.parameters;
            // The group values p, q and g go into the algorithm parameters, so the private part is
            // only the private value as an INTEGER.
            DSAParameter parameter = new DSAParameter(params.p, params.q, params.g);
            AlgorithmIdentifier identifier = new AlgorithmIdentifier(X9ObjectIdentifiers.id_dsa, parameter);
            ASN1Integer privateValue = new ASN1Integer(dsaKey.privateValue);
            return new KeyInfo(identifier, privateValue, attributes, null);
        }
        if (key instanceof EcPrivateKeyParams) {
            EcPrivateKeyParams ecKey = (EcPrivateKeyParams) key;
            EcDomainParams domain = ecKey.parameters;
            BigInteger privateScalar = ecKey.privateScalar;
            AsnWrapper curveParams;
            int bitLength;
            // Without domain parameters, the curve field is an empty wrapper and the key size
            // falls back to the scalar's own bit length.
            if (domain == null) {
                curveParams = new AsnWrapper();
                bitLength = privateScalar.bitLength();
            } else {
                // Named GOST parameters produce a fixed-width little-endian octet string instead
                // of an EC private key structure. This branch returns early and skips the
                // public-key step below.
                if (domain instanceof NamedKeyParams) {
                    NamedKeyParams gostParams = (NamedKeyParams) domain;
                    GostKeyAlgParams algParams = new GostKeyAlgParams(gostParams.namedParams, gostParams.seedParams,
                            gostParams.extraParams);
                    int size = 32;
                    ASN1ObjectIdentifier algorithm;
                    if (ecNamedCurveOids.contains(gostParams.namedParams)) {
                        algorithm = CryptoProObjectIdentifiers.gostR3410_2001;
                    } else {
                        // Outside the five OIDs above, a scalar longer than 256 bits selects the
                        // 512 algorithm and a 64-byte field, while 256 bits or fewer keep 32
                        // bytes. A 300-bit scalar, for example, gives 64.
                        boolean isLarge = privateScalar.bitLength() > 256;
                        algorithm = isLarge ? RosstandartObjectIdentifiers.id_tc26_gost_3410_12_512 : RosstandartObjectIdentifiers.id_tc26_gost_3410_12_256;
                        if (isLarge) {
                            size = 64;
                        }
                    }
                    byte[] encoded = new byte[size];
                    byte[] scalarBytes = privateScalar.toByteArray();
                    // toByteArray is big-endian and minimal, so a short scalar is left-padded with
                    // zeros to the field width. A full 256-bit scalar gets a leading sign byte (33
                    // bytes), and the copy below keeps only its last 32.
                    if (scalarBytes.length < size) {
                        byte[] padded = new byte[size];
                        System.arraycopy(scalarBytes, 0, padded, size - scalarBytes.length, scalarBytes.length);
                        scalarBytes = padded;
                    }
                    // little-endian copy of the lowest bytes
                    for (int index = 0; index != size; index++) {
                        // Reading from the end of the array reverses the byte order. For scalar
                        // 0x0102 and size 32, the padded array ends with 01 02, so
                        // encoded[0]=0x02, encoded[1]=0x01 and the other 30 bytes are zero.
                        encoded[index] = scalarBytes[scalarBytes.length - 1 - index];
                    }
                    AlgorithmIdentifier identifier = new AlgorithmIdentifier(algorithm, algParams);
                    DEROctetString value = new DEROctetString(encoded);
                    return new KeyInfo(identifier, value, null, null);
                }
                BigInteger order = domain.order;
                // A named domain is referenced by its curve name. Otherwise the curve, generator,
                // order, cofactor and a copy of the seed are written out in full. Both cases size
                // the key by the group order, not by the scalar.
                if (domain instanceof NamedEcDomainParams) {
                    curveParams = new AsnWrapper(((NamedEcDomainParams) domain).name);
                    bitLength = order.bitLength();
                } else {
                    LazyParsedObject generatorPoint = new LazyParsedObject(domain.generator, false);
                    byte[] seed = Arrays.clone(domain.seed);
                    EcCurveParameters curveDefinition = new EcCurveParameters(domain.curve, generatorPoint,
                            domain.order, domain.cofactor, seed);
                    curveParams = new AsnWrapper(curveDefinition);
                    bitLength = order.bitLength();
                }
            }
            // The public point is recomputed as the generator times the private scalar and stored
            // as a bit string with zero unused bits, so it always matches the private value.
            byte[] publicEncoding = new PointMultiplier(0).multiply(domain.generator, privateScalar).getEncoded(false);
            DERBitString publicKey = new DERBitString(publicEncoding, 0);
            AlgorithmIdentifier identifier = new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, curveParams);
            // The EC private key structure carries the bit length chosen above, alongside the
            // scalar, the public key and the curve parameters.
            IntegerSequenceHolder ecPrivateKey = new IntegerSequenceHolder(bitLength, privateScalar, publicKey, curveParams);
            return new KeyInfo(identifier, ecPrivateKey, attributes, null);
        }
        // For seed-based keys, the OID comes from a table keyed by the parameter set, and
        // preferredFormat chooses the output form.
        if (key instanceof PrivateKeyParams) {
            PrivateKeyParams kemKey = (PrivateKeyParams) key;
            MlKemParameters parameters = (MlKemParameters) kemKey.parameters;
            ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier) OidLookup.mlKemOids.get(parameters);
            AlgorithmIdentifier identifier = new AlgorithmIdentifier(oid);
            byte[] seed = kemKey.seed;
            int format = kemKey.preferredFormat;
            // Format 1 stores only the seed, wrapped in an implicit context-specific tag [0]; 128
            // is the context-specific tag class.
            if (format == 1) {
                DEROctetString seedValue = new DEROctetString(Arrays.clone(seed));
                ASN1TaggedObject tagged = new DERTaggedObject(false, 128, 0, seedValue);
                return new KeyInfo(identifier, tagged, attributes, null);
            }
            // Format 2 stores only the expanded key from getEncoded. Any other format value stores
            // a SEQUENCE of the seed followed by the expanded key.
            if (format == 2) {
                DEROctetString expanded = new DEROctetString(kemKey.getEncoded());
                return new KeyInfo(identifier, expanded, attributes, null);
            }
            byte[] seedCopy = Arrays.clone(seed);
            byte[] encoded = kemKey.getEncoded();
            DEROctetString seedValue = new DEROctetString(seedCopy);
            DEROctetString expanded = new DEROctetString(encoded);
            DERSequence both = new DERSequence(new ASN1Encodable[]{seedValue, expanded});
            return new KeyInfo(identifier, both, attributes, null);
        }
        // Uses the same three encodings as the branch above, with this parameter type's own OID
        // table: format 1 is the tagged seed, format 2 is the expanded key, and anything else is
        // both.
        if (key instanceof KeyData) {
            KeyData dsaKey = (KeyData) key;
            MlDsaParameters parameters = (MlDsaParameters) dsaKey.parameters;
            ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier) OidLookup.mlDsaOids.get(parameters);
            AlgorithmIdentifier identifier = new AlgorithmIdentifier(oid);
            byte[] seed = dsaKey.seed;
            int format = dsaKey.preferredFormat;
            if (format == 1) {
                DEROctetString seedValue = new DEROctetString(Arrays.clone(seed));
                ASN1TaggedObject tagged = new DERTaggedObject(false, 128, 0, seedValue);
                return new KeyInfo(identifier, tagged, attributes, null);
            }
            if (format == 2) {
                DEROctetString expanded = new DEROctetString(dsaKey.getEncoded());
                return new KeyInfo(identifier, expanded, attributes, null);
            }
            byte[] seedCopy = Arrays.clone(seed);
            byte[] encoded = dsaKey.getEncoded();
            DEROctetString seedValue = new DEROctetString(seedCopy);
            DEROctetString expanded = new DEROctetString(encoded);
            DERSequence both = new DERSequence(new ASN1Encodable[]{seedValue, expanded});
            return new KeyInfo(identifier, both, attributes, null);
        }
        if (key instanceof SerializedPrivateKey) {
            SerializedPrivateKey slhKey = (SerializedPrivateKey) key;
            SlhDsaParameters parameters = (SlhDsaParameters) slhKey.parameters;
            ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier) OidLookup.slhDsaOids.get(parameters);
            AlgorithmIdentifier identifier = new AlgorithmIdentifier(oid);
            // The encoded bytes are passed as a plain byte array, not wrapped in an octet string
            // as the other branches do.
            byte[] encoded = slhKey.getEncoded();
            return new KeyInfo(identifier, encoded, attributes, null);
        }
        // The X448 and X25519 branches store the private bytes as an octet string and pass a
        // freshly derived public key as the fourth argument.
        if (key instanceof X448PrivateKeyParameters) {
            X448PrivateKeyParameters x448Key = (X448PrivateKeyParameters) key;
            AlgorithmIdentifier identifier = new AlgorithmIdentifier(EdECObjectIdentifiers.id_X448);
            DEROctetString value = new DEROctetString(x448Key.getEncoded());
            byte[] publicKey = x448Key.generatePublicKey().getEncoded();
            return new KeyInfo(identifier, value, attributes, publicKey);
        }
        if (key instanceof X25519PrivateKey) {
            X25519PrivateKey x25519Key = (X25519PrivateKey) key;
            AlgorithmIdentifier identifier = new AlgorithmIdentifier(EdECObjectIdentifiers.id_X25519);
            DEROctetString value = new DEROctetString(Arrays.clone(x25519Key.scalar));
            byte[] publicKey = Arrays.clone(x25519Key.generatePublicKey().data);
            return new KeyInfo(identifier, value, attributes, publicKey);
        }
        if (key instanceof SecretKeySigner) {
            SecretKeySigner signer = (SecretKeySigner) key;
            AlgorithmIdentifier identifier = new AlgorithmIdentifier(EdECObjectIdentifiers.id_Ed448);
            DEROctetString value = new DEROctetString(Arrays.clone(signer.secretKey));
            Ed448PublicKeyParams publicParams = signer.getKeyParams();
            // 57 bytes is the Ed448 public key length, and the public point is encoded into this
            // buffer from offset 0.
            byte[] publicKey = new byte[57];
            RoomQueryHelper.encodePoint(publicParams.data, publicKey, 0);
            return new KeyInfo(identifier, value, attributes, publicKey);
        }
        // A key not matched so far must be a Bytes32Key, which is encoded under Ed25519. Every
        // other type is rejected here.
        if (!(key instanceof Bytes32Key)) {
            throw new IOException("key parameters not recognized");
        }
        Bytes32Key ed25519Key = (Bytes32Key) key;
        AlgorithmIdentifier identifier = new AlgorithmIdentifier(EdECObjectIdentifiers.id_Ed25519);
        DEROctetString value = new DEROctetString(Arrays.clone(ed25519Key.keyBytes));
        byte[] encoded = ed25519Key.getKeyParameter().getEncoded();
        return new KeyInfo(identifier, value, attributes, encoded);
    }
}
