/*
 * Marker implementation with no members of its own; only its type matters.
 */
package com.motorola.mobiledesktop;

public final class NoopMarker implements Marker {
    public NoopMarker() {
        super();
    }
}
