package com.motorola.mobiledesktop;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.notification.BaseNotificationData;
import com.motorola.mobiledesktop.notification.NotificationMonitorService;

import java.util.ArrayList;

/**
 * The phone-notification hub (logged as "NotificationManager_R4"). NotificationMonitorService
 * posts what 0 (posted), what 1 (removed) and PC events on handler; RegistryMessageHandler looks the
 * what up in handlers and ActionDispatcher kind 23 does the work, keeping notifications by key and
 * telling listeners (the NotificationDispatchers NtfServiceHelper and NtfWidgetRemoteHandler add
 * while a peer wants notifications) and shownListeners.
 */
public final class HostServiceConnector {
    public static HostServiceConnector instance;

    public final Object context;
    public final Object handler;
    public final Object handlers = new SparseArray();
    public final Object listeners = new ArrayList();
    public final Object shownListeners = new ArrayList();
    public final Object notifications = new ArrayMap();
    /** The connected listener service; null while it is disconnected. */
    public NotificationMonitorService listener;

    public HostServiceConnector(Context context) {
        this.context = context.getApplicationContext();
        SparseArray handlerMap = (SparseArray) this.handlers;
        handlerMap.put(0, new RegisteredHandler(0, this));
        handlerMap.put(1, new RegisteredHandler(1, this));
        handlerMap.put(2, new RegisteredHandler(2, this));
        HandlerThread thread = new HandlerThread("NotificationManager_R4");
        thread.start();
        this.handler = new Handler(thread.getLooper(), new RegistryMessageHandler(this));
    }

    /** The first caller's context creates the instance; later contexts are ignored. */
    public static HostServiceConnector getInstance(Context context) {
        if (instance == null) {
            synchronized (HostServiceConnector.class) {
                if (instance == null) {
                    instance = new HostServiceConnector(context);
                }
            }
        }
        return instance;
    }

    /**
     * A package on the opened-app black list (the ready_for_black_list setting) is never shared:
     * NotificationMonitorService leaves it out of the allowed packages and hides its notifications,
     * as the core-connect step drops black-listed packages from the shared notification list.
     */
    public final boolean isExcluded(String packageName) {
        return AppStreamManager.getInstance((Context) this.context).getOpenedAppBlackList2().contains(packageName);
    }

    /**
     * Runs a notification's intent the PC asked for (a reply, an action button or a click). The
     * core sends it where the phone's apps show; the client is only logged.
     */
    public final void sendPendingIntent(RemoteClient client, PendingIntent intent) {
        MotoDesktopLog.debug("NotificationManager_R4", "sendPendingIntent client=" + client + ", intent=" + intent);
        MotoDesktopCoreManager.getInstance((Context) this.context).sendPendingIntent(intent);
    }

    /**
     * Hands an event the PC sent (CMD_TRANSFER of NtfServiceHelper / NtfWidgetRemoteHandler: the
     * notification record as json, its event 0 reply, 1 action button, 2 click) to the handler as
     * what 2, where ActionDispatcher kind 23 reads "event", "json" and "client" from the bundle.
     */
    public final void send(RemoteClient client, String json) {
        BaseNotificationData data = new Gson().fromJson(json, BaseNotificationData.class);
        Message message = ((Handler) this.handler).obtainMessage(2);
        Bundle bundle = new Bundle(3);
        bundle.putInt("event", data.event);
        bundle.putString("json", json);
        bundle.putSerializable("client", client);
        message.setData(bundle);
        message.sendToTarget();
    }
}
