/*
 * Holds one download's request, its optional callback and its state, with state changes guarded by
 * a private lock. tryTransitionTo allows PENDING to RUNNING, RUNNING to COMPLETED or FAILED, and
 * PENDING or RUNNING to CANCELLED. It returns false and leaves the state as it is for any other
 * move. tryMarkCompletionNotified lets completion be reported once. error and fileSaveTask are
 * volatile fields that are set without the lock.
 */
package com.lenovo.hec.lenovoextend.nfsclientlib.nfsmanager

import com.lenovo.hec.lenovoextend.nfsclientlib.FileSaveTask

class DownloadTask(
    val request: DownloadTaskRequest,
    val callback: DownloadCallback? = null
) {

    private val lock = Any()

    @Volatile
    var state: DownloadTaskState = DownloadTaskState.PENDING
        private set

    @Volatile
    private var completionNotified = false

    @Volatile
    var error: String? = null

    @Volatile
    var fileSaveTask: FileSaveTask? = null

    /**
     * This reads state without the lock, so a transition on another thread can change the answer
     * right after it returns.
     */
    fun isTerminal(): Boolean {
        return state == DownloadTaskState.COMPLETED ||
                state == DownloadTaskState.CANCELLED ||
                state == DownloadTaskState.FAILED
    }

    /**
     * Only the first caller gets true. For example, if a cancel and a finish race, the second call
     * returns false and skips reporting.
     */
    fun tryMarkCompletionNotified(): Boolean {
        synchronized(lock) {
            if (completionNotified) return false
            completionNotified = true
            return true
        }
    }


    fun tryTransitionTo(newState: DownloadTaskState): Boolean {
        synchronized(lock) {
            val allowed = when (newState) {

                DownloadTaskState.RUNNING ->
                    state == DownloadTaskState.PENDING

                DownloadTaskState.COMPLETED ->
                    state == DownloadTaskState.RUNNING

                DownloadTaskState.CANCELLED ->
                    state == DownloadTaskState.PENDING ||
                            state == DownloadTaskState.RUNNING

                DownloadTaskState.FAILED ->
                    state == DownloadTaskState.RUNNING

                // PENDING is never entered again, so a task that has started or ended cannot
                // restart.
                DownloadTaskState.PENDING -> false
            }

            if (allowed) {
                state = newState
            }

            return allowed
        }
    }
}
