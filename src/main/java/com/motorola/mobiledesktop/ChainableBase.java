/*
 * Abstract base whose provider is always itself, through a final getProvider.
 */
package com.motorola.mobiledesktop;

public abstract class ChainableBase implements ProviderHolder {
    @Override
    public final ChainableBase getProvider() {
        return this;
    }
}
