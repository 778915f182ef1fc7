/*
 * Presents parsed key info as a java.security.PublicKey in X.509 format. The algorithm name comes
 * from the key info's algorithm identifier, and the encoding comes from DeviceIdProvider.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class X509PublicKey implements PublicKey, Key {
   /**
    * Transient, so default Java serialization does not write it.
    */
   public transient ByteArrayParams keyInfo;

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      }

      if (obj instanceof X509PublicKey) {
         X509PublicKey other = (X509PublicKey)obj;
         // Equality compares copies of the raw data bytes, matching hashCode, so keys with equal
         // bytes are equal whatever their algorithm.
         return Arrays.equals(org.bouncycastle.util.Arrays.clone(this.keyInfo.data), org.bouncycastle.util.Arrays.clone(other.keyInfo.data));
      }

      return false;
   }

   @Override
   public final String getAlgorithm() {
      return StringHelper.toAlgorithmName(((AlgorithmId)this.keyInfo.algorithm).oid);
   }

   @Override
   public final byte[] getEncoded() {
      try {
         return DeviceIdProvider.encodeKeyInfo(this.keyInfo).getEncoded();
      } catch (IOException e) {
         return null;
      }
   }

   @Override
   public final String getFormat() {
      return "X.509";
   }

   @Override
   public final int hashCode() {
      return org.bouncycastle.util.Arrays.hashCode(org.bouncycastle.util.Arrays.clone(this.keyInfo.data));
   }
}
