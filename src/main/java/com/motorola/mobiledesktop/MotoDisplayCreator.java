/*
 * Lets Android rebuild MotoDisplay objects from a Parcel. newArray returns an array of the
 * requested size with every slot null.
 */
package com.motorola.mobiledesktop;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.core.bean.MotoDisplay;

public final class MotoDisplayCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return new MotoDisplay(parcel, null);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new MotoDisplay[i];
    }
}
