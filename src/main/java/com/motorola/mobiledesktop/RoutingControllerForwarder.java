/*
 * MediaRouter2 controller callback that passes each updated RoutingController straight to its
 * ControllerOwner's handleRoutingController; other callback events keep the base class's handling.
 */
package com.motorola.mobiledesktop;

import android.media.MediaRouter2;

public final class RoutingControllerForwarder extends MediaRouter2.ControllerCallback {
    public final ControllerOwner target;

    public RoutingControllerForwarder(ControllerOwner controllerOwner) {
        super();
        this.target = controllerOwner;
    }

    @Override
    public final void onControllerUpdated(MediaRouter2.RoutingController controller) {
        this.target.handleRoutingController(controller);
    }
}
