/*
 * A single process-wide broadcast receiver that, while registered, listens for screen off, user
 * present and a custom disconnect action. Each intent is handed to a ScanResultTask on a
 * background HandlerThread the instance owns, so onReceive returns at once. register and
 * unregister toggle the registration under the instance's monitor, so repeated calls of either are
 * harmless.
 */
package com.motorola.smartconnect.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.motorola.mobiledesktop.ScanResultTask;
import com.motorola.mobiledesktop.MotoDesktopLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class CloudBrokerPowerSavingHelper extends BroadcastReceiver {

    public final Context appContext;

    /**
     * Created in the constructor on a background-priority thread that runs for the life of the
     * instance.
     */
    public final Handler handler;
    public static CloudBrokerPowerSavingHelper instance;
    public final AtomicBoolean isRegistered = new AtomicBoolean(false);
    public final AtomicBoolean enabled = new AtomicBoolean(true);

    public CloudBrokerPowerSavingHelper(Context context) {
        appContext = context;
        HandlerThread handlerThread = new HandlerThread("cb_power_saving_execute",
                Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static CloudBrokerPowerSavingHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudBrokerPowerSavingHelper.class) {
                if (instance == null) {
                    // The application context is stored, so the long-lived singleton holds no
                    // activity or service passed by the caller.
                    instance = new CloudBrokerPowerSavingHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Listens for screen off, user present and the disconnect alarm; the check and set share the
     * monitor with unregister, so the receiver is registered once.
     */
    public final void register() {
        synchronized (this) {
            if (!isRegistered.get()) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_USER_PRESENT);
                filter.addAction("com.motorola.smartconnect.ACTION_DISCONNECT_CB");
                // Not exported: the screen and user-present broadcasts are sent by the system, and
                // the disconnect action comes from this app, so both are still delivered.
                appContext.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
                isRegistered.set(true);
            }
        }
    }

    public final void unregister() {
        synchronized (this) {
            if (isRegistered.get()) {
                // The flag is cleared before unregistering, and both happen under the monitor, so
                // a racing register waits and then registers again.
                isRegistered.set(false);
                appContext.unregisterReceiver(this);
            } else {
                MotoDesktopLog.debug("CloudBrokerPowerSavingHelper", "already unregister");
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // onReceive runs on the main thread, so the intent is handed to the background handler.
        handler.post(new ScanResultTask(
                this, intent, 27
        ));
    }
}
