package com.motorola.mobiledesktop.dbg;

import android.os.CountDownTimer;

/**
 * Latency timer of MetricsActivity: for one minute the elapsed milliseconds are written to
 * timerText every 10 ms, so the phone screen and its mirror can be captured together and the
 * two readings compared. The text is cleared when the minute is over.
 */
public final class CaptureCountDownTimer extends CountDownTimer {
    private static final long DURATION_MS = 60000L;
    public final MetricsActivity activity;

    public CaptureCountDownTimer(MetricsActivity activity) {
        super(DURATION_MS, 10L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.activity.timerText.setText(String.valueOf(DURATION_MS - millisUntilFinished));
    }

    @Override
    public final void onFinish() {
        this.activity.timerText.setText("");
        this.activity.timer = null;
    }
}
