/*
 * Takes the superclass pair and returns a new pair with a copied binding, the same mode and
 * resolved value, and tag 2.
 */
package com.motorola.mobiledesktop;

public final class RefreshablePair extends BaseHolder {
   @Override
   public final ListenerSet createPair() {
      ListenerSet pair = super.createPair();
      WrappedBinding binding = (WrappedBinding)pair.primary;
      PairedValue resolved = (PairedValue)pair.secondary;
      WrappedBinding wrapped = new WrappedBinding(binding.binding.copy(), binding.mode);
      return new ListenerSet(wrapped, resolved, 2);
   }
}
