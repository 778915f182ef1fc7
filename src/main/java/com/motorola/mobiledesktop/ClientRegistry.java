/*
 * Tracks which remote clients are connected for each service type and device, and tells registered
 * callbacks of every change. getInstance lazily builds one shared instance from a Context. That
 * constructor creates the listener and client sets, the DeviceHelper reference and two
 * single-thread executors. Connect, disconnect and callback registration are queued on the primary
 * executor, and callback notifications on the secondary one, so each kind runs in submission
 * order. The view-taking constructors store views in the same Object fields, while the task
 * methods cast those fields to ExecutorService and HashSet, so they expect an instance built from
 * a Context.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ClientRegistry {
    /**
     * Volatile, so the unlocked first null check in getInstance sees a fully built instance
     * published by another thread.
     */
    public static volatile ClientRegistry instance;
    public final Object listeners;
    public Object clientSet;
    public Object config;
    public Object deviceMatcher;
    public Object items;
    public final Object primary;
    public final Object secondary;

    public ClientRegistry(ViewGroup viewGroup, ViewGroup viewGroup2, View view, ImageView imageView, View view2, View view3, TextView textView) {
        this.items = viewGroup;
        this.config = viewGroup2;
        this.deviceMatcher = view;
        this.listeners = imageView;
        this.clientSet = view2;
        this.primary = view3;
        this.secondary = textView;
    }

    public ClientRegistry(ViewGroup viewGroup, ViewGroup viewGroup2, View view, LinearLayout linearLayout, View view2, View view3, View view4, ViewGroup viewGroup3) {
        this.items = viewGroup2;
        this.config = view;
        this.deviceMatcher = linearLayout;
        this.listeners = view2;
        this.clientSet = view3;
        this.primary = view4;
        this.secondary = viewGroup3;
    }

    public ClientRegistry(Context context) {
        this.listeners = new HashSet<>();
        this.clientSet = new HashSet<>();
        // Keeps the application context rather than the passed one, so the long-lived singleton
        // does not hold a shorter-lived context.
        this.config = context.getApplicationContext();
        this.deviceMatcher = DeviceHelper.getInstance();
        this.items = new ArrayList<>();
        // Two separate queues: primary runs the connect, disconnect and registration tasks in
        // order, and secondary runs per-callback dispatches, so slow callbacks cannot hold up that
        // work.
        this.primary = Executors.newSingleThreadExecutor();
        this.secondary = Executors.newSingleThreadExecutor();
    }

    /**
     * Shares the other references but gives the copy its own feature set, so changes to the copy's
     * features never alter the source.
     */
    public ClientRegistry(ClientRegistry other) {
        this.listeners = new HashSet<>();
        this.config = null;
        this.primary = (Class) other.primary;
        this.secondary = (Class) other.secondary;
        this.items = other.items;
        this.config = (ClassLoader) other.config;
        this.deviceMatcher = other.deviceMatcher;
        this.clientSet = other.clientSet;
        ((Collection) this.listeners).addAll((HashSet) other.listeners);
    }

    public static ClientRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (ClientRegistry.class) {
                // Second check under the lock: two threads can both pass the first check, and only
                // the first to take the lock builds the instance.
                if (instance == null) {
                    instance = new ClientRegistry(context);
                }
            }
        }
        return instance;
    }

    public void connectClient(int serviceType, RemoteClient client) {
        // The last argument is 0 here and 1 in disconnectClient, and it is what tells
        // ServiceUsageTask which of the two calls queued it.
        ServiceUsageTask task = new ServiceUsageTask(this, serviceType, client, 0);
        ((ExecutorService) this.primary).execute(task);
    }

    public void addCallback(RemoteClientCallback callback) {
        ClientRegistryTask task = new ClientRegistryTask(this, callback, 1);
        ((ExecutorService) this.primary).execute(task);
    }

    public void notifyClientChanged(int serviceType, RemoteClient client, String deviceId, boolean connected) {
        HashSet clients = (HashSet) this.clientSet;
        if (connected) {
            // The results of add and remove are ignored, so callbacks are notified on every call,
            // even when the set already held or lacked the key; removal depends on TransferKey
            // equality, because a new key is built instead of the stored one.
            clients.add(new TransferKey(client, serviceType, deviceId));
        } else {
            clients.remove(new TransferKey(client, serviceType, deviceId));
        }
        // Each listener gets its own task on the secondary executor, and each task carries the
        // device id, type, state and client of this change.
        for (RemoteClientCallback callback : (HashSet<RemoteClientCallback>) this.listeners) {
            GattDispatchTask task = new GattDispatchTask(callback, deviceId, serviceType, connected, client, 4);
            ((ExecutorService) this.secondary).execute(task);
        }
    }

    public void disconnectClient(int serviceType, RemoteClient client) {
        ServiceUsageTask task = new ServiceUsageTask(this, serviceType, client, 1);
        ((ExecutorService) this.primary).execute(task);
    }
}
