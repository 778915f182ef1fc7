/*
 * Cleans up one browser client. It removes the record that the service's d holds under the
 * holder's messenger binder, and if a record was there it unregisters that record as a death
 * recipient. The service's target must be a MediaBrowserServiceCompat, or the cast throws.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;

import androidx.media.MediaBrowserServiceCompat;

public final class BinderDeathRunnable implements Runnable {
    public final int mode;
    public final AppHelper service;
    public final MessengerHolder holder;

    public BinderDeathRunnable(AppHelper appHelper, MessengerHolder messengerHolder, int mode) {
        this.mode = mode;
        this.service = appHelper;
        this.holder = messengerHolder;
    }

    @Override
    public final void run() {
        // Mode 0 unlinks from the binder of the record's own listener messenger. Every other mode
        // unlinks from the holder's binder that served as the key.
        switch (mode) {
            case 0:
                IBinder binder = this.holder.messenger.getBinder();
                MediaBrowserServiceCompat mediaBrowserServiceCompat = (MediaBrowserServiceCompat) this.service.target;
                BrowserClientRecord browserClientRecord = (BrowserClientRecord) mediaBrowserServiceCompat.d.remove(binder);
                // A null result means no record was held for that binder, so nothing is unlinked.
                // Because removal comes first, a repeated run finds null and does nothing.
                if (browserClientRecord != null) {
                    browserClientRecord.listener.messenger.getBinder().unlinkToDeath(browserClientRecord, 0);
                    break;
                }
                break;
            default:
                IBinder binder2 = this.holder.messenger.getBinder();
                MediaBrowserServiceCompat mediaBrowserServiceCompat2 = (MediaBrowserServiceCompat) this.service.target;
                BrowserClientRecord browserClientRecord2 = (BrowserClientRecord) mediaBrowserServiceCompat2.d.remove(binder2);
                if (browserClientRecord2 != null) {
                    binder2.unlinkToDeath(browserClientRecord2, 0);
                    break;
                }
                break;
        }
    }
}
