package com.motorola.mobiledesktop.desktop.display;

/**
 * Run on DisplayActivity's UI thread for a connect type from ConnectStateManager: HDMI (2) or
 * wireless display (3) is state 1 (connected), no connection (0) state 0; the buttons follow
 * through the state observer.
 */
public final class ConnectStateTask implements Runnable {
    public final DisplayActivity activity;
    public final int connectType;

    public ConnectStateTask(DisplayActivity activity, int connectType) {
        this.activity = activity;
        this.connectType = connectType;
    }

    @Override
    public final void run() {
        int state = this.connectType == 2 || this.connectType == 3 ? 1 : 0;
        this.activity.presentationViewModel.stateData.setValue(state);
    }
}
