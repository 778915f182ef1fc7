package com.motorola.mobiledesktop;

import com.syteza.continuity.board.util.BoardUtils;

/**
 * How a call relayed from a peer is shown as a CallStyle notification (RemoteTaskRunnable, the
 * remote notification manager). A reading, the policy's body is not in the tree: Motorola's
 * system UI shows the sub text and content text that buildCallNotification sets (the peer app
 * and the call's content); other system UIs show only the caller, so there the app, content and
 * caller are folded into one compact title.
 */
public abstract class CallNotificationPolicy {
    public static boolean useCompactCallTitle() {
        return !BoardUtils.isMotoDevice();
    }
}
