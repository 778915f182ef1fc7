/*
 * Counts down a clipboard downtime period in one-second steps and writes the time left, as minutes
 * and seconds, into a radio button's label. When the count ends it asks the downtime view to
 * update.
 */
package com.motorola.mobiledesktop;

import android.os.CountDownTimer;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.motorola.readyfor.dashboard.ui.ClipboardDowntimeView;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class ClipboardDowntimeTimer extends CountDownTimer {
    public final RadioButton button;
    public final int optionId;
    public final ClipboardDowntimeView view;

    public ClipboardDowntimeTimer(long j, int i, RadioButton radioButton, ClipboardDowntimeView clipboardDowntimeView) {
        // The 1000 ms interval makes onTick fire about once a second; j is the total duration in
        // milliseconds.
        super(j, 1000L);
        this.optionId = i;
        this.button = radioButton;
        this.view = clipboardDowntimeView;
    }


    @Override
    public final void onFinish() {
        this.view.updateView2();
    }

    @Override
    public final void onTick(long j) {
        // Whole seconds left, truncated: 61,900 ms gives 61 s, shown as 01 and 01. Minutes are not
        // capped, so 3,600 s shows as 60:00.
        long j2 = j / 1000;
        String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf((int) (j2 / 60))}, 1));
        String format2 = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf((int) (j2 % 60))}, 1));
        int i = this.optionId;
        RadioButton radioButton = this.button;
        FrameLayout frameLayout = this.view;
        // Only the one-hour option id picks the one-hour text; any other id falls back to the
        // ten-minute text, and both formats take the two padded strings.
        if (i == R.id.onehourRb) {
            String string = frameLayout.getContext().getString(R.string.one_hour_with_countdown);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            radioButton.setText(String.format(string, Arrays.copyOf(new Object[]{format, format2}, 2)));
            return;
        }
        String string2 = frameLayout.getContext().getString(R.string.ten_minutes_with_countdown);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        radioButton.setText(String.format(string2, Arrays.copyOf(new Object[]{format, format2}, 2)));
    }
}
