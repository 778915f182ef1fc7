/*
 * Passes both algorithm identifiers and the key holder straight to EncryptedStreamSource and adds
 * a keyParams field. Every path through createDecryptor ends in a throw.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class LegacyAlgorithmBridge extends EncryptedStreamSource {
  public KeyInfoSequence2 keyParams;

  @Override
  public final TaggedHolder createDecryptor(Marker15 marker) {
    if (marker == null) {
      byte[] iv = keyParams.iv.octets;
      throw null;
    }
    throw new ClassCastException();
  }

  public LegacyAlgorithmBridge(
      AlgorithmIdentifier algorithmIdentifier,
      AlgorithmIdentifier algorithmIdentifier2,
      ObjectHolder damgardJurikPublicKey) {
    super(algorithmIdentifier, algorithmIdentifier2, damgardJurikPublicKey);
  }
}
