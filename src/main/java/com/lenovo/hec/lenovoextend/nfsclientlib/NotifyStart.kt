/*
 * Module-internal hook that calls onStart on the task's listener, if present.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

internal fun FileSaveTask.notifyStart() {
    listener?.onStart()
}
