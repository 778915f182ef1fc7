package com.motorola.mobiledesktop.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.MotoDisplayCreator;

/**
 * A display as the core service describes it: its id and the address of the device behind it
 * (the sink's MAC address for a wireless display, empty for others).
 */
public final class MotoDisplay implements Parcelable {
    public static final Creator<MotoDisplay> CREATOR = new MotoDisplayCreator();
    public int displayId;
    public String address;

    public MotoDisplay(int displayId, String address) {
        this.displayId = displayId;
        this.address = address;
    }

    /**
     * The creator argument is never read; fields are read in the order writeToParcel writes them.
     */
    public MotoDisplay(Parcel parcel, MotoDisplayCreator creator) {
        this.displayId = parcel.readInt();
        this.address = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.displayId);
        parcel.writeString(this.address);
    }

    @Override
    public String toString() {
        return "MotoDisplay{displayId=" + this.displayId + ", address=" + this.address + "}";
    }
}
