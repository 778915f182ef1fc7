/*
 * A single-shot timer that calls timerCallback on the main thread HIDE_PANEL_INTERVAL_TIME (5000
 * ms) after start. start cancels any pending timer, so repeated calls restart the countdown.
 */
package com.lenovo.hec.vault.helpers

import com.syteza.continuity.board.impl.ResultCallback
import com.syteza.continuity.board.util.ThreadUtils
import java.util.Timer
import java.util.TimerTask

object PanelTimingHelper {

    var timerCallback: ResultCallback<Unit>? = null

    private var timer: Timer? = null

    fun cancel() {
        timer?.cancel()
        timer = null
    }

    fun destroy() {
        cancel()
        timerCallback = null
    }

    fun setTimeCallback(timerCallback: ResultCallback<Unit>) {
        this.timerCallback = timerCallback
    }

    fun start() {
        cancel()
        timer = Timer()
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                // The task runs on the Timer's background thread. timerCallback is read only when
                // the posted block runs, so destroy before then suppresses the call.
                ThreadUtils.postOnMainThread {
                    timerCallback?.onReceiveResult(Unit)
                }
            }
        }
        timer?.schedule(timerTask, HIDE_PANEL_INTERVAL_TIME)
    }
}
