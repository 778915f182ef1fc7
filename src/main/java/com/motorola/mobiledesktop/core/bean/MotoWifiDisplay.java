package com.motorola.mobiledesktop.core.bean;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * A wireless (Miracast/Chromecast) or wired display sink as the core service reports it: the
 * framework WifiDisplay's address, name, alias and availability flags, plus what the app keeps
 * about it (connection history, last group-owner intent, compatibility mode, list presentation).
 */
public final class MotoWifiDisplay implements Parcelable {
    /**
     * The app's merged creators (ParcelCreatorFactory, MultiTypeParcelCreator) also build this
     * type; this one keeps the binder interface independent of them.
     */
    public static final Creator<MotoWifiDisplay> CREATOR = new Creator<MotoWifiDisplay>() {
        @Override
        public MotoWifiDisplay createFromParcel(Parcel parcel) {
            return new MotoWifiDisplay(parcel);
        }

        @Override
        public MotoWifiDisplay[] newArray(int size) {
            return new MotoWifiDisplay[size];
        }
    };
    public String mDeviceAddress;
    public String mDeviceName;
    public String mDeviceAlias;
    public String mLocation;
    public boolean mIsAvailable;
    public boolean mCanConnect;
    public boolean mIsRemembered;
    public boolean mIsRestricted;
    public boolean mIsHdmi;
    public boolean mIsChromecast;
    public boolean mIsMotoDongle;
    public boolean mHasMoreParams;
    public boolean mIsTitle;
    /** 0 not connected, 1 connecting, 2 connected. */
    public int mActiveDisplayState;
    public int rememberedLocally;
    public int useCompatibilityMode;
    public int connectNumber;
    public int lastConnectResult;
    public int lastGoIntent;
    public String goIntentHistory;
    public boolean recommended;

    public MotoWifiDisplay() {
    }

    /** Fields are read in the order writeToParcel writes them. */
    public MotoWifiDisplay(Parcel parcel) {
        this.mDeviceAddress = parcel.readString();
        this.mDeviceName = parcel.readString();
        this.mDeviceAlias = parcel.readString();
        this.mLocation = parcel.readString();
        this.mIsAvailable = parcel.readInt() != 0;
        this.mCanConnect = parcel.readInt() != 0;
        this.mIsRemembered = parcel.readInt() != 0;
        this.mIsRestricted = parcel.readInt() != 0;
        this.mIsHdmi = parcel.readInt() != 0;
        this.mIsChromecast = parcel.readInt() != 0;
        this.mIsMotoDongle = parcel.readInt() != 0;
        this.mHasMoreParams = parcel.readInt() != 0;
        this.mIsTitle = parcel.readInt() != 0;
        this.mActiveDisplayState = parcel.readInt();
        this.rememberedLocally = parcel.readInt();
        this.useCompatibilityMode = parcel.readInt();
        this.connectNumber = parcel.readInt();
        this.lastConnectResult = parcel.readInt();
        this.lastGoIntent = parcel.readInt();
        this.goIntentHistory = parcel.readString();
        this.recommended = parcel.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mDeviceAddress);
        parcel.writeString(this.mDeviceName);
        parcel.writeString(this.mDeviceAlias);
        parcel.writeString(this.mLocation);
        parcel.writeInt(this.mIsAvailable ? 1 : 0);
        parcel.writeInt(this.mCanConnect ? 1 : 0);
        parcel.writeInt(this.mIsRemembered ? 1 : 0);
        parcel.writeInt(this.mIsRestricted ? 1 : 0);
        parcel.writeInt(this.mIsHdmi ? 1 : 0);
        parcel.writeInt(this.mIsChromecast ? 1 : 0);
        parcel.writeInt(this.mIsMotoDongle ? 1 : 0);
        parcel.writeInt(this.mHasMoreParams ? 1 : 0);
        parcel.writeInt(this.mIsTitle ? 1 : 0);
        parcel.writeInt(this.mActiveDisplayState);
        parcel.writeInt(this.rememberedLocally);
        parcel.writeInt(this.useCompatibilityMode);
        parcel.writeInt(this.connectNumber);
        parcel.writeInt(this.lastConnectResult);
        parcel.writeInt(this.lastGoIntent);
        parcel.writeString(this.goIntentHistory);
        parcel.writeInt(this.recommended ? 1 : 0);
    }

    @Override
    public String toString() {
        return "MotoWifiDisplay{address=" + this.mDeviceAddress + ", name=" + this.mDeviceName
                + ", alias=" + this.mDeviceAlias + ", available=" + this.mIsAvailable
                + ", canConnect=" + this.mCanConnect + ", remembered=" + this.mIsRemembered
                + ", hdmi=" + this.mIsHdmi + ", chromecast=" + this.mIsChromecast
                + ", state=" + this.mActiveDisplayState + "}";
    }
}
