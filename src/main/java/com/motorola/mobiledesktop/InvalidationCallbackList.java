/*
 * Callback list for a Room multi-instance invalidation service. When the process behind a
 * registered callback dies, it removes that callback's registration cookie, cast to Integer, from
 * service.b, so a dead client stops being tracked.
 */
package com.motorola.mobiledesktop;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.MultiInstanceInvalidationService;

public final class InvalidationCallbackList extends RemoteCallbackList {
    public final MultiInstanceInvalidationService service;

    public InvalidationCallbackList(MultiInstanceInvalidationService multiInstanceInvalidationService) {
        this.service = multiInstanceInvalidationService;
    }

    @Override
    public final void onCallbackDied(IInterface iInterface, Object obj) {
        this.service.b.remove((Integer) obj);
    }
}
