/*
 * Reports the bare "ReadFailed" error, with no detail, to any listener.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

private fun FileSaveTask.notifyReadFailed() {
    listener?.onError("ReadFailed")
}
