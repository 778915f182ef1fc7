/*
 * Holds no state: each constructor does nothing, and getInstance forwards to
 * AccessTokenManager.Companion.getInstance, so every holder returns that call's result.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConfigProviderHolder {
    private ConfigProviderHolder() {
    }

    public ConfigProviderHolder(DefaultConstructorMarker marker) {
    }

    public final AccessTokenManager getInstance() {
        return AccessTokenManager.Companion.getInstance();
    }

    public ConfigProviderHolder(int i) {
    }
}
