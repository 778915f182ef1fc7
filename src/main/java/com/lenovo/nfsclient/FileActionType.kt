/*
 * Lists the two file actions and makes them Parcelable by writing only the ordinal, so sender and
 * receiver must share the same constant order.
 */
package com.lenovo.nfsclient

import android.os.Parcel
import android.os.Parcelable

enum class FileActionType : Parcelable {
    DOWNLOAD,
    DELETE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ordinal)
    }

    companion object CREATOR : Parcelable.Creator<FileActionType> {
        /**
         * Reads back the ordinal written by writeToParcel; any int outside 0..1 throws
         * ArrayIndexOutOfBoundsException.
         */
        override fun createFromParcel(parcel: Parcel): FileActionType =
            values()[parcel.readInt()]

        override fun newArray(size: Int): Array<FileActionType?> =
            arrayOfNulls(size)
    }
}
