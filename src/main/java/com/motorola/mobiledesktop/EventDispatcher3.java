/*
 * Fans device-state events out to two listener lists on executors: asynchronous listeners are
 * fired without waiting, and synchronous ones are awaited before notifyListeners returns. The
 * executor is chosen per call from the connectivity callback, which must be assigned before the
 * first notification or the call throws NullPointerException. Both listener lists are
 * copy-on-write, so they can be changed while a notification is running.
 */
package com.motorola.mobiledesktop;

import org.ehcache.Cache;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class EventDispatcher3 implements ItemsProvider {
    public static final Logger LOG = LoggerFactory.getLogger(EventDispatcher3.class);
    public volatile Cache config;
    public volatile TransferCallback connectivity;
    public final CopyOnWriteArrayList syncListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList asyncListeners = new CopyOnWriteArrayList();
    public final ExecutorService syncExecutor;
    public final ExecutorService asyncExecutor;

    public EventDispatcher3(ExecutorService executorService, ExecutorService executorService2) {
        this.syncExecutor = executorService;
        this.asyncExecutor = executorService2;
    }

    @Override // com.motorola.mobiledesktop.ItemsProvider
    public final List getItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new MultiFunctionAdapter(this));
        return arrayList;
    }

    public final void notifyListeners(DeviceStateBase deviceStateBase) {
        ExecutorService executorService;
        // An active connectivity callback routes both listener groups to the asynchronous
        // executor; otherwise both groups use the synchronous one.
        if (this.connectivity.isActive()) {
            executorService = this.asyncExecutor;
        } else {
            executorService = this.syncExecutor;
        }
        if (!this.asyncListeners.isEmpty()) {
            executorService.submit(new ListenerNotifier(deviceStateBase, this.asyncListeners));
        }
        if (!this.syncListeners.isEmpty()) {
            Future<?> submit = executorService.submit(new ListenerNotifier(deviceStateBase, this.syncListeners));
            try {
                // Blocks the caller until the synchronous group finishes; a failure or
                // interruption is logged, not rethrown.
                submit.get();
            } catch (Exception e) {
                LOG.error("Exception received as result from synchronous listeners", e);
            }
        }
    }
}
