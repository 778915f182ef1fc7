/*
 * Immutable wrapper holding one UsbConnectingModel reference, set once in the constructor.
 */
package com.motorola.mobiledesktop;

public final class UsbConnectingModelHolder {
    public final UsbConnectingModel value;

    public UsbConnectingModelHolder(UsbConnectingModel usbConnectingModel) {
        this.value = usbConnectingModel;
    }
}
