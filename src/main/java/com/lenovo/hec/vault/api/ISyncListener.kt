/*
 * Per-file sync outcome: success, or failure with an error code and optional reason.
 */
package com.lenovo.hec.vault.api

/**
 * 同步文件的回调
 */
interface ISyncListener {

    fun onSuccess(fileId: String)

    fun onFailed(fileId: String, errorCode: Int, reason: String?)
}
