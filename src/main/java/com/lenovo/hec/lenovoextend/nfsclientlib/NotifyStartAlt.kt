/*
 * Calls onStart on the task's listener when set; visible only inside this file.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib

private fun FileSaveTask.notifyStartAlt() {
    listener?.onStart()
}
