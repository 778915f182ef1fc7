package com.motorola.mobiledesktop.core.uinput;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.ParcelCreatorFactory;

/**
 * One absolute axis of a uinput device (the kernel's uinput_abs_setup): the axis code and its
 * input_absinfo values. Read back by ParcelCreatorFactory case 1.
 */
public class AbsSetup implements Parcelable {
    public static final Creator<AbsSetup> CREATOR = new ParcelCreatorFactory(1);
    public char code = 0;
    public int value = 0;
    public int minimum = 0;
    public int maximum = 0;
    public int fuzz = 0;
    public int flat = 0;
    public int resolution = 0;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Reserve a size header, then fill it in once the payload is written
        int i = parcel.dataPosition();
        parcel.writeInt(0);
        // The char widens to an int; the reader narrows it back.
        parcel.writeInt(this.code);
        parcel.writeInt(this.value);
        parcel.writeInt(this.minimum);
        parcel.writeInt(this.maximum);
        parcel.writeInt(this.fuzz);
        parcel.writeInt(this.flat);
        parcel.writeInt(this.resolution);
        int j = parcel.dataPosition();
        parcel.setDataPosition(i);
        parcel.writeInt(j - i);
        parcel.setDataPosition(j);
    }
}
