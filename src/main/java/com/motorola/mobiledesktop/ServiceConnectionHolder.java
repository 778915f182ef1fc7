/*
 * Holds a media browser service with a replaceable connection stub and Messenger, plus a list that
 * starts empty and is never replaced.
 */
package com.motorola.mobiledesktop;

import android.os.Messenger;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;

public abstract class ServiceConnectionHolder {
    public BrowserServiceStub connection;
    public Messenger messenger;
    public final ArrayList pending;
    public final MediaBrowserServiceCompat service;

    public ServiceConnectionHolder(MediaBrowserServiceCompat service) {
        this.service = service;
        this.pending = new ArrayList<>();
    }
}
