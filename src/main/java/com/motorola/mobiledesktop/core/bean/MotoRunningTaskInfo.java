package com.motorola.mobiledesktop.core.bean;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * A task the core service reports in IVirtualDisplayCallbackV2.onTaskChanged: task and display
 * ids, the owning user, and whether it is running, focused and visible. Open for subclasses that
 * add app-side data.
 */
public class MotoRunningTaskInfo implements Parcelable {
    /**
     * The app's merged creators (ParcelCreatorFactory, MultiTypeParcelCreator) also build this
     * type; this one keeps the binder interface independent of them.
     */
    public static final Creator<MotoRunningTaskInfo> CREATOR = new Creator<MotoRunningTaskInfo>() {
        @Override
        public MotoRunningTaskInfo createFromParcel(Parcel parcel) {
            return new MotoRunningTaskInfo(parcel);
        }

        @Override
        public MotoRunningTaskInfo[] newArray(int size) {
            return new MotoRunningTaskInfo[size];
        }
    };
    public int taskId;
    public int displayId;
    public int userId;
    public boolean isRunning;
    public boolean isFocused;
    public boolean isVisible;

    public MotoRunningTaskInfo() {
    }

    /** Fields are read in the order writeToParcel writes them. */
    public MotoRunningTaskInfo(Parcel parcel) {
        this.taskId = parcel.readInt();
        this.displayId = parcel.readInt();
        this.userId = parcel.readInt();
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
        parcel.writeInt(this.isRunning ? 1 : 0);
        parcel.writeInt(this.isFocused ? 1 : 0);
        parcel.writeInt(this.isVisible ? 1 : 0);
    }

    @Override
    public String toString() {
        return "MotoRunningTaskInfo{taskId=" + this.taskId + ", displayId=" + this.displayId
                + ", userId=" + this.userId + ", isRunning=" + this.isRunning
                + ", isFocused=" + this.isFocused + ", isVisible=" + this.isVisible + "}";
    }
}
