package com.motorola.mobiledesktop;

import android.util.Log;
import java.util.HashSet;

/**
 * AppInfoManager's two tasks, chosen by kind. Kind 0 (updateTask) rescans the apps for the
 * categories and network type last requested. Kind 1 (cleanupTask) unregisters the network
 * callback the manager registered while waiting for a network.
 */
public final class AppInfoRunnable implements Runnable {
    public final AppInfoManager manager;
    public final int kind;

    public AppInfoRunnable(AppInfoManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                HashSet<Integer> categories;
                synchronized (AppInfoManager.pendingCategories) {
                    categories = new HashSet<>(AppInfoManager.pendingCategories);
                }
                this.manager.refreshDatabase(false, categories, AppInfoManager.networkType);
                return;
            default:
                NetworkMonitor networkMonitor = this.manager.networkMonitor;
                // The registered flag makes sure the callback is unregistered at most once.
                if (networkMonitor.registered) {
                    if (DebugFlags.debuggable) {
                        Log.d(NetworkMonitor.TAG, "NetworkCallback Unregistered");
                    }
                    networkMonitor.connectivityManager.unregisterNetworkCallback(networkMonitor.networkCallback);
                    networkMonitor.registered = false;
                }
                return;
        }
    }
}
