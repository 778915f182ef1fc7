/*
 * Holds a discovery request as a bundle with a nested selector bundle under "selector" and a
 * boolean under "activeScan", caching the selector object in a field. One constructor builds the
 * bundle from a selector; the other adopts a given bundle and leaves the selector null, so equals,
 * hashCode and toString each call resolveSelector before touching it.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;

/**
 * A route selector and an active scan flag, kept in a bundle.
 */
public final class DiscoveryRequest {
    public MediaRouteSelector selector;
    public final Bundle extras;

    public DiscoveryRequest(MediaRouteSelector selector, boolean activeScan) {
        // Rejected early because the selector's extras are read right below.
        if (selector == null) {
            throw new IllegalArgumentException("selector must not be null");
        }

        this.extras = new Bundle();
        this.selector = selector;
        extras.putBundle("selector", selector.extras);
        extras.putBoolean("activeScan", activeScan);
    }

    public DiscoveryRequest(Bundle bundle) {
        this.extras = bundle;
    }

    public boolean isActiveScan() {
        return extras.getBoolean("activeScan");
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DiscoveryRequest) {
            DiscoveryRequest other = (DiscoveryRequest) obj;
            resolveSelector();
            MediaRouteSelector current = selector;
            // Both sides are resolved, since either may have come from a bundle; two requests then
            // match only when selectors are equal and scan flags agree.
            other.resolveSelector();
            return current.equals(other.selector)
                    && isActiveScan() == other.isActiveScan();
        }
        return false;
    }

    @Override
    public int hashCode() {
        resolveSelector();
        // XOR with the flag keeps the hash consistent with equals: equal selectors with opposite
        // flags differ only in the lowest bit.
        return selector.hashCode() ^ (isActiveScan() ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DiscoveryRequest{ selector=");
        resolveSelector();
        builder.append(selector).append(", activeScan=").append(isActiveScan()).append(", isValid=");
        resolveSelector();
        MediaRouteSelector current = selector;
        // Called before controlCategories is read below.
        current.ensureControlCategories();
        // valid when the selector holds no null entry
        builder.append(!current.controlCategories.contains(null)).append(" }");
        return builder.toString();
    }

    /**
     * Restores the selector from the bundle on first use; falls back to the empty selector.
     */
    public void resolveSelector() {
        if (selector == null) {
            Bundle bundle = extras.getBundle("selector");
            selector = bundle != null ? new MediaRouteSelector(bundle, null) : null;
            if (selector == null) {
                selector = MediaRouteSelector.EMPTY;
            }
        }
    }
}
