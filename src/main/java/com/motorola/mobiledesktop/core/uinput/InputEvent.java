/*
 * Sends one event's type, code and value in the size-prefixed layout that IpPrefixParcel's CREATOR
 * reads; ParcelCreatorFactory builds instances on the reading side.
 */
package com.motorola.mobiledesktop.core.uinput;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.ParcelCreatorFactory;

public class InputEvent implements Parcelable {
    public static final Creator<InputEvent> CREATOR = new ParcelCreatorFactory(11);
    public int type;
    public char code = 0;
    public int value = 0;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Reserve a size header, then fill it in once the payload is written
        int i = parcel.dataPosition();
        parcel.writeInt(0);
        parcel.writeInt(this.type);
        // code is a char, widened and written as a four-byte int.
        parcel.writeInt(this.code);
        parcel.writeInt(this.value);
        int j = parcel.dataPosition();
        parcel.setDataPosition(i);
        // j - i includes the header itself: 4 + 3 × 4 = 16 bytes.
        parcel.writeInt(j - i);
        parcel.setDataPosition(j);
    }
}
