/*
 * Carries a soft access point configuration and an enabled flag together as a Parcelable, so both
 * can cross component or process boundaries.
 */
package com.motorola.mobiledesktop.manager.bean;

import android.net.wifi.SoftApConfiguration;
import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.MultiTypeParcelCreator;

public class UserSoftApConfiguration implements Parcelable {
    public static final Parcelable.Creator<UserSoftApConfiguration> CREATOR = new MultiTypeParcelCreator(17);
    public final SoftApConfiguration configuration;
    public final boolean enabled;

    public UserSoftApConfiguration(boolean enabled, SoftApConfiguration configuration) {
        this.enabled = enabled;
        this.configuration = configuration;
    }

    /**
     * Reads fields in the order writeToParcel writes them: the flag byte, then the configuration.
     * Reordering either side corrupts the other field. Any nonzero byte reads as true.
     */
    public UserSoftApConfiguration(Parcel in) {
        enabled = in.readByte() != 0;
        configuration = in.readParcelable(SoftApConfiguration.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // enabled is stored as a single byte, 1 or 0.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeParcelable(configuration, flags);
    }

    @Override
    public final String toString() {
        return "enabled: " + enabled + " configuration: " + configuration;
    }
}
