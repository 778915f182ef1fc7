package com.motorola.mobiledesktop;

import android.os.CountDownTimer;
import android.view.View;

/**
 * How long the launcher's toast window (ToastPresenter) shows its text: when the duration has
 * passed the toast view is hidden again. The window itself stays added and is reused by the next
 * showToast, which restarts this timer.
 */
public final class ToastTimer extends CountDownTimer {
    public final ToastPresenter presenter;

    public ToastTimer(ToastPresenter presenter, long duration) {
        super(duration, duration);
        this.presenter = presenter;
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        presenter.mToastView.setVisibility(View.GONE);
    }
}
