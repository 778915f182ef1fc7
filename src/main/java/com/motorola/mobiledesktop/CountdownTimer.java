package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;

/**
 * Timeout countdown of the confirm and pairing screens and of the phone-to-PC websocket requests.
 * start arms it: startTime is set to now and a check (TaskRunner kind 6) runs every second on the
 * main thread until timeoutMillis has passed since startTime; then the listener's onTimeout runs
 * and the countdown stops. Setting startTime to now restarts the count from that moment. The
 * websocket server also posts its own token-tagged tasks on the handler.
 */
public final class CountdownTimer {
    // 1 is the only kind callers create: a countdown on the main looper.
    public final int kind;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long startTime;
    public long timeoutMillis;
    public Object listener;
    public Runnable checkTask;

    public CountdownTimer(int kind) {
        this.kind = kind;
    }

    /**
     * A running countdown is stopped first, so only one check is ever pending.
     */
    public final void start(long timeoutMillis, TimeoutListener listener) {
        stop();
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
        this.startTime = System.currentTimeMillis();
        this.checkTask = new TaskRunner(this, 6);
        this.handler.postDelayed(this.checkTask, 1000L);
    }

    /**
     * Drops the pending check and the listener; tasks other callers posted on the handler stay.
     */
    public final void stop() {
        if (this.checkTask != null) {
            this.handler.removeCallbacks(this.checkTask);
            this.checkTask = null;
        }
        this.listener = null;
    }
}
