package com.motorola.bleservice.device.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.motorola.mobiledesktop.ParcelCreatorFactory;

import java.util.ArrayList;

/**
 * Parcel layout is three typed lists in this fixed order: devices, unusedList, extraDevices. The
 * creator must read them in the same order.
 */
public class BleDeviceScanResult implements Parcelable {

    public ArrayList devices;
    public ArrayList unusedList;
    public ArrayList extraDevices;

    public BleDeviceScanResult(ArrayList devices, ArrayList extraDevices) {
        this.devices = devices;
        // unusedList stays null. It is still written, as Parcel's null-list marker, so its slot in
        // the layout is kept.
        this.unusedList = null;
        this.extraDevices = extraDevices;
    }

    public BleDeviceScanResult() {
    }

    public static final Creator<BleDeviceScanResult> CREATOR = new ParcelCreatorFactory(7);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeTypedList(devices);
        dest.writeTypedList(unusedList);
        dest.writeTypedList(extraDevices);
    }
}
