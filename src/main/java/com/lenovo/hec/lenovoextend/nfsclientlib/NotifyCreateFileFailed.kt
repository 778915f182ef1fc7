/*
 * Passes the fixed error text "CreateFileError" to the task's listener, if set.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

private fun FileSaveTask.notifyCreateFileFailed() {
    listener?.onError("CreateFileError")
}
