package com.motorola.mobiledesktop.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.MultiTypeParcelCreator;

/**
 * A Nearby Share target passed by the core service. The app reads none of its fields, so none
 * are kept; the parcel carries nothing this side reads.
 */
public final class NearbyShareDevice implements Parcelable {
    public static final Creator<NearbyShareDevice> CREATOR = new MultiTypeParcelCreator(0);

    public NearbyShareDevice(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
