/*
 * Routes Android display added, changed and removed callbacks into the owner object chosen by
 * kind, by casting target and reading or writing that owner's fields directly. Each callback is a
 * switch on kind, and many kinds react to only one or two of the three events and return at once
 * for the rest. The owner and these branches share state: caches keyed by display id or display
 * type, listener sets, counters and pending Handler callbacks. Several branches lock the owner's
 * collection before changing it, so the change lines up with other code that locks the same
 * object. Follow-up work is often posted to an owner's Handler, so its effects land after the
 * callback has returned.
 */
package com.motorola.mobiledesktop;

import motorola.hardware.input.V1_0.IMotInput;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;

import com.motorola.leanbacklauncher.overlay.OverlayService;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.service.DisplayService;
import com.motorola.mobiledesktop.service.R4InputServiceHelper;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.mobiledesktop.service.beans.DisplayData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import motorola.core_services.misc.MotoDesktopManager;

/**
 * Single DisplayListener whose behaviour is picked by kind. Each kind casts target to its own
 * type: 0 AppStreamManager, 1 DisplayWindowFactory, 2 HardwareDisplayManager, 3 ServiceBundle, 4
 * NearbyDisplaysViewModel, 5 OverlayService, 6 LinkState (QuickSettingRepository), 7
 * DisplayService, 8 ConnectSettingsProvider (R4InputManager), 9 R4InputServiceHelper, 10
 * RdpPresenter (logs as RdpFeatureViewModel), 11 MethodRegistry (RetainDashboardPositionHelper), 12 DisplayMonitor, 13
 * PointerDispatcher, 14 TrackpadController, any other (15) VirtualDisplayManager.
 * Passing a target of another type fails with ClassCastException on the first event that kind
 * reacts to.
 */
public final class DisplayEventDispatcher2 implements DisplayManager.DisplayListener {
    /**
     * Fixed at construction; it selects the branch each callback runs and, with it, the type
     * target is cast to.
     */
    public final int kind;
    /**
     * Kept as Object, so a target that does not match kind is only detected by a cast when an
     * event for that kind arrives.
     */
    public final Object target;

    /**
     * No check ties obj to i10 here; note the argument order is target first, then kind.
     */
    public DisplayEventDispatcher2(Object obj, int i10) {
        this.kind = i10;
        this.target = obj;
    }

    private final void handleAction10(int i10) {
    }

    private final void handleAction11(int i10) {
    }

    private final void handleAction12(int i10) {
    }

    private final void handleAction13(int i10) {
    }

    private final void handleAction14(int i10) {
    }

    private final void handleAction15(int i10) {
    }

    private final void handleAction16(int i10) {
    }

    private final void handleAction17(int i10) {
    }

    private final void handleAction18(int i10) {
    }

    private final void handleAction19(int i10) {
    }

    private final void handleAction2(int i10) {
    }

    private final void handleAction3(int i10) {
    }

    private final void handleAction4(int i10) {
    }

    private final void handleAction5(int i10) {
    }

    private final void handleAction6(int i10) {
    }

    private final void handleAction7(int i10) {
    }

    private final void handleAction8(int i10) {
    }

    private final void handleAction9(int i10) {
    }

    /**
     * Used for kind 9 on display removal. It holds the lock on requestsByDisplay for the whole
     * sequence, so code that synchronizes on the same map cannot observe the requests destroyed
     * but the entry still present. The sequence is: destroy every request's input devices, queue
     * message 19 carrying the display id, drop the entry, then queue message 8 if no display has
     * requests left.
     */
    private final void releaseDisplay(int i10) {
        R4InputServiceHelper r4InputServiceHelper = (R4InputServiceHelper) this.target;
        synchronized (r4InputServiceHelper.requestsByDisplay) {
            // A null list means the display had no requests. Message 19 is still queued and the
            // remove still runs in that case.
            List list = (List) r4InputServiceHelper.requestsByDisplay.get(i10);
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    r4InputServiceHelper.destroyInputDevices((InputRequest) it.next());
                }
            }
            Handler handler = r4InputServiceHelper.inputManager.handler;
            // sendMessage only queues the message. Its handling runs later on the handler's
            // looper, not inside this lock.
            handler.sendMessage(handler.obtainMessage(19, Integer.valueOf(i10)));
            r4InputServiceHelper.requestsByDisplay.remove(i10);
            // Checked after the remove. For example, with requests for displays 2 and 3, removing
            // 3 leaves one entry and sends nothing more, and removing 2 afterwards sends message
            // 8. An unknown id removed from an empty map also sends it.
            if (r4InputServiceHelper.requestsByDisplay.size() == 0) {
                Handler handler2 = r4InputServiceHelper.inputManager.handler;
                handler2.sendMessage(handler2.obtainMessage(8, null));
            }
        }
    }

    /**
     * Only kinds 2, 3, 7, 8, 10 and 12 do anything here; every other kind returns at once.
     */
    @Override
    public final void onDisplayAdded(int i10) {
        // Stays true unless kind 2's id-change branch finds a UI mode other than 1. No other
        // branch reads it.
        boolean z = true;
        switch (this.kind) {
            case 0:
            case 1:
                return;
            case 2: {
                Display display = ((HardwareDisplayManager) this.target).displayManager.getDisplay(i10);
                // DisplayManager.getDisplay returns null for an id that no longer exists. Such
                // displays, and those hdmiFilter does not report as ready, are ignored.
                if (display == null || !((HardwareDisplayManager) this.target).hdmiFilter.isExternalDisplayReady(display)) {
                    return;
                }
                HardwareDisplayManager hardwareDisplayManager = (HardwareDisplayManager) this.target;
                MotoWifiDisplay usingDisplay = NearbyDisplaysRepository.getInstance().usingDisplay;
                // The log prints the value being replaced, because it runs before the assignment
                // below.
                MotoDesktopLog.info("HardwareDisplayManager", "setMotoWifiDisplay :" + hardwareDisplayManager.activeWifiDisplay);
                // After this, any hdmiListener run still pending is cancelled. That run is the one
                // kind 2's removal path posts 2000 ms later, so a display added within that window
                // stops it.
                hardwareDisplayManager.activeWifiDisplay = usingDisplay;
                ((HardwareDisplayManager) this.target).handler.removeCallbacks(((HardwareDisplayManager) this.target).hdmiListener);
                // enabled marks the first add. It is cleared, the id is recorded, and each
                // listener gets onComplete. Every later add goes to the else branch and is treated
                // as an id change.
                if (((HardwareDisplayManager) this.target).enabled) {
                    ((HardwareDisplayManager) this.target).enabled = false;
                    ((HardwareDisplayManager) this.target).displayId = i10;
                    ((HardwareDisplayManager) this.target).pendingChange = ((MotoDesktopCoreManager) ((HardwareDisplayManager) this.target).hdmiFilter.state).getDisplayUiMode(i10) == 1;
                    LogFormatter.logIntAndBoolean("notifyHardwareDisplayAdd: ", ((HardwareDisplayManager) this.target).displayId, " isDesktopMode:", ((HardwareDisplayManager) this.target).pendingChange, "HardwareDisplayManager");
                    for (StepListener listener : ((HardwareDisplayManager) this.target).listeners) {
                        listener.onComplete();
                    }
                } else {
                    HardwareDisplayManager hardwareDisplayManager2 = (HardwareDisplayManager) this.target;
                    // Desktop mode means the core manager reports UI mode 1 for the new id.
                    if (((MotoDesktopCoreManager) hardwareDisplayManager2.hdmiFilter.state).getDisplayUiMode(i10) != 1) {
                        z = false;
                    }
                    hardwareDisplayManager2.pendingChange = z;
                    HardwareDisplayManager hardwareDisplayManager3 = (HardwareDisplayManager) this.target;
                    int i12 = hardwareDisplayManager3.displayId;
                    // The old id is read before being overwritten so listeners get both. For
                    // example, with displayId 3, a new display 5 and UI mode 1, each listener gets
                    // onUpdate(3, 5, true).
                    hardwareDisplayManager3.displayId = i10;
                    boolean z3 = hardwareDisplayManager3.pendingChange;
                    CommonUtils2.appendBooleanAndLog(ToolHelper.concatTwoInts(i12, i10, " notifyHardwareDisplayIdChanged, oldDisplayId: ", " newDisplayId: ", " isDesktopMode: "), "HardwareDisplayManager", z3);
                    for (StepListener listener : hardwareDisplayManager3.listeners) {
                        listener.onUpdate(i12, i10, z3);
                    }
                    // Only an id change in desktop mode with forcedRestore set schedules
                    // wfdListener, 1000 ms later.
                    if (((HardwareDisplayManager) this.target).forcedRestore && ((HardwareDisplayManager) this.target).pendingChange) {
                        ((HardwareDisplayManager) this.target).handler.postDelayed(((HardwareDisplayManager) this.target).wfdListener, 1000L);
                    }
                }
                HardwareDisplayManager hardwareDisplayManager4 = (HardwareDisplayManager) this.target;
                // pendingChange was set by whichever branch ran. In desktop mode,
                // DispatchRunnable7 kind 12 runs 50 ms later with the Display looked up above.
                if (hardwareDisplayManager4.pendingChange) {
                    hardwareDisplayManager4.handler.postDelayed(new DispatchRunnable7(hardwareDisplayManager4, display, 12), 50L);
                    return;
                }
                return;
            }
            case 3:
                // The static initialized flag is set before refresh runs, on every add.
                Log.i(ServiceBundle.tag, "onDisplayAdded:" + i10);
                ServiceBundle.initialized = true;
                ServiceBundle.refresh((ServiceBundle) this.target);
                return;
            case 7:
                LogUtil.logDisplayIdWithTag(i10, "onDisplayAdded: ", "R4DisplayService");
                return;
            case 4:
            case 5:
            case 6:
                return;
            case 8:
                // Display 0 is skipped. Any other added display has its rotation updated, and
                // onDisplayChanged treats kind 8 the same way.
                if (i10 != 0) {
                    ((ConnectSettingsProvider) this.target).updateDisplayRotation(i10);
                }
                return;
            case 10:
                // Kind 10 refreshes its display list for every added display, not just stream
                // displays.
                LogUtil.logDisplayIdWithTag(i10, "onDisplayAdded:", "RdpFeatureViewModel");
                ((RdpPresenter) this.target).refreshDisplays();
                return;
            case 9:
                return;
            case 12:
                Log.d("ScreenRotationHelper", "onDisplayAdded: ");
                return;
            case 11:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDisplayChanged(int i10) {
        switch (this.kind) {
            case 0: {
                AppStreamManager appStreamManager = (AppStreamManager) this.target;
                // Rotation is forwarded only for displays with an app stream (appStreamInfos is
                // keyed by display id), tagged with that stream's session id, as RotationUpdateTask
                // sends it after the stream connects.
                AppStreamInfo appStreamInfo = appStreamManager.appStreamInfos.get(i10);
                if (appStreamInfo != null) {
                    // The appStreamInfos lookup above says a stream exists. If the Display has
                    // since vanished, no rotation is sent.
                    Display display = DisplayUtils2.getDisplay(appStreamManager.context, i10);
                    if (display != null) {
                        AppStreamHelper.getInstance(appStreamManager.context).sendRotationChange(i10, display.getRotation(), appStreamInfo.sessionId);
                    }
                }
                if (i10 == 0) {
                    MotoDesktopLog.debug("AppStreamManager", "onDisplayChanged display id: " + i10);
                    // Read on the manager's members: streams are open while appStreamInfos holds
                    // one, stopAllOpenedApps2 stops them, and sendDeviceInfo hands the peers the
                    // default display's new size and density.
                    if (!appStreamManager.appStreamInfos.isEmpty()) {
                        appStreamManager.stopAllOpenedApps2();
                    }
                    appStreamManager.sendDeviceInfo();
                }
                return;
            }
            case 1:
            case 2:
                return;
            case 3:
                // Kind 3 only logs, and only in dev builds.
                if (BuildFlags.isDevBuild) {
                    LogUtil.logDisplayId(i10, "onDisplayChanged:", ServiceBundle.tag);
                    return;
                }
                return;
            case 4:
                // The default display is ignored. Another display triggers a new query only when
                // it is the repository's current display, so changes on unrelated displays do no
                // work.
                if (i10 != 0) {
                    NearbyDisplaysViewModel nearbyDisplaysViewModel = (NearbyDisplaysViewModel) this.target;
                    Display currentCoreDisplay = nearbyDisplaysViewModel.repository.getDisplay2();
                    MotoDesktopLog.debug("NearbyDisplaysViewModel", "onDisplayChanged displayId:" + i10 + ", display:" + currentCoreDisplay);
                    if (currentCoreDisplay != null && currentCoreDisplay.getDisplayId() == i10) {
                        nearbyDisplaysViewModel.queryNearbyDisplays();
                        return;
                    }
                    return;
                }
                return;
            case 5: {
                OverlayService overlayService = (OverlayService) this.target;
                // Kind 5 reacts only to its own display, and only while the game tool is enabled,
                // the settings overlay is added and the toolkit is shown.
                if (i10 == overlayService.displayId) {
                    Log.i(OverlayService.TAG, "displayChanged: toggle setting view: " + overlayService.getMLLPreferenceManager().isGameToolEnabled()
                            + " ; mSettingsOverlayAdded - " + overlayService.mSettingsOverlayAdded);
                    if (overlayService.getMLLPreferenceManager().isGameToolEnabled() && overlayService.mSettingsOverlayAdded && overlayService.isToolkitShown()) {
                        OverlayService.hideDesktopToolkit(overlayService);
                        // Pending re-shows posted with the same token are dropped before a new one
                        // is posted. Several quick changes therefore bring the toolkit back once,
                        // 2000 ms after the last change. With a null handler the toolkit stays
                        // hidden.
                        Handler handler = overlayService.handler;
                        if (handler != null) {
                            handler.removeCallbacksAndMessages("SHOW_TOOLKIT");
                        }
                        Handler handler2 = overlayService.handler;
                        if (handler2 != null) {
                            handler2.postDelayed(new OverlayActionRunnable(overlayService, 6), "SHOW_TOOLKIT", 2000L);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 6:
                // Kind 6 refreshes link status for a change on any display.
                LogUtil.logDisplayIdWithTag(i10, "onDisplayChanged() displayId: ", "QuickSettingRepository");
                ((LinkState) this.target).updateStatus();
                return;
            case 7: {
                // When not Ready For connected (global setting ready_for_connected, read as
                // CoreServiceConnection reads it), a default-display change only reports fold state,
                // and always returns here. The broadcast is sent only for a non-zero device type
                // and a fold state that differs from cachedMode. When connected, the default
                // display falls through to the generic handling below.
                if (i10 == 0) {
                    DisplayService displayService = (DisplayService) this.target;
                    if (Settings.Global.getInt(displayService.context.getContentResolver(), "ready_for_connected", 0) != 1) {
                        if (displayService.getDeviceType() != 0) {
                            int foldState = displayService.computeMode();
                            MotoDesktopLog.info("R4DisplayService", "handleDefaultDisplayChanged, newFoldState:" + foldState);
                            if (displayService.cachedMode != foldState) {
                                displayService.cachedMode = foldState;
                                Intent intent = new Intent("com.motorola.smartconnect.action.ACTION_FOLD_STATE_CHANGE");
                                EcosystemDeviceHelper.getInstance(displayService.context).sendBroadcast(intent);
                                return;
                            }
                        }
                        return;
                    }
                }
                // The connected case of the default display and every other display reach this
                // point. Only displays of type 5 are handled further.
                Display display = ((DisplayService) this.target).displayManager.getDisplay(i10);
                if (display != null) {
                    DisplayService displayService = (DisplayService) this.target;
                    int type = display.getType();
                    LogUtil.logDisplayIdWithTag(type, "handleReadyForDisplayChanged:", "R4DisplayService");
                    if (type == 5) {
                        try {
                            // App-stream displays are skipped. An Error thrown by this call is
                            // logged, and the display is then handled as not app-stream.
                            if (MotoDesktopManager.isAppStreamMode(display)) {
                                return;
                            }
                        } catch (Error e) {
                            MotoDesktopLog.debug("R4DisplayService", "call isAppStreamMode interface, Error: " + e);
                        }
                        // The type-5 display's info is cached under key 1. With no cached entry
                        // the change is handled as a fresh add instead.
                        DisplayData.DisplayInfo cachedInfo = (DisplayData.DisplayInfo) displayService.displayInfoMap.get(1);
                        if (cachedInfo == null) {
                            MotoDesktopLog.error("R4DisplayService", "failed to get display info for type: 1 display: " + display);
                            displayService.onDisplayAdded(display);
                        } else {
                            DisplayData.DisplayInfo coreInfo = displayService.buildDisplayInfo(display);
                            // A null from buildDisplayInfo publishes nothing.
                            if (coreInfo != null) {
                                // Nothing to publish while the cached resolution and modes still match
                                resolutionCheck:
                                {
                                    // This block either returns, leaving the cache untouched, or
                                    // falls out to the publish below. It returns when the
                                    // resolution and every mode match ignoring fps, or when either
                                    // mode array is null. It falls through on a different
                                    // resolution, a different mode count, or the first mismatched
                                    // mode. For example, cached [A, B] against core [A, C] breaks
                                    // at index 1 and publishes.
                                    if (cachedInfo.resolution.equals(coreInfo.resolution)) {
                                        MotoDisplayMode[] cachedModes = cachedInfo.resolutions;
                                        MotoDisplayMode[] coreModes = coreInfo.resolutions;
                                        if (cachedModes == null || coreModes == null) {
                                            return;
                                        }
                                        if (cachedModes.length == coreModes.length) {
                                            for (int index = 0; index < cachedModes.length; index++) {
                                                if (!cachedModes[index].matchesIgnoreFps(coreModes[index])) {
                                                    MotoDesktopLog.info("R4DisplayService",
                                                            "resolutionsMatches ,cache: "
                                                            + cachedModes[index].toString() + " ,core: "
                                                            + coreModes[index].toString());
                                                    break resolutionCheck;
                                                }
                                            }
                                            return;
                                        }
                                        MotoDesktopLog.info("R4DisplayService", "resolutionsMatches, different length");
                                    }
                                }
                                // The cache is replaced before anyone is notified.
                                displayService.displayInfoMap.put(1, coreInfo);
                                // infoListeners receive the clone, while the cached coreInfo
                                // itself goes to notifyListeners.
                                DisplayData.DisplayInfo infoCopy = coreInfo.clone();
                                // Iteration runs under the set's own lock, the same lock the
                                // removal path uses while notifying.
                                synchronized (displayService.infoListeners) {
                                    for (DisplayInfoListener listener : (HashSet<DisplayInfoListener>) displayService.infoListeners) {
                                        listener.onDisplayChanged(infoCopy.type, infoCopy);
                                    }
                                }
                                displayService.notifyListeners(coreInfo);
                            }
                        }
                    }
                }
                return;
            }
            case 8:
                if (i10 != 0) {
                    ((ConnectSettingsProvider) this.target).updateDisplayRotation(i10);
                }
                return;
            case 10: {
                LogUtil.logDisplayIdWithTag(i10, "onDisplayChanged:", "RdpFeatureViewModel");
                MobileDesktopApplication application = MobileDesktopApplication.instance;
                // Only stream displays are handled. Info is cached only while the display still
                // exists, but onDisplayUpdated and refreshDisplays run either way.
                // The RDP stream display is the virtual phone's display (isCurrentSession compares
                // the state machine's display id).
                if (VirtualPhoneManager.getInstance(application).isCurrentSession(i10)) {
                    RdpPresenter rdpFeatureViewModel = (RdpPresenter) this.target;
                    Display display = rdpFeatureViewModel.displayManager.getDisplay(i10);
                    if (display != null) {
                        // The id stays cached for onDisplayRemoved kind 10 to drop later.
                        rdpFeatureViewModel.displayInfos.put(i10, DisplayService.getInstance(application).buildDisplayInfo(display));
                    }
                    rdpFeatureViewModel.onDisplayUpdated(i10);
                    rdpFeatureViewModel.refreshDisplays();
                }
                return;
            }
            case 9:
                return;
            case 11:
                LogUtil.logDisplayIdWithTag(i10, "onDisplayChanged. displayId: ", "RetainDashboardPositionHelper");
                // Unless the first session count is 2 (logged as a connected webcam),
                // TaskDispatcher2 kind 21 is posted on the UI thread 100 ms later.
                int firstSessionCount = WebcamServiceHelper.getInstance((Context) ((MethodRegistry) this.target).context).getFirstSessionCount();
                // The count is read again on every change, so a webcam session starting or ending
                // changes the outcome of the next event.
                if (firstSessionCount != 2) {
                    new Handler(Looper.getMainLooper()).postDelayed(new TaskDispatcher2(this, 21), 100L);
                    return;
                }
                MotoDesktopLog.debug("RetainDashboardPositionHelper", "onDisplayChanged. webcam is connected, return.");
                return;
            case 12: {
                DisplayMonitor displayMonitor = (DisplayMonitor) this.target;
                // Kind 12 does nothing for a vanished display. It refreshes the camera transform
                // only when the rotation differs from the last one seen. For example, with
                // lastState 0 a rotation of 1 stores 1 and refreshes, and a later change still at
                // 1 does nothing.
                Display display = displayMonitor.displayManager.getDisplay(i10);
                if (display == null) {
                    return;
                }
                int rotation = display.getRotation();
                LogUtil.logTwoInts(i10, rotation, "onDisplayChanged: displayId: ", ", rotation: ", "ScreenRotationHelper");
                if (rotation != displayMonitor.lastState) {
                    displayMonitor.lastState = rotation;
                    displayMonitor.callback.fragment.refreshCameraTransform();
                    return;
                }
                return;
            }
            case 13:
                // Kind 13 ignores every display except the watched one.
                if (i10 != ((PointerDispatcher) this.target).watchedDisplayId) {
                    return;
                }
                ((PointerDispatcher) this.target).refresh();
                return;
            case 14: {
                TrackpadController trackpadController = (TrackpadController) this.target;
                Display display = trackpadController.displayManager.getDisplay(i10);
                Display trackpadDisplay = trackpadController.displayManager.getDisplay(trackpadController.displayId);
                // This reacts only to display 0, or to display 1 (the cover display) on lid devices, and only
                // when both it and the trackpad display exist. State 1 is Display.STATE_OFF and
                // state 2 is Display.STATE_ON.
                if (display != null && trackpadDisplay != null && (i10 == 0 || i10 == 1 && CliManagerHelper.isLidSupported())) {
                    // Both states are read in the same event, so the decision uses a matched pair.
                    int state = display.getState();
                    int trackpadState = trackpadDisplay.getState();
                    // Built-in screen off while the trackpad display is on
                    if (state == 1 && trackpadState == 2) {
                        if (trackpadController.wasEnabled) {
                            trackpadController.coreManager.setDisplayImePolicy(trackpadController.displayId, 0);
                            // Listeners are told only when the global IME is showing at that
                            // moment.
                            if (trackpadController.globalImeShowing) {
                                MotoDesktopLog.debug("TrackpadController", "close trackpad when desktop ime visible");
                                trackpadController.notifyListeners();
                            }
                        }
                    } else if (trackpadController.wasEnabled) {
                        trackpadController.coreManager.setDisplayImePolicy(trackpadController.displayId, 1);
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Unlike the other two callbacks, the default branch here acts, on the VirtualDisplayManager
     * target.
     */
    @Override
    public final void onDisplayRemoved(int i10) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                // displayContexts maps a display id to that display's own SparseArray of
                // registries, and the lock is on the outer map. Each registry with a context has
                // its component callbacks unregistered and its listeners cleared. Registries with
                // a null context keep their listeners, but the whole display entry is dropped.
                SparseArray sparseArray = (SparseArray) ((DisplayWindowFactory) this.target).displayContexts;
                synchronized (sparseArray) {
                    SparseArray sparseArray2 = (SparseArray) ((SparseArray) ((DisplayWindowFactory) this.target).displayContexts).get(i10);
                    if (sparseArray2 != null) {
                        int size = sparseArray2.size();
                        for (int i13 = 0; i13 < size; i13++) {
                            ContextCallbackRegistry contextCallbackRegistry = (ContextCallbackRegistry) sparseArray2.valueAt(i13);
                            Context context = contextCallbackRegistry.context;
                            if (context != null) {
                                context.unregisterComponentCallbacks(contextCallbackRegistry.componentCallbacks);
                                contextCallbackRegistry.listeners.clear();
                            }
                        }
                        ((SparseArray) ((DisplayWindowFactory) this.target).displayContexts).remove(i10);
                    }
                }
                return;
            case 2:
                HardwareDisplayManager hardwareDisplayManager = (HardwareDisplayManager) this.target;
                // Nothing happens only when the removed id is the tracked display and enabled is
                // still true. Since the first add clears enabled, after that every removal
                // restarts the 2000 ms hdmiListener timer. The removeCallbacks first keeps at most
                // one run pending.
                if (i10 != hardwareDisplayManager.displayId || !hardwareDisplayManager.enabled) {
                    HardwareDisplayManager hardwareDisplayManager2 = (HardwareDisplayManager) this.target;
                    hardwareDisplayManager2.handler.removeCallbacks(hardwareDisplayManager2.hdmiListener);
                    ((HardwareDisplayManager) this.target).handler.postDelayed(((HardwareDisplayManager) this.target).hdmiListener, 2000L);
                    return;
                }
                return;
            case 3:
                Log.i(ServiceBundle.tag, "onDisplayRemoved:" + i10);
                ServiceBundle serviceBundle = (ServiceBundle) this.target;
                // refresh runs before the null checks below, so it happens even when one of them
                // throws.
                ServiceBundle.refresh(serviceBundle);
                String str = AppModeUtils.logTag;
                Context context2 = serviceBundle.context;
                if (context2 != null) {
                    // When desktop mode is off after the removal, overlays are cleared and game
                    // mode is exited with an empty string. Each of mContext, mOverlayManager and
                    // mModeManager that is still null throws Kotlin's uninitialized-property
                    // exception via Intrinsics, and later steps are skipped.
                    if (!AppModeUtils.isDesktopModeEnabled(context2)) {
                        FifthService fifthService = serviceBundle.overlayManager;
                        if (fifthService != null) {
                            fifthService.clearOverlays();
                            GameModeController gameModeController = serviceBundle.modeManager;
                            if (gameModeController != null) {
                                gameModeController.exitGameMode("");
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("mModeManager");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mOverlayManager");
                            throw null;
                        }
                    } else {
                        return;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mContext");
                    throw null;
                }
            case 4:
            case 5:
            case 6:
                return;
            case 7: {
                LogUtil.logDisplayIdWithTag(i10, "onDisplayRemoved: ", "R4DisplayService");
                // displayIdMap maps a display type to its display id, so this is a reverse lookup
                // by value. The first matching key wins, and 0 means no type maps to this id, in
                // which case nothing is removed or reported.
                int type = 0;
                for (Map.Entry entry : (Set<Map.Entry>) ((DisplayService) this.target).displayIdMap.entrySet()) {
                    if (i10 == ((Integer) entry.getValue()).intValue()) {
                        type = (Integer) entry.getKey();
                        break;
                    }
                }
                if (type != 0) {
                    DisplayService displayService = (DisplayService) this.target;
                    MotoDesktopLog.debug("R4DisplayService", "handleReadyForDisplayRemoved, type" + type);
                    // Both caches lose the type before listeners hear of it, so a listener sees
                    // the maps already updated.
                    displayService.displayIdMap.remove(Integer.valueOf(type));
                    displayService.displayInfoMap.remove(Integer.valueOf(type));
                    HashSet listeners = displayService.infoListeners;
                    synchronized (listeners) {
                        for (DisplayInfoListener listener : (HashSet<DisplayInfoListener>) displayService.infoListeners) {
                            listener.onDisplayRemoved(type);
                        }
                    }
                }
                return;
            }
            case 8:
                // Kind 8 drops the removed display's transform under the lock on
                // displayTransforms. A missing id is a no-op.
                synchronized (((ConnectSettingsProvider) this.target).displayTransforms) {
                    ((ConnectSettingsProvider) this.target).displayTransforms.remove(i10);
                }
                return;
            case 9:
                releaseDisplay(i10);
                return;
            case 10: {
                LogUtil.logDisplayIdWithTag(i10, "onDisplayRemoved:", "RdpFeatureViewModel");
                RdpPresenter rdpFeatureViewModel = (RdpPresenter) this.target;
                // Kind 10 drops the info cached by onDisplayChanged.
                if (rdpFeatureViewModel.displayInfos.get(i10) != null) {
                    rdpFeatureViewModel.displayInfos.remove(Integer.valueOf(i10));
                }
                return;
            }
            case 12:
                Log.d("ScreenRotationHelper", "onDisplayRemoved: ");
                return;
            case 11:
                return;
            case 13: {
                // Kind 13 compares against pointerDisplayId, not the watchedDisplayId that
                // onDisplayChanged uses.
                StringBuilder builder = StringBuilderHelper.withInt(i10, "onDisplayRemoved displayId:", "mPointerDisplayId:");
                PointerDispatcher pointerDispatcher = (PointerDispatcher) this.target;
                MotoDesktopLog.info("SourceHce", builder.append(pointerDispatcher.pointerDisplayId).toString());
                if (i10 == pointerDispatcher.pointerDisplayId) {
                    MotoDesktopLog.info("SourceHce", "mDestroyed:" + pointerDispatcher.destroyed);
                    // Once destroyed is set, no message is sent. Otherwise message 1 with both
                    // arguments 0 is queued for the handler.
                    if (!pointerDispatcher.destroyed) {
                        Handler handler = pointerDispatcher.handler;
                        handler.sendMessage(handler.obtainMessage(1, 0, 0));
                        return;
                    }
                    return;
                }
                return;
            }
            case 14: {
                MotoDesktopLog.info("TrackpadController", "onDisplayRemoved :" + i10);
                TrackpadController trackpadController = (TrackpadController) this.target;
                // Listeners are notified while displayId still holds the removed id. Only then
                // does it become -1, and the pointer icon is reset.
                if (i10 == trackpadController.displayId) {
                    trackpadController.notifyListeners();
                    trackpadController.displayId = -1;
                    trackpadController.resetPointerIcon();
                    // iconState is set back to -1 on every path through this block, so a second
                    // removal of the same display skips it. The device is closed only for a valid
                    // fd and a non-null input service, and any exception from the close is
                    // dropped.
                    if (trackpadController.iconState != -1) {
                        ExtendInputManager extendInputManager = trackpadController.state;
                        int fd = extendInputManager.fd;
                        if (fd != -1) {
                            IMotInput inputService = extendInputManager.inputService;
                            if (inputService != null) {
                                try {
                                    inputService.deviceClose(fd);
                                } catch (Exception e) {
                                    // Closing the input device is best effort
                                }
                            }
                        } else {
                            Log.w("ExtendInputManager", "destoryInputDevice fd is -1");
                        }
                        trackpadController.iconState = -1;
                    }
                }
                return;
            }
            // Every kind without its own case reaches here with a VirtualDisplayManager target (kind
            // 15, the only other kind constructed).
            default: {
                VirtualDisplayManager virtualDisplayManager = (VirtualDisplayManager) this.target;
                // desktopListeners serves as both the lock and the map. The displayDeviceIds
                // removal below happens after the lock is released.
                synchronized (virtualDisplayManager.desktopListeners) {
                    virtualDisplayManager.desktopListeners.remove(i10);
                    // Checked under the listeners lock after the remove. The screen receiver is
                    // also unregistered if an unknown id is removed from an empty map.
                    if (virtualDisplayManager.desktopListeners.size() == 0) {
                        virtualDisplayManager.unregisterScreenReceiver();
                    }
                }
                ((VirtualDisplayManager) this.target).displayDeviceIds.remove(Integer.valueOf(i10));
                return;
            }
        }
    }

    private final void handleAction20(int i10) {
    }
}
