package com.motorola.mobiledesktop;

import androidx.mediarouter.media.MediaRouter;
import android.widget.SeekBar;

import androidx.mediarouter.app.MediaRouteButton;

import java.util.Collections;
import java.util.Iterator;

/**
 * One adapter for several owner types; kind selects the cast, so owner and kind must match or the
 * cast throws.
 */
public final class MediaRouteCallbackAdapter extends AbstractEventListener {
    // Selects which owner type this callback forwards to
    public final int kind;
    public final Object mOwner;

    public MediaRouteCallbackAdapter(Object owner, int kind) {
        this.kind = kind;
        this.mOwner = owner;
    }

    @Override
    public void onStart() {
        // Only kind 0 reacts to lifecycle calls; every other kind ignores them.
        switch (this.kind) {
            case 0:
                ((MediaRouteButton) this.mOwner).b();
                return;
            default:
                return;
        }
    }

    @Override
    public void onStop() {
        switch (this.kind) {
            case 0:
                ((MediaRouteButton) this.mOwner).b();
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        switch (this.kind) {
            case 0:
                ((MediaRouteButton) this.mOwner).b();
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemAdded(MediaRouter.RouteInfo mRoute) {
        // Kind 2 and unlisted kinds ignore additions.
        switch (this.kind) {
            case 0:
                ((MediaRouteButton) this.mOwner).b();
                return;
            case 1:
                ((RouteDialogImpl) this.mOwner).refreshRoutes();
                return;
            case 2:
            default:
                return;
            case 3:
                ((MediaRoutePickerDialog) this.mOwner).updateRoutes();
                return;
            case 4:
                ((PanelController) this.mOwner).refreshRoutes();
                return;
            // The list changes under the owner's lock; the refresh runs after the lock is
            // released.
            case 5:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteAdded route:" + mRoute);
                synchronized (this.mOwner) {
                    ((NearbyDisplaysRepository) this.mOwner).routeInfos.add(mRoute);
                }
                ((NearbyDisplaysRepository) this.mOwner).refreshDiscoveredDisplays();
                return;
        }
    }

    @Override
    public final void onItemRemoved(MediaRouter.RouteInfo mRoute) {
        switch (this.kind) {
            case 0:
                ((MediaRouteButton) this.mOwner).b();
                return;
            case 1:
                ((RouteDialogImpl) this.mOwner).refreshRoutes();
                return;
            // Removal calls n(true) and onClear calls n(false) on the same owner.
            case 2:
                androidx.mediarouter.app.d dVar = (androidx.mediarouter.app.d) this.mOwner;
                dVar.n(true);
                return;
            case 3:
                ((MediaRoutePickerDialog) this.mOwner).updateRoutes();
                return;
            case 4:
                PanelController panelController = (PanelController) this.mOwner;
                // Only when the removed route is the selected one and a controller exists;
                // otherwise this falls through to refreshRoutes.
                if (mRoute == panelController.selectedRoute && MediaRouter.RouteInfo.getController() != null) {
                    RouteProviderInfo routeProviderInfo = mRoute.provider;
                    // Throws NullPointerException if the route has no provider.
                    routeProviderInfo.getClass();
                    ViewContainer.checkThread();
                    // Looks for a provider route that is not already a member of the selected
                    // route.
                    Iterator<MediaRouter.RouteInfo> it = Collections.unmodifiableList(routeProviderInfo.routes).iterator();
                    while (it.hasNext()) {
                        MediaRouter.RouteInfo mediaRouteInfo = it.next();
                        if (Collections.unmodifiableList(panelController.selectedRoute.memberRoutes).contains(mediaRouteInfo)) {
                            continue;
                        }
                        ChannelCallback holder = panelController.selectedRoute.findHolder(mediaRouteInfo);
                        // The first such route with a ready holder that is not in knownRoutes
                        // resets and redraws, returning before refreshRoutes.
                        if (holder != null && holder.isReady() && !panelController.knownRoutes.contains(mediaRouteInfo)) {
                            panelController.resetState();
                            panelController.updateViews();
                            return;
                        }
                    }
                }
                panelController.refreshRoutes();
                return;
            // Every kind other than 0 to 4 lands here and is cast to NearbyDisplaysRepository.
            default:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteChanged route:" + mRoute);
                NearbyDisplaysRepository nearbyDisplaysRepository = (NearbyDisplaysRepository) this.mOwner;
                nearbyDisplaysRepository.refreshDiscoveredDisplays();
                nearbyDisplaysRepository.mediaRouter.getClass();
                ViewContainer.checkThread();
                MirrorDisplayLayoutHolder layoutHolder = ViewContainer.getHolder();
                // A null holder gives an empty list, so nothing is logged.
                Iterator it2 = (layoutHolder == null ? Collections.emptyList() : layoutHolder.routes).iterator();
                while (it2.hasNext()) {
                    MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteChanged routeInfo:" + (MediaRouter.RouteInfo) it2.next());
                }
                return;
        }
    }

    @Override
    public void onItemChanged(MediaRouter.RouteInfo mRoute) {
        switch (this.kind) {
            case 0:
                ((MediaRouteButton) this.mOwner).b();
                return;
            case 1:
                ((RouteDialogImpl) this.mOwner).refreshRoutes();
                return;
            case 2:
            default:
                return;
            case 3:
                ((MediaRoutePickerDialog) this.mOwner).updateRoutes();
                return;
            case 4:
                ((PanelController) this.mOwner).refreshRoutes();
                return;
            case 5:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteRemoved route:" + mRoute);
                // The delayed refresh is scheduled and the route dropped under one lock; the
                // immediate refresh follows outside it.
                synchronized (this.mOwner) {
                    ((NearbyDisplaysRepository) this.mOwner).scheduleRefresh(1000);
                    ((NearbyDisplaysRepository) this.mOwner).routeInfos.remove(mRoute);
                }
                ((NearbyDisplaysRepository) this.mOwner).refreshDiscoveredDisplays();
                return;
        }
    }

    @Override
    public void onItemMoved(MediaRouter.RouteInfo mRoute) {
        // Kinds 1 and 3 close their dialog; kind 4 adopts this route.
        switch (this.kind) {
            case 0:
                ((MediaRouteButton) this.mOwner).b();
                return;
            case 1:
                ((RouteDialogImpl) this.mOwner).dismiss();
                return;
            case 2:
            default:
                return;
            case 3:
                ((MediaRoutePickerDialog) this.mOwner).dismiss();
                return;
            case 4:
                PanelController panelController = (PanelController) this.mOwner;
                // Assigned first because resetState and updateViews read selectedRoute.
                panelController.selectedRoute = mRoute;
                panelController.resetState();
                panelController.updateViews();
                return;
        }
    }

    @Override
    public void onItemInserted(ViewContainer viewContainer, MediaRouter.RouteInfo mediaRouteInfo, int i) {
        // Only kind 5 handles this; other kinds defer to the base class.
        switch (this.kind) {
            case 5:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteSelected route:" + mediaRouteInfo + ", reason:" + i);
                return;
            default:
                super.onItemInserted(viewContainer, mediaRouteInfo, i);
                return;
        }
    }

    @Override
    public void onItemReplaced(ViewContainer viewContainer, MediaRouter.RouteInfo mediaRouteInfo, int i, MediaRouter.RouteInfo mediaRouteInfo2) {
        switch (this.kind) {
            case 5:
                // For kind 5 this writes two log lines, the insertion one and then one naming the
                // requested route.
                onItemInserted(viewContainer, mediaRouteInfo, i);
                MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteSelected selectedRoute:" + mediaRouteInfo + ", reason:" + i + ", requestedRoute:" + mediaRouteInfo2);
                return;
            default:
                super.onItemReplaced(viewContainer, mediaRouteInfo, i, mediaRouteInfo2);
                return;
        }
    }

    @Override
    public void onClear() {
        switch (this.kind) {
            case 0:
                ((MediaRouteButton) this.mOwner).b();
                return;
            case 2:
                ((androidx.mediarouter.app.d) this.mOwner).n(false);
                return;
            case 4:
                ((PanelController) this.mOwner).refreshRoutes();
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemDismissed(ViewContainer viewContainer, MediaRouter.RouteInfo mediaRouteInfo, int i) {
        switch (this.kind) {
            case 5:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "onRouteUnselected route:" + mediaRouteInfo + ", reason:" + i);
                return;
            default:
                super.onItemDismissed(viewContainer, mediaRouteInfo, i);
                return;
        }
    }

    @Override
    public void onItemSelected(MediaRouter.RouteInfo mRoute) {
        // Only kinds 2 and 4 respond; the rest return at once.
        switch (this.kind) {
            case 0:
            case 1:
            case 3:
            case 5:
            default:
                return;
            case 2:
                androidx.mediarouter.app.d dVar = (androidx.mediarouter.app.d) this.mOwner;
                SeekBar seekBar = (SeekBar) dVar.q1.get(mRoute);
                int i = mRoute.volume;
                if (androidx.mediarouter.app.d.b3) {
                    LogUtil.logValue(i, "onRouteVolumeChanged(), route.getVolume:", "MediaRouteCtrlDialog");
                }
                // A route with no seek bar is skipped, as is a route equal to dVar.Z.
                if (seekBar != null && dVar.Z != mRoute) {
                    seekBar.setProgress(i);
                }
                return;
            case 4:
                int i2 = mRoute.volume;
                if (PanelController.DEBUG) {
                    LogUtil.logValue(i2, "onRouteVolumeChanged(), route.getVolume:", "MediaRouteCtrlDialog");
                }
                PanelController panelController = (PanelController) this.mOwner;
                // The active route and routes with no item view are left unchanged.
                if (panelController.activeRoute != mRoute) {
                    androidx.mediarouter.app.e eVar = (androidx.mediarouter.app.e) panelController.itemViews.get(mRoute.id);
                    if (eVar != null) {
                        int volume = eVar.a.volume;
                        // Volume 0 gives b(true) and progress 0; any other volume gives b(false).
                        eVar.b(volume == 0);
                        eVar.c.setProgress(volume);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onRefresh() {
        switch (this.kind) {
            case 0:
                ((MediaRouteButton) this.mOwner).getClass();
                return;
            default:
                return;
        }
    }
}
