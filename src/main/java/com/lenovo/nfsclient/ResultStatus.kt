/*
 * Parcelable connection results that go back to clients through onConnectResult. As in
 * FileActionType, only the ordinal is written, so reordering or inserting constants changes which
 * status a parcel decodes to.
 */
package com.lenovo.nfsclient

import android.os.Parcel
import android.os.Parcelable

enum class ResultStatus : Parcelable {
    // 成功连接到NFS服务器
    SUCCESS,
    // 连接超时
    TIMEOUT,
    // 发生IO错误
    IO_ERROR,
    // 无法建立网络连接
    NETWORK_ERROR,
    // 连接操作取消
    CANCELLED;

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(ordinal)

    companion object CREATOR : Parcelable.Creator<ResultStatus> {
        // Any ordinal outside 0..4 throws ArrayIndexOutOfBoundsException.
        override fun createFromParcel(parcel: Parcel) = values()[parcel.readInt()]
        override fun newArray(size: Int): Array<ResultStatus?> = arrayOfNulls(size)
    }
}
