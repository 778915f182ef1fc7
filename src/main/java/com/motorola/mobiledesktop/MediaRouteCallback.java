/*
 * Route callback that asks its controller to refresh routes whenever routes are added, changed or
 * removed, ignoring the list passed in.
 */
package com.motorola.mobiledesktop;

import android.media.MediaRouter2;

import java.util.List;

public final class MediaRouteCallback extends MediaRouter2.RouteCallback {
    public final ControllerOwner controller;

    public MediaRouteCallback(ControllerOwner controllerOwner) {
        this.controller = controllerOwner;
    }

    @Override
    public final void onRoutesAdded(List routes) {
        this.controller.refreshRoutes();
    }

    @Override
    public final void onRoutesChanged(List routes) {
        this.controller.refreshRoutes();
    }

    @Override
    public final void onRoutesRemoved(List routes) {
        this.controller.refreshRoutes();
    }
}
