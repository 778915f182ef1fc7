package com.motorola.mobiledesktop;

/**
 * EventBus event posted by GyroscopeHelper when the phone moves into (flat true) or out of
 * (flat false) the flat band.
 */
public final class FlatStateEvent {
    public boolean flat;

    public final String toString() {
        return "FlatChangedEvent{flat=" + this.flat + "}";
    }
}
