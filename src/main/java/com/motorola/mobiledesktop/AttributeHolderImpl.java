/*
 * Wraps a CosArray and hands it out as the ProviderHolder's provider.
 */
package com.motorola.mobiledesktop;

public final class AttributeHolderImpl implements ProviderHolder {
    public final CosArray store;

    public AttributeHolderImpl(CosArray array) {
        this.store = array;
    }

    @Override
    public final ChainableBase getProvider() {
        return this.store;
    }
}
