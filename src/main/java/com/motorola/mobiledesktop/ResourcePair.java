/*
 * Holds one HeaderValues and one BodyContent together as an immutable pair.
 */
package com.motorola.mobiledesktop;

public final class ResourcePair {

    public final HeaderValues first;
    public final BodyContent second;

    public ResourcePair(HeaderValues cachedHeaders, BodyContent data) {
        this.first = cachedHeaders;
        this.second = data;
    }
}
