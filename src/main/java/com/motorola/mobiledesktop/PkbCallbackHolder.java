package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The PkbManager (log tag "PkbManager"): the phone's client of the AI personal-knowledge-base
 * service "com.motorola.ai.pkb.IPkbService" in the package com.motorola.ai.pkb. create binds it
 * through a ServiceConnectionHandler (kind 3), which stores the service proxy in service and
 * registers callbackStub with it (and unregisters it on disconnect). Queries and embeddings
 * (ScanTask2 kind 18) run on executor; pendingQueries maps a query id to "deviceId,msgId,key"
 * until the callback's result (TaskRunnable5 kind 1) is handed to each listener.
 */
public final class PkbCallbackHolder {
    public static volatile PkbCallbackHolder instance;

    public final Context context;
    public Object service;
    public final ServiceBinderStub callbackStub = new ServiceBinderStub(this);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final HashMap pendingQueries = new HashMap();
    public final ArrayList listeners = new ArrayList();
    public final ServiceConnectionHandler connection = new ServiceConnectionHandler(this, 3);

    private PkbCallbackHolder(Context context) {
        this.context = context;
    }

    /** The shared manager; the first call builds it on the application context and binds the service. */
    public static PkbCallbackHolder create(Context context) {
        PkbCallbackHolder holder = instance;
        if (holder == null) {
            synchronized (PkbCallbackHolder.class) {
                holder = instance;
                if (holder == null) {
                    holder = new PkbCallbackHolder(context.getApplicationContext());
                    instance = holder;
                    holder.bind();
                }
            }
        }
        return holder;
    }

    public static PkbCallbackHolder getInstance(Context context) {
        return create(context);
    }

    public final void bind() {
        Intent intent = new Intent("com.motorola.ai.pkb.IPkbService");
        intent.setPackage("com.motorola.ai.pkb");
        try {
            boolean bound = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
            MotoDesktopLog.debug("PkbManager", "bindService:" + bound);
        } catch (SecurityException e) {
            MotoDesktopLog.warnWithThrowable("PkbManager", "bindService failed", e);
        }
    }

    /** Listeners get each query result; one listener is kept once. */
    public final synchronized void addListener(Object listener) {
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }
}
