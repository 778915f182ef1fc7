/*
 * Converts public key parameter objects into X.509 SubjectPublicKeyInfo structures. It tests the
 * parameter type in a fixed order and builds the matching algorithm identifier and key encoding,
 * and any unmatched type ends in an IOException. EC keys with named parameters get a fixed-width
 * encoding of their coordinates with the least significant byte first, built by
 * writeUnsignedBytes. Their algorithm OID depends on whether the curve is listed in
 * knownAlgorithms or, if not, on the bit length of x.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.HashSet;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DSAParameter;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.util.Arrays;

public abstract class PublicKeyInfoFactory 
{
    /**
     * Named-parameter OIDs that select CurveOids.ALGORITHM_OID instead of a size-based OID. Filled
     * once at class load; the capacity matches its five entries.
     */
    public static final HashSet knownAlgorithms = new HashSet(5);

    static
    {
        knownAlgorithms.add(CurveOids.CURVE_1);
        knownAlgorithms.add(CurveOids.CURVE_2);
        knownAlgorithms.add(CurveOids.CURVE_3);
        knownAlgorithms.add(CurveOids.CURVE_4);
        knownAlgorithms.add(CurveOids.CURVE_5);
    }

    /**
     * The first matching instanceof wins, so a type that passes two checks takes the earlier
     * branch. null matches no check and reaches the IOException at the end.
     */
    public static SubjectPublicKeyInfo toSubjectPublicKeyInfo(AsymmetricKeyParameter keyParams) throws IOException
    {
        if (keyParams instanceof RSAKeyParameters) {
            RSAKeyParameters dhPublicKeyParameters = (RSAKeyParameters)keyParams;
            // RSA keys use rsaEncryption with an explicit NULL parameter, and the modulus and
            // exponent pair as the key data.
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE), new BigIntegerPair(dhPublicKeyParameters.getModulus(), dhPublicKeyParameters.getExponent()));
        }

        if (keyParams instanceof KeyEntry) {
            KeyEntry KeyEntry = (KeyEntry)keyParams;
            // The OID comes from a lookup keyed by the key's type, and the key supplies its own
            // encoding.
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier((ObjectIdentifier)AlgorithmOids.KEY_TYPE_OIDS.get(KeyEntry.type)), KeyEntry.getEncoded());
        }

        if (keyParams instanceof KeyPairHolder) {
            KeyPairHolder dilithiumPublicKeyParameters = (KeyPairHolder)keyParams;
            // The key data is the first and second arrays joined in that order.
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier((ObjectIdentifier)AlgorithmOids.KEY_PAIR_OIDS.get(dilithiumPublicKeyParameters.params)), Arrays.concatenate(dilithiumPublicKeyParameters.first, dilithiumPublicKeyParameters.second));
        }

        if (keyParams instanceof EncodedPublicKey3) {
            EncodedPublicKey3 falconPublicKeyParameters = (EncodedPublicKey3)keyParams;
            byte[] encoding = falconPublicKeyParameters.getEncoded();

            return new SubjectPublicKeyInfo(new AlgorithmIdentifier((ObjectIdentifier)AlgorithmOids.CURVE_OIDS.get(falconPublicKeyParameters.value)), encoding);
        }

        if (keyParams instanceof DhPublicKeyParameters) {
            DhPublicKeyParameters slhdsaPublicKeyParameters = (DhPublicKeyParameters)keyParams;
            DsaDomainParameters domainParameters = (DsaDomainParameters)slhdsaPublicKeyParameters.value;

            DSAParameter params = null;
            // Without domain parameters, the identifier carries no parameters.
            if (domainParameters != null) {
                params = new DSAParameter(domainParameters.first, domainParameters.second, domainParameters.third);
            }
            AlgorithmIdentifier identifier = new AlgorithmIdentifier(OidRegistry.DSA_OID, params);
            Object zeroValue = new ASN1Integer(0);
            // The public value is encoded as an ASN.1 INTEGER.
            return new SubjectPublicKeyInfo(identifier,
                    new ASN1Integer(slhdsaPublicKeyParameters.publicValue));
        }

        if (keyParams instanceof WrappedBinding) {
            WrappedBinding parameters = (WrappedBinding)keyParams;
            ECKeyDetails key = parameters.params;
            BufferEntry q = parameters.binding;
            AsnWrapper keyStruct;
            // Without curve parameters, an empty wrapper becomes the algorithm parameters.
            if (key == null) {
                keyStruct = new AsnWrapper();
            } else {
                if (key instanceof NamedKeyParams) {
                    NamedKeyParams namedKey = (NamedKeyParams)key;
                    // The point is normalized before x and y are read, so the encoded values are
                    // the ones it returns afterwards.
                    q.normalize();
                    BigInteger bX = q.x.toBigInteger();
                    BigInteger bY = q.getY().toBigInteger();
                    ObjectIdentifier seedParams = namedKey.seedParams;
                    ObjectIdentifier namedParams = namedKey.namedParams;
                    OidPair oidPair = new OidPair(namedParams, seedParams);
                    int offset = 32;
                    int encKeySize = 64;
                    ObjectIdentifier algIdentifier;
                    // Listed curves always get 64 bytes, two 32-byte halves. An unlisted curve
                    // whose x exceeds 256 bits gets 128 bytes with y at offset 64. For example, a
                    // 257-bit x gives encKeySize 128 and half 64.
                    if (knownAlgorithms.contains(namedParams)) {
                        algIdentifier = CurveOids.ALGORITHM_OID;
                    } else if (bX.bitLength() > 256) {
                        algIdentifier = KeySizeOids.OID_512;
                        encKeySize = 128;
                        offset = 64;
                    } else {
                        algIdentifier = KeySizeOids.OID_256;
                    }
                    byte[] encKey = new byte[encKeySize];
                    int half = encKeySize / 2;
                    // x fills bytes 0 to half-1 and y fills offset to offset+half-1, each least
                    // significant byte first. offset always equals half.
                    writeUnsignedBytes(encKey, half, 0, bX);
                    writeUnsignedBytes(encKey, half, offset, bY);
                    try {
                        // The parameters are the named-parameter OID and the seed OID, as a pair.
                        return new SubjectPublicKeyInfo(new AlgorithmIdentifier(algIdentifier, oidPair), new DEROctetString(encKey));
                    } catch (IOException e) {
                        return null;
                    }
                }
                // Otherwise the parameters are either the holder's OID or an explicit curve,
                // generator, order, cofactor and a copy of the seed.
                if (key instanceof ECPointHolder) {
                    keyStruct = new AsnWrapper(((ECPointHolder)key).oid);
                } else {
                    Object defaultValue = CurveParameters.DEFAULT_VALUE;
                    LazyParsedObject generator = new LazyParsedObject(key.generator, false);
                    byte[] seed = org.bouncycastle.util.Arrays.clone(key.seed);
                    keyStruct = new AsnWrapper(new CurveParameters(key.curve, generator, key.order, key.cofactor, seed));
                }
            }
            // The point is written uncompressed in both of these cases.
            byte[] encoding = q.encodePoint(false);
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(OidRegistry.EC_OID, keyStruct), encoding);
        }

        if (keyParams instanceof Block56) {
            Block56 falconPublicKeyParameters1 = (Block56)keyParams;

            // The raw key block is cloned, so the structure does not share the caller's array.
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(XdhOids.OID_PRIMARY), org.bouncycastle.util.Arrays.clone(falconPublicKeyParameters1.block));
        }

        if (keyParams instanceof AltBlock) {
            AltBlock falconPublicKeyParameters2 = (AltBlock)keyParams;

            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(XdhOids.OID_SECONDARY), org.bouncycastle.util.Arrays.clone(falconPublicKeyParameters2.block));
        }

        if (keyParams instanceof KeyParameters) {
            KeyParameters falconPublicKeyParameters = (KeyParameters)keyParams;

            AlgorithmIdentifier identifier = new AlgorithmIdentifier(XdhOids.OID_TERTIARY);
            // A 57-byte buffer is filled from offset 0 by the encoder.
            byte[] encoding = new byte[57];
            RoomQueryHelper.encodeKey(falconPublicKeyParameters.key, encoding, 0);
            return new SubjectPublicKeyInfo(identifier, encoding);
        }

        if (keyParams instanceof KeyParameter) {
            KeyParameter falconPublicKeyParameters = (KeyParameter)keyParams;

            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(XdhOids.OID_QUATERNARY), falconPublicKeyParameters.getEncoded());
        }

        if (keyParams instanceof PrivateKeyParameters) {
            PrivateKeyParameters falconPublicKeyParameters = (PrivateKeyParameters)keyParams;

            // The key data is a 4-byte id followed by the encoded key.
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            int id = falconPublicKeyParameters.id;

            // big-endian key id
            bOut.write((byte)(id >>> 24));
            bOut.write((byte)(id >>> 16));
            bOut.write((byte)(id >>> 8));
            bOut.write((byte)id);
            // Encoding failures are rethrown unchecked, so callers see a RuntimeException instead
            // of the declared IOException.
            try
            {
                bOut.write(falconPublicKeyParameters.encodable.encode());
            }
            catch (Exception e)
            {
                throw new RuntimeException(e.getMessage(), e);
            }

            byte[] bytes = bOut.toByteArray();
            // The result is byte 4, then the length cast to one byte, then the id and key bytes.
            // For example, 60 bytes gives the prefix {4, 60}.
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.id_alg_hss_lms_hashsig),
                    Arrays.concatenate(new byte[]{4, (byte)bytes.length}, bytes));
        }

        if (keyParams instanceof PqcEncodable) {
            PqcEncodable falconPublicKeyParameters = (PqcEncodable)keyParams;

            // Same byte layout and prefix as the branch above, only with the fixed id.
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();

            // key id 1, big-endian
            bOut.write((byte)0);
            bOut.write((byte)0);
            bOut.write((byte)0);
            bOut.write((byte)1);
            try
            {
                bOut.write(falconPublicKeyParameters.encode());
            }
            catch (Exception e)
            {
                throw new RuntimeException(e.getMessage(), e);
            }

            byte[] bytes = bOut.toByteArray();
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(PKCSObjectIdentifiers.id_alg_hss_lms_hashsig),
                    Arrays.concatenate(new byte[]{4, (byte)bytes.length}, bytes));
        }

        throw new IOException("key parameters not recognized");
    }

    /**
     * Writes the low size bytes of value into bytes from offset, least significant byte first.
     * Shorter values are left-padded with zeros, and longer ones, such as one with an extra sign
     * byte, keep only their low size bytes. For example, 0x0102 with size 4 writes 02 01 00 00.
     */
    public static void writeUnsignedBytes(byte[] bytes, int size, int offset, BigInteger value) 
    {
        byte[] valBytes = value.toByteArray();
        if (valBytes.length < size) {
            byte[] tmp = new byte[size];
            System.arraycopy(valBytes, 0, tmp, tmp.length - valBytes.length, valBytes.length);
            valBytes = tmp;
        }
        for (int i = 0; i != size; i++) {
            bytes[offset + i] = valBytes[valBytes.length - 1 - i];
        }
    }

}
