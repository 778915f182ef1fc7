package com.motorola.mobiledesktop;

/**
 * Bits of the USB gadget function mask (MotoDesktopCoreManager.getUsbCurrentFunctions, the
 * UsbManager FUNCTION_* values).
 */
public final class NetworkFlags {
    /** RNDIS (1 << 5) or NCM (1 << 10): a USB network link to the peer is up. */
    public static final long USB_NETWORK_FUNCTION = 32L | 1024L;

    private NetworkFlags() {
    }
}
