/*
 * Records an I/O failure on a data stream as a stream event. Two events are equal only if they
 * hold the same stream instance, compared by reference, and causes that are equal. The hash is the
 * stream's hash times 31 plus the cause's hash, so equal events hash the same.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class IoErrorEvent implements StreamEvent {
    public final IOException cause;
    public final DataStream stream;

    public IoErrorEvent(DataStream stream, IOException cause) {
        ArgChecks.checkNotNull(stream, "stream");
        this.stream = stream;
        this.cause = cause;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IoErrorEvent) || this.stream != ((IoErrorEvent) other).stream || !this.cause.equals(((IoErrorEvent) other).cause)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return (this.stream.hashCode() * 31) + this.cause.hashCode();
    }

    @Override
    public final String toString() {
        // Only the cause's message appears here, not its exception type.
        return "IOErrorEvent(stream=" + this.stream + ", cause=" + this.cause.getMessage() + ")";
    }
}
