/*
 * Interface for types that expose a ChainableBase through getProvider.
 */
package com.motorola.mobiledesktop;

public interface ProviderHolder {

    ChainableBase getProvider();
}
