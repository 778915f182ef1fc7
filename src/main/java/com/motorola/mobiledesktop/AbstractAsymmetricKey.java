/*
 * Base for asymmetric key parameters that carry DHParameters. Equality compares only those
 * parameters, and two keys with null parameters count as equal.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public abstract class AbstractAsymmetricKey extends AsymmetricKeyParameter {
   public final org.bouncycastle.crypto.params.DHParameters parameters;

   public AbstractAsymmetricKey(boolean isPrivate, org.bouncycastle.crypto.params.DHParameters parameters) {
      super(isPrivate);
      this.parameters = parameters;
   }

   @Override
   public boolean equals(Object o) {
      if (!(o instanceof AbstractAsymmetricKey)) {
         return false;
      }
      AbstractAsymmetricKey other = (AbstractAsymmetricKey) o;
      org.bouncycastle.crypto.params.DHParameters parameters = this.parameters;
      if (parameters == null) {
         return other.parameters == null;
      }
      return parameters.equals(other.parameters);
   }

   @Override
   public int hashCode() {
      // The hash starts at 1 for a public key and 0 for a private one, then XORs in the
      // parameters' hash when they are present.
      int hash = !isPrivate() ? 1 : 0;
      org.bouncycastle.crypto.params.DHParameters parameters = this.parameters;
      return parameters != null ? hash ^ parameters.hashCode() : hash;
   }
}
