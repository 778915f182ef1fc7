package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the phone's lock state during an RDP session: the receiver is registered when a client
 * connects (state 3, the session is authorised) and tells the listener when the phone locks, is
 * unlocked, or its screen wakes.
 */
public class LockScreenManager {
    /** 0 no session, 2 the client is at the logon screen, 3 the client is authorised. */
    public int state = 0;
    public final Context context;
    public ILockScreenListener listener;

    public interface ILockScreenListener {
        void onAuthorizedLock();

        void onAuthorizedUnlock();

        void onUserWakeUp();
    }

    public final BroadcastReceiver lockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            MotoDesktopLog.debug("LockScreenManager", "onReceive:" + action + ", state:" + state);
            ILockScreenListener l = listener;
            if (l == null || state != 3) {
                return;
            }
            if ("com.motorola.internal.intent.action.USER_LOCKED".equals(action)) {
                l.onAuthorizedLock();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                l.onAuthorizedUnlock();
                l.onUserWakeUp();
            }
        }
    };

    public LockScreenManager(Context context) {
        this.context = context;
    }

    public final boolean isAuthSuccess() {
        return state == 3;
    }

    public final boolean isAuthLogon() {
        return state == 2;
    }
}
