package com.motorola.mobiledesktop.core.bean;

import android.os.Parcel;
import android.os.Parcelable;


import java.util.List;

/**
 * The core service's audio settings as sent to IAudioSettingChangeCallback: a head row and the
 * list of selectable rows.
 */
public final class AudioSettingInfo implements Parcelable {
    /**
     * The app's merged creators (ParcelCreatorFactory, MultiTypeParcelCreator) also build this
     * type; this one keeps the binder interface independent of them.
     */
    public static final Creator<AudioSettingInfo> CREATOR = new Creator<AudioSettingInfo>() {
        @Override
        public AudioSettingInfo createFromParcel(Parcel parcel) {
            return new AudioSettingInfo(parcel);
        }

        @Override
        public AudioSettingInfo[] newArray(int size) {
            return new AudioSettingInfo[size];
        }
    };
    private AudioSettingItemInfo headItem;
    private List<AudioSettingItemInfo> itemInfoList;

    public AudioSettingInfo(AudioSettingItemInfo headItem, List<AudioSettingItemInfo> itemInfoList) {
        this.headItem = headItem;
        this.itemInfoList = itemInfoList;
    }

    /** Fields are read in the order writeToParcel writes them. */
    public AudioSettingInfo(Parcel parcel) {
        this.headItem = parcel.readInt() != 0 ? AudioSettingItemInfo.CREATOR.createFromParcel(parcel) : null;
        this.itemInfoList = parcel.createTypedArrayList(AudioSettingItemInfo.CREATOR);
    }

    public AudioSettingItemInfo getHeadItem() {
        return this.headItem;
    }

    /** Null when the sender wrote no list. */
    public List<AudioSettingItemInfo> getItemInfoList() {
        return this.itemInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (this.headItem != null) {
            parcel.writeInt(1);
            this.headItem.writeToParcel(parcel, flags);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeTypedList(this.itemInfoList);
    }
}
