/*
 * Process event carrying one standard-error message, with value equality on that message.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class StderrEvent implements ProcessEvent {
    public final String message;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StderrEvent)) {
            return false;
        }
        StderrEvent stderrEvent = (StderrEvent) other;
        return Intrinsics.areEqual(this.message, stderrEvent.message);
    }

    @Override
    public final int hashCode() {
        // hashCode needs a non-null message, while equals accepts null through
        // Intrinsics.areEqual.
        return this.message.hashCode();
    }

    public StderrEvent(String message) {
        this.message = message;
    }

    @Override
    public final String toString() {
        return "StderrEvent(message=" + this.message + ')';
    }
}
