/*
 * Death callback for a client session of a CustomTabsService. When the client's binder dies, it
 * unlinks that binder's recorded death recipient and removes the binder's entry from the service's
 * map. The lookup, unlink and removal all happen while holding the map's monitor.
 */
package com.motorola.mobiledesktop;

import android.os.IBinder;
import android.os.IInterface;

import androidx.browser.customtabs.CustomTabsService;

import java.util.NoSuchElementException;

public final class ServiceDeathHandler implements IBinder.DeathRecipient {
    public final ServiceBinderStub owner;
    public final SessionToken holder;

    public ServiceDeathHandler(ServiceBinderStub serviceBinderStub, SessionToken sessionToken) {
        this.owner = serviceBinderStub;
        this.holder = sessionToken;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        CustomTabsService service = (CustomTabsService) this.owner.service;
        service.getClass();
        // Drops the session's death recipient from the service's map
        try {
            CompactMap deathRecipients = service.a;
            synchronized (deathRecipients) {
                IInterface callback = this.holder.callback;
                IBinder binder;
                // With no callback there is no binder to key on, so the map is left untouched.
                if (callback == null) {
                    binder = null;
                } else {
                    binder = callback.asBinder();
                }
                if (binder != null) {
                    // unlinkToDeath throws NoSuchElementException if the recipient is not linked.
                    // That exception is swallowed below, and in that case the remove call is
                    // skipped.
                    binder.unlinkToDeath((IBinder.DeathRecipient) service.a.get(binder), 0);
                    service.a.remove(binder);
                }
            }
        } catch (NoSuchElementException e) {
        }
    }
}
