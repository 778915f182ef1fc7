/*
 * Carries one scan's found devices across a Parcel as three typed lists, written and read back in
 * a fixed order.
 */
package com.motorola.bleservice.device.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;


import java.util.ArrayList;

public class BleDeviceScanResult implements Parcelable {

    /**
     * Each list must hold only the type whose CREATOR reads it back: ReadyForDevice,
     * FileExAllianceDevice, UwbDevice, in declaration order.
     */
    public ArrayList devices;
    public ArrayList unusedList;
    public ArrayList extraDevices;

    public BleDeviceScanResult(ArrayList devices, ArrayList extraDevices) {
        this.devices = devices;
        // Left null, so writeToParcel writes a -1 count for it and the reader gets null back
        // rather than an empty list.
        this.unusedList = null;
        this.extraDevices = extraDevices;
    }

    public BleDeviceScanResult() {
    }

    public static final Creator<BleDeviceScanResult> CREATOR = new Creator<BleDeviceScanResult>() {
        @Override
        public BleDeviceScanResult createFromParcel(Parcel in) {
            // The three lists in writeToParcel's order: ReadyFor devices, file exchange alliance
            // devices, then UWB devices.
            BleDeviceScanResult result = new BleDeviceScanResult();
            result.devices = in.createTypedArrayList(ReadyForDevice.CREATOR);
            result.unusedList = in.createTypedArrayList(FileExAllianceDevice.CREATOR);
            result.extraDevices = in.createTypedArrayList(UwbDevice.CREATOR);
            return result;
        }

        @Override
        public BleDeviceScanResult[] newArray(int size) {
            return new BleDeviceScanResult[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        // writeTypedList stores no class names, so this order must match createFromParcel exactly.
        dest.writeTypedList(devices);
        dest.writeTypedList(unusedList);
        dest.writeTypedList(extraDevices);
    }
}
