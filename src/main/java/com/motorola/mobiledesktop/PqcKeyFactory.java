/*
 * Key factory for one family of post-quantum keys, built on OidKeyFactorySpi with an identifier
 * set passed to its constructor. Encoded key info becomes a PqcPrivateKey or PqcPublicKey whose
 * parameters come from the private and public parameter factories. Keys of those two classes can
 * be exported as PKCS#8 or X.509 encoded specs. A static set holds the 44 parameter set
 * identifiers from PqcObjectIdentifiers.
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
import java.util.Set;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public final class PqcKeyFactory extends OidKeyFactorySpi {
  /**
   * Filled once, when the class loads, with PARAMETER_SET_01 through PARAMETER_SET_44.
   */
  public static final HashSet supportedOids;

  static {
    HashSet localSet = new HashSet();
    supportedOids = localSet;
    localSet.add(PqcObjectIdentifiers.PARAMETER_SET_01);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_02);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_03);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_04);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_05);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_06);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_07);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_08);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_09);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_10);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_11);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_12);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_13);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_14);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_15);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_16);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_17);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_18);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_19);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_20);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_21);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_22);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_23);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_24);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_25);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_26);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_27);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_28);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_29);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_30);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_31);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_32);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_33);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_34);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_35);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_36);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_37);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_38);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_39);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_40);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_41);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_42);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_43);
    supportedOids.add(PqcObjectIdentifiers.PARAMETER_SET_44);
  }

  /**
   * Passes the caller's identifier set to OidKeyFactorySpi unchanged.
   */
  public PqcKeyFactory(Set supportedOids) {
    super(supportedOids);
  }

  @Override
  public KeySpec engineGetKeySpec(Key key, Class spec) throws InvalidKeySpecException {
    Object encodedKeySpec;
    // Private keys export only as PKCS8EncodedKeySpec and public keys only as X509EncodedKeySpec,
    // each built from key.getEncoded(). Because the check uses isAssignableFrom, the requested
    // class must be that spec type or a subclass of it; asking a private key for KeySpec.class or
    // X509EncodedKeySpec.class throws InvalidKeySpecException, as does any key of another class.
    if (key instanceof PqcPrivateKey) {
      if (PKCS8EncodedKeySpec.class.isAssignableFrom(spec))
        encodedKeySpec = new PKCS8EncodedKeySpec(key.getEncoded());
      else
        throw new InvalidKeySpecException(MessageHelper.wrap(spec, "Unknown key specification: ", "."));
    } else if (key instanceof PqcPublicKey) {
      if (X509EncodedKeySpec.class.isAssignableFrom(spec))
        encodedKeySpec = new X509EncodedKeySpec(key.getEncoded());
      else
        throw new InvalidKeySpecException(MessageHelper.wrap(spec, "Unknown key specification: ", "."));
    } else
      throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
    return (KeySpec) encodedKeySpec;
  }

  @Override
  public Key engineTranslateKey(Key key) throws InvalidKeyException {
    // No conversion is done: a key of either of the two own classes is returned as the same
    // instance, and any other key, even one with the same encoding, is rejected.
    if ((key instanceof PqcPrivateKey) || (key instanceof PqcPublicKey))
      return key;
    throw new InvalidKeyException("Unsupported key type");
  }

  @Override
  public PrivateKey generatePrivate(PrivateKeyInfoData privateKeyInfo) throws IOException {
    // The private key copies the attributes from the info object and takes its parameters from
    // PrivateKeyParametersFactory.createKey; if that call returns another parameters type, the
    // cast throws ClassCastException.
    PqcPrivateKey privateKey = new PqcPrivateKey();
    privateKey.attributes = privateKeyInfo.attributes;
    privateKey.params = (PqcPrivateKeyParameters) PrivateKeyParametersFactory.createKey(privateKeyInfo);
    return (PrivateKey) privateKey;
  }

  @Override
  public PublicKey generatePublic(SubjectPublicKeyInfo subjectPublicKeyInfo) throws IOException {
    // Public keys carry only parameters, decoded from the SubjectPublicKeyInfo by
    // PublicKeyParametersFactory.createKey, and have the same cast requirement as the private
    // path.
    PqcPublicKey publicKey = new PqcPublicKey();
    publicKey.params = ((PqcPublicKeyParameters) PublicKeyParametersFactory.createKey(subjectPublicKeyInfo));
    return (PublicKey) publicKey;
  }
}
