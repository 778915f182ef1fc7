/*
 * Holds one discovered device's UWB and Bluetooth addresses, name, full-name flag and RSSI and
 * copies them through a Parcel; writeToParcel and CREATOR must list the fields in the same order.
 */
package com.motorola.bleservice.device.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;


public class UwbDevice implements Parcelable {

    public String uwbMacAddress;
    public String bluetoothAddress;
    public String deviceName;
    public boolean isFullName;
    public int rssi;

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<UwbDevice> CREATOR = new Creator<UwbDevice>() {
        @Override
        public UwbDevice createFromParcel(Parcel in) {
            // Same order as writeToParcel.
            UwbDevice device = new UwbDevice();
            device.uwbMacAddress = in.readString();
            device.bluetoothAddress = in.readString();
            device.deviceName = in.readString();
            device.isFullName = in.readByte() != 0;
            device.rssi = in.readInt();
            return device;
        }

        @Override
        public UwbDevice[] newArray(int size) {
            return new UwbDevice[size];
        }
    };

    @NonNull
    @Override
    public final String toString() {
        // Field labels carry an m prefix that the field names lack, so log searches must use these
        // labels.
        return "{" + "mUwbMacAddress=" + this.uwbMacAddress + ", mBluetoothAddress=" + this.bluetoothAddress + ", mDeviceName=" + this.deviceName + ", isFullName=" + this.isFullName + ", rssi=" + this.rssi + '}';
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        // Strings may be null; Parcel.writeString records null and readString returns it, so unset
        // addresses survive the round trip as null.
        dest.writeString(this.uwbMacAddress);
        dest.writeString(this.bluetoothAddress);
        dest.writeString(this.deviceName);
        // Written as 1 or 0; the reader maps any nonzero byte to true.
        dest.writeByte((byte) (this.isFullName ? 1 : 0));
        dest.writeInt(this.rssi);
    }
}
