/*
 * Tracks several batch download sessions in one shared map and merges them into a single aggregate
 * snapshot. Each call to start, progress or completion updates one session's SessionState under
 * the object's lock, then returns buildSnapshot. That snapshot sums the counts and weights
 * progress by file count. Progress and completion calls only take effect for ids already
 * registered by onBatchStarted, and unknown ids just return the current aggregate. Finished
 * sessions are dropped when another batch starts or once every session has completed, and clearAll
 * drops them all.
 */
package com.lenovo.hec.vault.api.components

import com.lenovo.hec.vault.utils.FSLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Aggregates batch download notifications across multiple download calls.
 *
 * Contract goals:
 * - Keep in-flight sessions until all work is completed
 * - Provide snapshot-level aggregate progress/count
 * - Clear stale/completed sessions to avoid leakage
 */
object DownloadNotificationAggregator {

    private const val TAG = "DownloadNotificationAggregator"

    /**
     * Per-session record that is never mutated and is replaced through copy on each update;
     * overallProgress is held as a percentage from 0 to 100.
     */
    data class SessionState(
        val sessionId: String,
        val totalFiles: Int,
        val completedFiles: Int,
        val successCount: Int,
        val failedCount: Int,
        val overallProgress: Float,
        val isCompleted: Boolean
    )

    /**
     * Totals over every session in the map at the moment of the call, not over a single batch.
     */
    data class AggregateSnapshot(
        val totalFiles: Int,
        val completedFiles: Int,
        val successCount: Int,
        val failedCount: Int,
        val overallProgress: Float,
        val isAllCompleted: Boolean
    )

    private val sessions = ConcurrentHashMap<String, SessionState>()

    @Synchronized
    fun onBatchStarted(sessionId: String, totalFiles: Int): AggregateSnapshot {
        // Remove other sessions that appear already completed but were never explicitly cleared
        val oldCompletedIds = sessions.entries.asSequence()
            .filter { existing ->
                val value = existing.value
                // A session with totalFiles 0 only counts as finished once flagged, and the
                // current id is excluded so that restarting it is handled by the overwrite below.
                existing.key != sessionId &&
                    (value.isCompleted || (value.totalFiles > 0 && value.completedFiles >= value.totalFiles))
            }
            .map { it.key }
            .toList()

        if (oldCompletedIds.isNotEmpty()) {
            FSLog.d(
                TAG,
                "onBatchStarted: removing ${oldCompletedIds.size} stale sessions: $oldCompletedIds"
            )
            oldCompletedIds.forEach { sessions.remove(it) }
        }

        /**
         * Restarting an id that is still present resets its counts; a negative total is stored as
         * 0.
         */
        sessions[sessionId] = SessionState(
            sessionId = sessionId,
            totalFiles = totalFiles.coerceAtLeast(0),
            completedFiles = 0,
            successCount = 0,
            failedCount = 0,
            overallProgress = 0f,
            isCompleted = false
        )

        FSLog.d(
            TAG,
            "onBatchStarted. sessionId=$sessionId, totalFiles=${totalFiles.coerceAtLeast(0)}, activeSessions=${sessions.size}"
        )

        return buildSnapshot()
    }

    @Synchronized
    fun onBatchProgress(
        sessionId: String,
        completedFiles: Int,
        totalFiles: Int,
        overallProgress: Float
    ): AggregateSnapshot {
        val existing = sessions[sessionId]
        if (existing == null) {
            FSLog.d(
                TAG,
                "onBatchProgress. sessionId=$sessionId ignored (session already cleared)"
            )
            return buildSnapshot()
        }

        // Clamped to the total recorded at start, e.g. total 5 with a reported 7 gives 5, and -1
        // gives 0.
        val safeCompleted = completedFiles.coerceIn(0, existing.totalFiles)

        // Success and failure counts stay untouched here and are set only on completion; a
        // progress value of 150 is stored as 100.
        sessions[sessionId] = existing.copy(
            completedFiles = safeCompleted,
            overallProgress = overallProgress.coerceIn(0f, 100f)
        )
        FSLog.d(
            TAG,
            "onBatchProgress. sessionId=$sessionId, completed=$safeCompleted/${existing.totalFiles}, " +
                    "progress=${overallProgress.coerceIn(0f, 100f)}, activeSessions=${sessions.size}"
        )
        return buildSnapshot()
    }

    @Synchronized
    fun onBatchCompleted(
        sessionId: String,
        successCount: Int,
        failedCount: Int
    ): AggregateSnapshot {
        val existing = sessions[sessionId]
        if (existing == null) {
            FSLog.d(
                TAG,
                "onBatchCompleted. sessionId=$sessionId ignored (session already cleared)"
            )
            return buildSnapshot()
        }

        val total = existing.totalFiles
        val safeSuccess = successCount.coerceAtLeast(0)
        val safeFailed = failedCount.coerceAtLeast(0)
        // The stored success and failed counts are not capped, only the completed count, e.g.
        // total 10 with 8 succeeded and 4 failed stores completed 10.
        val completed = (safeSuccess + safeFailed).coerceAtMost(total)

        sessions[sessionId] = existing.copy(
            completedFiles = completed,
            successCount = safeSuccess,
            failedCount = safeFailed,
            overallProgress = 100f,
            isCompleted = true
        )
        FSLog.d(
            TAG,
            "onBatchCompleted. sessionId=$sessionId, success=$safeSuccess, failed=$safeFailed, " +
                    "completed=$completed/$total, activeSessions=${sessions.size}"
        )
        return buildSnapshot()
    }

    @Synchronized
    fun clearAll() {
        FSLog.d(TAG, "clearAll. clearedSessions=${sessions.size}")
        // Later progress or completion calls for the cleared ids are ignored until onBatchStarted
        // registers them again.
        sessions.clear()
    }

    @Synchronized
    private fun buildSnapshot(): AggregateSnapshot {
        val active = sessions.values
        if (active.isEmpty()) {
            // An empty map reads as all completed with zero totals.
            return AggregateSnapshot(0, 0, 0, 0, 0f, true)
        }

        val totalFiles = active.sumOf { it.totalFiles }
        // Per-session completed counts are already capped at their own totals, so this cap only
        // repeats that bound.
        val completedFiles = active.sumOf { it.completedFiles }.coerceAtMost(totalFiles)
        val successCount = active.sumOf { it.successCount }
        val failedCount = active.sumOf { it.failedCount }
        val overallProgress = if (totalFiles > 0) {
            // Progress is weighted by file count, e.g. 10 files at 50 and 30 files at 100 give
            // (500 + 3000) / 40 = 87.5.
            active.fold(0.0) { acc, s -> acc + s.overallProgress.toDouble() * s.totalFiles }
                .let { it.toFloat() / totalFiles }
                .coerceIn(0f, 100f)
        } else {
            0f
        }

        // A session can satisfy this by counts alone, but the map is only cleared when every
        // session is flagged, so one that reached its total without onBatchCompleted keeps all
        // sessions alive.
        val isAllCompleted = active.all {
            it.isCompleted || (it.totalFiles > 0 && it.completedFiles >= it.totalFiles)
        }

        FSLog.d(
            TAG,
            "buildSnapshot. sessions=${active.size}, totalFiles=$totalFiles, completedFiles=$completedFiles, " +
                    "success=$successCount, failed=$failedCount, overallProgress=$overallProgress, " +
                    "isAllCompleted=$isAllCompleted"
        )

        // Keep session map clean once fully completed.
        if (isAllCompleted && active.all { it.isCompleted }) {
            FSLog.d(TAG, "buildSnapshot all completed, clear sessions")
            // Once every session has had onBatchCompleted the map is emptied, so later progress or
            // completion calls for those ids hit the null branch and get the empty snapshot.
            sessions.clear()
        }

        // Values were computed before any clearing, so this snapshot still reflects the sessions
        // just removed.
        return AggregateSnapshot(
            totalFiles = totalFiles,
            completedFiles = completedFiles,
            successCount = successCount,
            failedCount = failedCount,
            overallProgress = overallProgress,
            isAllCompleted = isAllCompleted
        )
    }
}
