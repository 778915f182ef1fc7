/*
 * A single ContentObserver type serves many unrelated owners: the constructor stores an owner and
 * an integer kind, and each onChange overload switches on kind, casts the owner to the type that
 * kind expects and refreshes it. Kinds 0, 1, 8, 9, 10, 14, 23 to 26 and 29 are handled without the
 * Uri; kinds 2 to 7, 11 to 13, 15 to 22, 27 and 28 read the changed Uri. Many Uri branches strip
 * the global settings prefix from the Uri and compare the remaining key name to pick what to
 * refresh. The kind and owner must agree, or the cast throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.iot.IotProviderHelper;
import android.app.AutomaticZenRule;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.motorola.controller.trackpad.TrackPadPanel;
import com.motorola.leanbacklauncher.overlay.OverlayService;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.files.phone2pc.PhotosContentJob;
import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;
import com.motorola.mobiledesktop.service.ControlServiceHelper;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.mobiledesktop.service.R4ClipboardManager;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.UniversalControlServiceHelper;
import com.motorola.mobiledesktop.service.beans.RdpData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.display.ui.MotoConnectDisplaysFragment;
import com.motorola.readyfor.display.ui.NearbyDisplaysListFragment;
import com.motorola.readyfor.settings.ShareHubSettingsActivity;
import com.motorola.readyfor.webcam.WebcamActivity;
import com.motorola.smartconnect.connectivity.services.McpServiceHelper;
import com.motorola.taskbar.settings.MKFragment;
import com.motorola.taskbar.settings.advanced.AdvancedFragment;
import com.motorola.taskbar.settings.fragment.SoundFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsChangeObserver extends ContentObserver {

    /**
     * Chooses the branch run in both onChange overloads; it is fixed at construction.
     */
    public final int kind;
    /**
     * Owner refreshed on a change; its runtime type must be the one the kind's branch casts to.
     */
    public final Object target;

    /**
     * With a null Handler, ContentObserver calls onChange directly on the thread that delivers the
     * notification instead of posting it.
     */
    public SettingsChangeObserver(Object target, int kind) {

        super(null);

        this.kind = kind;
        this.target = target;

    }

    /**
     * Variant for owners that want each change posted to the given handler's thread.
     */
    public SettingsChangeObserver(Object target, Handler handler, int kind) {

        super(handler);

        this.kind = kind;
        this.target = target;

    }

    @Override  // android.database.ContentObserver
    public void onChange(boolean selfChange) {

        switch (this.kind) {

            // Kind 0: the advanced settings fragment re-reads its do-not-disturb switch.
            case 0:
                ((AdvancedFragment) this.target).updateDndSwitch();
                break;

            // Kind 1: a media output route change starts a device scan, or only flags the
            // controller when a scan is already running.
            case 1:
                String routeTag = MediaOutputRouteController.TAG;

                Log.d(routeTag, "onChange: ");

                MediaOutputRouteController routeController = (MediaOutputRouteController) this.target;

                // A scan already running picks the change up afterwards
                if (routeController.isScanning) {

                    // Only the flag is set; no second scan is started while isScanning is true.
                    routeController.isConnected = true;

                } else {

                    Log.d(routeTag, "onChange: scanDevices");

                    routeController.scanDevices();

                }

                break;

            // Kind 8: the refresh is handed to the helper's executor as a ConnectivityTask2 of
            // kind 0, so this callback returns without doing the work itself.
            case 8:
                McpServiceHelper mcpServiceHelper = (McpServiceHelper) this.target;

                mcpServiceHelper.executor.execute(new ConnectivityTask2(mcpServiceHelper, 0));

                break;

            // Kind 9: the MK settings fragment reacts to a speed setting change.
            case 9:
                ((MKFragment) this.target).onSpeedChanged();
                break;

            // Kind 10: a change to the entry's watched content is forwarded as message 1 to the
            // owner's handler.
            case 10:
                FileNodeEntry entry = (FileNodeEntry) this.target;

                super.onChange(selfChange);

                // A change is dropped, not queued, while the owner has no handler (the store's
                // primary: LocalFileSystem.onStart sets it, onStop clears it).
                Handler handler = (Handler) entry.owner.primary;

                if (handler != null) {

                    // Removing any pending message 1 for this entry first merges a burst of
                    // changes into one queued message per entry.
                    handler.removeMessages(1, entry);

                    handler.obtainMessage(1, entry).sendToTarget();

                }

                break;

            // Kind 14: the microphone setting changed, and the overlay's mute button refresh runs
            // on the overlay's handler.
            case 14:
                String overlayTag = OverlayService.TAG;

                Log.d(overlayTag, "microphone value changed in will update mic button");

                OverlayService overlayService = (OverlayService) this.target;

                Log.d(overlayTag, "will update Mute mic button");

                Handler overlayHandler = overlayService.handler;

                // With no handler the mute button update is skipped for this change.
                if (overlayHandler != null) {

                    overlayHandler.post(new OverlayActionRunnable(overlayService, 0));

                }

                break;

            // Kind 23: the sound settings fragment refreshes its multi audio focus switch.
            case 23:
                ((SoundFragment) this.target).updateMultiAudioFocusSwitch();
                break;

            // Kind 24: the pointer dispatcher re-reads its setting.
            case 24:
                ((PointerDispatcher) this.target).onSettingChanged();
                break;

            case 25:
                // Kind 25: the trackpad panel re-reads whether mouse buttons are swapped and
                // caches it in reverseMouseButton.
                TrackPadPanel panel = (TrackPadPanel) this.target;

                super.onChange(selfChange);

                panel.reverseMouseButton = panel.readReverseMouseButton();
                break;

            case 26:
                // Kind 26: desktop_track_pad_open is read from secure settings, with 0 when it is
                // not set.
                TrackpadController trackpadController = (TrackpadController) this.target;

                super.onChange(selfChange);

                int result =
                        Settings.Secure.getInt(
                                trackpadController.context.getContentResolver(), "desktop_track_pad_open", 0);

                LogUtil.logInt(result, "mTrackpadObserver result = ", "TrackpadController");

                // Listeners hear only the change to closed: the setting reads 0 while the
                // controller still has trackpadOpen set. E.g. result 0 with trackpadOpen true
                // notifies; result 1, or trackpadOpen false, does nothing.
                if (result == 0 && trackpadController.trackpadOpen) {

                    trackpadController.notifyListeners();

                }

                break;

            case 29:
                // Kind 29: the auto-rotation setting changed, and the webcam activity caches the
                // new value before deciding how to lock rotation.
                WebcamActivity webcamActivity = (WebcamActivity) this.target;

                webcamActivity.autoRotationDisabled = webcamActivity.isAutoRotationDisabled();

                CommonUtils2.appendBooleanAndLog(
                        new StringBuilder("onChange, mAutoRotationDisable: "),
                        "WebcamActivity_Lite",
                        webcamActivity.autoRotationDisabled);

                // With rotation locked, a freeform window holds the device rotation read at this
                // moment, while a fullscreen window locks at 0 and redraws; any other windowing
                // mode leaves the lock as it was.
                if (webcamActivity.autoRotationDisabled) {

                    if (webcamActivity.windowingMode.equalsIgnoreCase("freeform")) {

                        // Only the lock value changes here; the frame and rotation UI are not
                        // redrawn in freeform mode.
                        webcamActivity.lockDeviceRotation = webcamActivity.viewModel.getDeviceRotation();

                    } else if (webcamActivity.windowingMode.equalsIgnoreCase("fullscreen")) {

                        webcamActivity.lockDeviceRotation = 0;

                        webcamActivity.updateFrameOrientation();
                        webcamActivity.updateRotationUi(webcamActivity.lockDeviceRotation);

                    }

                } else {

                    webcamActivity.lockDeviceRotation = 0;

                    webcamActivity.updateFrameOrientation();

                    webcamActivity.updateRotationUi(webcamActivity.viewModel.getDeviceRotation());

                }

                break;

            // Kinds with no branch above go to ContentObserver's own onChange, which does nothing.
            default:
                super.onChange(selfChange);
                break;

        }

    }

    /**
     * Uri-aware overload. Its fallback goes to ContentObserver, whose default forwards to the
     * one-argument onChange, which is how kinds handled only there are reached.
     */
    @Override  // android.database.ContentObserver
    public void onChange(boolean selfChange, Uri uri) {

        switch (this.kind) {

            // Kind 2: only a change whose Uri equals the monitor's globalUri is acted on; a null
            // or other Uri is only logged.
            case 2:
                String str;

                PcModeMonitor monitor = (PcModeMonitor) this.target;

                str = monitor.tag;

                Log.d(
                        str,
                        "ContentObserver uri="
                                + uri
                                + "   selfChange:"
                                + selfChange
                                + "  mPCModeUri:"
                                + monitor.pcModeUri);

                if (uri != null) {

                    boolean matches = uri.equals(monitor.globalUri);

                    if (matches) {

                        // pcModeState is refreshed first so that the branch below sees the current
                        // PC or DP PC mode.
                        monitor.pcModeState
                                .set(monitor.isPcModeOrDpPcMode());

                        str = monitor.tag;

                        Log.d(
                                str,
                                "Global changed  isPCModeOrDPPCMode: "
                                        + monitor.pcModeState);

                        // In PC mode screen share may be stopped and capability 16 is updated with
                        // true; otherwise capability 16 is updated with false.
                        if (monitor.pcModeState.get()) {

                            MotoDesktopLog.debug(
                                    str,
                                    "SS is forbidden in DP-IN Mode,call stopScreenshare and disable W2A...");

                            ScreenShareServiceHelper.Companion connectionManager =
                                    ScreenShareServiceHelper.sharedLimiter;

                            if (matches) {

                                // Screen share is stopped only when the monitor's mode is 2 and
                                // the screen share helper exists.
                                if (2 == monitor.mode) {

                                    MobileDesktopApplication application =
                                            MobileDesktopApplication.instance;

                                    Intrinsics.checkNotNullExpressionValue(
                                            application, "getContext(...)");

                                    ScreenShareServiceHelper service =
                                            connectionManager.getHelper(application);

                                    if (service != null) {

                                        service.stopScreenShare(true);

                                    }

                                }

                            } else {

                                MobileDesktopApplication application =
                                        MobileDesktopApplication.instance;

                                Intrinsics.checkNotNullExpressionValue(
                                        application, "getContext(...)");

                                ScreenShareServiceHelper service =
                                        connectionManager.getHelper(application);

                                if (service != null) {

                                    service.stopScreenShare(true);

                                }

                            }

                            // This capability update runs whether or not screen share was stopped.
                            DeviceStatusServiceHelper.getInstance(monitor.context)
                                    .updatePcssCapability(16, true);

                        } else {

                            MotoDesktopLog.debug(str, "enable W2A...");

                            DeviceStatusServiceHelper.getInstance(monitor.context)
                                    .updatePcssCapability(16, false);

                        }

                    }

                }

                break;

            // Kind 3: the global settings prefix is removed so that only the key name is compared;
            // a ready_for_pc_lock change re-applies the helper's current enabled flag.
            case 3:
                String stringUri = uri.toString();

                if ("ready_for_pc_lock".equals(
                        stringUri.replace("content://com.motorola.android.providers.settings/global/", ""))) {

                    ControlServiceHelper controlServiceHelper = (ControlServiceHelper) this.target;

                    controlServiceHelper.setPcControllerEnable(controlServiceHelper.enabled);

                }

                break;

            case 4:
                int dndValue;
                boolean dndEnabled;
                // Kind 4: decides whether a DND change came from somewhere else or from this
                // controller's own toggle, and updates state and callbacks to match.
                DndModeController dndModeController = (DndModeController) this.target;

                // Any non-zero DND value counts as enabled.
                dndValue = dndModeController.getDndValue();

                if (dndValue != 0) {

                    dndEnabled = true;

                } else {

                    dndEnabled = false;

                }

                // i ends up 0 only when dndToggled is set and DND is on, so the first test below
                // comes down to: dndToggled is false or DND is on.
                int i = 0;

                if (!dndModeController.dndToggled || !dndEnabled) {

                    i = 1;

                }

                if (DebugFlags.debuggable) {

                    MiscUtils.logDebugBool("is dnd enabled: ", DndModeController.TAG, dndEnabled);

                }

                // Runs when DND has moved away from zenRuleOn for a reason other than this
                // controller's toggle. E.g. dndToggled false, zenRuleOn false and DND value 1 give
                // i 1; the test passes and state 200 is set below.
                if ((!dndModeController.dndToggled || i == 0)
                        && dndModeController.zenRuleOn != dndEnabled) {

                    if (DebugFlags.debuggable) {

                        Log.d(DndModeController.TAG, "value set by other DND");

                    }

                    // Clearing dndToggled here keeps the game-DND branch below from also running
                    // in this same call.
                    dndModeController.gameDndDisabled = true;
                    dndModeController.zenRuleOn = dndEnabled;
                    dndModeController.dndToggled = false;

                    // Turned off elsewhere: gameDndDisabled and both block flags are reset, and
                    // the state is 202. Turned on elsewhere: the state is 200.
                    if (!dndEnabled) {

                        dndModeController.gameDndDisabled = false;
                        dndModeController.blockCalls = false;
                        dndModeController.blockNotifications = false;
                        dndModeController.setDndState(202);

                        // Every registered callback must be an OverlayService; each is told about
                        // the DND feature id with false.
                        Iterator it =
                                ((HashSet<ShareCallbackInterface>) (HashSet) dndModeController.callbacks).iterator();

                        while (it.hasNext()) {

                            ShareCallbackInterface callback =
                                    (ShareCallbackInterface) it.next();

                            dndModeController.getClass();

                            int dnd_feature_id = com.motorola.moto_features_library.R.integer.dnd_feature_id;

                            OverlayService overlayService = (OverlayService) callback;

                            overlayService.onFeatureStateChanged(dnd_feature_id, false);

                        }

                    } else {

                        dndModeController.setDndState(200);

                        for (ShareCallbackInterface callback :
                                (HashSet<ShareCallbackInterface>) (HashSet) dndModeController.callbacks) {

                            dndModeController.getClass();

                            int dnd_feature_id = com.motorola.moto_features_library.R.integer.dnd_feature_id;

                            OverlayService overlayService = (OverlayService) callback;

                            overlayService.onFeatureStateChanged(dnd_feature_id, false);

                        }

                    }

                    // In both directions, exitDoNotDisturb runs when notification policy access is
                    // granted and automatic zen rules exist; an exception there is logged and
                    // swallowed, so the state set above remains.
                    try {

                        Context context = dndModeController.context;

                        if (dndModeController.notificationManager
                                .isNotificationPolicyAccessGranted()) {

                            Map<String, AutomaticZenRule> automaticZenRules =
                                    dndModeController.notificationManager.getAutomaticZenRules();

                            Intrinsics.checkNotNullExpressionValue(
                                    automaticZenRules, "getAutomaticZenRules(...)");

                            if (!automaticZenRules.isEmpty()) {

                                dndModeController.exitDoNotDisturb(context);

                            }

                        }

                    } catch (Exception e) {

                        Log.w(DndModeController.TAG, e.toString());

                    }

                }

                // Runs when this controller toggled DND and the setting now matches zenRuleOn, so
                // the change is its own. E.g. dndToggled true, zenRuleOn true and value 1 give
                // state 201; with value 0 neither block runs and dndToggled stays set.
                if (dndModeController.dndToggled && dndModeController.zenRuleOn == dndEnabled) {

                    if (DebugFlags.debuggable) {

                        Log.d(DndModeController.TAG, "value set by game DND");

                    }

                    dndModeController.gameDndDisabled = false;

                    // State 201 marks the game-DND case, unlike 200 and 202 above.
                    dndModeController.setDndState(201);

                    Iterator it2 =
                            ((HashSet<ShareCallbackInterface>) (HashSet) dndModeController.callbacks).iterator();

                    while (it2.hasNext()) {

                        ShareCallbackInterface callback2 =
                                (ShareCallbackInterface) it2.next();

                        dndModeController.getClass();

                        int dnd_feature_id = com.motorola.moto_features_library.R.integer.dnd_feature_id;

                        OverlayService overlayService2 = (OverlayService) callback2;

                        overlayService2.onFeatureStateChanged(dnd_feature_id, false);

                    }

                    // Clearing dndToggled uses up the toggle, so a later change is judged as
                    // coming from elsewhere.
                    dndModeController.dndToggled = false;

                }

                break;

            case 5:
                // Kind 5: the key name picks which device status capability to recompute; each
                // single key ANDs its setting with being in the owner account.
                DeviceStatusServiceHelper statusHelper = (DeviceStatusServiceHelper) this.target;

                // The superclass call goes back into the one-argument onChange, whose default does
                // nothing for this kind.
                super.onChange(selfChange, uri);

                if (uri != null) {

                    String value = uri.toString();

                    value = value.replace("content://com.motorola.android.providers.settings/global/", "");

                    boolean isInOwnerAccount =
                            UtilityHub.isInOwnerAccount(statusHelper.context);

                    // ready_for_rdp is ignored while desktop mode is on unless
                    // FeatureFlags.rdpEnabled is set, because none of the later keys can match it.
                    if ("ready_for_rdp".equals(value)
                            && (!DeviceStatusServiceHelper.isDesktopModeEnabled()
                            || FeatureFlags.rdpEnabled)) {

                        DeviceStatusServiceHelper.setCapAndNotify(
                                1,
                                statusHelper,
                                isInOwnerAccount
                                        && MotoSettingsUtils.isRdpEnabled(statusHelper.context));

                    } else if ("ready_for_webcam".equals(value)) {

                        DeviceStatusServiceHelper.setCapAndNotify(
                                3,
                                statusHelper,
                                isInOwnerAccount
                                        && MotoSettingsUtils.isWebcamEnabled(statusHelper.context));

                    } else if ("ready_for_proxy".equals(value)) {

                        // Proxy is reported only for the owner account with proxy enabled and
                        // desktop mode off.
                        DeviceStatusServiceHelper.setCapAndNotify(
                                13,
                                statusHelper,
                                (!isInOwnerAccount
                                        || !MotoSettingsUtils.isProxyEnabled(statusHelper.context)
                                        || DeviceStatusServiceHelper.isDesktopModeEnabled())
                                        ? false
                                        : true);

                    } else if ("ready_for_file_transfer".equals(value)) {

                        DeviceStatusServiceHelper deviceStatusServiceHelper = statusHelper;

                        // File transfer writes capability 2 directly as 3 or 0, e.g. owner account
                        // and enabled give 3, and schedules a status update only when setCap
                        // returns true; capability 20 is then set from the same condition.
                        int i2 =
                                isInOwnerAccount
                                        && MotoSettingsUtils.isFileTransferEnabled(
                                        statusHelper.context)
                                        ? 3
                                        : 0;

                        if (deviceStatusServiceHelper.deviceStatus.setCap(2, i2)) {

                            deviceStatusServiceHelper.scheduleStatusUpdate(true);

                        }

                        DeviceStatusServiceHelper.setCapAndNotify(
                                20,
                                statusHelper,
                                isInOwnerAccount
                                        && MotoSettingsUtils.isFileTransferEnabled(
                                        statusHelper.context));

                    } else if ("ready_for_app_stream".equals(value)) {

                        DeviceStatusServiceHelper.setCapAndNotify(
                                15,
                                statusHelper,
                                isInOwnerAccount
                                        && MotoSettingsUtils.isNearbyAppStreamingPolicyEnabled(
                                        statusHelper.context));

                    } else if ("ready_for_pc_all".equals(value)) {

                        // ready_for_pc_all recomputes every capability at once, and an update is
                        // scheduled only when updateDeviceCapabilities returns true.
                        if (statusHelper.updateDeviceCapabilities()) {

                            statusHelper.scheduleStatusUpdate(true);

                        }

                    } else if ("ready_for_pc_clipboard".equals(value)) {

                        DeviceStatusServiceHelper.setCapAndNotify(
                                9,
                                statusHelper,
                                isInOwnerAccount
                                        && MotoSettingsUtils.isPcClipboardEnabled(statusHelper.context));

                    } else if ("ready_for_cross_control".equals(value)) {

                        // Cross control also needs the static supportEnabled flag of the universal
                        // control helper, and its instance is obtained before that flag is read.
                        UniversalControlServiceHelper instance =
                                UniversalControlServiceHelper.getInstance(MobileDesktopApplication.instance);

                        instance.getClass();

                        boolean supportEnabled = UniversalControlServiceHelper.supportEnabled;

                        DeviceStatusServiceHelper.setCapAndNotify(
                                26,
                                statusHelper,
                                (!isInOwnerAccount
                                        || !MotoSettingsUtils.isCrossControlEnabled(statusHelper.context)
                                        || !supportEnabled)
                                        ? false
                                        : true);

                    } else if ("ready_for_pc_lock".equals(value)) {

                        DeviceStatusServiceHelper.setCapAndNotify(
                                22,
                                statusHelper,
                                isInOwnerAccount
                                        && MotoSettingsUtils.isPcLockEnabled(statusHelper.context));

                    }

                }

                break;

            case 6:
                // Kind 6: pc_all refreshes both notification and clipboard state, and the
                // clipboard key refreshes clipboard state only.
                InstantSharingManager sharingManager = (InstantSharingManager) this.target;

                super.onChange(selfChange, uri);

                if (uri != null) {

                    String value2 = uri.toString();

                    value2 = value2.replace("content://com.motorola.android.providers.settings/global/", "");

                    if ("ready_for_pc_all".equals(value2)) {

                        sharingManager.updateNtfEnabled();
                        sharingManager.updateClipboardEnabled();

                    } else if ("ready_for_pc_clipboard".equals(value2)) {

                        sharingManager.updateClipboardEnabled();

                    } else {

                        // Any other Uri refreshes notification state only when it equals
                        // notificationListenersUri; with that Uri null, nothing is refreshed.
                        Uri uri2 = sharingManager.notificationListenersUri;

                        if (uri2 != null && uri.equals(uri2)) {

                            MotoDesktopLog.debug("InstantSharingManager", "enabled_notification_listeners change");

                            sharingManager.updateNtfEnabled();

                        }

                    }

                }

                break;

            case 7:
                // Kind 7: every change is logged with whether the application has activities.
                IotProviderHelper iotHelper = (IotProviderHelper) this.target;

                super.onChange(selfChange, uri);

                boolean hasActivities = MobileDesktopApplication.instance.hasActivities();

                MotoDesktopLog.debug("IotProviderHelper", "mObserver changed:" + uri + " foreground:" + hasActivities);

                // Work is queued on the helper's executor only while the application has
                // activities and the helper is enabled; otherwise the change is dropped.
                if (hasActivities && iotHelper.enabled) {

                    iotHelper.executor.execute(new TaskRunnable4(iotHelper, uri, 4));

                }

                break;

            case 11:
                // Kind 11: every change, whatever its key, is logged and passed on to the
                // manager's listeners.
                ModeChooserCapabilityManager dispatcher = (ModeChooserCapabilityManager) this.target;

                super.onChange(selfChange, uri);

                String value3 = uri.toString();

                value3 = value3.replace("content://com.motorola.android.providers.settings/global/", "");

                StringBuilder sb = new StringBuilder();

                sb.append("ContentObserver changed()");
                sb.append(uri);
                sb.append(", selfChange=");
                sb.append(selfChange);
                sb.append(", key=");

                ToolHelper.logDebugAppend(sb, value3, "ModeChooserCapabilityManager");

                dispatcher.notifyListeners();

                break;

            case 12:
                // Kind 12: only the ready_for_display setting, found by the Uri's last path
                // segment, refreshes the fragment.
                MotoConnectDisplaysFragment displaysFragment = (MotoConnectDisplaysFragment) this.target;

                MotoDesktopLog.debug("MotoConnectDisplaysFragment", "onChange() uri=" + uri);

                if ("ready_for_display".equals(uri.getLastPathSegment())) {

                    displaysFragment.updateUI();

                }

                break;

            case 13:
                // Kind 13: same filter as kind 12, applied to the nearby displays list.
                NearbyDisplaysListFragment nearbyFragment = (NearbyDisplaysListFragment) this.target;

                MotoDesktopLog.debug("NearbyDisplaysListFragment", "onChange() uri=" + uri);

                if ("ready_for_display".equals(uri.getLastPathSegment())) {

                    nearbyFragment.updateUI();

                }

                break;

            case 15:
                // Kind 15: ready_for_pc_ime_enabled defaults to 1, so an unset value counts as
                // enabled; only exactly 1 is enabled, so 0 or 2 both give false.
                ImeStateHolder imeHolder = (ImeStateHolder) this.target;

                super.onChange(selfChange, uri);

                int secureInt =
                        Settings.Global.getInt(
                                imeHolder.context, "ready_for_pc_ime_enabled", 1);

                boolean imeEnabled;

                if (secureInt == 1) {

                    imeEnabled = true;

                } else {

                    imeEnabled = false;

                }

                // The holder's current state and key are passed back in, so only the enabled flag
                // changes.
                ImeStateHolder.update(imeHolder, imeHolder.state, imeHolder.key, imeEnabled);

                break;

            case 16:
                // Kind 16: file transfer turned on initialises clipboard file exchange, and turned
                // off tears it down under the manager's lock.
                R4ClipboardManager clipboardManager = (R4ClipboardManager) this.target;

                if (MotoSettingsUtils.isFileTransferEnabled(clipboardManager.context)) {

                    MotoDesktopLog.debug("R4Clipboard", "fex enabled");

                    clipboardManager.initClipboardFex();

                } else {

                    MotoDesktopLog.debug("R4Clipboard", "fex disabled");

                    synchronized (clipboardManager) {

                        // fexInitialized makes the teardown run once: a second disable finds it
                        // false and does nothing.
                        if (clipboardManager.fexInitialized) {

                            MotoDesktopLog.info("R4Clipboard", "deInitClipboardFex");

                            clipboardManager.fexInitialized = false;

                            // Teardown order: cancel the photos job, clear listener 9 on the file
                            // exchange service, then drop the screenshot receiver.
                            PhotosContentJob.cancelJob(clipboardManager.context);

                            FileExServiceHelper.getInstance(clipboardManager.context)
                                    .registerPc2PhoneListener(9, null);

                            EventDispatchReceiver eventDispatchReceiver =
                                    clipboardManager.screenshotReceiver;

                            // The receiver is unregistered only if one was registered, then set to
                            // null so that a later teardown does not unregister it again.
                            if (eventDispatchReceiver != null) {

                                clipboardManager.context.unregisterReceiver(eventDispatchReceiver);

                                clipboardManager.screenshotReceiver = null;

                            }

                        }

                    }

                }

                break;

            case 17:
                // Kind 17: only a ready_for_pc_all change updates the admin status.
                ConnectivityManager2 connectivityManager = (ConnectivityManager2) this.target;

                super.onChange(selfChange, uri);

                if (uri != null) {

                    String value4 = uri.toString();

                    value4 = value4.replace("content://com.motorola.android.providers.settings/global/", "");

                    if ("ready_for_pc_all".equals(value4)) {

                        connectivityManager.updateAdminPcAllStatus();

                    }

                }

                break;

            case 18:
                // Kind 18: this call reaches the one-argument default for this kind before the Uri
                // is examined.
                onChange(selfChange);

                StringBuilder sb2 = new StringBuilder("RFAudioSwitchObserver onChange ");
                sb2.append(selfChange);
                sb2.append(" rui = ");
                sb2.append(uri);

                MotoDesktopLog.debug("RFAudioReceiver", sb2.toString());

                // Holding the RfAudioReceiver class lock serialises the reads and listener calls
                // with any other code that locks the same class.
                synchronized (RfAudioReceiver.class) {

                    if (uri != null && uri.toString() != null) {

                        // Keys are matched with contains on the whole Uri string, with the RDP
                        // output key tested first.
                        if (uri.toString().contains("is_allow_rdp_audio_output")) {

                            int secureInt2 =
                                    MotorolaSettingsCompat.getSecureInt(
                                            ((RfAudioReceiver) this.target)
                                                    .context
                                                    .getContentResolver(),
                                            "is_allow_rdp_audio_output",
                                            0);

                            // RDP audio output defaults to 0, so an unset value is disabled; each
                            // listener receives it through onConnected.
                            boolean enabled = secureInt2 == 1;

                            ArrayList listeners;
                            listeners = ((RfAudioReceiver) this.target).listeners;

                            for (ListenerAdapter listenerAdapter : (ArrayList<ListenerAdapter>) listeners) {

                                listenerAdapter.onConnected(enabled);

                            }

                        } else if (uri.toString().contains("is_allow_rf_audio_input")) {

                            int secureInt3 =
                                    MotorolaSettingsCompat.getSecureInt(
                                            ((RfAudioReceiver) this.target)
                                                    .context
                                                    .getContentResolver(),
                                            "is_allow_rf_audio_input",
                                            1);

                            // RF audio input defaults to 1, so an unset value is enabled; each
                            // listener receives it through onScanning.
                            boolean enabled2 = secureInt3 == 1;

                            ArrayList listeners;
                            listeners = ((RfAudioReceiver) this.target).listeners;

                            for (ListenerAdapter listenerAdapter : (ArrayList<ListenerAdapter>) listeners) {

                                listenerAdapter.onScanning(enabled2);

                            }

                        }

                    }

                }

                break;

            case 19:
                // Kind 19: a message is sent only for an extra_display_mode change while
                // connectStatus is 4.
                RdpServiceHelper rdpHelper = (RdpServiceHelper) this.target;

                String lastPathSegment = uri.getLastPathSegment();

                if ("extra_display_mode".equals(lastPathSegment)
                        && rdpHelper.connectStatus
                        == 4) {

                    MotoDesktopLog.info("RdpServiceHelper", "display mode changed");

                    // A clone is sent rather than the stored remote client; its sending queue is
                    // cleared and its service id set to 1 first.
                    RemoteClient remoteClient = rdpHelper.remoteClient.clone();

                    remoteClient.getSendingQueue().clear();
                    remoteClient.setServiceId(1);

                    VirtualPhoneManager virtualPhoneManager =
                            VirtualPhoneManager.getInstance(rdpHelper.context);

                    int type = remoteClient.getType();
                    int scType = remoteClient.getScType();

                    int resolveDisplayMode =
                            virtualPhoneManager.resolveDisplayMode(type, scType);

                    // The payload carries the resolved display mode plus one, so a resolved mode 0
                    // is sent as 1, together with the fixed values 1.0.0 and 30.
                    RdpData rdpData = new RdpData("1.0.0", 30, resolveDisplayMode + 1);

                    rdpHelper.connectionManager.sendDataWithSource(remoteClient, rdpData, false, false);

                }

                break;

            case 20:
                // Kind 20: each key sets its capability in ReadyForCapabilityManager to owner
                // account AND its setting; webcam also needs FEATURE_WEBCAM, while proxy and cross
                // control check nothing more here.
                ReadyForCapabilityManager capabilityManager = (ReadyForCapabilityManager) this.target;

                super.onChange(selfChange, uri);

                String value5 = uri.toString();

                value5 = value5.replace("content://com.motorola.android.providers.settings/global/", "");

                boolean isInOwnerAccount =
                        UtilityHub.isInOwnerAccount(ReadyForCapabilityManager.mContext);

                StringBuilder sb3 = new StringBuilder("ContentObserver changed()");

                sb3.append(uri);
                sb3.append(", selfChange=");
                sb3.append(selfChange);
                sb3.append(", key=");
                sb3.append(value5);
                sb3.append(", isInOwnerAccount:");
                sb3.append(isInOwnerAccount);

                MotoDesktopLog.debug("ReadyForCapabilityManager", sb3.toString());

                // Capability numbers follow the same keys as in kind 5: rdp 1, webcam 3, proxy 13,
                // file transfer 2 and 20, app stream 15, cross control 26, pc lock 22.
                if ("ready_for_rdp".equals(value5)) {

                    ReadyForCapabilityManager appStreamManager2 = capabilityManager;

                    boolean isRdpEnabled =
                            isInOwnerAccount
                                    && MotoSettingsUtils.isRdpEnabled(
                                    ReadyForCapabilityManager.mContext);

                    appStreamManager2.setCapability(1, isRdpEnabled);

                } else if ("ready_for_webcam".equals(value5)) {

                    capabilityManager.setCapability(
                            3,
                            isInOwnerAccount
                                    && FeatureFlags.FEATURE_WEBCAM
                                    && MotoSettingsUtils.isWebcamEnabled(ReadyForCapabilityManager.mContext));

                } else if ("ready_for_proxy".equals(value5)) {

                    ReadyForCapabilityManager appStreamManager22 = capabilityManager;

                    boolean isProxyEnabled =
                            isInOwnerAccount
                                    && MotoSettingsUtils.isProxyEnabled(
                                    ReadyForCapabilityManager.mContext);

                    appStreamManager22.setCapability(13, isProxyEnabled);

                } else if ("ready_for_file_transfer".equals(value5)) {

                    ReadyForCapabilityManager appStreamManager23 = capabilityManager;

                    boolean isFileTransferEnabled =
                            isInOwnerAccount
                                    && MotoSettingsUtils.isFileTransferEnabled(
                                    ReadyForCapabilityManager.mContext);

                    appStreamManager23.setCapability(2, isFileTransferEnabled);

                    ReadyForCapabilityManager appStreamManager24 = capabilityManager;

                    boolean isFileTransferEnabled2 =
                            isInOwnerAccount
                                    && MotoSettingsUtils.isFileTransferEnabled(
                                    ReadyForCapabilityManager.mContext);

                    appStreamManager24.setCapability(20, isFileTransferEnabled2);

                } else if ("ready_for_app_stream".equals(value5)) {

                    ReadyForCapabilityManager appStreamManager25 = capabilityManager;

                    boolean isNearbyAppStreamingPolicyEnabled2 =
                            isInOwnerAccount
                                    && MotoSettingsUtils.isNearbyAppStreamingPolicyEnabled(
                                    ReadyForCapabilityManager.mContext);

                    appStreamManager25.setCapability(15, isNearbyAppStreamingPolicyEnabled2);

                } else if ("ready_for_pc_all".equals(value5)) {

                    // ready_for_pc_all recomputes capabilities 1, 3, 13, 2, 20, 15 and 26 in turn,
                    // reading each setting again.
                    ReadyForCapabilityManager appStreamManager26 = capabilityManager;

                    boolean isRdpEnabled2 =
                            isInOwnerAccount
                                    && MotoSettingsUtils.isRdpEnabled(
                                    ReadyForCapabilityManager.mContext);

                    appStreamManager26.setCapability(1, isRdpEnabled2);

                    ReadyForCapabilityManager appStreamManager27 = capabilityManager;

                    boolean isWebcamEnabled =
                            isInOwnerAccount
                                    && FeatureFlags.FEATURE_WEBCAM
                                    && MotoSettingsUtils.isWebcamEnabled(
                                    ReadyForCapabilityManager.mContext);

                    appStreamManager27.setCapability(3, isWebcamEnabled);

                    ReadyForCapabilityManager appStreamManager28 = capabilityManager;

                    boolean isProxyEnabled2 =
                            isInOwnerAccount
                                    && MotoSettingsUtils.isProxyEnabled(
                                    ReadyForCapabilityManager.mContext);

                    appStreamManager28.setCapability(13, isProxyEnabled2);

                    ReadyForCapabilityManager appStreamManager29 = capabilityManager;

                    boolean isFileTransferEnabled3 =
                            isInOwnerAccount
                                    && MotoSettingsUtils.isFileTransferEnabled(
                                    ReadyForCapabilityManager.mContext);

                    appStreamManager29.setCapability(2, isFileTransferEnabled3);

                    ReadyForCapabilityManager appStreamManager210 = capabilityManager;

                    boolean isFileTransferEnabled4 =
                            isInOwnerAccount
                                    && MotoSettingsUtils.isFileTransferEnabled(
                                    ReadyForCapabilityManager.mContext);

                    appStreamManager210.setCapability(20, isFileTransferEnabled4);

                    ReadyForCapabilityManager appStreamManager211 = capabilityManager;

                    boolean isNearbyAppStreamingPolicyEnabled22 =
                            isInOwnerAccount
                                    && MotoSettingsUtils.isNearbyAppStreamingPolicyEnabled(
                                    ReadyForCapabilityManager.mContext);

                    appStreamManager211.setCapability(15, isNearbyAppStreamingPolicyEnabled22);

                    ReadyForCapabilityManager appStreamManager212 = capabilityManager;

                    boolean isCrossControlEnabled =
                            isInOwnerAccount
                                    && MotoSettingsUtils.isCrossControlEnabled(
                                    ReadyForCapabilityManager.mContext);

                    appStreamManager212.setCapability(26, isCrossControlEnabled);

                } else if ("ready_for_cross_control".equals(value5)) {

                    ReadyForCapabilityManager appStreamManager213 = capabilityManager;

                    boolean isCrossControlEnabled2 =
                            isInOwnerAccount
                                    && MotoSettingsUtils.isCrossControlEnabled(
                                    ReadyForCapabilityManager.mContext);

                    appStreamManager213.setCapability(26, isCrossControlEnabled2);

                } else if ("ready_for_pc_lock".equals(value5)) {

                    ReadyForCapabilityManager appStreamManager214 = capabilityManager;

                    boolean isPcLockEnabled =
                            isInOwnerAccount
                                    && MotoSettingsUtils.isPcLockEnabled(
                                    ReadyForCapabilityManager.mContext);

                    appStreamManager214.setCapability(22, isPcLockEnabled);

                } else if ("ready_for_pc_clipboard".equals(value5)) {

                    // The clipboard key sets no capability; listeners get the current mCapability
                    // while the mListeners monitor is held for the whole loop.
                    synchronized (capabilityManager.mListeners) {

                        for (ReadyForCapabilityManager.ReadyForCapabilityListener screenStateListener :
                                capabilityManager.mListeners) {

                            screenStateListener.onChanged(capabilityManager.mCapability);

                        }

                    }

                }

                break;

            case 21:
                // Kind 21: accelerometer_rotation is read from system settings with 0 when
                // missing, so autoRotate is true only for a stored 1.
                ScreenShareActivity shareActivity = (ScreenShareActivity) this.target;

                boolean autoRotate = Settings.System.getInt(
                                MobileDesktopApplication.instance.getContentResolver(),
                                "accelerometer_rotation",
                                0)
                        == 1;

                shareActivity.autoRotate = autoRotate;

                // The new autoRotate is cached in every screen mode, but orientation is applied
                // again only in mirror mode.
                if (Intrinsics.areEqual(shareActivity.screenMode, "mirror")) {

                    shareActivity.applyMirrorOrientation();

                }

                break;

            case 22:
                // Kind 22: either the pc_all key or the clipboard key refreshes the activity's
                // clipboard state.
                ShareHubSettingsActivity settingsActivity = (ShareHubSettingsActivity) this.target;

                super.onChange(selfChange, uri);

                if (uri != null) {

                    String value6 = uri.toString();

                    value6 = value6.replace("content://com.motorola.android.providers.settings/global/", "");

                    if ("ready_for_pc_all".equals(value6)
                            || "ready_for_pc_clipboard".equals(value6)) {

                        settingsActivity.refreshClipboardState();

                    }

                }

                break;

            case 27:
                // Kind 27: the Uri's last path segment selects a display mode change or a remote
                // resolution change.
                boolean equals =
                        "extra_display_mode".equals(uri.getLastPathSegment());

                VirtualPhoneStateMachine m = (VirtualPhoneStateMachine) this.target;

                if (equals) {

                    int uIDisplayMode =
                            DisplayUtils4.getUIDisplayMode((Context) m.owner.source);

                    MotoDesktopLog.info(
                            "VirtualPhoneManager",
                            MiscUtils.buildIntString(uIDisplayMode, "display mode changed ", " ")
                                    .append(VirtualPhoneManager.displayModeName(uIDisplayMode))
                                    .toString());

                    // Unsupported UI display modes are logged and otherwise ignored.
                    if (VirtualPhoneManager.isSupportedDisplayMode(uIDisplayMode)) {

                        VirtualPhoneManager virtualPhoneManager2 = m.owner;

                        // A desktop checkin is recorded only when the machine is still in
                        // modeState0 and the new mode is 1, before the mode change is queued.
                        if (((VirtualPhoneStateMachine) virtualPhoneManager2.target).getCurrentState()
                                == ((VirtualPhoneStateMachine) virtualPhoneManager2.target).modeState0
                                && uIDisplayMode == 1) {

                            virtualPhoneManager2.checkinDataForDesktop("desktop");

                        }

                        Handler stateHandler = m.stateHandler;

                        if (stateHandler != null) {

                            // Message 7 carries the new UI display mode as arg1; with a null
                            // stateHandler the change is dropped.
                            stateHandler.sendMessage(Message.obtain(stateHandler, 7, uIDisplayMode, 0));

                        }

                    }

                } else if ("desktop_resolution_remote"
                        .equals(uri.getLastPathSegment())) {

                    MotoDisplayMode remoteDisplayMode =
                            MotoSettingsUtils.getRemoteDisplayMode(
                                    ((Context) m.owner.source).getContentResolver());

                    MotoDesktopLog.info(
                            "VirtualPhoneManager",
                            "resolution setting changed "
                                    + remoteDisplayMode);

                    // A null remote display mode sends nothing; otherwise message 8 carries it.
                    if (remoteDisplayMode != null) {

                        m.sendMessage(8, remoteDisplayMode);

                    }

                }

                break;

            case 28:
                // Kind 28: every change is logged, and only ready_for_w365_show notifies the
                // listeners.
                DeviceFeatures2 wccManager = (DeviceFeatures2) this.target;

                super.onChange(selfChange, uri);

                String value7 = uri.toString();

                value7 = value7.replace("content://com.motorola.android.providers.settings/global/", "");

                StringBuilder sb6 = new StringBuilder("ContentObserver changed()");
                sb6.append(uri);
                sb6.append(", selfChange=");
                sb6.append(selfChange);
                sb6.append(", key=");
                sb6.append(value7);

                MotoDesktopLog.info("WCCManager", sb6.toString());

                if ("ready_for_w365_show".equals(value7)) {

                    wccManager.notifyListeners();

                }

                break;

            // Other kinds go to ContentObserver, whose default forwards to the one-argument
            // onChange, where kinds 0, 1, 8, 9, 10, 14, 23 to 26 and 29 are handled.
            default:
                super.onChange(selfChange, uri);
                break;

        }

    }

}
