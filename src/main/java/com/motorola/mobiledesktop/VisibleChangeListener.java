package com.motorola.mobiledesktop;

/**
 * Listener ZeusR4Connection50 tells when a service's visibility state changes. kind 0: the
 * quick-setting repository (LinkState) rebuilds its tiles, whose webcam entry carries that state.
 */
public final class VisibleChangeListener {
    public final Object owner;
    public final int kind;

    public VisibleChangeListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final void onVisibleChanged(int serviceId, int state) {
        switch (this.kind) {
            case 0:
                MotoDesktopLog.debug("QuickSettingRepository", "onVisibleChanged serviceId:" + serviceId + ", state:" + state);
                ((LinkState) this.owner).updateStatus();
                return;
            default:
                return;
        }
    }
}
