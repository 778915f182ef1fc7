/*
 * Per-provider record for a MediaRouteProvider. It keeps the provider, its metadata read once at
 * construction, a mutable list of routes and a listener slot. findRoute scans that list in order
 * and returns the first route whose id equals the given id, or null when none does.
 */
package com.motorola.mobiledesktop;

import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;

public final class RouteProviderInfo {
    public RouteProviderDescriptor listener;
    public final ArrayList routes = new ArrayList();
    public final MediaRouteProvider provider;
    public final MediaRouteProvider.ProviderMetadata componentHolder;

    public RouteProviderInfo(MediaRouteProvider provider) {
        this.provider = provider;
        this.componentHolder = provider.getMetadata();
    }

    public final String toString() {
        // The package of the provider's component.
        return "MediaRouter.RouteProviderInfo{ packageName=" + this.componentHolder.getPackageName() + " }";
    }

    public final MediaRouter.RouteInfo findRoute(String id) {
        ArrayList list = this.routes;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Linear scan in list order; if two routes share an id, the earlier one wins, and a
            // null id argument never matches.
            if (((MediaRouter.RouteInfo) list.get(i)).getId().equals(id)) {
                return (MediaRouter.RouteInfo) list.get(i);
            }
        }
        return null;
    }
}
