// Stand-in for the lookup of Moto's vendor input HAL service (MotInputUtil), which only the device has.
// It hands out the one process-wide InputHal stand-in, as the service lookup returns the one service.
package com.motorola.mobiledesktop;

public final class InputUtils {
    private static InputHal service;

    /** Returns the input HAL, or null when the service cannot be reached. */
    public static synchronized InputHal openInputHal() {
        if (service == null) {
            service = new InputHal();
        }
        return service;
    }
}
