package com.motorola.mobiledesktop;

import android.widget.Chronometer;

import com.motorola.readyforassist.ui.widgets.FormatChronometer;

/**
 * Re-pads FormatChronometer's text on every tick, so the format follows the elapsed time across
 * the one-hour and ten-hour thresholds.
 */
public final class ChronometerTickListener implements Chronometer.OnChronometerTickListener {
    public final FormatChronometer chronometer;

    public ChronometerTickListener(FormatChronometer chronometer) {
        this.chronometer = chronometer;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        this.chronometer.updateFormat();
    }
}
