package com.motorola.mobiledesktop.core.bean;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * A running task as the core service reports it: task and display ids, the owning user and
 * package, and whether it is running, focused and visible.
 */
public final class MotoRunningTaskInfoNew implements Parcelable {
    /**
     * The app's merged creators (ParcelCreatorFactory, MultiTypeParcelCreator) also build this
     * type; this one keeps the binder interface independent of them.
     */
    public static final Creator<MotoRunningTaskInfoNew> CREATOR = new Creator<MotoRunningTaskInfoNew>() {
        @Override
        public MotoRunningTaskInfoNew createFromParcel(Parcel parcel) {
            return new MotoRunningTaskInfoNew(parcel);
        }

        @Override
        public MotoRunningTaskInfoNew[] newArray(int size) {
            return new MotoRunningTaskInfoNew[size];
        }
    };
    public int taskId;
    public int displayId;
    public int userId;
    public String pkg;
    public boolean isRunning;
    public boolean isFocused;
    public boolean isVisible;

    public MotoRunningTaskInfoNew() {
    }

    /** Fields are read in the order writeToParcel writes them. */
    public MotoRunningTaskInfoNew(Parcel parcel) {
        this.taskId = parcel.readInt();
        this.displayId = parcel.readInt();
        this.userId = parcel.readInt();
        this.pkg = parcel.readString();
        this.isRunning = parcel.readInt() != 0;
        this.isFocused = parcel.readInt() != 0;
        this.isVisible = parcel.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.taskId);
        parcel.writeInt(this.displayId);
        parcel.writeInt(this.userId);
        parcel.writeString(this.pkg);
        parcel.writeInt(this.isRunning ? 1 : 0);
        parcel.writeInt(this.isFocused ? 1 : 0);
        parcel.writeInt(this.isVisible ? 1 : 0);
    }

    @Override
    public String toString() {
        return "MotoRunningTaskInfoNew{taskId=" + this.taskId + ", displayId=" + this.displayId
                + ", userId=" + this.userId + ", pkg=" + this.pkg + ", isRunning=" + this.isRunning
                + ", isFocused=" + this.isFocused + ", isVisible=" + this.isVisible + "}";
    }
}
