/*
 * Forwards Constants.ERROR_MSG_DISCONNECT to the listener's onError; does nothing without a
 * listener.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

import com.lenovo.hec.lenovoextend.nfsclientlib.utils.Constants

private fun FileSaveTask.notifyDisconnected() {
    listener?.onError(Constants.ERROR_MSG_DISCONNECT)
}
