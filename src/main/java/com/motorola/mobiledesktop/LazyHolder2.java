/*
 * Lazily fetches the connectivity system service from the owner's Context and caches it, creating
 * it at most once across threads.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.ConnectivityManager;


public final class LazyHolder2 {
    public volatile Object cached;
    final public Object owner;

    public LazyHolder2(Object obj) {
        this.owner = obj;
    }

    public Object getConnectivityManager() {
        if (this.cached == null) {
            synchronized (this) {
                if (this.cached == null) {
                    Object objSystemService = ((Context) ((ConnectEventHandler) this.owner).value).getSystemService("connectivity");
                    // A null service throws here and leaves cached null, so the next call tries
                    // again.
                    com.bumptech.glide.util.Preconditions.checkNotNull(objSystemService, "Argument must not be null");
                    this.cached = (ConnectivityManager) objSystemService;
                }
            }
        }
        return this.cached;
    }
}
