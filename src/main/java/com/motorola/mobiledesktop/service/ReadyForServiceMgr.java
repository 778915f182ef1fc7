/*
 * Keeps one process-wide manager that tracks remote clients and their service state and queues its
 * work on a single-thread executor. Listing in-use clients, dispatching or notifying a client's
 * state, and registering listeners each submit a task there, so they run one at a time in call
 * order. Only getServiceInUseClientList blocks, waiting on a latch for its task.
 */
package com.motorola.mobiledesktop.service;

import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.MotoDesktopLog;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import q0.ListClientsTask;
import s4.NotifyStateTask;
import w3.DispatchStateTask;

public final class ReadyForServiceMgr {

    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully
     * constructed manager.
     */
    public static volatile ReadyForServiceMgr instance;
    public Context context;
    public ArrayList clients;
    public ExecutorService executor;
    public ExecutorService secondaryExecutor;
    public DeviceHelper connectionHelper;

    public interface R4ServiceStateListener {
        void onR4ServiceStateChanged(String serviceName,
                                            int type, boolean triggeredByRemote, RemoteClient remoteClient);
    }
    public HashSet<R4ServiceStateListener> stateListeners =
            new HashSet<R4ServiceStateListener>();

    /**
     * Identifies a service by key and id; the client takes no part in equality or hashing, so keys
     * differing only by client are duplicates in serviceKeys.
     */
    public static final class ServiceKey {
        public final String key;
        public final int serviceId;
        public final RemoteClient client;

        public ServiceKey(String key, int serviceId, RemoteClient client) {
            this.key = key;
            this.serviceId = serviceId;
            this.client = client;
        }

        @Override
        public final boolean equals(@Nullable Object obj) {
            if (obj instanceof ServiceKey) {
                ServiceKey another = (ServiceKey) obj;
                return TextUtils.equals(key, another.key) &&
                        serviceId == another.serviceId;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Matches equals, since equal keys share key and id; key must be non-null here
            // although equals accepts null.
            return key.hashCode() + serviceId;
        }
    }

    public HashSet<ServiceKey> serviceKeys = new HashSet<>();

    /**
     * Only the first call's context is used; later calls return the existing manager.
     */
    public static ReadyForServiceMgr getInstance(Context context) {
        if (instance == null) {
            synchronized (RdpServiceHelper.class) {
                if (instance == null) {
                    instance = new ReadyForServiceMgr(context);
                }
            }
        }
        return instance;
    }

    public ReadyForServiceMgr(Context context) {
        // The singleton outlives callers, so it holds the application context rather than the one
        // passed in.
        this.context = context.getApplicationContext();
        connectionHelper = DeviceHelper.getInstance();
        clients = new ArrayList();
        executor = Executors.newSingleThreadExecutor();
        secondaryExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Collects the clients whose services are in use, waiting up to one second.
     */
    public final List<RemoteClient> getServiceInUseClientList() {
        ArrayList<RemoteClient> list = new ArrayList<>();
        CountDownLatch latch = new CountDownLatch(1);
        // The list is returned after at most one second. If the latch has not reached zero, an
        // empty list is returned instead, since the task may still be adding to it.
        executor.execute(new ListClientsTask(this, list, latch, 1));
        boolean done = false;
        try {
            // A timeout returns false, and an interrupt is logged and also leaves done false, so a
            // task finishing after 1.2 s yields an empty list.
            done = latch.await(1L, TimeUnit.SECONDS);
        } catch (Exception e) {
            MotoDesktopLog.error("ReadyForServiceMgr", "getServiceInUseClientList error", e);
        }
        return done ? list : new ArrayList<RemoteClient>();
    }

    public final void dispatchServiceState(RemoteClient client, int state) {
        executor.execute(new DispatchStateTask(this, state, client));
    }

    public final void registerListener(R4ServiceStateListener listener) {
        // Shares the executor with the dispatch and notify tasks, so tasks queued after this call
        // see the new listener.
        executor.execute(() -> stateListeners.add(listener));
    }

    public final void notifyClientState(RemoteClient client, int state) {
        executor.execute(new NotifyStateTask(this, state, client));
    }

}
