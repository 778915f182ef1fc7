/*
 * Wraps a single result string so it can be written to and rebuilt from a Parcel; CREATOR reads it
 * back through the Parcel constructor.
 */
package com.motorola.actioncore.api;

import android.os.Parcel;
import android.os.Parcelable;


public class InvokeResult implements Parcelable {

    public static final Parcelable.Creator<InvokeResult> CREATOR = new Parcelable.Creator<InvokeResult>() {
        @Override
        public InvokeResult createFromParcel(Parcel in) {
            return new InvokeResult(in);
        }

        @Override
        public InvokeResult[] newArray(int size) {
            return new InvokeResult[size];
        }
    };
    public final String data;

    public InvokeResult(String data) {
        this.data = data;
    }

    /**
     * Must read exactly what writeToParcel writes, one string; a null written there comes back as
     * null.
     */
    public InvokeResult(Parcel in) {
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
