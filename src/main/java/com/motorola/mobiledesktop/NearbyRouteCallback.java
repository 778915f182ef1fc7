package com.motorola.mobiledesktop;

import androidx.mediarouter.media.MediaRouter;

/**
 * NearbyDisplaysRepository's media route callback (MediaRouteCallbackAdapter kind 5, on the served
 * androidx MediaRouter): added and removed routes update routeInfos and refresh the discovered
 * displays; a removed route also restarts the scan a second later; selection changes are only
 * logged.
 */
public final class NearbyRouteCallback extends MediaRouter.Callback {
    public final NearbyDisplaysRepository repository;

    public NearbyRouteCallback(NearbyDisplaysRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteAdded route:" + route);
        synchronized (this.repository) {
            this.repository.routeInfos.add(route);
        }
        this.repository.refreshDiscoveredDisplays();
    }

    @Override
    public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteRemoved route:" + route);
        synchronized (this.repository) {
            this.repository.scheduleRestartScan(1000);
            this.repository.routeInfos.remove(route);
        }
        this.repository.refreshDiscoveredDisplays();
    }

    @Override
    public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteChanged route:" + route);
        this.repository.refreshDiscoveredDisplays();
        for (MediaRouter.RouteInfo routeInfo : router.getRoutes()) {
            MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteChanged routeInfo:" + routeInfo);
        }
    }

    @Override
    public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteSelected route:" + route + ", reason:" + reason);
    }

    @Override
    public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
        MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteUnselected route:" + route + ", reason:" + reason);
    }
}
