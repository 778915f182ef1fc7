package com.motorola.mobiledesktop;

import android.app.Service;
import android.os.Binder;

/**
 * The local binder MLLPersistentService hands to every client bound in desktop mode; it holds the
 * service it was made by.
 */
public final class MLLServiceBinder extends Binder {
    public final Service service;

    public MLLServiceBinder(Service service) {
        this.service = service;
    }
}
