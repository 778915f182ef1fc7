/*
 * Holds one IotDeviceManager reference, fixed at construction, and nothing else.
 */
package com.motorola.mobiledesktop;

public final class StateHolder6 {
    public final IotDeviceManager state;

    public StateHolder6(IotDeviceManager state) {
        this.state = state;
    }
}
