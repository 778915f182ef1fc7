/*
 * Reports completion as progress 100; does nothing when the task has no listener.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

private fun FileSaveTask.notifyComplete() {
    listener?.onProgress(100)
}
