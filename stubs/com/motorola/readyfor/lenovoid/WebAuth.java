package com.motorola.readyfor.lenovoid;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for LenovoIdManager's web (Lenovo ID) sign-in backend (see LenovoIdManager): never
 * signed in. A token request ends the sign-in at once (LoginCallbackEvent, state unchanged);
 * profile requests are answered with null.
 */
public final class WebAuth {

    public static void runPendingAction(WebAuth auth) {
    }

    public static void requestToken(WebAuth auth, String code) {
        EventBus.getDefault().post(new LoginCallbackEvent());
    }

    public static void fetchUkiInfo(WebAuth auth, LenovoIdManager.OnUkiInfoListener listener) {
        if (listener != null) {
            listener.onResult(null);
        }
    }
}
