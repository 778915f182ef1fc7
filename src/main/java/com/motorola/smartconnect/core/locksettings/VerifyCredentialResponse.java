package com.motorola.smartconnect.core.locksettings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What ILockSettings.checkScCredential answers: a response code (0 the credential matched, -1 it
 * did not, 1 try again after the timeout) and, when throttled, the wait in milliseconds.
 */
public final class VerifyCredentialResponse implements Parcelable {
    public static final int RESPONSE_ERROR = -1;
    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_RETRY = 1;

    public static final VerifyCredentialResponse OK = new VerifyCredentialResponse(RESPONSE_OK, 0);
    public static final VerifyCredentialResponse ERROR = new VerifyCredentialResponse(RESPONSE_ERROR, 0);

    public static final Parcelable.Creator<VerifyCredentialResponse> CREATOR = new Parcelable.Creator<VerifyCredentialResponse>() {
        @Override
        public VerifyCredentialResponse createFromParcel(Parcel source) {
            int responseCode = source.readInt();
            int timeout = source.readInt();
            return new VerifyCredentialResponse(responseCode, timeout);
        }

        @Override
        public VerifyCredentialResponse[] newArray(int size) {
            return new VerifyCredentialResponse[size];
        }
    };

    private final int mResponseCode;
    private final int mTimeout;

    private VerifyCredentialResponse(int responseCode, int timeout) {
        mResponseCode = responseCode;
        mTimeout = timeout;
    }

    /** A throttled check: try again after timeout milliseconds. */
    public static VerifyCredentialResponse fromTimeout(int timeout) {
        return new VerifyCredentialResponse(RESPONSE_RETRY, timeout);
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public int getTimeout() {
        return mTimeout;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mResponseCode);
        dest.writeInt(mTimeout);
    }
}
