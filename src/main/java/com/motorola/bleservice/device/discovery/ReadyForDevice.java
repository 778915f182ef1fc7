/*
 * Describes one discovered device with both a string id and a byte form of it, plus name,
 * capability bits, type, OS, address, version, alliance flag and brand, and copies it through a
 * Parcel. The Parcel constructor and writeToParcel must keep the same field order, and the id
 * bytes go with an explicit length so an absent array can be written. equals and hashCode compare
 * every parceled field except the string id, and the timestamp is neither parceled nor compared.
 */
package com.motorola.bleservice.device.discovery;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.motorola.mobiledesktop.BleUtils;

import java.util.Arrays;
import java.util.Objects;

public class ReadyForDevice implements Parcelable {

    private String mDeviceId;
    /**
     * Set independently of mDeviceId except by the ten-argument constructor; equals and hashCode
     * use these bytes, not the string.
     */
    private byte[] mDeviceIdBytes;
    private String mDeviceName;
    private boolean isFullName;
    private int mCapabilities;
    private short mDeviceType;
    private short mDeviceOs;
    private String mBluetoothAddress;
    private int mVersion;
    private boolean isFileExAlliance;
    private int mBrand;
    /**
     * Set only through setTimestamp; it is not written to the Parcel, so a copy read back has 0,
     * and it takes no part in equals or hashCode.
     */
    private long mTimestamp;

    public ReadyForDevice(final String deviceId, final byte[] deviceIdBytes, final String deviceName, final boolean isFullName, final int capabilities, final short deviceType, final short deviceOs, final String bluetoothAddress, final int version, boolean isFileExAlliance, int brand) {
        this.mDeviceId = deviceId;
        this.mDeviceIdBytes = deviceIdBytes;
        this.mDeviceName = deviceName;
        this.isFullName = isFullName;
        this.mCapabilities = capabilities;
        this.mDeviceType = deviceType;
        this.mDeviceOs = deviceOs;
        this.mBluetoothAddress = bluetoothAddress;
        this.mVersion = version;
        this.isFileExAlliance = isFileExAlliance;
        this.mBrand = brand;
    }

    public ReadyForDevice(@NonNull String deviceId, @NonNull String deviceName, boolean isFullName, int capabilities, short deviceType, short deviceOs, @NonNull String bluetoothAddress, int version, boolean isFileExAlliance, int brand) {
        // Derives the id bytes with String.getBytes(), which uses the platform default charset;
        // ASCII ids give one byte per character, e.g. "AB12" becomes 4 bytes.
        this(deviceId, deviceId.getBytes(), deviceName, isFullName, capabilities, deviceType, deviceOs, bluetoothAddress, version, isFileExAlliance, brand);
    }

    public ReadyForDevice(@NonNull Parcel in) {
        this.mDeviceId = in.readString();
        // Length read ahead of the array; 0 leaves mDeviceIdBytes null, so an empty array written
        // by writeToParcel comes back as null.
        int length = in.readInt();
        if (length > 0) {
            this.mDeviceIdBytes = new byte[length];
            // Parcel.writeByteArray adds its own length, which readByteArray checks against this
            // array, so the extra count only sizes the allocation.
            in.readByteArray(this.mDeviceIdBytes);
        }
        this.mDeviceName = in.readString();
        this.isFullName = in.readByte() != 0;
        this.mCapabilities = in.readInt();
        // Type and OS travel as ints and are narrowed back to short, which is exact for any short
        // that was written.
        this.mDeviceType = (short) in.readInt();
        this.mDeviceOs = (short) in.readInt();
        this.mBluetoothAddress = in.readString();
        this.mVersion = in.readInt();
        this.isFileExAlliance = in.readByte() != 0;
        this.mBrand = in.readInt();
    }

    public static final Creator<ReadyForDevice> CREATOR = new Creator<ReadyForDevice>() {
        @Override
        public ReadyForDevice createFromParcel(Parcel in) {
            return new ReadyForDevice(in);
        }

        @Override
        public ReadyForDevice[] newArray(int size) {
            return new ReadyForDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.mDeviceId);
        // Null and empty both write a 0 count and no array, which the reading constructor turns
        // into null.
        if (this.mDeviceIdBytes == null || this.mDeviceIdBytes.length == 0) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.mDeviceIdBytes.length);
            dest.writeByteArray(this.mDeviceIdBytes);
        }
        dest.writeString(this.mDeviceName);
        dest.writeByte((byte) (this.isFullName ? 1 : 0));
        dest.writeInt(this.mCapabilities);
        dest.writeInt(this.mDeviceType);
        dest.writeInt(this.mDeviceOs);
        dest.writeString(this.mBluetoothAddress);
        dest.writeInt(this.mVersion);
        dest.writeByte((byte) (this.isFileExAlliance ? 1 : 0));
        dest.writeInt(this.mBrand);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ReadyForDevice that = (ReadyForDevice) o;
            // Compares the id bytes by content with Arrays.equals; mDeviceId and mTimestamp are
            // left out, so two devices with different id strings but equal bytes and other fields
            // are equal.
            return this.isFullName == that.isFullName && this.mCapabilities == that.mCapabilities && this.mDeviceType == that.mDeviceType && this.mDeviceOs == that.mDeviceOs && Objects.equals(this.mDeviceName, that.mDeviceName) && Objects.equals(this.mBluetoothAddress, that.mBluetoothAddress) && this.mVersion == that.mVersion && this.isFileExAlliance == that.isFileExAlliance && this.mBrand == that.mBrand && Arrays.equals(this.mDeviceIdBytes, that.mDeviceIdBytes);
        } else {
            return false;
        }
    }

    /**
     * Leaves every field at its default: null references, 0, false.
     */
    public ReadyForDevice() {

    }

    public String getBluetoothAddress() {
        return this.mBluetoothAddress;
    }

    public int getBrand() {
        return this.mBrand;
    }

    public int getCapabilities() {
        return this.mCapabilities;
    }

    public String getDeviceId() {
        return this.mDeviceId;
    }

    /**
     * Returns the stored array itself, so a caller's writes to it change this device and its
     * equals result.
     */
    public byte[] getDeviceIdBytes() {
        return this.mDeviceIdBytes;
    }

    public String getDeviceName() {
        return this.mDeviceName;
    }

    public short getDeviceOs() {
        return this.mDeviceOs;
    }

    public short getDeviceType() {
        return this.mDeviceType;
    }

    public long getTimestamp() {
        return this.mTimestamp;
    }

    public int getVersion() {
        return this.mVersion;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, with the byte array reduced by
        // Arrays.hashCode so equal contents give equal hashes.
        return Objects.hash(Arrays.hashCode(this.mDeviceIdBytes), this.mDeviceName, this.isFullName, this.mCapabilities, this.mDeviceType, this.mDeviceOs, this.mBluetoothAddress, this.mVersion, this.isFileExAlliance, this.mBrand);
    }

    public boolean isFileExAlliance() {
        return this.isFileExAlliance;
    }

    public boolean isFullName() {
        return this.isFullName;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.mBluetoothAddress = bluetoothAddress;
    }

    public void setBrand(int brand) {
        this.mBrand = brand;
    }

    public void setCapabilities(int capabilities) {
        this.mCapabilities = capabilities;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setDeviceIdBytes(byte[] deviceIdBytes) {
        // Stores the given array without copying.
        this.mDeviceIdBytes = deviceIdBytes;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    /**
     * Keeps only the low 16 bits, e.g. 40000 is stored as -25536.
     */
    public void setDeviceOs(int deviceOs) {
        this.mDeviceOs = (short) deviceOs;
    }

    public void setDeviceOs(short deviceOs) {
        this.mDeviceOs = deviceOs;
    }

    /**
     * Narrows like setDeviceOs(int): 65537 is stored as 1.
     */
    public void setDeviceType(int deviceType) {
        this.mDeviceType = (short) deviceType;
    }

    public void setDeviceType(short deviceType) {
        this.mDeviceType = deviceType;
    }

    public void setIsFileExAlliance(boolean isFileExAlliance) {
        this.isFileExAlliance = isFileExAlliance;
    }

    public void setIsFullName(boolean isFullName) {
        this.isFullName = isFullName;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    public void setVersion(int version) {
        this.mVersion = version;
    }

    /**
     * Sets only the string id; the bytes stay null and every other field keeps its default.
     */
    public ReadyForDevice(String deviceId) {
        this.mDeviceId = deviceId;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Id=");
        stringBuilder.append(this.mDeviceId);
        stringBuilder.append(", IdBytes=");
        stringBuilder.append(BleUtils.toHexString("", this.mDeviceIdBytes));
        stringBuilder.append(", name=");
        stringBuilder.append(this.mDeviceName);
        stringBuilder.append(", cap=");
        // Capabilities print as a bit string, e.g. 5 shows as 101.
        stringBuilder.append(Integer.toBinaryString(this.mCapabilities));
        stringBuilder.append(", type=");
        stringBuilder.append(this.mDeviceType);
        stringBuilder.append(", OS=");
        stringBuilder.append(this.mDeviceOs);
        stringBuilder.append(", mac=");
        stringBuilder.append(this.mBluetoothAddress);
        stringBuilder.append(", V=");
        stringBuilder.append(this.mVersion);
        stringBuilder.append(",fileEx=");
        stringBuilder.append(this.isFileExAlliance);
        stringBuilder.append(", brand=");
        stringBuilder.append(this.mBrand);
        return "{" + stringBuilder.toString() + '}';
    }
}
