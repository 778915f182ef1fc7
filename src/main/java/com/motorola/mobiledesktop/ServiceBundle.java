package com.motorola.mobiledesktop;

import android.content.Context;
import android.util.Log;

/**
 * The launcher's display listener (one per application, injected into DesktopModeLauncherActivity,
 * registered once). Its DisplayEventDispatcher2 (kind 3) calls refresh on every added or removed
 * display; a removed display that ends desktop mode also clears the game overlay and exits game
 * mode through overlayManager and modeManager.
 */
public final class ServiceBundle {
    public static final String tag = LogUtils.createTag();
    /**
     * Set once the first display has been added; refresh acts only after that.
     */
    public static boolean initialized;
    public Context context;
    public FifthService overlayManager;
    public GameModeController modeManager;
    public boolean isRegistered;
    public final DisplayEventDispatcher2 listener = new DisplayEventDispatcher2(this, 3);

    /**
     * Binds the launcher's persistent service while some display is in desktop mode and unbinds it
     * (stopping activity detection) when none is.
     */
    public static void refresh(ServiceBundle serviceBundle) {
        Context context = serviceBundle.context;
        if (!initialized || context == null) {
            return;
        }
        boolean desktopMode = AppModeUtils.isDesktopModeEnabled(context);
        Log.i(tag, "refresh: desktop mode " + desktopMode);
        AppModeUtils.setBindingComponentEnabled(context, desktopMode, Boolean.TRUE);
    }
}
