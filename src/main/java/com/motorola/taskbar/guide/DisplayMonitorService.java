/*
 * Bound service that keeps track of one connected display while it is alive. onCreate registers it
 * as a display listener and onDestroy unregisters it, so the display callbacks run only between
 * the two. onDisplayAdded records the id of a display of type 2 or 3, and onDisplayRemoved clears
 * that id when the same display goes away. onBind returns a plain Binder only while the got-it
 * preference written by GuideActivity is unset.
 */
package com.motorola.taskbar.guide;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;

import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MiscUtils;

public class DisplayMonitorService extends Service implements DisplayManager.DisplayListener {
    private static final String TAG = "DisplayMonitorService";
    public DisplayManager displayManager;
    public final Binder binder = new Binder();
    /**
     * -1 means no display is tracked; only one id is kept, so a later matching display replaces an
     * earlier one.
     */
    public int hdmiDisplayId = -1;

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // The default of true lets binding succeed if reading the preferences throws
        // IllegalStateException; it becomes false once key_got_it is true.
        boolean doNotShowAgain = true;
        try {
            SharedPreferences prefs = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
            doNotShowAgain = prefs.getBoolean("key_got_it", false) ? false : true;
        } catch (IllegalStateException e) {
        }
        if (doNotShowAgain) {
            Log.d(TAG, "onBind by MotoSystemServer");
            return this.binder;
        }
        // A null binder refuses the binding after the user has dismissed the guide.
        return null;
    }

    @Override // android.app.Service
    public final void onCreate() {
        super.onCreate();
        DisplayManager displayManager = getSystemService(DisplayManager.class);
        this.displayManager = displayManager;
        // With a null handler, callbacks are delivered on the looper of the calling thread, which
        // here is the thread running onCreate.
        displayManager.registerDisplayListener(this, null);
    }

    @Override // android.app.Service
    public final void onDestroy() {
        this.displayManager.unregisterDisplayListener(this);
        this.displayManager = null;
        super.onDestroy();
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayAdded(int displayId) {
        LogFormatter2.appendAndLog(MiscUtils.buildIntString(displayId, "onDisplayAdded displayId = ", " mHDMIDisplayId = "), this.hdmiDisplayId, TAG);
        Display display = this.displayManager.getDisplay(displayId);
        // getDisplay returns null for a display that no longer exists, so the callback stops
        // without changing the tracked id.
        if (display == null) {
            return;
        }
        int displayType = display.getType();
        LogUtil.logIntMessage(displayType, "onDisplayAdded : displayType = ", TAG);
        switch (displayType) {
            case 2:
            case 3:
                this.hdmiDisplayId = displayId;
                return;
            default:
                LogUtil.logIntMessage(displayType, "onDisplayAdded but not HDMI: type = ", TAG);
                return;
        }
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayRemoved(int displayId) {
        LogFormatter2.appendAndLog(MiscUtils.buildIntString(displayId, "onDisplayRemoved displayId = ", " mHDMIDisplayId = "), this.hdmiDisplayId, TAG);
        // Only removal of the tracked display resets the id; removing any other display leaves it
        // as it is.
        if (displayId == this.hdmiDisplayId) {
            this.hdmiDisplayId = -1;
        }
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayChanged(int displayId) {
    }
}
