package com.motorola.mobiledesktop;

/**
 * How a call relayed from the phone is shown as a CallStyle notification (RemoteTaskRunnable, the
 * remote notification manager). A reading, the policy's body is not in the tree: on a Quest
 * headset (whose notifications this manager already adapts: no remote-input actions there) the
 * notification shows the title line only, so the app, the call's content and the caller are
 * folded into one compact title; elsewhere the title is the caller and buildCallNotification's
 * content and sub text (device and app) show as they are.
 */
public abstract class CallNotificationPolicy {
    public static boolean useCompactCallTitle() {
        return CommonUtils.isQuestDevice();
    }
}
