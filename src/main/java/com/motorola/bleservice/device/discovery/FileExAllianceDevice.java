/*
 * Holds one discovered device's identifiers, name, Bluetooth address, version and RSSI, and copies
 * them through a Parcel field by field; writeToParcel and CREATOR must keep the same order and
 * widths, since the Parcel holds no field names.
 */
package com.motorola.bleservice.device.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;


public class FileExAllianceDevice implements Parcelable {
    public short manufacturerId;
    public short status;
    public String deviceId;
    public short type;
    public String nickname;
    public boolean fullName;
    public String bluetoothAddress;
    public short version;
    /**
     * Signal strength is a plain int and needs no narrowing.
     */
    public int rssi;

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<FileExAllianceDevice> CREATOR = new Creator<FileExAllianceDevice>() {
        @Override
        public FileExAllianceDevice createFromParcel(Parcel in) {
            // Same order as writeToParcel; the short fields come as ints and are narrowed back.
            FileExAllianceDevice device = new FileExAllianceDevice();
            device.manufacturerId = (short) in.readInt();
            device.status = (short) in.readInt();
            device.deviceId = in.readString();
            device.type = (short) in.readInt();
            device.nickname = in.readString();
            device.fullName = in.readByte() != 0;
            device.bluetoothAddress = in.readString();
            device.version = (short) in.readInt();
            device.rssi = in.readInt();
            return device;
        }

        @Override
        public FileExAllianceDevice[] newArray(int size) {
            return new FileExAllianceDevice[size];
        }
    };

    @NonNull
    @Override
    public final String toString() {
        // Unset strings print as the text null rather than throwing.
        return "{" + "manufacturerId=" + this.manufacturerId + ", status=" + this.status + ", deviceId=" + this.deviceId + ", type=" + this.type + ", nickname=" + this.nickname + ", fullName=" + this.fullName + ", bluetoothAddress=" + this.bluetoothAddress + ", version=" + this.version + ", rssi=" + this.rssi + '}';
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        // Each short widens to an int with its sign kept, so narrowing on read restores it
        // exactly, for example -2 goes out as the int -2 and comes back as the short -2.
        dest.writeInt(this.manufacturerId);
        dest.writeInt(this.status);
        dest.writeString(this.deviceId);
        dest.writeInt(this.type);
        dest.writeString(this.nickname);
        // One byte, 1 for true and 0 for false; the reader treats any nonzero byte as true.
        dest.writeByte((byte)(this.fullName ? 1 : 0));
        dest.writeString(this.bluetoothAddress);
        dest.writeInt(this.version);
        dest.writeInt(this.rssi);
    }
}
