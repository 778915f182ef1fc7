package com.motorola.mobiledesktop;

/**
 * Stands in for the MCP Kotlin SDK's class ClientCapabilities.Roots
 * (io.modelcontextprotocol.kotlin.sdk.types.ClientCapabilities.Roots): the client's roots capability; listChanged
 * tells whether it sends notifications/roots/list_changed. RootsCapabilitySerializer reads and writes it.
 */
public final class ClientCapabilitiesRoots {
    public final Boolean listChanged;

    /**
     * Bit 0 of seen marks listChanged present; an absent one is null.
     */
    public ClientCapabilitiesRoots(int seen, Boolean listChanged) {
        this.listChanged = (seen & 1) == 0 ? null : listChanged;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof ClientCapabilitiesRoots && java.util.Objects.equals(this.listChanged, ((ClientCapabilitiesRoots) other).listChanged));
    }

    @Override
    public int hashCode() {
        return this.listChanged == null ? 0 : this.listChanged.hashCode();
    }

    @Override
    public String toString() {
        return "Roots(listChanged=" + this.listChanged + ")";
    }
}
