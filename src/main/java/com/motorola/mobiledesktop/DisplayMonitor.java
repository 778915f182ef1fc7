/*
 * Groups what is needed to watch displays: the context, the system DisplayManager, a listener and
 * an update task both built around this monitor, plus a callback starting as null and lastState
 * starting at -1.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.hardware.display.DisplayManager;

public final class DisplayMonitor {
    public final Context context;
    public final MultiActionReceiver displayListener;
    public final DisplayManager displayManager;
    public ScanResultCallback callback = null;
    public int lastState = -1;
    public final DisplayEventDispatcher2 updateTask;

    public DisplayMonitor(Context context) {
        this.context = context;
        this.displayListener = new MultiActionReceiver(this, 6);
        this.displayManager = (DisplayManager) context.getSystemService("display");
        this.updateTask = new DisplayEventDispatcher2(this, 12);
    }
}
