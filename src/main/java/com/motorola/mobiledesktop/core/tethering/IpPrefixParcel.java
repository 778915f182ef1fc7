package com.motorola.mobiledesktop.core.tethering;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public class IpPrefixParcel implements Parcelable {
    /**
     * The app's merged creator (ParcelCreatorFactory) reads this type the same way; this one keeps the
     * binder interface independent of it.
     * Size-prefixed layout: the leading int is the byte length including itself; fields are read
     * while inside that length, later ones keep their defaults, and reading resumes at the end.
     */
    public static final Creator<IpPrefixParcel> CREATOR = new Creator<IpPrefixParcel>() {
        @Override
        public IpPrefixParcel createFromParcel(Parcel parcel) {
            IpPrefixParcel value = new IpPrefixParcel();
            int start = parcel.dataPosition();
            int size = parcel.readInt();
            try {
                if (size < 4) {
                    throw new BadParcelableException("Parcelable too small");
                }
                if (parcel.dataPosition() - start < size) {
                    value.address = parcel.createByteArray();
                }
                if (parcel.dataPosition() - start < size) {
                    value.prefixLength = parcel.readInt();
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
        public IpPrefixParcel[] newArray(int size) {
            return new IpPrefixParcel[size];
        }
    };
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
