/*
 * Drives a one-second countdown shown on a radio button label. The label is rewritten as minutes
 * and seconds on each tick, and the pause view refreshes when the timer finishes. The button and
 * the view are held through weak references, so a view that has been collected is skipped rather
 * than kept alive.
 */
package com.motorola.mobiledesktop;

import android.os.CountDownTimer;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.motorola.readyfor.dashboard.ui.ShareHubCachePauseView;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class CountdownLabelTimer extends CountDownTimer {
    public final WeakReference buttonRef;
    public final int buttonId;
    public final ShareHubCachePauseView pauseView;
    public final WeakReference viewRef;

    public CountdownLabelTimer(long millisInFuture, WeakReference buttonRef, int buttonId, ShareHubCachePauseView pauseView, WeakReference viewRef) {
        // The 1000 ms interval makes onTick fire about once a second.
        super(millisInFuture, 1000L);
        this.buttonRef = buttonRef;
        this.buttonId = buttonId;
        this.pauseView = pauseView;
        this.viewRef = viewRef;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // If the view has been collected, finishing does nothing.
        ShareHubCachePauseView shareHubCachePauseView = (ShareHubCachePauseView) this.viewRef.get();
        if (shareHubCachePauseView != null) {
            shareHubCachePauseView.updateView3();
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        RadioButton radioButton = (RadioButton) this.buttonRef.get();
        if (radioButton == null) {
            return;
        }
        // Integer division truncates, so 605400 ms gives 605 seconds, shown as "10" and "05".
        // Anything under one second shows "00" and "00".
        long totalSeconds = millisUntilFinished / 1000;
        // Minutes are not capped at 59. For example, 3600 seconds formats as "60" minutes, and
        // values over 99 minutes print three digits.
        String minutes = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf((int) (totalSeconds / 60))}, 1));
        String seconds = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf((int) (totalSeconds % 60))}, 1));
        int checkedId = this.buttonId;
        int oneHourId = R.id.onehourRb;
        FrameLayout container = this.pauseView;
        // Only the one-hour button id picks the one-hour template. Every other id, not just the
        // ten-minute one, gets the ten-minute template.
        if (checkedId == oneHourId) {
            String template = container.getContext().getString(R.string.one_hour_with_countdown);
            Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
            radioButton.setText(String.format(template, Arrays.copyOf(new Object[]{minutes, seconds}, 2)));
        } else {
            String template = container.getContext().getString(R.string.ten_minutes_with_countdown);
            Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
            radioButton.setText(String.format(template, Arrays.copyOf(new Object[]{minutes, seconds}, 2)));
        }
    }
}
