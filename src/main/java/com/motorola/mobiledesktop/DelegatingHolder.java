/*
 * Abstract ProviderHolder whose getProvider returns the AttributeBuilder given at construction,
 * typed as ChainableBase.
 */
package com.motorola.mobiledesktop;

public abstract class DelegatingHolder implements ProviderHolder {
  public final AttributeBuilder delegate;

  public DelegatingHolder(AttributeBuilder delegate) {
    this.delegate = delegate;
  }

  @Override
  public final ChainableBase getProvider() {
    return this.delegate;
  }
}
