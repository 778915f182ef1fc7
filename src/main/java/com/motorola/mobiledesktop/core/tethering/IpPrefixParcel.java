package com.motorola.mobiledesktop.core.tethering;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.ParcelCreatorFactory;

public class IpPrefixParcel implements Parcelable {
    public static final Creator<IpPrefixParcel> CREATOR = new ParcelCreatorFactory(21);
    public byte[] address;
    public int prefixLength = 0;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Reserve a size header, then fill it in once the payload is written
        int i = parcel.dataPosition();
        parcel.writeInt(0);
        parcel.writeByteArray(this.address);
        parcel.writeInt(this.prefixLength);
        int j = parcel.dataPosition();
        parcel.setDataPosition(i);
        // The length includes the header itself. A 4-byte address gives header 4 + array length 4
        // + data 4 + prefixLength 4 = 16 bytes.
        parcel.writeInt(j - i);
        // Moving back to the end makes later writes follow this record instead of overwriting it.
        parcel.setDataPosition(j);
    }
}
