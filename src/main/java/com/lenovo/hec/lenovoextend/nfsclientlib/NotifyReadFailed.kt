/*
 * Prefixes the caller's text, so msg "timeout" yields "ReadFailed, timeout" for onError.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

private fun FileSaveTask.notifyReadFailed(msg: String) {
    listener?.onError("ReadFailed, $msg")
}
