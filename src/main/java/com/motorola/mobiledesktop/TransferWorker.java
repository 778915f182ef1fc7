package com.motorola.mobiledesktop;

import java.util.ArrayList;

/**
 * Told when a dynamic group route controller's routes change, in the role of mediarouter's
 * DynamicGroupRouteController.OnDynamicRoutesChangedListener: the controller, its group route's
 * descriptor (may be null) and the list of its member routes.
 */
public interface TransferWorker {
    void onRoutesChanged(TransferHost controller, TransferItem groupRoute, ArrayList routes);
}
