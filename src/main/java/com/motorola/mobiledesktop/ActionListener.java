/*
 * Passes running-app events to one of two targets, chosen by kind. Kind 0 fetches the app streams
 * again on both removal and change. Other kinds ignore removal and, on change, call
 * notifyListeners(5000) on a DelegateType target. Float window changes are ignored for every kind.
 */
package com.motorola.mobiledesktop;

public final class ActionListener implements RunningAppsListener {
    public final Object target;
    public final int kind;

    public ActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRunningAppsRemoved() {
        switch (this.kind) {
            case 0:
                ((AppStreamViewModel) this.target).fetchRunningAppStreams();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRunningAppsChanged() {
        switch (this.kind) {
            case 0:
                ((AppStreamViewModel) this.target).fetchRunningAppStreams();
                return;
            default:
                ((DelegateType) this.target).notifyListeners(5000);
                return;
        }
    }

    @Override
    public final void onFloatWindowStateChanged(String deviceId) {
    }
}
