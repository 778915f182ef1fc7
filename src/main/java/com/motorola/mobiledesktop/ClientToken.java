/*
 * Empty client-token binder stub handed to the input HAL by RdpInputManager.motInputDeviceOpen.
 */
package com.motorola.mobiledesktop;

import motorola.hardware.input.V1_0.IClientToken;

public final class ClientToken extends IClientToken.Stub {
}
