/*
 * Discovers nearby remote systems through the Connected Devices platform and sends URIs to them
 * with Near Share. The constructor starts the platform, adds the anonymous account, and builds a
 * watcher limited to proximal, available, anonymously authorized systems. Its add, update and
 * remove events are kept only for systems that support Near Share, and each kept event is posted
 * to the main thread as a task. notifyRemoteSystemsChanged collapses a system list to one entry
 * per display name before handing it to the discovery listener. TimeoutTask stops the watcher and
 * clears the discovered list if watching is still set.
 */
package com.motorola.mobiledesktop.nearshare;

import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.MotoDesktopLog;


import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.microsoft.connecteddevices.AsyncOperation;
import com.microsoft.connecteddevices.ConnectedDevicesAccount;
import com.microsoft.connecteddevices.ConnectedDevicesAccountManager;
import com.microsoft.connecteddevices.ConnectedDevicesPlatform;
import com.microsoft.connecteddevices.EventListener;
import com.microsoft.connecteddevices.remotesystems.RemoteSystem;
import com.microsoft.connecteddevices.remotesystems.RemoteSystemAddedEventArgs;
import com.microsoft.connecteddevices.remotesystems.RemoteSystemApp;
import com.microsoft.connecteddevices.remotesystems.RemoteSystemAuthorizationKind;
import com.microsoft.connecteddevices.remotesystems.RemoteSystemAuthorizationKindFilter;
import com.microsoft.connecteddevices.remotesystems.RemoteSystemDiscoveryType;
import com.microsoft.connecteddevices.remotesystems.RemoteSystemDiscoveryTypeFilter;
import com.microsoft.connecteddevices.remotesystems.RemoteSystemFilter;
import com.microsoft.connecteddevices.remotesystems.RemoteSystemRemovedEventArgs;
import com.microsoft.connecteddevices.remotesystems.RemoteSystemStatusType;
import com.microsoft.connecteddevices.remotesystems.RemoteSystemStatusTypeFilter;
import com.microsoft.connecteddevices.remotesystems.RemoteSystemUpdatedEventArgs;
import com.microsoft.connecteddevices.remotesystems.RemoteSystemWatcher;
import com.microsoft.connecteddevices.remotesystems.RemoteSystemWatcherErrorOccurredEventArgs;
import com.microsoft.connecteddevices.remotesystems.commanding.RemoteSystemConnectionRequest;
import com.microsoft.connecteddevices.remotesystems.commanding.nearshare.NearShareSender;
import com.microsoft.connecteddevices.remotesystems.commanding.nearshare.NearShareStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class NearShareManager {

    private static final String TAG = "NearShareManager";
    /**
     * Single shared instance, created lazily by getInstance; the context passed on later calls is
     * ignored.
     */
    public static NearShareManager instance;
    /**
     * Set to true by the constructor, so it records whether an instance has ever been built.
     */
    public static boolean initialized;
    public Context context;
    /**
     * Receives the deduplicated lists; while it is null, notifyRemoteSystemsChanged does nothing.
     */
    public NearShareDiscoveryListener discoveryListener;
    public ConnectedDevicesPlatform platform;
    public NearShareSender sender;
    public RemoteSystemWatcher watcher;
    public ArrayList discoveredSystems = new ArrayList();
    public TimeoutTask timeoutTask;
    /**
     * TimeoutTask stops the watcher only while this is true, and then resets it to false.
     */
    public boolean watching;
    /**
     * Bound to the main looper, so the tasks posted by the watcher listeners run on the main
     * thread whatever thread raised the event.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface NearShareDiscoveryListener {
        /**
         * Receives at most one system per display name, in first-seen order.
         */
        void onRemoteSystemChanged(List<RemoteSystem> result);
    }

    public NearShareManager(Context context) {
        initialized = true;
        // Keeps the application context so that the long-lived singleton does not hold an activity
        // or service.
        this.context = context.getApplicationContext();
        platform = new ConnectedDevicesPlatform(this.context.getApplicationContext());
        ConnectedDevicesAccountManager accountManager = platform.getAccountManager();
        // The account and notification handlers are subscribed before start(), so they are already
        // attached when the platform begins raising events.
        accountManager.accessTokenRequested().subscribe(new AccessTokenRequestedHandler(this));
        accountManager.accessTokenInvalidated().subscribe(new AccessTokenInvalidatedHandler(this));
        platform.getNotificationRegistrationManager().notificationRegistrationStateChanged().subscribe(new NotificationRegistrationHandler(this));
        platform.start();
        // The anonymous account matches the anonymous authorization filter below; the add result
        // goes only to the shared callback, and construction continues without waiting for it.
        platform.getAccountManager().addAccountAsync(ConnectedDevicesAccount.getAnonymousAccount()).whenComplete(AccountCompletionCallbacks.ADD_ACCOUNT_RESULT);
        MotoDesktopLog.info("NearShareManager", "initDiscoveryTypeFilter");
        // All three filters apply together: only proximal systems that are available and allow
        // anonymous access are reported.
        ArrayList<RemoteSystemFilter> filters = new ArrayList<>();
        filters.add(new RemoteSystemDiscoveryTypeFilter(RemoteSystemDiscoveryType.PROXIMAL));
        filters.add(new RemoteSystemStatusTypeFilter(RemoteSystemStatusType.AVAILABLE));
        filters.add(new RemoteSystemAuthorizationKindFilter(RemoteSystemAuthorizationKind.ANONYMOUS));
        // The watcher is built and subscribed here, but this constructor does not start it.
        watcher = new RemoteSystemWatcher(filters);
        watcher.remoteSystemAdded().subscribe(new AddedSystemListener());
        watcher.remoteSystemUpdated().subscribe(new UpdatedSystemListener());
        watcher.remoteSystemRemoved().subscribe(new RemovedSystemListener());
        watcher.errorOccurred().subscribe(new WatcherErrorListener());
        sender = new NearShareSender();
        timeoutTask = new TimeoutTask();
    }

    /**
     * The unsynchronized check avoids taking the lock after the first call, and the second check
     * inside the lock stops two racing callers from both building a manager.
     */
    public static NearShareManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NearShareManager.class) {
                if (instance == null) {
                    instance = new NearShareManager(context);
                }
            }
        }
        return instance;
    }

    // Keeps one system per display name in first-seen order; a later duplicate replaces
    // the stored one unless its first app is available by spatial proximity.
    public final void notifyRemoteSystemsChanged(List<RemoteSystem> systems) {
        // Reading the field once keeps the same listener for both the null check and the final
        // call.
        NearShareDiscoveryListener listener = discoveryListener;
        if (listener != null) {
            ArrayList<RemoteSystem> result = new ArrayList<>();
            HashMap<String, RemoteSystem> byName = new HashMap<>();
            for (RemoteSystem system : systems) {
                // A repeated display name replaces the stored system only when the newcomer's
                // first app is not available by spatial proximity.
                if (byName.containsKey(system.getDisplayName())) {
                    List<RemoteSystemApp> apps = system.getApps();
                    // A null or empty app list counts as not proximal, so such a duplicate always
                    // replaces the stored system.
                    boolean proximal = apps != null && apps.size() > 0 && apps.get(0).getIsAvailableBySpatialProximity();
                    if (!proximal) {
                        byName.put(system.getDisplayName(), system);
                    }
                    continue;
                }
                byName.put(system.getDisplayName(), system);
            }
            // The second pass restores first-seen order: for [A1 "PC", B "Tab", A2 "PC" not
            // proximal], the map holds PC->A2 and Tab->B, and the result is [A2, B].
            for (RemoteSystem system : systems) {
                RemoteSystem kept = byName.get(system.getDisplayName());
                if (kept != null) {
                    result.add(kept);
                    // Removing the name makes later occurrences of it find nothing, so each name
                    // is added to the result once.
                    byName.remove(system.getDisplayName());
                }
            }
            for (RemoteSystem system : result) {
                MotoDesktopLog.info(TAG, LogFormatter.begin("result list id:").append(system.getId()).append(" name:").append(system.getDisplayName()).toString());
            }
            listener.onRemoteSystemChanged(result);
        }
    }

    /**
     * When the target does not support Near Share, this only logs; otherwise the send completes
     * asynchronously, and successMessage is shown only on COMPLETED status.
     */
    public final void sendUri(RemoteSystem system, String uri, String successMessage) {
        MotoDesktopLog.info(TAG, LogFormatter.begin("send uri to:").append(system.getDisplayName()).append(" id:").append(system.getId()).toString());
        RemoteSystemConnectionRequest request = new RemoteSystemConnectionRequest(system);
        if (sender.isNearShareSupported(request)) {
            // The completion runs on the context's main executor, which is what allows it to show
            // a Toast.
            sender.sendUriAsync(request, uri).whenCompleteAsync(new AsyncOperation.ResultBiConsumer() {
                @Override
                public final void accept(Object result, Object error) {
                    NearShareStatus status = (NearShareStatus) result;
                    Throwable throwable = (Throwable) error;
                    MotoDesktopLog.info(TAG, " send uri status:" + status);
                    // An error takes precedence over the status; any status other than COMPLETED
                    // that has no error is logged as a failure.
                    if (throwable != null) {
                        MotoDesktopLog.error(TAG, String.format("Exception during file transfer: %1$s", throwable.getMessage()));
                    } else if (status == NearShareStatus.COMPLETED) {
                        Toast.makeText(NearShareManager.this.context, successMessage, Toast.LENGTH_LONG).show();
                    } else {
                        MotoDesktopLog.error(TAG, "send uri failed");
                    }
                }
            }, context.getMainExecutor());
        } else {
            MotoDesktopLog.info(TAG, "NearShare is not supported in this device");
        }
    }

    /**
     * Static helper used by the watcher listeners; it wraps the system in a new connection request
     * on every check.
     */
    public static boolean isNearShareSupported(NearShareManager manager, RemoteSystem system) {
        return manager.sender.isNearShareSupported(new RemoteSystemConnectionRequest(system));
    }

    /**
     * Forwards newly found systems that support Near Share to the main thread; unsupported systems
     * are dropped without logging.
     */
    public final class AddedSystemListener implements EventListener {
        @Override
        public final void onEvent(Object sender, Object args) {
            RemoteSystemWatcher watcher = (RemoteSystemWatcher) sender;
            RemoteSystem remoteSystem = ((RemoteSystemAddedEventArgs) args).getRemoteSystem();
            if (NearShareManager.isNearShareSupported(NearShareManager.this, remoteSystem)) {
                MotoDesktopLog.info(NearShareManager.TAG, LogFormatter.begin("add event Id:").append(remoteSystem.getId()).append(" displayName:").append(remoteSystem.getDisplayName()).append(" kind:").append(remoteSystem.getKind()).append(" status:").append(remoteSystem.getStatus()).toString());
                NearShareManager.this.mainHandler.post(new RemoteSystemAddedTask(NearShareManager.this, remoteSystem));
            }
        }
    }

    /**
     * Same filtering and posting as for added systems, but with an update task.
     */
    public final class UpdatedSystemListener implements EventListener {
        @Override
        public final void onEvent(Object sender, Object args) {
            RemoteSystemWatcher watcher = (RemoteSystemWatcher) sender;
            RemoteSystem remoteSystem = ((RemoteSystemUpdatedEventArgs) args).getRemoteSystem();
            if (NearShareManager.isNearShareSupported(NearShareManager.this, remoteSystem)) {
                MotoDesktopLog.info(NearShareManager.TAG, LogFormatter.begin("update event Id:").append(remoteSystem.getId()).append(" displayName:").append(remoteSystem.getDisplayName()).append(" kind:").append(remoteSystem.getKind()).append(" status:").append(remoteSystem.getStatus()).toString());
                NearShareManager.this.mainHandler.post(new RemoteSystemUpdatedTask(NearShareManager.this, remoteSystem));
            }
        }
    }

    /**
     * Same filtering and posting as for added systems, but with a removal task; a system that does
     * not report Near Share support on removal is not forwarded.
     */
    public final class RemovedSystemListener implements EventListener {
        @Override
        public final void onEvent(Object sender, Object args) {
            RemoteSystemWatcher watcher = (RemoteSystemWatcher) sender;
            RemoteSystem remoteSystem = ((RemoteSystemRemovedEventArgs) args).getRemoteSystem();
            if (NearShareManager.isNearShareSupported(NearShareManager.this, remoteSystem)) {
                MotoDesktopLog.info(NearShareManager.TAG, LogFormatter.begin("remove event Id:").append(remoteSystem.getId()).append(" displayName:").append(remoteSystem.getDisplayName()).append(" kind:").append(remoteSystem.getKind()).append(" status:").append(remoteSystem.getStatus()).toString());
                NearShareManager.this.mainHandler.post(new RemoteSystemRemovedTask(NearShareManager.this, remoteSystem));
            }
        }
    }

    /**
     * Only logs the error, leaving the watching flag and the discovered list unchanged.
     */
    public final class WatcherErrorListener implements EventListener {
        @Override
        public final void onEvent(Object sender, Object args) {
            RemoteSystemWatcher watcher = (RemoteSystemWatcher) sender;
            RemoteSystemWatcherErrorOccurredEventArgs errorArgs = (RemoteSystemWatcherErrorOccurredEventArgs) args;
            MotoDesktopLog.error(NearShareManager.TAG, String.format("Discovery error: %1$s", errorArgs.getError().toString()));
        }
    }

    /**
     * Does nothing when watching is false, so a repeated or late run has no effect.
     */
    public final class TimeoutTask implements Runnable {
        @Override
        public final void run() {
            if (NearShareManager.this.watching) {
                MotoDesktopLog.info(NearShareManager.TAG, "time out stopRemoteSystemWatcher");
                NearShareManager.this.watcher.stop();
                NearShareManager.this.watching = false;
                // Clearing here means the next discovery starts from an empty list.
                NearShareManager.this.discoveredSystems.clear();
            }
        }
    }

}
