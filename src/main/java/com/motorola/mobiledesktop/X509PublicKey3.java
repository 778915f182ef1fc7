/*
 * Represents an X.509 public key whose encoded bytes are produced from its SubjectPublicKeyInfo.
 * Equality and hash code both work on those encoded bytes, so two instances with the same encoding
 * are equal and share a hash code.
 */
package com.motorola.mobiledesktop;

import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.jcajce.provider.asymmetric.util.KeyUtil;

// X.509 public key that builds its SubjectPublicKeyInfo encoding on first use
public final class X509PublicKey3 implements PublicKey, Key {
   public transient String algorithm;
   public transient byte[] encodedKey;
   public transient SubjectPublicKeyInfo keyInfo;

   @Override
   public final boolean equals(Object other) {
      boolean same = true;
      // The other != this test skips encoding when an object is compared with itself; that case
      // falls through to the identity check and returns true.
      if (other instanceof X509PublicKey3 && other != this) {
         X509PublicKey3 otherKey = (X509PublicKey3)other;
         if (Arrays.equals(this.getEncoded(), otherKey.getEncoded())) {
            return same;
         } else {
            return false;
         }
      } else {
         return other == this;
      }
   }

   @Override
   public final String getAlgorithm() {
      return this.algorithm;
   }

   @Override
   public final byte[] getEncoded() {
      // The encoding is computed from keyInfo on the first call and kept in encodedKey for later
      // calls.
      if (this.encodedKey == null) {
         this.encodedKey = KeyUtil.getEncodedSubjectPublicKeyInfo(this.keyInfo);
      }

      // A copy is returned, so callers cannot change the cached encoding.
      return org.bouncycastle.util.Arrays.clone(this.encodedKey);
   }

   @Override
   public final String getFormat() {
      return "X.509";
   }

   @Override
   public final int hashCode() {
      return org.bouncycastle.util.Arrays.hashCode(this.getEncoded());
   }
}
