/*
 * Runs media-route events through an Android Handler. enqueue posts an event code with its
 * payload. handleMessage first applies the change to the owner's route registry, then dispatches
 * it to every connection of every live view container. Codes are grouped by their high byte: 256
 * for route events, 512 for provider events and 768 for a parameter change. pendingList is emptied
 * after each message. deliveredList keeps routes added by code 264 until a later code 262 selects
 * an active route while a selection callback is set.
 */
package com.motorola.mobiledesktop;

import androidx.mediarouter.media.MediaRouter;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class ResultHandler extends Handler {
    /**
     * Scratch list of the connections gathered for one message; it is emptied in a finally block
     * so no connection carries over into the next message.
     */
    public final ArrayList pendingList = new ArrayList();
    /**
     * Routes added and selected under code 264, kept so a later qualifying code 262 can remove
     * them from the registry again.
     */
    public final ArrayList deliveredList = new ArrayList();
    public final MirrorDisplayLayoutHolder owner;

    public ResultHandler(MirrorDisplayLayoutHolder mirrorDisplayLayoutHolder) {
        this.owner = mirrorDisplayLayoutHolder;
    }

    /**
     * Routes one event to one connection's listener by code group, passing i2 along as the
     * selection reason argument where one is taken.
     */
    public static void dispatch(Connection connection, int i, Object obj, int i2) {
        ViewContainer viewContainer = connection.config;
        // Masking keeps the high byte as the group: 258 is 0x0102, which gives 256, so a route
        // removal takes the route branch.
        int i3 = i & 0xff00;
        AbstractEventListener abstractEventListener = connection.listener;
        if (i3 != 256) {
            if (i3 != 512) {
                // In group 768 only code 769 acts, and it needs a null payload; any other payload
                // throws ClassCastException.
                if (i3 == 768 && i == 769) {
                    if (obj == null) {
                        abstractEventListener.onParamsChanged();
                        return;
                    }
                    throw new ClassCastException();
                }
                return;
            }
            // The cast throws for a payload that is not a RouteProviderInfo, even before the code
            // is examined. Codes outside 513 to 515 are ignored.
            RouteProviderInfo routeProviderInfo = (RouteProviderInfo) obj;
            switch (i) {
                case 513:
                    abstractEventListener.onProviderAdded();
                    return;
                case 514:
                    abstractEventListener.onProviderRemoved();
                    return;
                case 515:
                    abstractEventListener.onProviderChanged();
                    return;
                default:
                    return;
            }
        }
        // Codes 262 and 264 carry a pair whose second element is the route the event concerns. For
        // 264 the first element is passed on as the last argument of onRouteSelected; other codes
        // carry the route itself.
        MediaRouter.RouteInfo mediaRouteInfo = (i == 264 || i == 262) ? (MediaRouter.RouteInfo) ((Pair2) obj).second : (MediaRouter.RouteInfo) obj;
        MediaRouter.RouteInfo mediaRouteInfo2 = (i == 264 || i == 262) ? (MediaRouter.RouteInfo) ((Pair2) obj).first : null;
        if (mediaRouteInfo == null) {
            return;
        }
        // Unless bit 2 of retries is set, a route that does not match the connection's state is
        // skipped after ignoreRoute. With retries 3, 3 & 2 is 2, so every route passes.
        if ((connection.retries & 2) == 0 && !mediaRouteInfo.matches(connection.state)) {
            ViewContainer.ignoreRoute();
            return;
        }
        switch (i) {
            case 257:
                abstractEventListener.onRouteAdded(mediaRouteInfo);
                return;
            case 258:
                abstractEventListener.onRouteRemoved(mediaRouteInfo);
                return;
            case 259:
                abstractEventListener.onRouteChanged(mediaRouteInfo);
                return;
            case 260:
                abstractEventListener.onRouteVolumeChanged(mediaRouteInfo);
                return;
            case 261:
                // Code 261 does nothing beyond failing on a null listener.
                abstractEventListener.getClass();
                return;
            case 262:
                abstractEventListener.onRouteSelected(viewContainer, mediaRouteInfo, i2, mediaRouteInfo);
                return;
            case 263:
                abstractEventListener.onRouteUnselected(viewContainer, mediaRouteInfo, i2);
                return;
            case 264:
                abstractEventListener.onRouteSelected(viewContainer, mediaRouteInfo, i2, mediaRouteInfo2);
                return;
            default:
                return;
        }
    }

    /**
     * what carries the event code and obj the payload. arg1 stays 0, and handleMessage passes it
     * to dispatch as i2.
     */
    public final void enqueue(int i, Object obj) {
        obtainMessage(i, obj).sendToTarget();
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        ArrayList arrayList = this.pendingList;
        int i = message.what;
        Object obj = message.obj;
        int i2 = message.arg1;
        MirrorDisplayLayoutHolder mirrorDisplayLayoutHolder = this.owner;
        // When a changed route (259) is the current selection, the selection is refreshed before
        // the registry update and dispatch. getSelectedRoute() must not return null here.
        if (i == 259) {
            MediaRouter.RouteInfo mediaRouteInfo = (MediaRouter.RouteInfo) obj;
            if (mirrorDisplayLayoutHolder.getSelectedRoute().id.equals(mediaRouteInfo.id)) {
                mirrorDisplayLayoutHolder.refreshSelection(true);
            }
        }
        ArrayList arrayList2 = this.deliveredList;
        // Registry work comes before dispatch. Code 262 selects the pair's route, 264 records,
        // adds and selects it, 257 and 258 add and remove the route, and 259 updates its record.
        if (i != 262) {
            if (i != 264) {
                switch (i) {
                    case 257:
                        mirrorDisplayLayoutHolder.router.addRoute((MediaRouter.RouteInfo) obj);
                        break;
                    case 258:
                        mirrorDisplayLayoutHolder.router.removeRoute((MediaRouter.RouteInfo) obj);
                        break;
                    case 259:
                        RouteRegistry routeRegistry = mirrorDisplayLayoutHolder.router;
                        MediaRouter.RouteInfo mediaRouteInfo2 = (MediaRouter.RouteInfo) obj;
                        // Only a route from another registry is looked up. If it is not found,
                        // indexOfRoute is negative and the route is left alone.
                        if (mediaRouteInfo2.getRegistry() != routeRegistry) {
                            int index = routeRegistry.indexOfRoute(mediaRouteInfo2);
                            if (index >= 0) {
                                RouteRecord record = (RouteRecord) routeRegistry.records.get(index);
                                routeRegistry.updateRecord(record);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                MediaRouter.RouteInfo mediaRouteInfo3 = (MediaRouter.RouteInfo) ((Pair2) obj).second;
                arrayList2.add(mediaRouteInfo3);
                mirrorDisplayLayoutHolder.router.addRoute(mediaRouteInfo3);
                mirrorDisplayLayoutHolder.router.selectRoute(mediaRouteInfo3);
            }
        } else {
            MediaRouter.RouteInfo mediaRouteInfo4 = (MediaRouter.RouteInfo) ((Pair2) obj).second;
            mirrorDisplayLayoutHolder.router.selectRoute(mediaRouteInfo4);
            // When a selection callback exists and the newly selected route is active, the routes
            // added by earlier 264 events are removed and forgotten.
            if (mirrorDisplayLayoutHolder.selectionCallback != null && mediaRouteInfo4.isActive()) {
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    MediaRouter.RouteInfo mediaRouteInfo5 = (MediaRouter.RouteInfo) it.next();
                    mirrorDisplayLayoutHolder.router.removeRoute(mediaRouteInfo5);
                }
                arrayList2.clear();
            }
        }
        try {
            // Containers are visited from last to first, so removing a cleared weak reference at
            // the current index does not shift the entries still to visit.
            int size = mirrorDisplayLayoutHolder.containers.size();
            while (true) {
                size--;
                if (size < 0) {
                    break;
                }
                Object obj2 = mirrorDisplayLayoutHolder.containers.get(size);
                WeakReference weakReference = (WeakReference) obj2;
                // Containers whose referent has been collected are dropped from the list here.
                ViewContainer container = (ViewContainer) weakReference.get();
                if (container == null) {
                    mirrorDisplayLayoutHolder.containers.remove(size);
                } else {
                    arrayList.addAll(container.connections);
                }
            }
            // Connections are copied into pendingList first, so dispatch works on a fixed list
            // even if a listener changes a container's connections.
            int size2 = arrayList.size();
            for (int i3 = 0; i3 < size2; i3++) {
                dispatch((Connection) arrayList.get(i3), i, obj, i2);
            }
        } finally {
            // Runs even when dispatch throws, for example ClassCastException from a mistyped
            // payload.
            arrayList.clear();
        }
    }
}
