package com.motorola.mobiledesktop.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.ParcelCreatorFactory;

/**
 * An activity description passed by the core service. The app reads none of its fields, so none
 * are kept; the parcel carries nothing this side reads.
 */
public final class MotoActivityInfo implements Parcelable {
    public static final Creator<MotoActivityInfo> CREATOR = new ParcelCreatorFactory(25);

    public MotoActivityInfo(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
