/*
 * Passes a save failure's message to the task's listener, when one is set.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

internal fun FileSaveTask.reportSaveError(e: Throwable) {
    listener?.onError(e.message)
}
