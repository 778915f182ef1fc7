/*
 * Endpoint subclass that adds an InputStream field and extends Endpoint's equality and hashing to
 * cover it.
 */
package com.motorola.mobiledesktop;

import java.io.InputStream;

public final class StreamWrapper extends Endpoint {
    public InputStream stream;

    @Override // com.motorola.mobiledesktop.Endpoint
    public final boolean canEqual(Endpoint other) {
        // Returns true only for StreamWrapper instances.
        return other instanceof StreamWrapper;
    }

    @Override // com.motorola.mobiledesktop.Endpoint
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StreamWrapper)) {
            return false;
        }
        StreamWrapper other = (StreamWrapper) o;

        // Equality also requires Endpoint's own equals to agree; the streams are then compared
        // with their own equals, and two null streams count as equal.
        if (!super.equals(o)) {
            return false;
        }
        if (this.stream == null ? other.stream != null : !stream.equals(other.stream)) {
            return false;
        }
        return true;
    }

    @Override // com.motorola.mobiledesktop.Endpoint
    public final int hashCode() {
        // The only varying inputs are super.hashCode and the stream's hash (43 when null), and the
        // rest are fixed constants. Objects equal under equals therefore get equal hashes,
        // provided the stream's own equals and hashCode agree.
        int i = (((((((((super.hashCode() * 59) + 43) * 59) + 43) * 59) + 43) * 59) + 43) * 59) + 43;
        return (((((((((((((((((((i * 59) + (this.stream == null ? 43 : this.stream.hashCode()))
                * 59) + 43) * 59) + 43) * 59) + 43) * 59) + 43) * 59)
                + 43) * 59) + 43) * 59) + 43) * 59) + 43) * 59) + 43;
    }
}
