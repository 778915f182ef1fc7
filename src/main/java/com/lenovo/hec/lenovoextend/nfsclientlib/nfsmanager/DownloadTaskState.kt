/*
 * Lists the download states. DownloadTask.tryTransitionTo decides which moves between them are
 * allowed.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager

enum class DownloadTaskState {
    PENDING,
    RUNNING,
    COMPLETED,
    CANCELLED,
    FAILED
}
