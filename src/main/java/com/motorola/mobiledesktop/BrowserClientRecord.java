/*
 * Records one media-browser client's package name, pid, uid and messenger bridge for a
 * MediaBrowserServiceCompat. As the binder death recipient for that client, it hands the death
 * notice to the service by posting a task to the service's handler.
 */
package com.motorola.mobiledesktop;

import android.media.session.MediaSessionManager;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.media.MediaBrowserServiceCompat;

import java.util.HashMap;

public final class BrowserClientRecord implements IBinder.DeathRecipient {
    public final String packageName;
    public final MessengerHolder bridge;
    public final int pid;
    public final int uid;
    public final MediaBrowserServiceCompat service;
    public final HashMap callbacks = new HashMap();

    public BrowserClientRecord(MediaBrowserServiceCompat mediaBrowserServiceCompat, String pkg, int pid, int uid, MessengerHolder bridge) {
        this.service = mediaBrowserServiceCompat;
        this.packageName = pkg;
        this.pid = pid;
        this.uid = uid;
        // A null package throws NullPointerException and an empty one IllegalArgumentException;
        // the id fields are already set by then, but the constructor never completes.
        if (pkg == null) {
            throw new NullPointerException("package shouldn't be null");
        } else if (TextUtils.isEmpty(pkg)) {
            throw new IllegalArgumentException("packageName should be nonempty");
        } else {
            new MediaSessionManager.RemoteUserInfo(this.packageName, this.pid, this.uid);
            this.bridge = bridge;
        }
    }

    @Override
    public final void binderDied() {
        // binderDied arrives on a binder thread, so posting moves the work onto the service's
        // handler thread.
        this.service.mHandler.post(new TaskRunnable(this, 10));
    }
}
