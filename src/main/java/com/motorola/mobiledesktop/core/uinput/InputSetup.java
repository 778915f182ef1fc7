/*
 * Sends an InputId and a name written as an 80-element fixed array, in the same size-prefixed
 * layout as InputEvent, and reports the nested id's describeContents flags as its own.
 */
package com.motorola.mobiledesktop.core.uinput;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.ParcelCreatorFactory;

public class InputSetup implements Parcelable {
    public static final Creator<InputSetup> CREATOR = new ParcelCreatorFactory(13);
    public InputId id;
    public byte[] name;

    @Override
    public final int describeContents() {
        Parcelable inputId = this.id;
        return inputId == null ? 0 : inputId.describeContents();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Reserve a size header, then fill it in once the payload is written
        int i = parcel.dataPosition();
        parcel.writeInt(0);
        // writeTypedObject puts a presence int before the id, so a null id is written as that
        // marker alone.
        parcel.writeTypedObject(this.id, flags);
        parcel.writeFixedArray(this.name, flags, 80);
        int j = parcel.dataPosition();
        parcel.setDataPosition(i);
        parcel.writeInt(j - i);
        parcel.setDataPosition(j);
    }
}
