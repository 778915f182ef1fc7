/*
 * Tracks media-route provider clients and merges their discovery requests into one request for the
 * service. updateDiscoveryRequest combines pendingRequest with each client's request into a single
 * selector and active-scan flag, and reschedules the deferred release task. It forwards the merged
 * result only when it differs from lastRequest. Clients are identified by the binder behind their
 * Messenger.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Messenger;
import android.os.SystemClock;

import androidx.mediarouter.media.MediaRouteProviderService;

import java.util.ArrayList;
import java.util.Objects;

public final class MirrorDisplayController {
    public DiscoveryRequest lastRequest;
    public DiscoveryRequest pendingRequest;
    public long releaseTimeMillis;
    public Mr2ProviderSession session;
    /**
     * A raw list of MediaRouteProviderClient, so every lookup casts its element.
     */
    public final ArrayList clients = new ArrayList<>();
    public final DeferredReleaseState deferredRelease = new DeferredReleaseState(new TaskRunnable(this, 13));
    public final MediaRouteProviderService service;
    public final BleScanCallback discoveryCallback;

    public MirrorDisplayController(MediaRouteProviderService service) {
        this.service = service;
        this.discoveryCallback = new BleScanCallback(this, 27);
    }

    public final int indexOfClient(Messenger messenger) {
        ArrayList clients = this.clients;
        int size = clients.size();
        for (int index = 0; index < size; index++) {
            // Binders are compared by identity because separate Messenger objects can wrap the
            // same remote binder.
            if (((MediaRouteProviderClient) clients.get(index)).messenger.getBinder() == messenger.getBinder()) {
                return index;
            }
        }
        return -1;
    }

    public final MediaRouteProviderClient findClient(Messenger messenger) {
        int index = indexOfClient(messenger);
        return index >= 0 ? (MediaRouteProviderClient) clients.get(index) : null;
    }

    /**
     * Returns true when the merged request changed and was pushed to the service; returns false
     * when it equals lastRequest, including when both are null.
     */
    public final boolean updateDiscoveryRequest() {
        DeferredReleaseState deferredRelease = this.deferredRelease;
        // Clears the release state and cancels any queued release task before recomputing, so a
        // delay from an earlier call can't fire.
        deferredRelease.delayMillis = 0L;
        deferredRelease.pending = false;
        deferredRelease.timestampMillis = SystemClock.elapsedRealtime();
        Handler handler = deferredRelease.handler;
        Runnable releaseTask = deferredRelease.releaseTask;
        handler.removeCallbacks(releaseTask);
        GattCallbackSlot selectorBuilder;
        DiscoveryRequest pendingRequest = this.pendingRequest;
        if (pendingRequest != null) {
            boolean active = pendingRequest.isActiveScan();
            deferredRelease.scheduleRelease(this.releaseTimeMillis, active);
            DiscoveryRequest request = this.pendingRequest;
            request.resolveSelector();
            selectorBuilder = new GattCallbackSlot(request.selector);
        } else {
            selectorBuilder = null;
        }
        ArrayList clients = this.clients;
        int size = clients.size();
        for (int index = 0; index < size; index++) {
            MediaRouteProviderClient client = (MediaRouteProviderClient) clients.get(index);
            DiscoveryRequest req = client.owner;
            if (req != null) {
                req.resolveSelector();
                // A client contributes only with a non-empty selector or an active scan; its
                // categories are added to the builder started by the first contributor.
                if (!req.selector.isEmpty() || req.isActiveScan()) {
                    boolean active = req.isActiveScan();
                    deferredRelease.scheduleRelease(client.releasedAtMillis, active);
                    if (selectorBuilder == null) {
                        req.resolveSelector();
                        selectorBuilder = new GattCallbackSlot(req.selector);
                    } else {
                        req.resolveSelector();
                        RouteSelector selector = req.selector;
                        if (selector == null) {
                            throw new IllegalArgumentException("selector must not be null");
                        }
                        selectorBuilder.addCategories(selector.getControlCategories());
                    }
                }
            }
        }
        // The release task is posted again only if some request left it pending with a positive
        // delay.
        if (deferredRelease.pending && deferredRelease.delayMillis > 0L) {
            handler.postDelayed(releaseTask, deferredRelease.delayMillis);
        }

        boolean delay = deferredRelease.pending;
        DiscoveryRequest req;
        // With no contributor the merged request is null, which clears discovery whenever
        // lastRequest was non-null.
        if (selectorBuilder == null) {
            req = null;
        } else {
            RouteSelector selector = selectorBuilder.buildSelector();
            req = new DiscoveryRequest(selector, delay);
        }
        if (!Objects.equals(this.lastRequest, req)) {
            this.lastRequest = req;
            this.service.d.h(req);
            return true;
        }

        return false;
    }
}
