/*
 * Abstract base that hands a MediaBrowserServiceCompat to its xv5 superclass and also keeps it in
 * service2 for subclasses.
 */
package com.motorola.mobiledesktop;

import androidx.media.MediaBrowserServiceCompat;

public abstract class MediaBrowserServiceBase extends xv5 {
    public final MediaBrowserServiceCompat service2;

    public MediaBrowserServiceBase(MediaBrowserServiceCompat mediaBrowserServiceCompat) {
        super(mediaBrowserServiceCompat);
        this.service2 = mediaBrowserServiceCompat;
    }
}
