package com.motorola.actioncore.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.ParcelCreatorFactory;

public class InvokeResult implements Parcelable {

    public static final Parcelable.Creator<InvokeResult> CREATOR = new ParcelCreatorFactory(17);
    /**
     * May be null. writeString and readString carry null through the parcel unchanged.
     */
    public final String data;

    public InvokeResult(String data) {
        this.data = data;
    }

    public InvokeResult(Parcel in) {
        // Reads back the single string that writeToParcel writes.
        this.data = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "InvokeResult{data='" + this.data + '\'' + '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.data);
    }
}
