/*
 * Packs several small deferred jobs into one Runnable. The kind set at construction picks the job
 * run performs, target holds the object it acts on, and arg carries the integer input that job
 * reads. Each branch casts target to the type its kind expects, so a mismatched kind and target
 * fails with ClassCastException only when run is called. The jobs notify display listeners, scroll
 * a list, release a virtual display, flush queued plugin messages, resize device rows, send a Home
 * key to a display and step a d-pad.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.controller.trackpad.DpadLayout;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.readyfor.dashboard.FilesFragment;
import com.alvonor.smartconnect.plugin.PluginWhiteListUtils;

import java.util.ArrayList;

public final class DisplayEmptyEvent
implements Runnable {
    public final int kind;
    public int arg;
    public final Object target;

    /**
     * Both two-argument constructors set the same three fields; this overload is chosen when the
     * target is statically a RecyclerView, as kinds 8 and 9 expect.
     */
    public DisplayEmptyEvent(RecyclerView view, int arg, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.target = view;
    }

    public DisplayEmptyEvent(Object object, int arg, int kind) {
        this.kind = kind;
        this.target = object;
        this.arg = arg;
    }

    /**
     * Only kind and target are set; arg, the one non-final field, keeps its default 0 unless it is
     * reassigned before run.
     */
    public DisplayEmptyEvent(DpadLayout dpadLayout) {
        this.kind = 1;
        this.target = dpadLayout;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // Every kind not listed below, including 0 and 2, lands here and treats target as an
            // ActivityListenerStub.
            default: {
                VirtualDisplayManager manager = ((ActivityListenerStub)this.target).owner;
                int value = this.arg;
                // Iteration happens while holding the listenerSet monitor, so other code that
                // locks the same set cannot change it mid-loop. Each listener gets onDisplayEmpty
                // with arg.
                synchronized (manager.listenerSet) {
                    for (AppStreamEventHandler listener : manager.listenerSet) {
                        listener.onDisplayEmpty(value);
                    }
                }
                return;
            }
            // Kinds 8 and 9 behave the same: smooth-scroll the RecyclerView target to adapter
            // position arg.
            case 9: {
                ((RecyclerView)this.target).smoothScrollToPosition(this.arg);
                return;
            }
            case 8: {
                ((RecyclerView)this.target).smoothScrollToPosition(this.arg);
                return;
            }
            case 7: {
                ConnectSettingsProvider connectSettingsProvider = (ConnectSettingsProvider)this.target;
                // Releases the virtual display identified by arg, passing the fixed tag string
                // along.
                connectSettingsProvider.fwkDisplayManager.releaseVirtualDisplay(this.arg, "R4InputManager");
                return;
            }
            case 6: {
                CachedBleDeviceManager manager = (CachedBleDeviceManager)this.target;
                int serviceId = this.arg;
                // The stale removal, the pending check and the dispatch all run under the
                // manager's monitor, so they see one consistent state.
                synchronized (manager) {
                    manager.removeStale();
                    MotoDesktopLog.info("PluginMsgController", "delaySendQueueMessage() toServiceId " + serviceId);
                    if (manager.hasPendingMessages(serviceId)) {
                        ArrayList whiteList = PluginWhiteListUtils.whiteList;
                        // Iterating a copy of the shared whitelist means changes to that list
                        // during dispatch cannot disturb the loop. Each entry goes to a
                        // QueuedMessageDispatcher bound to this manager and serviceId.
                        new ArrayList<>(PluginWhiteListUtils.whiteList).forEach(new QueuedMessageDispatcher(manager, serviceId));
                    }
                    return;
                }
            }
            case 5: {
                SearchViewLayoutListener listener = (SearchViewLayoutListener)this.target;
                Phone2PcFilesTransferActivity phone2PcFilesTransferActivity = (Phone2PcFilesTransferActivity)listener.target;
                // arg is the device list's new width; the adapter lays out four rows across it.
                phone2PcFilesTransferActivity.mAdapter.itemWidth = this.arg / 4;
                phone2PcFilesTransferActivity.notifyDevicesChangeAsync();
                return;
            }
            // Uses the same width rule as kind 5, but for FilesFragment's device adapter: arg 801
            // gives itemWidth 200 by integer division, then the connected-device UI is redrawn.
            case 4: {
                SearchViewLayoutListener listener = (SearchViewLayoutListener)this.target;
                ((FilesFragment)listener.target).deviceAdapter.itemWidth = this.arg / 4;
                ((FilesFragment)listener.target).updateConnectedDeviceUI();
                return;
            }
            case 3: {
                SplashScreenManager splashScreenManager = (SplashScreenManager)this.target;
                // Broadcasts the all-apps action with show=false, limited by setPackage to the
                // launcher package, before the key is sent.
                Intent intent = new Intent("com.motorola.launcher3.secondarydisplay.action.ALL_APPS_DISPLAY2");
                intent.setPackage("com.motorola.launcher3");
                intent.putExtra("show", false);
                splashScreenManager.appContext.sendBroadcast(intent);
                long downTime = SystemClock.uptimeMillis();
                // The arguments are downTime, eventTime, action, key code and so on. Action 0 is
                // ACTION_DOWN and key code 3 is KEYCODE_HOME, sent to the display whose id is in
                // arg.
                KeyEvent keyEvent = new KeyEvent(downTime, downTime, 0, 3, 0, 0, -1, 0, 72, 257);
                int displayId = this.arg;
                splashScreenManager.motoDesktopHelper.sendKeyEvent(keyEvent, displayId);
                long upTime = SystemClock.uptimeMillis();
                // Action 1 (ACTION_UP) with a fresh uptime completes the press, so the display
                // receives a full down/up pair.
                keyEvent = new KeyEvent(upTime, upTime, 1, 3, 0, 0, -1, 0, 72, 257);
                splashScreenManager.motoDesktopHelper.sendKeyEvent(keyEvent, displayId);
                return;
            }
            case 1: {
                DpadLayout dpadLayout = (DpadLayout)this.target;
                // Once the pad is inactive, the pending repeat is removed and nothing is posted,
                // which ends the chain.
                if (!dpadLayout.activeFlag) {
                    dpadLayout.mainHandler.removeCallbacks((Runnable)dpadLayout.repeatRunnable);
                    return;
                }
                int direction = this.arg;
                // Maps direction 0, 2, 3, 1 to DpadRunnable kinds 1, 3, 2, 4; any other direction
                // posts no step but still reschedules below.
                if (direction == 0) {
                    dpadLayout.inputHandler.post((Runnable)new DpadRunnable(dpadLayout, 1));
                } else if (direction == 2) {
                    dpadLayout.inputHandler.post((Runnable)new DpadRunnable(dpadLayout, 3));
                } else if (direction == 3) {
                    dpadLayout.inputHandler.post((Runnable)new DpadRunnable(dpadLayout, 2));
                } else if (direction == 1) {
                    dpadLayout.inputHandler.post((Runnable)new DpadRunnable(dpadLayout, 4));
                }
                // Reposts repeatRunnable 50 ms later, so steps keep coming while activeFlag stays
                // true.
                dpadLayout.mainHandler.postDelayed((Runnable)dpadLayout.repeatRunnable, 50L);
                return;
            }
        }
    }
}
