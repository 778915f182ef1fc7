/*
 * Forwards two int callbacks from ConnectionListener2 to a MediaRouter.RouteInfo as volume
 * requests, casting the stored object on each call.
 */
package com.motorola.mobiledesktop;

import android.media.MediaRouter;

/**
 * This class is used to control the volume of a RouteInfo.
 *
 */
public final class RouteInfoVolumeController extends ConnectionListener2 {
    public final Object routeInfo;

    public RouteInfoVolumeController(Object routeInfo) {
        this.routeInfo = routeInfo;
    }

    /**
     * The value goes to requestSetVolume as an absolute volume, whereas onError's value goes to
     * requestUpdateVolume as a change relative to the current volume.
     */
    @Override
    public final void onStatusChanged(int information) {
        ((MediaRouter.RouteInfo) this.routeInfo).requestSetVolume(information);
    }

    @Override
    public final void onError(int status) {
        ((MediaRouter.RouteInfo) this.routeInfo).requestUpdateVolume(status);
    }
}
