package com.motorola.mobiledesktop;

/**
 * UsbConnectingModel's entry in RdpNetworkManager.connectingModels: while the model waits for an
 * accessory (acc) device, AccessoryTunnelConnection.onOpen hands the parsed AccDevice to each
 * entry's model as message 4 on its timeoutHandler.
 */
public final class ValueHolder2 {
    public final UsbConnectingModel value;

    public ValueHolder2(UsbConnectingModel model) {
        this.value = model;
    }
}
