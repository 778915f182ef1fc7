/*
 * Pairs a MutableMultiMap with a ChannelRegistry, storing both references exactly as given.
 */
package com.motorola.mobiledesktop;

public final class KeyValuePair {
    public final MutableMultiMap first;
    public final ChannelRegistry second;

    public KeyValuePair(MutableMultiMap first, ChannelRegistry second) {
        this.first = first;
        this.second = second;
    }
}
