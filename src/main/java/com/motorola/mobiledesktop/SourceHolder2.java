/*
 * Pairs a fixed BleConnection with a current DispatchHandler that starts null and may be
 * reassigned.
 */
package com.motorola.mobiledesktop;

public final class SourceHolder2 {

    public final BleConnection source;
    public DispatchHandler current;

    public SourceHolder2(BleConnection source) {
        this.source = source;
    }

}
