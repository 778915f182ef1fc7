/*
 * Runnable that runs one of two follow-ups on a HardwareDisplayManager, picked by mode. Mode 0
 * resets the manager's display state once no HDMI display ids remain, then tells each listener
 * which display went away. Any other mode relaunches on the stored display, but only when a forced
 * restore and a pending change are both set.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public final class HardwareDisplayNotifier implements Runnable {
    public final int mode;
    public final HardwareDisplayManager owner;

    public HardwareDisplayNotifier(HardwareDisplayManager owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                HardwareDisplayManager manager = owner;
                // Does nothing while any HDMI display id is still reported, so the reset happens
                // only when the list is empty.
                if (manager.getHdmiDisplayIds().size() == 0) {
                    manager.enabled = true;
                    // The old id is read before displayId is set to -1, so it can still be logged
                    // and passed to the listeners.
                    int displayId = manager.displayId;
                    manager.displayId = -1;
                    manager.registered = false;
                    manager.forcedRestore = false;
                    Handler handler = manager.handler;
                    Runnable wfdListener = manager.wfdListener;
                    // Drops any queued run of wfdListener on the manager's handler, so it can't
                    // fire after the state has been reset.
                    handler.removeCallbacks(wfdListener);
                    MotoDesktopLog.debug("HardwareDisplayManager", " notifyHardwareDisplayRemoved: " + displayId);
                    CopyOnWriteArrayList<StepListener> listeners = manager.listeners;

                    // The list is a CopyOnWriteArrayList, so this loop walks a snapshot, and a
                    // listener added or removed during a callback doesn't throw
                    // ConcurrentModificationException.
                    for (StepListener listener : listeners) {
                        listener.onProgress(displayId);
                    }
                }
                return;
            }
            default: {
                HardwareDisplayManager manager = owner;
                if (manager.forcedRestore && manager.pendingChange) {
                    // The flag is cleared before launching, so one setting of forcedRestore leads
                    // to at most one launch from this path.
                    manager.forcedRestore = false;
                    DeviceFeatures2.getInstance(manager.context).launchOnDisplay(manager.displayId);
                }
            }
        }
    }
}
