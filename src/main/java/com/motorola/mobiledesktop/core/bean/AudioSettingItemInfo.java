package com.motorola.mobiledesktop.core.bean;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * One audio output or stream row of the core service's audio settings: its index, label, icon (a
 * resource id in the core package), volume range and whether it is the forced device.
 */
public final class AudioSettingItemInfo implements Parcelable {
    /**
     * The app's merged creators (ParcelCreatorFactory, MultiTypeParcelCreator) also build this
     * type; this one keeps the binder interface independent of them.
     */
    public static final Creator<AudioSettingItemInfo> CREATOR = new Creator<AudioSettingItemInfo>() {
        @Override
        public AudioSettingItemInfo createFromParcel(Parcel parcel) {
            return new AudioSettingItemInfo(parcel);
        }

        @Override
        public AudioSettingItemInfo[] newArray(int size) {
            return new AudioSettingItemInfo[size];
        }
    };
    private int index;
    private String name;
    private int iconId;
    private int maxVolume;
    private int currentVolume;
    private boolean forceDevice;

    public AudioSettingItemInfo(int index, String name, int iconId, int maxVolume, int currentVolume, boolean forceDevice) {
        this.index = index;
        this.name = name;
        this.iconId = iconId;
        this.maxVolume = maxVolume;
        this.currentVolume = currentVolume;
        this.forceDevice = forceDevice;
    }

    /** Fields are read in the order writeToParcel writes them. */
    public AudioSettingItemInfo(Parcel parcel) {
        this.index = parcel.readInt();
        this.name = parcel.readString();
        this.iconId = parcel.readInt();
        this.maxVolume = parcel.readInt();
        this.currentVolume = parcel.readInt();
        this.forceDevice = parcel.readInt() != 0;
    }

    public int getIndex() {
        return this.index;
    }

    public String getName() {
        return this.name;
    }

    public int getIconId() {
        return this.iconId;
    }

    public int getMaxVolume() {
        return this.maxVolume;
    }

    public int getCurrentVolume() {
        return this.currentVolume;
    }

    public boolean isForceDevice() {
        return this.forceDevice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.index);
        parcel.writeString(this.name);
        parcel.writeInt(this.iconId);
        parcel.writeInt(this.maxVolume);
        parcel.writeInt(this.currentVolume);
        parcel.writeInt(this.forceDevice ? 1 : 0);
    }
}
