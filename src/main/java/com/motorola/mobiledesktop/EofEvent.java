/*
 * Immutable end-of-input event for one EventStream; two events are equal only when they hold the
 * very same stream object.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class EofEvent implements StreamEvent {
    public final EventStream stream;

    public EofEvent(EventStream stream) {
        Intrinsics.checkNotNullParameter(stream, "stream");
        this.stream = stream;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EofEvent)) {
            return false;
        }
        EofEvent eofEvent = (EofEvent) obj;
        // Compares by reference, so events for two distinct but equal streams differ, while
        // hashCode stays consistent because one object has one hash.
        return this.stream == eofEvent.stream;
    }

    @Override
    public final int hashCode() {
        return this.stream.hashCode();
    }

    @Override
    public final String toString() {
        return "EOFEvent(stream=" + this.stream + ")";
    }
}
