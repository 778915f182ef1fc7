package com.motorola.mobiledesktop.desktop.pc;

/**
 * Runs PcActivity's connect state change on the UI thread: the new connect type goes to the view
 * model's connectState, whose observer updates the screen.
 */
public final class ConnectStateRunnable implements Runnable {
    public final PcActivity activity;
    public final int connectType;

    public ConnectStateRunnable(PcActivity activity, int connectType) {
        this.activity = activity;
        this.connectType = connectType;
    }

    @Override
    public final void run() {
        activity.mPresentationViewModel.connectState.setValue(connectType);
    }
}
