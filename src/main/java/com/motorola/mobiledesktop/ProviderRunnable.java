/*
 * Runs one of two actions on a RouteProviderConnection, chosen by id. Id 0 calls every pending
 * callback with null arguments and clears them. Any other id disconnects the provider if this
 * connection is still its active one.
 */
package com.motorola.mobiledesktop;

import android.util.Log;
import android.util.SparseArray;

public final class ProviderRunnable implements Runnable {
    public final int id;
    public final RouteProviderConnection connection;

    public ProviderRunnable(RouteProviderConnection connection, int id) {
        this.id = id;
        this.connection = connection;
    }

    @Override
    public final void run() {
        int id = this.id;
        RouteProviderConnection connection = this.connection;
        switch (id) {
            case 0:
                SparseArray sparseArray = connection.pendingCallbacks;
                int size = sparseArray.size();
                for (int i = 0; i < size; i++) {
                    ((ResultCallback6) sparseArray.valueAt(i)).onMessage(null, null);
                }
                sparseArray.clear();
                return;
            default:
                // The identity check skips the disconnect when the provider has since moved to
                // another connection, so a late death notice does not tear down a newer
                // connection.
                if (connection.provider.activeConnection == connection) {
                    RouteProviderClient provider = connection.provider;
                    if (RouteProviderClient.DEBUG) {
                        Log.d("MediaRouteProviderProxy", provider + ": Service connection died");
                    }
                    provider.disconnect();
                    return;
                }
                return;
        }
    }
}
