/*
 * Passes the MediaBrowserServiceCompat to the superclass and also keeps it in a final field for
 * subclasses.
 */
package com.motorola.mobiledesktop;

import androidx.media.MediaBrowserServiceCompat;

public abstract class MediaBrowserBase extends MediaBrowserServiceBase {
    public final MediaBrowserServiceCompat service3;

    public MediaBrowserBase(MediaBrowserServiceCompat compat) {
        super(compat);
        this.service3 = compat;
    }
}
