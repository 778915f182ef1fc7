/*
 * Polls on the main thread, at a set interval, whether the status bars are hidden. Once they show
 * again, it restores the windows if the small window's state counts as invisible, then stops
 * polling. startCheckFullScreenMode sets the shared running flag and schedules the first check.
 * Each check reschedules itself while the flag stays set. stopCheckFullScreenMode clears the flag
 * and drops every pending callback on the handler.
 */
package com.lenovo.hec.vault.window

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.WindowInsets
import android.view.WindowManager
import com.lenovo.hec.vault.DragDropApplication
import com.lenovo.hec.vault.utils.FSLog
import com.lenovo.hec.vault.utils.isInvisible
import java.util.concurrent.atomic.AtomicBoolean

object FullScreenChecker {

    private const val TAG: String = "FullScreenChecker"

    private val handler = Handler(Looper.getMainLooper())

    private val windowManager = DragDropApplication.app.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private val checkFullScreenModeRunning: AtomicBoolean = AtomicBoolean(false)

    private var updateIntervalMs: Long = 2000L

    /**
     * register window status periodic check task
     */
    fun checkFullScreenMode() {
        // Without this guard, a call made before start or after stop would still queue one check.
        if (!checkFullScreenModeRunning.get()) {
            return
        }
        // window status periodic check
        handler.postDelayed({
            try {
                // update visibility for fullscreen state
                updateVisibilityForFullscreenState()
            } catch (e: Exception) {
                FSLog.e(TAG, "Error in scheduled update", throwable = e)
            } finally {
                // Rescheduling in finally keeps the loop alive even when a check throws;
                // rechecking the flag ends the loop after any stop, including the one made inside
                // updateVisibilityForFullscreenState.
                if (checkFullScreenModeRunning.get()) {
                    checkFullScreenMode()
                }
            }
        }, updateIntervalMs)
    }

    /**
     * check fullscreen mode
     */
    fun isFullscreenMode(): Boolean {
        try {
            val windowMetrics = windowManager.currentWindowMetrics
            val windowInsets = windowMetrics.windowInsets
            // Fullscreen here means only that the status bars are not visible in the current
            // window metrics; any exception reports not fullscreen.
            return !windowInsets.isVisible(WindowInsets.Type.statusBars())
        } catch (e: Exception) {
            FSLog.e(TAG, "Error detecting fullscreen mode", throwable = e)
            return false
        }
    }

    /**
     * start window status periodic check
     */
    fun startCheckFullScreenMode(intervalMs: Long = 2000) {
        // getAndSet lets only the call that flips the flag from false to true set the interval and
        // schedule the loop, so a second start with another interval is ignored.
        val wasRunning = checkFullScreenModeRunning.getAndSet(true)
        if (wasRunning) {
            FSLog.d(TAG, "startCheckFullScreenMode: Updates already running")
            return
        }
        this.updateIntervalMs = intervalMs
        checkFullScreenMode()
    }

    /**
     * stop periodic update
     */
    fun stopCheckFullScreenMode() {
        FSLog.d(TAG, "stopScheduledUpdates: Stopping scheduled updates")
        checkFullScreenModeRunning.set(false)
        // Passing null removes every callback and message on this handler, so a check already
        // queued never runs.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * update visibility for fullscreen state
     */
    fun updateVisibilityForFullscreenState() {
        // While still fullscreen nothing changes, and the loop queues the next check.
        if (isFullscreenMode()) {
            return
        }

        if (WindowController.getSmallWindowState().isInvisible) {
            WindowController.restoreAndShowWindows()
        }
        // Polling stops after the first non-fullscreen check, whether or not a restore happened.
        stopCheckFullScreenMode()
    }
}
