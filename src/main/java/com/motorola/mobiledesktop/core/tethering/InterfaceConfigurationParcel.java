package com.motorola.mobiledesktop.core.tethering;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A network interface's configuration as netd's InterfaceConfigurationParcel carries it.
 */
public class InterfaceConfigurationParcel implements Parcelable {
    /**
     * The app's merged creator (ParcelCreatorFactory) reads this type the same way; this one keeps the
     * binder interface independent of it.
     * Size-prefixed layout: the leading int is the byte length including itself; fields are read
     * while inside that length, later ones keep their defaults, and reading resumes at the end.
     */
    public static final Creator<InterfaceConfigurationParcel> CREATOR = new Creator<InterfaceConfigurationParcel>() {
        @Override
        public InterfaceConfigurationParcel createFromParcel(Parcel parcel) {
            InterfaceConfigurationParcel value = new InterfaceConfigurationParcel();
            int start = parcel.dataPosition();
            int size = parcel.readInt();
            try {
                if (size < 4) {
                    throw new BadParcelableException("Parcelable too small");
                }
                if (parcel.dataPosition() - start < size) {
                    value.ifName = parcel.readString();
                }
                if (parcel.dataPosition() - start < size) {
                    value.hwAddr = parcel.readString();
                }
                if (parcel.dataPosition() - start < size) {
                    value.ipv4Addr = parcel.readString();
                }
                if (parcel.dataPosition() - start < size) {
                    value.prefixLength = parcel.readInt();
                }
                if (parcel.dataPosition() - start < size) {
                    value.flags = parcel.createStringArray();
                }
                return value;
            } finally {
                if (start > Integer.MAX_VALUE - size) {
                    throw new BadParcelableException("Overflow in the size of parcelable");
                }
                parcel.setDataPosition(start + size);
            }
        }

        @Override
        public InterfaceConfigurationParcel[] newArray(int size) {
            return new InterfaceConfigurationParcel[size];
        }
    };
    public String ifName;
    public String hwAddr;
    public String ipv4Addr;
    public int prefixLength = 0;
    public String[] flags;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Reserve a size header, then fill it in once the payload is written
        int i = parcel.dataPosition();
        parcel.writeInt(0);
        parcel.writeString(this.ifName);
        parcel.writeString(this.hwAddr);
        parcel.writeString(this.ipv4Addr);
        parcel.writeInt(this.prefixLength);
        parcel.writeStringArray(this.flags);
        int j = parcel.dataPosition();
        parcel.setDataPosition(i);
        parcel.writeInt(j - i);
        parcel.setDataPosition(j);
    }
}
