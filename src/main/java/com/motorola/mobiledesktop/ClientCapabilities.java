/*
 * Holds four optional capability parts of a client, each null when absent, with value-based
 * equality, hashing and a readable string form. The second constructor takes a presence bit mask,
 * so a part whose bit is clear stays null whatever argument was passed. The no-argument
 * constructor gives the all-null value.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.Serializable;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonObject;

@Serializable
public final class ClientCapabilities {
    public static final ClientCapabilitiesCompanion Companion = new ClientCapabilitiesCompanion();
    public final JsonObject sampling;
    public final ClientCapabilitiesRoots roots;
    public final JsonObject elicitation;
    public final JsonObject experimental;

    static {
        // Touches the holder so that its class is initialized.
        JsonObject defaultObject = JsonObjectHolder.instance;
    }

    /**
     * Same result as the mask constructor with seen equal to 0.
     */
    public ClientCapabilities() {
        this.sampling = null;
        this.roots = null;
        this.elicitation = null;
        this.experimental = null;
    }

    // Each bit of seen tells whether the matching argument was present.
    public ClientCapabilities(int seen, JsonObject sampling, ClientCapabilitiesRoots roots, JsonObject elicitation, JsonObject experimental) {
        // Example: seen 5 (binary 0101) keeps sampling and elicitation and leaves roots and
        // experimental null; bits from 16 up are ignored.
        if ((seen & 1) == 0) {
            this.sampling = null;
        } else {
            this.sampling = sampling;
        }
        if ((seen & 2) == 0) {
            this.roots = null;
        } else {
            this.roots = roots;
        }
        if ((seen & 4) == 0) {
            this.elicitation = null;
        } else {
            this.elicitation = elicitation;
        }
        if ((seen & 8) == 0) {
            this.experimental = null;
        } else {
            this.experimental = experimental;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClientCapabilities)) {
            return false;
        }
        ClientCapabilities clientCapabilities = (ClientCapabilities) obj;
        // Intrinsics.areEqual compares null-safely, so two instances whose parts are null in the
        // same places are equal.
        return Intrinsics.areEqual(this.sampling, clientCapabilities.sampling) && Intrinsics.areEqual(this.roots, clientCapabilities.roots) && Intrinsics.areEqual(this.elicitation, clientCapabilities.elicitation) && Intrinsics.areEqual(this.experimental, clientCapabilities.experimental);
    }

    @Override
    public final int hashCode() {
        JsonObject sampling = this.sampling;
        // Standard 31-multiplier fold in field order, with a null part counted as 0; all four null
        // gives 0.
        int result = (sampling != null ? sampling.hashCode() : 0) * 31;
        ClientCapabilitiesRoots roots = this.roots;
        result = (result + (roots != null ? roots.hashCode() : 0)) * 31;
        JsonObject elicitation = this.elicitation;
        result = (result + (elicitation != null ? elicitation.hashCode() : 0)) * 31;
        JsonObject experimental = this.experimental;
        return result + (experimental != null ? experimental.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ClientCapabilities(sampling=" + this.sampling + ", roots=" + this.roots + ", elicitation=" + this.elicitation + ", experimental=" + this.experimental + ")";
    }
}
