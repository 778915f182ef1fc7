/*
 * Routes MediaRouter callbacks to one of two owners picked by kind. Kind 3 treats the owner as a
 * MediaRoutePickerDialog that rebuilds its list on route changes and closes on selection. Kind 5
 * treats it as a NearbyDisplaysRepository that keeps routeInfos in step with added and removed
 * routes, refreshes its discovered displays and logs selection events. Changes to routeInfos hold
 * the repository's own monitor, and each refresh runs after that lock is released.
 */
package com.motorola.mobiledesktop;

import androidx.mediarouter.media.MediaRouter;

import java.util.Iterator;

public final class MediaRouteCallbackAdapter extends MediaRouter.Callback {
    // Selects which owner type this callback forwards to
    public final int kind;
    /**
     * Cast to the type the kind expects on each call, so an owner of the wrong type fails with
     * ClassCastException only when a matching event arrives.
     */
    public final Object mOwner;

    public MediaRouteCallbackAdapter(Object owner, int kind) {
        this.kind = kind;
        this.mOwner = owner;
    }

    @Override
    public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo mRoute) {
        // Unlisted kinds ignore additions.
        switch (this.kind) {
            default:
                return;
            case 3:
                ((MediaRoutePickerDialog) this.mOwner).updateRoutes();
                return;
            case 5:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteAdded route:" + mRoute);
                // Additions and removals both lock the repository object, so the two cannot
                // interleave on routeInfos; other code touching that list needs the same monitor.
                synchronized (this.mOwner) {
                    ((NearbyDisplaysRepository) this.mOwner).routeInfos.add(mRoute);
                }
                ((NearbyDisplaysRepository) this.mOwner).refreshDiscoveredDisplays();
                return;
        }
    }

    @Override
    public final void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo mRoute) {
        switch (this.kind) {
            case 3:
                ((MediaRoutePickerDialog) this.mOwner).updateRoutes();
                return;
            // Every kind other than 3 lands here and is cast to NearbyDisplaysRepository.
            default:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteChanged route:" + mRoute);
                NearbyDisplaysRepository nearbyDisplaysRepository = (NearbyDisplaysRepository) this.mOwner;
                nearbyDisplaysRepository.refreshDiscoveredDisplays();
                // getRoutes checks the calling thread and gives an empty list when there is no
                // global router, so nothing is logged then.
                Iterator it2 = nearbyDisplaysRepository.mediaRouter.getRoutes().iterator();
                while (it2.hasNext()) {
                    MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteChanged routeInfo:" + (MediaRouter.RouteInfo) it2.next());
                }
                return;
        }
    }

    @Override
    public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo mRoute) {
        switch (this.kind) {
            default:
                return;
            case 3:
                ((MediaRoutePickerDialog) this.mOwner).updateRoutes();
                return;
            case 5:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteRemoved route:" + mRoute);
                synchronized (this.mOwner) {
                    ((NearbyDisplaysRepository) this.mOwner).scheduleRestartScan(1000);
                    ((NearbyDisplaysRepository) this.mOwner).routeInfos.remove(mRoute);
                }
                ((NearbyDisplaysRepository) this.mOwner).refreshDiscoveredDisplays();
                return;
        }
    }

    @Override
    public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo mRoute) {
        // Kind 3 closes its dialog.
        switch (this.kind) {
            default:
                return;
            case 3:
                ((MediaRoutePickerDialog) this.mOwner).dismiss();
                return;
        }
    }

    @Override
    public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo mediaRouteInfo, int i) {
        switch (this.kind) {
            case 5:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteSelected route:" + mediaRouteInfo + ", reason:" + i);
                return;
            default:
                super.onRouteSelected(router, mediaRouteInfo, i);
                return;
        }
    }

    @Override
    public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo mediaRouteInfo, int i, MediaRouter.RouteInfo mediaRouteInfo2) {
        switch (this.kind) {
            case 5:
                // Kind 5 logs through the three-argument overload first, so one selection writes
                // two lines. For example, route R with reason 2 and requested route Q gives
                // "route:R, reason:2" and then "selectedRoute:R, reason:2, requestedRoute:Q".
                onRouteSelected(router, mediaRouteInfo, i);
                MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteSelected selectedRoute:" + mediaRouteInfo + ", reason:" + i + ", requestedRoute:" + mediaRouteInfo2);
                return;
            default:
                super.onRouteSelected(router, mediaRouteInfo, i, mediaRouteInfo2);
                return;
        }
    }

    @Override
    public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo mediaRouteInfo, int i) {
        switch (this.kind) {
            case 5:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteUnselected route:" + mediaRouteInfo + ", reason:" + i);
                return;
            default:
                super.onRouteUnselected(router, mediaRouteInfo, i);
                return;
        }
    }
}
