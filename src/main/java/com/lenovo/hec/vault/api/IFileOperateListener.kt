/*
 * Callback reporting per-file success, or failure with an error code and optional reason.
 */
package com.lenovo.hec.vault.api

/**
 * 文件操作的成功失败回调
 *
 */
interface IFileOperateListener {
    fun onSuccess(fileId: String)
    fun onFail(fileId: String, errorCode: Int, reason: String?)
}
