/*
 * Immutable value pairing a launch-experience int with a telemetry DisplayType, with equality,
 * hashing and toString over both fields.
 */
package com.motorola.mobiledesktop;

public final class TvDisplayPolicy {
    public final int launchExperience;
    public final DisplayType telemetryDisplayType;

    public TvDisplayPolicy(int launchExperience, DisplayType telemetryDisplayType) {
        this.launchExperience = launchExperience;
        this.telemetryDisplayType = telemetryDisplayType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TvDisplayPolicy)) {
            return false;
        }

        TvDisplayPolicy otherPolicy = (TvDisplayPolicy) other;
        // The display type is compared with ==, so a null type equals only another null.
        return this.launchExperience == otherPolicy.launchExperience
                && this.telemetryDisplayType == otherPolicy.telemetryDisplayType;
    }

    @Override
    public int hashCode() {
        // Computed as launchExperience * 31 plus the type's hash, with 0 for a null type. For
        // example, launchExperience 2 with a null type gives 62.
        return (Integer.hashCode(this.launchExperience) * 31)
                + (this.telemetryDisplayType == null ? 0 : this.telemetryDisplayType.hashCode());
    }

    @Override
    public String toString() {
        return "TvDisplayPolicy(launchExperience=" + this.launchExperience
                + ", telemetryDisplayType=" + this.telemetryDisplayType + ")";
    }
}
