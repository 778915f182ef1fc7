package com.motorola.mobiledesktop;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.media.MediaRouter;
import android.view.Display;

/** Display lookups shared by the screen-share and webcam paths. */
public abstract class DisplayUtils2 {
    /** Set once at start-up: whether this device is a seven-inch tablet. */
    public static boolean sevenInchesPad;

    /** The display with that id, or null when it is gone. */
    public static Display getDisplay(Context context, int displayId) {
        return ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(displayId);
    }

    /**
     * Whether the phone is casting: the selected live-video media route is a remote one (a cast
     * device), not the phone's own default route.
     */
    public static boolean isCastActive(Context context) {
        MediaRouter router = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        if (router == null) {
            return false;
        }
        MediaRouter.RouteInfo route = router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
        return route != null && route != router.getDefaultRoute()
                && route.getPlaybackType() == MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE;
    }

    /** Full size in pixels of the default display, system bars included. */
    public static Point getDisplaySize(Context context) {
        Point size = new Point();
        Display display = getDisplay(context, Display.DEFAULT_DISPLAY);
        if (display != null) {
            display.getRealSize(size);
        }
        return size;
    }
}
