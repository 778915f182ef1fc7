/*
 * Keeps per-session download progress in one process-wide concurrent map, keyed by a random UUID
 * string. A caller starts a session with an expected task count, then reports each file under that
 * session id as downloading, succeeded or failed. Each success or failure raises the completed
 * count, and a session reads as complete once that count reaches the expected total. Every
 * per-file update is silently dropped when the session id is unknown, so reports only take effect
 * between startSession and endSession. The cross-session queries scan all live sessions by fileId.
 */
package com.lenovo.hec.vault.api.components

import com.lenovo.hec.vault.data.FileDownloadState
import com.lenovo.hec.vault.utils.FSLog
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal object DownloadStateTracker {
    private const val TAG = "DownloadStateTracker"
    /**
     * Sessions stay here until endSession or clearAll removes them; nothing else evicts them.
     */
    private val sessions = ConcurrentHashMap<String, DownloadSessionInfo>()

    /** Record file state (Downloading / Downloaded / DownloadFailed). */
    fun updateFileState(sessionId: String, fileId: String, state: FileDownloadState) {
        val session = sessions[sessionId] ?: return
        session.fileStates[fileId] = state
        FSLog.d(TAG, "[DownloadStateTracker] updateFileState: session=$sessionId, fileId=$fileId, state=$state")
    }

    /** fileId has a state in some session that is neither Downloaded nor DownloadFailed. */
    fun isFileInAnySession(fileId: String): Boolean {
        return sessions.values.any { session ->
            val state = session.fileStates[fileId]
            // Only non-terminal states count, so a file that has finished in a session is not
            // reported even though its entry remains in that session.
            state != null && state != FileDownloadState.Downloaded && state != FileDownloadState.DownloadFailed
        }
    }

    /** fileId is currently downloading in any session. */
    fun isDownloading(fileId: String): Boolean =
        sessions.values.any { it.fileStates[fileId] == FileDownloadState.Downloading }

    fun startSession(totalTasks: Int): String {
        val sessionId = UUID.randomUUID().toString()
        sessions[sessionId] = DownloadSessionInfo(sessionId = sessionId, totalTasks = totalTasks)
        FSLog.d(TAG, "[DownloadStateTracker] startSession: sessionId=$sessionId, totalTasks=$totalTasks")
        return sessionId
    }

    fun markDownloading(sessionId: String, fileId: String) {
        val session = sessions[sessionId] ?: return
        session.fileStates[fileId] = FileDownloadState.Downloading
        FSLog.d(TAG, "[DownloadStateTracker] markDownloading: session=$sessionId, fileId=$fileId")
    }

    fun recordSuccess(sessionId: String, fileId: String) {
        val session = sessions[sessionId] ?: return
        // Each call counts one completed task, so reporting the same fileId twice counts it twice.
        // For example, with totalTasks 3, a success and then a failure for one file give completed
        // 2/3.
        session.successCount++
        session.completedTasks++
        session.fileStates[fileId] = FileDownloadState.Downloaded
        FSLog.d(
            TAG,
            "[DownloadStateTracker] recordSuccess: session=$sessionId, fileId=$fileId, " +
                "success=${session.successCount}, completed=${session.completedTasks}/${session.totalTasks}"
        )
    }

    fun recordFailure(sessionId: String, fileId: String) {
        val session = sessions[sessionId] ?: return
        session.failedCount++
        session.completedTasks++
        session.fileStates[fileId] = FileDownloadState.DownloadFailed
        FSLog.d(
            TAG,
            "[DownloadStateTracker] recordFailure: session=$sessionId, fileId=$fileId, " +
                "failed=${session.failedCount}, completed=${session.completedTasks}/${session.totalTasks}"
        )
    }

    fun getSessionInfo(sessionId: String): DownloadSessionInfo? = sessions[sessionId]

    /** Get the most recently started session. */
    fun getLatestSessionInfo(): DownloadSessionInfo? =
        sessions.values.maxByOrNull { it.startTime }

    /**
     * Unknown or ended sessions read as 0, the same as a real zero count; this also holds for the
     * three getters below.
     */
    fun getTotalTasks(sessionId: String): Int = getSessionInfo(sessionId)?.totalTasks ?: 0

    fun getCompletedTasks(sessionId: String): Int = getSessionInfo(sessionId)?.completedTasks ?: 0

    fun getSuccessCount(sessionId: String): Int = getSessionInfo(sessionId)?.successCount ?: 0

    fun getFailedCount(sessionId: String): Int = getSessionInfo(sessionId)?.failedCount ?: 0

    fun isSessionComplete(sessionId: String): Boolean {
        val session = getSessionInfo(sessionId) ?: return false
        // With >=, a session started with totalTasks 0 is complete at once, and reports past the
        // total still read as complete.
        val complete = session.completedTasks >= session.totalTasks
        FSLog.d(
            TAG,
            "[DownloadStateTracker] isSessionComplete: session=$sessionId, " +
                "completed=${session.completedTasks}/${session.totalTasks}, isComplete=$complete"
        )
        return complete
    }

    /** Clean up session */
    fun endSession(sessionId: String) {
        // remove returns null for an unknown id, so the log shows null stats and the call does not
        // fail.
        val session = sessions.remove(sessionId)
        FSLog.d(
            TAG,
            "[DownloadStateTracker] endSession: sessionId=$sessionId, " +
                "finalStats: success=${session?.successCount}, failed=${session?.failedCount}, " +
                "total=${session?.totalTasks}"
        )
    }

    /** Clear all sessions */
    fun clearAll() {
        FSLog.d(TAG, "clearAll download sessions")
        sessions.clear()
    }
}
