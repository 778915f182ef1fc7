package com.motorola.readyforassist.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app of the peer's app-stream list, as the PC sends it (Gson names are the field names).
 * iconPath is filled locally from the icon cache directory and iconName. Handed to
 * AppStreamService in the "KEY_APP_INFO" extra, so it is Parcelable.
 */
public class AppInfo implements Parcelable {

    public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel parcel) {
            return new AppInfo(parcel);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    public String pkg;

    public String name;

    public int userId;

    public String iconName;

    public String iconPath;

    public String cmp;

    public String shortcutId;

    public boolean needFullScreen;

    public AppInfo() {
    }

    protected AppInfo(Parcel parcel) {
        this.pkg = parcel.readString();
        this.name = parcel.readString();
        this.userId = parcel.readInt();
        this.iconName = parcel.readString();
        this.iconPath = parcel.readString();
        this.cmp = parcel.readString();
        this.shortcutId = parcel.readString();
        this.needFullScreen = parcel.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.pkg);
        parcel.writeString(this.name);
        parcel.writeInt(this.userId);
        parcel.writeString(this.iconName);
        parcel.writeString(this.iconPath);
        parcel.writeString(this.cmp);
        parcel.writeString(this.shortcutId);
        parcel.writeInt(this.needFullScreen ? 1 : 0);
    }

    @Override
    public String toString() {
        return "AppInfo{pkg=" + this.pkg + ", name=" + this.name + ", userId=" + this.userId + "}";
    }
}
