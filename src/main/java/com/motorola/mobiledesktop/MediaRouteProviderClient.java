/*
 * Tracks one messenger-connected client of a media route provider service. For each client it
 * keeps the route controllers by id, a map from keys to those controllers and, for client versions
 * below 4, legacy route ids mapped to controller ids. Descriptors sent to the client are filtered
 * by its version, and routes tracked as legacy go out marked disabled. Controllers are dropped one
 * at a time by releaseController or all together by dispose, which also unlinks the death
 * recipient and clears the discovery request. When the client's binder dies, cleanup is posted to
 * the main looper, where the client is taken out of the service's list and disposed.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MediaRouteProviderClient implements IBinder.DeathRecipient {
    /**
     * The client's discovery request; dispose sets it to null and then asks the service to update
     * its discovery request.
     */
    public DiscoveryRequest owner;
    /**
     * Elapsed-realtime millis at which dispose dropped a non-null owner; left unchanged otherwise.
     */
    public long releasedAtMillis;
    public final MirrorDisplayController mServiceRef;
    /**
     * Both service fields get the same instance in the constructor.
     */
    public final MirrorDisplayController mMpServiceRef;
    /**
     * Maps controller id to ConnectionListener2; every removal first notifies the service session
     * of the id.
     */
    public final SparseArray mControllers;
    public final Messenger mMessenger;
    /**
     * Passed to descriptorBundle as the client version and compared with 4 in the constructor.
     */
    public final int mSessionCreationRequestId;
    public final String mCloseReason;
    /**
     * releaseController removes only the first entry whose value is the released controller
     * instance, matched by identity.
     */
    public final ArrayMap mControllerMap;
    public final Handler mHandler;
    /**
     * Maps route id to controller id.
     */
    public final Map mLegacyRouteIds;

    public MediaRouteProviderClient(MirrorDisplayController service, Messenger messenger, int sessionCreationRequestId, String closeReason) {
        this.mServiceRef = service;
        this.mMpServiceRef = service;
        this.mControllers = new SparseArray();
        this.mMessenger = messenger;
        this.mSessionCreationRequestId = sessionCreationRequestId;
        this.mCloseReason = closeReason;
        this.mControllerMap = new ArrayMap(0);
        // Main-looper handler, so binderDied work leaves the binder thread.
        this.mHandler = new Handler(Looper.getMainLooper());
        // Below 4 the map is mutable. From 4 on, the immutable empty map means getLegacyDescriptor
        // always takes the fast path and releaseController finds nothing to remove.
        if (sessionCreationRequestId < 4) {
            this.mLegacyRouteIds = new ArrayMap(0);
        } else {
            this.mLegacyRouteIds = Collections.emptyMap();
        }
    }

    // Routes whose ids are tracked as legacy are reported as disabled.
    public final Bundle getLegacyDescriptor(RouteProviderDescriptor routeProviderDescriptor) {
        // With no legacy ids, the descriptor is only filtered by version.
        if (this.mLegacyRouteIds.isEmpty()) {
            return descriptorBundle(routeProviderDescriptor, this.mSessionCreationRequestId);
        }
        ArrayList arrayList;
        ArrayList arrayList2 = new ArrayList();
        for (Object route : routeProviderDescriptor.routes) {
            MediaRouteDescriptor transferItem = (MediaRouteDescriptor) route;
            // A legacy route is rebuilt from a copy of its bundle, so the route object from the
            // source descriptor is left unchanged.
            if (this.mLegacyRouteIds.containsKey(transferItem.getId())) {
                Bundle bundle = new Bundle(transferItem.asBundle());
                ArrayList arrayList3 = null;
                ArrayList arrayList4 = !transferItem.getGroupMemberIds().isEmpty() ? new ArrayList(transferItem.getGroupMemberIds()) : null;
                // getControlFilters loads the filters before they are read.
                if (!transferItem.getControlFilters().isEmpty()) {
                    arrayList3 = new ArrayList(transferItem.getControlFilters());
                }
                bundle.putBoolean("enabled", false);
                // Only non-empty lists are written back into the copied bundle as fresh lists.
                if (arrayList3 != null) {
                    bundle.putParcelableArrayList("controlFilters", arrayList3);
                }
                if (arrayList4 != null) {
                    bundle.putStringArrayList("groupMemberIds", arrayList4);
                }
                arrayList2.add(MediaRouteDescriptor.fromBundle(bundle));
            } else {
                arrayList2.add(transferItem);
            }
        }
        // An empty route list becomes null in the rebuilt descriptor.
        if (!arrayList2.isEmpty()) {
            arrayList = new ArrayList(arrayList2);
        } else {
            arrayList = null;
        }
        // The rebuilt descriptor keeps the source's dynamic-group flag and then goes through the
        // same version filter as the fast path.
        return descriptorBundle(new RouteProviderDescriptor(1, arrayList, routeProviderDescriptor.supportsDynamicGroups), this.mSessionCreationRequestId);
    }

    /**
     * Tears down every controller in order: the session is told of each id, the key map is
     * cleared, each controller's onResume runs, and then the id array is emptied.
     */
    public final void dispose() {
        SparseArray controllers = this.mControllers;
        int size = controllers.size();
        for (int i = 0; i < size; i++) {
            int controllerId = controllers.keyAt(i);
            // Ids are read before the array is cleared below.
            this.mServiceRef.session.notifyControllerRemoved(controllerId);
        }
        this.mControllerMap.clear();
        // Each controller gets onResume, the same call releaseController makes for a single one.
        int size2 = this.mControllers.size();
        for (int i2 = 0; i2 < size2; i2++) {
            ((ConnectionListener2) this.mControllers.valueAt(i2)).onResume();
        }
        this.mControllers.clear();
        // After unlinking, binderDied is no longer delivered for this client's binder.
        this.mMessenger.getBinder().unlinkToDeath(this, 0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Only a non-null owner sets the timestamp and triggers a service update, so a second
        // dispose call does neither.
        if (!Objects.equals(this.owner, null)) {
            this.owner = null;
            this.releasedAtMillis = elapsedRealtime;
            this.mMpServiceRef.updateDiscoveryRequest();
        }
    }

    /**
     * Called on a binder thread.
     */
    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        // The death is posted as message 1 with this messenger, so cleanup runs on that handler
        // instead of the binder thread.
        // (message 1 of the service's private handler: the client is found by its messenger,
        // removed from the clients and disposed)
        this.mHandler.post(() -> {
            MirrorDisplayController serviceImpl = this.mMpServiceRef;
            int index = serviceImpl.indexOfClient(this.mMessenger);
            // A negative index means the messenger is no longer in the service's client list, so
            // nothing is disposed.
            if (index >= 0) {
                ((MediaRouteProviderClient) serviceImpl.clients.remove(index)).dispose();
            }
        });
    }

    /**
     * Returns null for an unknown id.
     */
    public final ConnectionListener2 getController(int controllerId) {
        return (ConnectionListener2) this.mControllers.get(controllerId);
    }

    // Drops the controller with this id and any legacy route mapped to it; returns whether it existed.
    public final boolean releaseController(int controllerId) {
        MirrorDisplayController serviceRef = this.mServiceRef;
        // The session is notified even when the id has no controller.
        serviceRef.session.notifyControllerRemoved(controllerId);
        ConnectionListener2 controller = (ConnectionListener2) this.mControllers.get(controllerId);
        if (controller != null) {
            // The loop stops right after the removal, so the iterator never advances over the
            // changed map.
            Iterator iterator = this.mControllerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry.getValue() == controller) {
                    this.mControllerMap.remove(entry.getKey());
                    break;
                }
            }
        }
        Map legacyRouteIds = this.mLegacyRouteIds;
        // At most one legacy route is handled: the loop breaks at the first entry mapped to this
        // controller id, whether or not the removal found it.
        for (Map.Entry entry : (Set<Map.Entry>) legacyRouteIds.entrySet()) {
            if (((Integer) entry.getValue()).intValue() != controllerId) {
                continue;
            }
            if (legacyRouteIds.remove((String) entry.getKey()) != null) {
                MediaRouteProvider provider = serviceRef.service.getMediaRouteProvider();
                MediaRouteProviderDescriptor current = provider != null ? provider.getDescriptor() : null;
                // The provider's current descriptor is round-tripped through a bundle into the
                // local descriptor type; with no provider or no descriptor, nothing is sent.
                RouteProviderDescriptor descriptor = current != null ? RouteProviderDescriptor.fromBundle(current.asBundle()) : null;
                if (descriptor != null) {
                    Bundle bundle = getLegacyDescriptor(descriptor);
                    // Sends the re-filtered descriptor, in which the released route is no longer
                    // marked disabled, with request id and arg both 0.
                    sendMessage(this.mMessenger, 5, 0, 0, bundle, null);
                }
            }
            break;
        }
        // The controller is looked up again after the legacy work; if it is present, it is removed
        // and its onResume runs.
        ConnectionListener2 removed = (ConnectionListener2) this.mControllers.get(controllerId);
        if (removed == null) {
            return false;
        }
        this.mControllers.remove(controllerId);
        removed.onResume();
        return true;
    }

    @Override
    public final String toString() {
        // MediaRouteProviderService's client id (its getClientId is package-private).
        return "Client connection " + this.mMessenger.getBinder().toString();
    }

    /**
     * The descriptor as a client of this version gets it (MediaRouteProviderService's
     * createDescriptorBundleForClientVersion, package-private in the served library): only the
     * routes whose client-version range holds the version, and dynamic groups only for version 4
     * and later. A null descriptor gives null.
     */
    public static Bundle descriptorBundle(RouteProviderDescriptor descriptor, int clientVersion) {
        if (descriptor == null) {
            return null;
        }
        MediaRouteProviderDescriptor.Builder builder = new MediaRouteProviderDescriptor.Builder();
        // Example: version 3 with a dynamic-group descriptor gives false, while version 4 or later
        // keeps the descriptor's flag.
        builder.setSupportsDynamicGroupRoute(clientVersion >= 4 && descriptor.supportsDynamicGroups);
        for (Object item : descriptor.routes) {
            MediaRouteDescriptor route = (MediaRouteDescriptor) item;
            // Both bounds are inclusive. A route with range 1 to 3 is sent to version 3 but not to
            // version 4.
            if (clientVersion >= route.getMinClientVersion() && clientVersion <= route.getMaxClientVersion()) {
                builder.addRoute(route);
            }
        }
        return builder.build().asBundle();
    }

    /**
     * Sends one message to a client (MediaRouteProviderService.sendMessage, package-private in the
     * served library); a client that died is skipped, other failures are logged.
     */
    public static void sendMessage(Messenger messenger, int what, int requestId, int arg, Object obj, Bundle data) {
        // Message.obtain takes a message from the shared pool.
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = requestId;
        msg.arg2 = arg;
        msg.obj = obj;
        msg.setData(data);
        try {
            messenger.send(msg);
        } catch (DeadObjectException ex) {
            // The client died; binderDied cleans it up.
        } catch (RemoteException ex) {
            // Uses the same tag and client id text as toString.
            Log.e("MediaRouteProviderSrv", "Could not send message to Client connection " + messenger.getBinder().toString(), ex);
        }
    }
}
