package com.motorola.mobiledesktop;

import android.os.CountDownTimer;

import com.motorola.mobiledesktop.dbg.ui.MetricsFragment;

/**
 * The metrics screen's timer: runs COUNT_DOWN_TIME ms, showing the elapsed milliseconds every
 * COUNT_DOWN_INTERVAL ms, then clears the text and lets the fragment drop it (as the metrics
 * activity's CaptureCountDownTimer does).
 */
public final class MetricsCountDownTimer extends CountDownTimer {
    public final MetricsFragment fragment;

    public MetricsCountDownTimer(MetricsFragment fragment) {
        super(MetricsFragment.COUNT_DOWN_TIME, MetricsFragment.COUNT_DOWN_INTERVAL);
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.fragment.mTimerText.setText(String.valueOf(MetricsFragment.COUNT_DOWN_TIME - millisUntilFinished));
    }

    @Override
    public final void onFinish() {
        this.fragment.mTimerText.setText("");
        this.fragment.stopTimer();
    }
}
