/*
 * Carries four user strings (phone number, email, name and an identifier) across a Parcel. The
 * Parcel constructor reads the strings in the exact order writeToParcel writes them. CREATOR
 * routes the platform's unparceling to that constructor, so a new field must be added at the same
 * position in both methods.
 */
package com.syteza.continuity.board;

import android.os.Parcel;
import android.os.Parcelable;

public class FSUserInfo implements Parcelable {
    private String phoneNumber;
    private String userEmail;
    private String userName;
    private String userUUID;

    public FSUserInfo(String phoneNumber, String userEmail, String userName, String userUUID) {
        this.phoneNumber = phoneNumber;
        this.userEmail = userEmail;
        this.userName = userName;
        this.userUUID = userUUID;
    }

    /**
     * The reads must follow the write order. Parcel strings carry no keys, so a swapped pair
     * silently lands in the wrong fields.
     */
    public FSUserInfo(Parcel in) {
        this.phoneNumber = in.readString();
        this.userEmail = in.readString();
        this.userName = in.readString();
        this.userUUID = in.readString();
    }

    public static final Creator<FSUserInfo> CREATOR = new Creator<FSUserInfo>() {
        @Override
        public FSUserInfo createFromParcel(Parcel in) {
            return new FSUserInfo(in);
        }

        @Override
        public FSUserInfo[] newArray(int size) {
            return new FSUserInfo[size];
        }
    };

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserUUID() {
        return userUUID;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserUUID(String userUUID) {
        this.userUUID = userUUID;
    }

    /**
     * Returns 0 because the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.phoneNumber);
        parcel.writeString(this.userEmail);
        parcel.writeString(this.userName);
        parcel.writeString(this.userUUID);
    }

    /**
     * The output includes the phone number and email, so logging it writes those values out.
     */
    @Override
    public String toString() {
        return "FSUserInfo{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userName='" + userName + '\'' +
                ", userUUID='" + userUUID + '\'' +
                '}';
    }
}
