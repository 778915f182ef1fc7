package com.motorola.mobiledesktop.core.tethering;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public class RouteInfoParcel implements Parcelable {
    /**
     * The app's merged creator (MultiTypeParcelCreator) reads this type the same way; this one
     * keeps the binder interface independent of it.
     * Size-prefixed layout: the leading int is the byte length including itself; fields are read
     * while inside that length, later ones keep their defaults, and reading resumes at the end.
     */
    public static final Creator<RouteInfoParcel> CREATOR = new Creator<RouteInfoParcel>() {
        @Override
        public RouteInfoParcel createFromParcel(Parcel parcel) {
            RouteInfoParcel value = new RouteInfoParcel();
            int start = parcel.dataPosition();
            int size = parcel.readInt();
            try {
                if (size < 4) {
                    throw new BadParcelableException("Parcelable too small");
                }
                if (parcel.dataPosition() - start < size) {
                    value.destination = parcel.readInt() != 0 ? IpPrefixParcel.CREATOR.createFromParcel(parcel) : null;
                }
                if (parcel.dataPosition() - start < size) {
                    value.nextHop = parcel.createByteArray();
                }
                if (parcel.dataPosition() - start < size) {
                    value.interfaceName = parcel.readString();
                }
                if (parcel.dataPosition() - start < size) {
                    value.type = parcel.readInt();
                }
                if (parcel.dataPosition() - start < size) {
                    value.mtu = parcel.readInt();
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
        public RouteInfoParcel[] newArray(int size) {
            return new RouteInfoParcel[size];
        }
    };
    public IpPrefixParcel destination;
    public String interfaceName;
    public byte[] nextHop;
    public int type = 0;
    public int mtu = 0;

    @Override
    public final int describeContents() {
        // Only the destination can add content flags; the other fields are plain ints, bytes and a
        // string.
        Parcelable prefix = this.destination;
        return prefix == null ? 0 : prefix.describeContents();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Reserve a size header, then fill it in once the payload is written
        int i = parcel.dataPosition();
        parcel.writeInt(0);
        IpPrefixParcel prefix = this.destination;
        // A 1 or 0 marker tells the reader whether a nested prefix record follows. With 0, nothing
        // else is written for the destination.
        if (prefix != null) {
            parcel.writeInt(1);
            // The nested record writes its own length header, separate from this one.
            prefix.writeToParcel(parcel, flags);
        } else {
            parcel.writeInt(0);
        }

        // nextHop is written before interfaceName, unlike the field order; a reader must follow
        // this order.
        parcel.writeByteArray(this.nextHop);
        parcel.writeString(this.interfaceName);
        parcel.writeInt(this.type);
        parcel.writeInt(this.mtu);
        int j = parcel.dataPosition();
        parcel.setDataPosition(i);
        parcel.writeInt(j - i);
        parcel.setDataPosition(j);
    }
}
