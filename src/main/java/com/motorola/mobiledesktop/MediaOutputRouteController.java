/*
 * Holds the content URIs of a media-route provider, static device and coroutine state shared by
 * all instances, and per-instance route and volume state. Scan and volume work is not done inline:
 * scanDevices and updateVolume only post messages to handler, and the work runs on that handler's
 * thread. handler must be assigned before scanDevices is called, while updateVolume does nothing
 * without it.
 */
package com.motorola.mobiledesktop;

import kotlinx.coroutines.JobKt;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class MediaOutputRouteController {
    // Message codes of the route handler (ScanEventHandler kind 0): scanDevices sends 1 and
    // updateVolume sends 3; nothing in the tree sends the audio-route update yet.
    public static final int MSG_SCAN_DEVICES = 1;
    public static final int MSG_UPDATE_AUDIO_ROUTE = 2;
    public static final int MSG_UPDATE_VOLUME = 3;
    /**
     * Static, so the device identity and volume controller are shared by every controller
     * instance.
     */
    public static String deviceId;
    public static String deviceName;
    public static ObjectPair volumeController;
    public static final String TAG;
    /**
     * All three URIs sit under one provider authority, with separate paths for device,
     * volume-update and focus-update data.
     */
    public static final Uri DEVICE_URI;
    public static final Uri UPDATE_VOLUME_URI;
    public static final Uri UPDATE_FOCUS_URI;
    /**
     * Process-wide scope on the default dispatcher with its own Job, not tied to any controller
     * instance.
     */
    public static final CoroutineScope scope;
    public int currentVolume;
    /** Index of the focus device among the scanned routes (VolumeDeviceBinder sets it; volume updates send it as DeviceIndex). */
    public int focusState;
    public DeviceMode currentDeviceId = DeviceMode.MODE_DEFAULT;
    public ScanEventHandler handler;
    public HandlerThread handlerThread;
    public boolean isConnected;
    public boolean isScanning;
    public boolean scanCompleted;
    public final Hilt_LeanbackLauncherApplication mContext;
    public int maxVolume;
    public final SettingsChangeObserver observerCallback;
    public int playStatus;
    public View view;

    static {
        boolean debug = BuildFlags.isDevBuild;
        TAG = LogUtils.createTag();
        DEVICE_URI = Uri.parse("content://com.motorola.mobiledesktop.media.MediaOutputRouteContentProvider/Device");
        UPDATE_VOLUME_URI = Uri.parse("content://com.motorola.mobiledesktop.media.MediaOutputRouteContentProvider/UpdateVolume");
        UPDATE_FOCUS_URI = Uri.parse("content://com.motorola.mobiledesktop.media.MediaOutputRouteContentProvider/UpdateFocus");
        Job job = JobKt.Job(null);
        CoroutineDispatcher backgroundDispatcher = Dispatchers.getIO();
        scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(job));
    }

    public MediaOutputRouteController(Hilt_LeanbackLauncherApplication mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.mContext = mContext;
        this.observerCallback = new SettingsChangeObserver(this, this.handler, 1);
    }

    /**
     * Keeps at most one scan queued: if a MSG_SCAN_DEVICES message is already pending, the call
     * does nothing, so repeated calls collapse into one scan.
     */
    public final void scanDevices() {
        Log.d(TAG, "scanDevices: ");
        Handler handler = this.handler;
        Boolean hasPending;
        if (handler != null) {
            hasPending = handler.hasMessages(MSG_SCAN_DEVICES);
        } else {
            hasPending = null;
        }
        // With no handler hasPending is null and this check throws NullPointerException.
        Intrinsics.checkNotNull(hasPending);
        if (!hasPending) {
            Handler handler1 = this.handler;
            if (handler1 != null) {
                // Zero delay still queues the scan behind messages already waiting rather than
                // running it inline.
                handler1.sendEmptyMessageDelayed(MSG_SCAN_DEVICES, 0L);
            }
        }
    }

    /**
     * Keeps only the latest volume request: a pending MSG_UPDATE_VOLUME is dropped, then a new one
     * carrying values as its obj is sent.
     */
    public final void updateVolume(ContentValues values) {
        Log.d(TAG, "updateVolume: ");
        Handler handler = this.handler;
        if (handler != null) {
            // Removing first means three calls made before the looper runs produce a single update
            // that uses the last values.
            handler.removeMessages(MSG_UPDATE_VOLUME);
        }
        Handler handler1 = this.handler;
        Message message;
        if (handler1 != null) {
            message = handler1.obtainMessage(MSG_UPDATE_VOLUME, values);
        } else {
            message = null;
        }
        Handler handler2 = this.handler;
        if (handler2 != null) {
            Intrinsics.checkNotNull(message);
            handler2.sendMessage(message);
        }
    }
}
