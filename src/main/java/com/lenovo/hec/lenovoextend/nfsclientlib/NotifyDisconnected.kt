/*
 * Sends the shared Constants disconnect message to the task's listener as an error.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

import com.lenovo.hec.lenovoextend.nfsclientlib.utils.Constants

private fun FileSaveTask.notifyDisconnected() {
    listener?.onError(Constants.ERROR_MSG_DISCONNECT)
}
