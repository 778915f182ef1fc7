/*
 * Parcelable creator that rebuilds MotoDisplayMode objects from a Parcel and allocates typed
 * MotoDisplayMode arrays during Android unmarshalling.
 */
package com.motorola.mobiledesktop;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;

public final class MotoDisplayModeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new MotoDisplayMode(parcel, null);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array elements start as null for the caller to fill.
        return new MotoDisplayMode[i];
    }
}
