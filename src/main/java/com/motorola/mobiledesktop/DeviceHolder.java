/*
 * Wraps a zero-argument Kotlin function, stored once in the final target field.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function0;

public final class DeviceHolder {
    public final Function0 target;

    public DeviceHolder(Function0 device) {
        this.target = device;
    }
}
