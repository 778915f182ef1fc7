/*
 * Sends progress 100 to the task's listener, if one is set.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

private fun FileSaveTask.notifyComplete() {
    listener?.onProgress(100)
}
