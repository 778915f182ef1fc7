/*
 * Receives media router route additions and removals, each with an index.
 */
package com.motorola.mobiledesktop;

import android.media.MediaRouter;

public interface RouteCallback {
    void onRouteAddedInternal(MediaRouter.RouteInfo route, int index);

    void onRouteRemovedInternal(MediaRouter.RouteInfo route, int index);
}
