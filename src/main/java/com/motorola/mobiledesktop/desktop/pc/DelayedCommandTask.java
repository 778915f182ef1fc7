package com.motorola.mobiledesktop.desktop.pc;

/**
 * PcActivity's RDP end on the UI thread, switching on kind. Kind 4: the RDP session was
 * disconnected by an error; the desktop screen goes back to its unconnected view.
 */
public final class DelayedCommandTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedCommandTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4: {
                PcActivity activity = (PcActivity) this.target;
                if (activity.mServiceType == 1) {
                    PcActivity.updateUiToUnConnected(activity, 1);
                }
                return;
            }
            default:
        }
    }
}
