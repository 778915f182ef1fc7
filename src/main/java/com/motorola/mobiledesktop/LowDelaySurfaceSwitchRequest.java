/*
 * Immutable value holding one surface switch request: a generation number, a render target, a
 * decoder id and two flags. Equality and hashing cover all five fields, so two requests built from
 * the same values compare equal.
 */
package com.motorola.mobiledesktop;

public final class LowDelaySurfaceSwitchRequest {
    public final long decoderId;
    public final long generation;
    public final boolean preemptInFlight;
    public final boolean prioritize;
    public final RenderTarget target;

    public LowDelaySurfaceSwitchRequest(long generation, RenderTarget target, long decoderId, boolean prioritize, boolean preemptInFlight) {
        this.generation = generation;
        this.target = target;
        this.decoderId = decoderId;
        this.prioritize = prioritize;
        this.preemptInFlight = preemptInFlight;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LowDelaySurfaceSwitchRequest)) {
            return false;
        }
        LowDelaySurfaceSwitchRequest lowDelaySurfaceSwitchRequest = (LowDelaySurfaceSwitchRequest) obj;
        // target is compared by reference, not with equals, so only the very same RenderTarget
        // object counts as a match.
        if (this.generation != lowDelaySurfaceSwitchRequest.generation || this.target != lowDelaySurfaceSwitchRequest.target || this.decoderId != lowDelaySurfaceSwitchRequest.decoderId || this.prioritize != lowDelaySurfaceSwitchRequest.prioritize || this.preemptInFlight != lowDelaySurfaceSwitchRequest.preemptInFlight) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds generation, target, decoderId, prioritize and preemptInFlight with factor 31
        // through shared helpers. target must be non-null here. Identity-equal targets always give
        // equal hashes, which keeps this consistent with equals.
        return Boolean.hashCode(this.preemptInFlight) + LogFormatter2.hashCombineBoolean(ProviderUtils.hashLongStep((this.target.hashCode() + (Long.hashCode(this.generation) * 31)) * 31, 31, this.decoderId), 31, this.prioritize);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LowDelaySurfaceSwitchRequest(generation=");
        sb.append(this.generation);
        sb.append(", target=");
        sb.append(this.target);
        sb.append(", decoderId=");
        sb.append(this.decoderId);
        sb.append(", prioritize=");
        sb.append(this.prioritize);
        sb.append(", preemptInFlight=");
        return MiscUtils.appendBoolAndChar(sb, this.preemptInFlight, ')');
    }
}
