/*
 * Empty virtual display callback stub, adding no behavior of its own.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.IVirtualDisplayCallback;

public final class VirtualDisplayCallback extends IVirtualDisplayCallback.VirtualDisplayCallbackStub {}
