/*
 * Sends four char fields in the same size-prefixed layout as InputEvent, each widened to a
 * four-byte int; ParcelCreatorFactory builds instances on the reading side.
 */
package com.motorola.mobiledesktop.core.uinput;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.ParcelCreatorFactory;

public class InputId implements Parcelable {
    public static final Creator<InputId> CREATOR = new ParcelCreatorFactory(12);
    public char bus = 0;
    public char vendor = 0;
    public char product = 0;
    public char version = 0;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Reserve a size header, then fill it in once the payload is written
        int i = parcel.dataPosition();
        parcel.writeInt(0);
        parcel.writeInt(this.bus);
        parcel.writeInt(this.vendor);
        parcel.writeInt(this.product);
        parcel.writeInt(this.version);
        int j = parcel.dataPosition();
        parcel.setDataPosition(i);
        // The header receives 4 + 4 × 4 = 20, the byte count including itself.
        parcel.writeInt(j - i);
        parcel.setDataPosition(j);
    }
}
