package com.motorola.mobiledesktop;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.core.bean.RfDragShadow;

/** RfDragShadow.CREATOR: reads a shadow back in the order RfDragShadow.writeToParcel wrote it. */
public final class RfDragShadowCreator implements Parcelable.Creator<RfDragShadow> {
    @Override
    public RfDragShadow createFromParcel(Parcel parcel) {
        return new RfDragShadow(parcel, this);
    }

    @Override
    public RfDragShadow[] newArray(int size) {
        return new RfDragShadow[size];
    }
}
