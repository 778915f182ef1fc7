package com.motorola.mobiledesktop;

/**
 * Receives the launcher's action strings (e.g. "com.motorola.leanbacklauncher.ACTION_TOGGLE_SETTINGSVIEW")
 * from a SubscriptionBroadcaster: onNext for each action, onError / onCompleted once at the end.
 */
public interface ActionObserver {
    void onCompleted();

    void onError(Throwable e);

    void onNext(String action);
}
