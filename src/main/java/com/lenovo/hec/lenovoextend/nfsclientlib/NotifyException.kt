/*
 * Forwards the throwable's message, which may be null, to the listener's onError.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

private fun FileSaveTask.notifyException(e: Throwable) {
    listener?.onError(e.message)
}
