/*
 * Carries an integer error code and a message so they can be written to and rebuilt from an
 * Android Parcel; it does not extend Throwable, so it is passed as a value rather than thrown. The
 * Parcel constructor and writeToParcel must keep the same field order, and CREATOR uses that
 * constructor to rebuild instances.
 */
package com.motorola.actioncore.api;

import android.os.Parcel;
import android.os.Parcelable;


public class InvokeException implements Parcelable {

    /**
     * Rebuilds an instance through the Parcel constructor; newArray returns an array filled with
     * nulls.
     */
    public static final Parcelable.Creator<InvokeException> CREATOR = new Parcelable.Creator<InvokeException>() {
        @Override
        public InvokeException createFromParcel(Parcel in) {
            return new InvokeException(in);
        }

        @Override
        public InvokeException[] newArray(int size) {
            return new InvokeException[size];
        }
    };
    public final int errorCode;
    public final String errorString;

    public InvokeException(int errorCode, String errorString){
        this.errorCode = errorCode;
        this.errorString = errorString;
    }

    /**
     * Reads the code before the message, the same order in which writeToParcel writes them.
     */
    public InvokeException(Parcel in){
        this.errorCode = in.readInt();
        this.errorString = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // Any code not listed below, such as 7, keeps this text; the printed errorCode is the
        // label and not the number, so code 5 shows as "Invoke Timeout."
        String errCode = "Unknown.";
        switch (this.errorCode) {
            case 1:
                errCode = "Parameters Incorrect.";
                break;
            case 2:
                errCode = "Retry.";
                break;
            case 3:
                errCode = "No Action Found.";
                break;
            case 4:
                errCode = "App Action Service Bind Failed.";
                break;
            case 5:
                errCode = "Invoke Timeout.";
                break;
            case 100:
                errCode = "Custom Err code.";
                break;
            case 1001:
                errCode = "Custom try to send prompt again.";
                break;
            case 1002:
                errCode = "Custom retry to input.";
                break;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("InvokeException{");
        sb.append("errorCode=").append(errCode);
        sb.append(", errorString=").append(this.errorString);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorString);
    }
}
