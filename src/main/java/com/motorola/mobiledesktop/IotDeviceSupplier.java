package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothDevice;

import com.motorola.mobiledesktop.iot.IotJsonManager;
import com.motorola.mobiledesktop.iot.bean.IotDeviceBean;

import java.util.function.Supplier;

/**
 * Resolves the IoT device a FastPair launch names, on the IoT manager's executor. The model id is
 * matched against the Google (isGfp) or the Motorola model ids of the IoT info list; a device the
 * manager already holds under the Bluetooth address is taken when the model id matches nothing.
 */
public final class IotDeviceSupplier implements Supplier {
    public final IotDeviceManager manager;
    public final String modelId;
    public final BluetoothDevice bluetoothDevice;
    public final boolean isGfp;

    public IotDeviceSupplier(IotDeviceManager manager, String modelId, BluetoothDevice bluetoothDevice, boolean isGfp) {
        this.manager = manager;
        this.modelId = modelId;
        this.bluetoothDevice = bluetoothDevice;
        this.isGfp = isGfp;
    }

    @Override
    public final Object get() {
        String address = this.bluetoothDevice != null ? this.bluetoothDevice.getAddress() : null;
        IotDeviceBean iotDeviceBean = IotJsonManager.getInstance().composeDeviceByFilter(address, this.modelId, this.isGfp);
        if (iotDeviceBean == null && address != null) {
            iotDeviceBean = this.manager.getIotDevice(address);
        }
        return iotDeviceBean;
    }
}
