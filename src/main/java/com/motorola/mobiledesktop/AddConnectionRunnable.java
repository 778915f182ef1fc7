/*
 * Runs one client registration against the media browser service in serviceHolder.target. It
 * removes the binder's entry from d, takes the first record in c whose pid matches, and decides
 * which package name and uid to keep. It then stores the chosen record in d under the messenger's
 * binder and links it to that binder's death.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

import java.util.Iterator;

/**
 * Registers the client behind the given messenger with the media browser service,
 * reusing a pending record with the same pid when one exists.
 */
public final class AddConnectionRunnable implements Runnable {

    public final AppHelper serviceHolder;
    public final MessengerHolder messengerHolder;
    public final int pid;
    public final String packageName;
    public final int uid;

    public AddConnectionRunnable(int pid, int uid, Bundle rootHints,
            MessengerHolder messengerHolder, AppHelper serviceHolder, String packageName) {

        this.serviceHolder = serviceHolder;
        this.messengerHolder = messengerHolder;
        this.pid = pid;
        this.packageName = packageName;
        this.uid = uid;
    }

    @Override
    public final void run() {
        // The messenger's binder is the key for both the removal and the final put, so registering
        // again over the same binder replaces the earlier entry.
        IBinder binder = messengerHolder.messenger.getBinder();

        // Drop the existing record for this binder
        ((MediaBrowserServiceCompat)serviceHolder.target).d.remove(binder);
        MediaBrowserServiceCompat service = (MediaBrowserServiceCompat) serviceHolder.target;
        BrowserClientRecord oldClient = null;

        for (Iterator itr = service.c.iterator();
                itr.hasNext(); ) {
            BrowserClientRecord client = (BrowserClientRecord) itr.next();
            if (client.pid != pid) {
                continue;
            }

            // When the new packageName is empty or uid is 0 or below, the matched record's package
            // name and uid are carried over with the new messenger. Otherwise nothing is built
            // here and the values passed to the constructor are used below.
            if (TextUtils.isEmpty(packageName) || uid <= 0) {
                oldClient = new BrowserClientRecord(
                        (MediaBrowserServiceCompat) serviceHolder.target,
                        client.packageName, client.uid, client.pid, messengerHolder);
            }

            // Only the first pid match is dropped from c, whether or not its identity was reused.
            itr.remove();
            break;
        }

        if (oldClient == null) {
            oldClient = new BrowserClientRecord((MediaBrowserServiceCompat)
                    serviceHolder.target, packageName, uid, pid, messengerHolder);
        }
        service.d.put(binder, oldClient);

        try {
            // If the binder is already dead, the record stays in d and only a warning is logged.
            binder.linkToDeath(oldClient, 0);
        } catch (RemoteException e) {
            Log.w("MBServiceCompat", "IBinder is already dead.");
        }
    }
}
