/*
 * Builds asymmetric key unwrappers on top of BouncyCastle's default JCA helper. The private key is
 * first passed through PrivateKeyConverter.convert, and the converted key goes, with the algorithm
 * identifier, to a new JceAsymmetricKeyUnwrapper.
 */
package com.motorola.mobiledesktop;

import java.security.PrivateKey;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.jcajce.util.DefaultJcaJceHelper;
import org.bouncycastle.operator.jcajce.JceAsymmetricKeyUnwrapper;

public final class JcaKeyUnwrapperHelper extends DefaultJcaJceHelper implements AlgorithmParamFactory {
   @Override
   public final JceAsymmetricKeyUnwrapper createUnwrapper(AlgorithmIdentifier identifier, PrivateKey key) {
      PrivateKey converted = PrivateKeyConverter.convert(key);
      return new JceAsymmetricKeyUnwrapper(identifier, converted);
   }
}
