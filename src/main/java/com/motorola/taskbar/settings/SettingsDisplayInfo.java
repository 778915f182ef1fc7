package com.motorola.taskbar.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.MultiTypeParcelCreator;

/**
 * Parcelable taskbar-settings display marker. It carries no fields: MultiTypeParcelCreator type 15
 * reads nothing from the parcel, so nothing is written either.
 */
public final class SettingsDisplayInfo implements Parcelable {
    public static final Parcelable.Creator<SettingsDisplayInfo> CREATOR = new MultiTypeParcelCreator(15);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }
}
