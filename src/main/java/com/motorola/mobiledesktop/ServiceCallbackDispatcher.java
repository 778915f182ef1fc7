/*
 * Implements one core-service listener for many owner objects. The case id given at construction
 * decides how the owner is cast and how it reacts when the core service connects, disconnects or
 * loses its binding. The same id is used in all three callbacks, so one id pairs with one owner
 * type wherever it acts; for example, 15 is an RdpNetworkManager and 20 a
 * VirtualPhoneStateMachine. Reactions include setting connected flags and posting numbered
 * messages to state machines, registering or dropping listeners and binder proxies, and restoring
 * settings or display state.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.UserManager;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.view.Display;

import com.motorola.cn.shareunion.ShareMainService;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.scan.BarcodeResultActivity;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.AppStreamListServiceHelper;
import com.motorola.mobiledesktop.service.ControlServiceHelper;
import com.motorola.mobiledesktop.service.DisplayService;
import com.motorola.mobiledesktop.service.R4ClipboardManager;
import com.motorola.mobiledesktop.service.R4DragDropHelper;
import com.motorola.mobiledesktop.service.UniversalControlServiceHelper;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.pairing.ui.ParingActivity;
import com.motorola.smartconnect.core.folddevicestate.IFoldDeviceState;
import com.motorola.smartconnect.core.proxy.FoldDeviceStateProxy;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import motorola.core_services.misc.MotoDesktopManager;

/**
 * Holds no state beyond the two final fields. The owner must have the type its caseId expects, or
 * the cast in a callback throws ClassCastException.
 */
public final class ServiceCallbackDispatcher implements CoreServiceListener {
    /**
     * Ids 0 through 20 have their own cases. Any other id reaches default: the connect and
     * disconnect callbacks then treat the owner as a WfdSessionMonitor, and onCoreBindingDied does
     * nothing.
     */
    public final int caseId;
    /**
     * The object the callbacks act on; its type follows from caseId.
     */
    public final Object owner;

    public ServiceCallbackDispatcher(Object obj, int i) {
        this.caseId = i;
        this.owner = obj;
    }

    private final void noOpA() {
    }

    private final void noOpB() {
    }

    private final void noOpC() {
    }

    private final void noOpD() {
    }

    private final void noOpE() {
    }

    private final void noOpF() {
    }

    private final void noOpG() {
    }

    private final void noOpH() {
    }

    private final void noOpI() {
    }

    private final void noOpJ() {
    }

    private final void noOpK() {
    }

    private final void noOpL() {
    }

    private final void noOpM() {
    }

    private final void noOpN() {
    }

    private final void noOpO() {
    }

    private final void noOpP() {
    }

    private final void noOpQ() {
    }

    private final void noOpR() {
    }

    private final void noOpS() {
    }

    private final void noOpT() {
    }

    private final void noOpU() {
    }

    private final void noOpV() {
    }

    private final void noOpW() {
    }

    private final void noOpX() {
    }

    private final void noOpY() {
    }

    private final void noOpZ() {
    }

    /**
     * For most ids this reverses what onCoreServiceConnected set up: it drops callbacks and
     * listeners, clears the cached fold-state proxy, and marks state machines disconnected with
     * their disconnect message. Id 1 instead tears down every app-stream session. Ids 2 to 4, 6,
     * 7, 9, 10, 13 and 16 to 18 do nothing here.
     */
    @Override // com.motorola.mobiledesktop.CoreServiceListener
    public final void onCoreServiceDisconnected() {
        switch (this.caseId) {
            case 0:
                MotoDesktopLog.warnNoDetail("AppStreamListServiceHelper", "onCoreServiceDisconnected");
                AppStreamListServiceHelper appStreamListServiceHelper = (AppStreamListServiceHelper) this.owner;
                // onCoreServiceConnected creates a stub only while this field is null, so clearing
                // it makes the next connect build and register a fresh one.
                appStreamListServiceHelper.wsCallback = null;
                // Also sets the core manager's package-change callback to null, keeping it in step
                // with the cleared field.
                MotoDesktopCoreManager.getInstance(appStreamListServiceHelper.context).setPackageChangeCallback(null);
                break;
            case 1:
                MotoDesktopLog.warnNoDetail("AppStreamManager", "onCoreServiceDisconnected, core has released display, R4 also should clear the data cache!");
                AppStreamManager appStreamManager = (AppStreamManager) this.owner;
                // The whole teardown runs under the manager's monitor, so other blocks
                // synchronized on the same manager wait until every session has been handled.
                synchronized (appStreamManager) {
                    MotoDesktopLog.debug("AppStreamManager", "destroy()");
                    // Copies ids and values into a separate map first. The loop below then walks
                    // the copy, so it does not depend on changes that stopSession, removeSession
                    // or release might make to sessions.
                    HashMap hashMap = new HashMap();
                    Iterator<Long> it = ((AbstractMap) appStreamManager.sessions).keySet().iterator();
                    while (it.hasNext()) {
                        Long l = it.next();
                        // Throws NullPointerException if the session map holds a null key.
                        l.getClass();
                        hashMap.put(l, appStreamManager.sessions.get(l));
                    }
                    // For each copied id: stop the session in the helper, detach it from the
                    // remote client that owns it if one is found, then release it.
                    for (Long l2 : (Set<Long>) hashMap.keySet()) {
                        long longValue = l2.longValue();
                        MotoDesktopLog.debug("AppStreamManager", "destroy() " + longValue);
                        AppStreamHelper.getInstance(appStreamManager.context).stopSession(longValue);
                        // This lookup reads the live map, not the copy. If the entry is gone or
                        // null by now, the else branch below runs instead.
                        StreamSession streamSession = appStreamManager.sessions.get(l2);
                        AsRemoteClient findClientBySession = AppStreamHelper.getInstance(appStreamManager.context).findClientBySession(longValue);
                        if (findClientBySession != null) {
                            findClientBySession.removeSession(longValue);
                        }
                        // An id with no session object still has its display released, by id,
                        // through releaseDisplay2.
                        if (streamSession != null) {
                            streamSession.release();
                        } else {
                            appStreamManager.releaseDisplay2(longValue);
                        }
                    }
                }
                break;
            case 2:
            case 3:
            case 4:
                break;
            // Reset here and in onCoreBindingDied; onCoreServiceConnected sets it back to true.
            case 5:
                ((HardwareDisplayManager) this.owner).trackpadHelpShown = false;
                break;
            case 8:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "onCoreServiceDisconnected");
                return;
            case 6:
            case 7:
                return;
            case 11:
                // Called on disconnect and on binding death. onCoreServiceConnected adds the
                // listener again only while clipListenerRegistered is false.
                R4ClipboardManager.removeClipChangeListener((R4ClipboardManager) this.owner);
                return;
            case 9:
            case 10:
                return;
            case 12:
                // The cached fold-state proxy is cleared here and in onCoreBindingDied;
                // onCoreServiceConnected fetches it again through the core manager.
                MotoDesktopLog.debug("R4DisplayService", "onCoreServiceDisconnected");
                ((DisplayService) this.owner).mFoldDeviceState = null;
                break;
            case 14:
                MotoDesktopLog.debug("R4InputManager", "onCoreServiceDisconnected");
                // Only with universal control enabled: asks the control helper to disconnect the
                // client it reports as connected.
                if (FeatureFlags2.FEATURE_UNIVERSAL_CONTROL) {
                    UniversalControlServiceHelper universalControlServiceHelper = UniversalControlServiceHelper.getInstance(((ConnectSettingsProvider) this.owner).context);
                    universalControlServiceHelper.requestDisconnectControl(universalControlServiceHelper.getConnectedClient());
                    return;
                }
                return;
            case 13:
                return;
            case 15:
                MotoDesktopLog.debug("RdpNetworkManager", "onCoreServiceDisconnected");
                RdpNetworkManager rdpNetworkManager = (RdpNetworkManager) this.owner;
                // Marks the network manager uninitialised and posts the disconnect-side messages:
                // 1 to the Wi-Fi Direct controller and 9 to the USB controller, then 6 to the
                // accessory machine after clearing accessoryOpened, and 4 to the tether machine.
                // onCoreServiceConnected posts 0, 8, 5 and 3 to the same four.
                rdpNetworkManager.initialState = false;
                rdpNetworkManager.wifiDirectController.sendMessage(1);
                rdpNetworkManager.usbController.sendMessage(9);
                AccNetStateMachine accNetStateMachine = rdpNetworkManager.usbHelper;
                accNetStateMachine.accessoryOpened = false;
                accNetStateMachine.sendMessage(6);
                HotspotController hotspotController = rdpNetworkManager.wifiDirectService;
                // wifiDirectService is filled in by the connect handler for this id, so it may be
                // null if no connect has happened yet.
                if (hotspotController != null) {
                    ((TetherStateMachine) hotspotController.tetherStateMachine).sendMessage(4);
                    return;
                }
                return;
            case 19:
                com.motorola.mobiledesktop.manager.TetheringManager.WifiTetheringStateMachine wifiTetheringStateMachine = (com.motorola.mobiledesktop.manager.TetheringManager.WifiTetheringStateMachine) this.owner;
                wifiTetheringStateMachine.log("onCoreServiceDisconnected");
                // Disconnect clears the flag and posts 2, and onCoreBindingDied does the same;
                // connect sets the flag and posts 1.
                wifiTetheringStateMachine.coreConnected = false;
                wifiTetheringStateMachine.sendMessage(2);
                return;
            case 16:
            case 17:
            case 18:
                return;
            case 20:
                VirtualPhoneStateMachine virtualPhoneStateMachine = (VirtualPhoneStateMachine) this.owner;
                virtualPhoneStateMachine.logError("onCoreServiceDisconnected");
                // The same pattern with messages 3 for loss (also used on binding death) and 2 for
                // connect.
                virtualPhoneStateMachine.coreConnected = false;
                virtualPhoneStateMachine.sendMessage(3);
                return;
            // Any other id forwards false to the owner; the connect callback forwards true.
            default:
                ((WfdSessionMonitor) this.owner).onCoreServiceConnectStateChanged(false);
                return;
        }
    }

    /**
     * Runs when the core service is available. Depending on the id, it registers callbacks and
     * listeners, restores settings, display or input state, or marks a state machine connected and
     * posts its connect message. Ids 2 and 18 remove this listener after their work, so they react
     * to one connect only.
     */
    @Override // com.motorola.mobiledesktop.CoreServiceListener
    public final void onCoreServiceConnected() {
        int i = this.caseId;
        // Both start as null. The fold state stays null when the fold feature flag is off, and the
        // URI stays null when settings reflection is unavailable or fails.
        IFoldDeviceState iFoldDeviceState = null;
        Uri uri = null;
        switch (i) {
            case 0:
                AppStreamListServiceHelper appStreamListServiceHelper = (AppStreamListServiceHelper) this.owner;
                MotoDesktopLog.warnNoDetail("AppStreamListServiceHelper", "onCoreServiceConnected mPackageChangeCallback=" + appStreamListServiceHelper.wsCallback);
                // Builds and registers the stub only if none exists, so repeated connects without
                // a disconnect reuse the current one.
                if (appStreamListServiceHelper.wsCallback == null) {
                    PackageChangeCallbackStub packageChangeCallbackStub = new PackageChangeCallbackStub(appStreamListServiceHelper);
                    appStreamListServiceHelper.wsCallback = packageChangeCallbackStub;
                    MotoDesktopCoreManager.getInstance(appStreamListServiceHelper.context).setPackageChangeCallback(packageChangeCallbackStub);
                }
                // An empty or missing global black-list setting leads to updateBlackList(null); a
                // non-empty one leaves the list untouched.
                if (TextUtils.isEmpty(MotorolaSettingsCompat.getGlobalString(appStreamListServiceHelper.context.getContentResolver(), "ready_for_black_list"))) {
                    appStreamListServiceHelper.updateBlackList(null);
                    break;
                }
                break;
            case 1:
                AppStreamManager appStreamManager = (AppStreamManager) this.owner;
                // Only in the owner account, and only when the animation setting reads 0,
                // putSettingInt is called on the desktop manager for that key. A missing setting
                // reads as 1 through the default and is left alone.
                if (UtilityHub.isInOwnerAccount(appStreamManager.context) && MotorolaSettingsCompat.getGlobalInt(appStreamManager.context.getContentResolver(), "ready_for_vd_animation", 1) == 0) {
                    appStreamManager.desktopManager.putSettingInt(0, "ready_for_vd_animation", 1);
                    break;
                }
                break;
            case 2:
                int i2 = BarcodeResultActivity.DEFAULT_STATE;
                BarcodeResultActivity barcodeResultActivity = (BarcodeResultActivity) this.owner;
                // Starts the dongle connection, then unregisters this listener, so later
                // reconnects do not start it again.
                barcodeResultActivity.startConnectDongle();
                barcodeResultActivity.motoDesktopCoreManager.removeStateListener(this);
                break;
            case 3:
                MotoDesktopLog.debug("ConnectStateManager", "onCoreBindingDied");
                ((ConnectStateManager) this.owner).checkIfDisplayAdded();
                break;
            case 4:
                ((ControlServiceHelper) this.owner).setPcControllerEnable(false);
                break;
            case 5:
                HardwareDisplayManager hardwareDisplayManager = (HardwareDisplayManager) this.owner;
                MotoDesktopLog.info("HardwareDisplayManager", "onCoreServiceConnected, mPendingStartExternalTutorial: " + hardwareDisplayManager.pendingLaunch);
                // The flag turns true on connect, and dpSuppressed is refreshed from the mode
                // repository on every connect.
                hardwareDisplayManager.trackpadHelpShown = true;
                hardwareDisplayManager.dpSuppressed = hardwareDisplayManager.modeRepository.isDpDisplayModeSupported();
                // When desktop mode is supported, restoreResolution is applied to every HDMI
                // display already in desktop mode.
                if (HardwareDisplayManager.isDesktopSupported()) {
                    Iterator<Display> it = hardwareDisplayManager.getHdmiDisplays().iterator();
                    while (it.hasNext()) {
                        Display next = it.next();
                        if (MotoDesktopManager.isDesktopMode(next)) {
                            hardwareDisplayManager.restoreResolution(next);
                        }
                    }
                }
                MotoDesktopLog.debug("HardwareDisplayManager", "checkIfDisplayAdded");
                // Only the first HDMI display id is reported to the display listener. With ids [3,
                // 5], onDisplayAdded(3) is the only call.
                ArrayList hdmiDisplayIds = hardwareDisplayManager.getHdmiDisplayIds();
                if (hdmiDisplayIds.size() > 0) {
                    hardwareDisplayManager.displayListener.onDisplayAdded(((Integer) hdmiDisplayIds.get(0)).intValue());
                }
                // A launch requested before the core was ready is handled now. pendingLaunch is
                // cleared first, so a later connect does not repeat it.
                if (hardwareDisplayManager.pendingLaunch) {
                    hardwareDisplayManager.pendingLaunch = false;
                    hardwareDisplayManager.handleDisplayConnected(hardwareDisplayManager.displayId);
                    break;
                }
                break;
            case 6:
                InstantSharingManager instantSharingManager = (InstantSharingManager) this.owner;
                Context context = instantSharingManager.appContext;
                // z tells whether the notification editor UI has been entered. z1 tells whether
                // the saved version differs from 9030130; a missing value reads as 0, so a first
                // run counts as changed.
                boolean z = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("entered_notification_editor_ui", false);
                boolean z1 = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("default_selected_app_list_saved_version", 0) != 9030130;
                MotoDesktopLog.info("InstantSharingManager", "saveDefaultSelectedAppList isEnteredNotificationEditorUI=" + z + ", isVersionChanged=" + z1);
                // Defaults are written only if the editor was never entered and the saved version
                // differs. Saving the version first makes later connects skip this block.
                if (!z && z1) {
                    MotoDesktopLog.debug("InstantSharingManager", "updateR4Version");
                    SharedPreferences.Editor edit = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                    edit.putInt("default_selected_app_list_saved_version", 9030130);
                    edit.apply();
                    HashSet hashSet = new HashSet();
                    // Without a UserManager the profile list is null and the loop is skipped; the
                    // default dialer is still added below.
                    UserManager userManager = (UserManager) context.getSystemService("user");
                    List<UserHandle> userProfiles = userManager == null ? null : userManager.getUserProfiles();
                    if (userProfiles != null) {
                        MotoDesktopLog.debug("InstantSharingManager", "saveDefaultSelectedAppList profiles=" + userProfiles);
                        // Each running profile that is not a managed profile adds the resource
                        // default list, and the set removes duplicates across profiles. Profiles
                        // that are not running are only logged.
                        for (UserHandle userHandle : userProfiles) {
                            int identifier = userHandle.getIdentifier();
                            if (userManager.isUserRunning(userHandle)) {
                                MotoDesktopLog.debug("InstantSharingManager", "saveDefaultSelectedAppList userId=" + identifier);
                                if (!userManager.isManagedProfile(identifier)) {
                                    hashSet.addAll(Arrays.asList(context.getResources().getStringArray(R.array.notification_default_sel_list)));
                                }
                            } else {
                                LogUtil.appendIntAndLog(identifier, "saveDefaultSelectedAppList isUserRunning false, userId=", "InstantSharingManager");
                            }
                        }
                    }
                    // The default dialer package is added whatever the profile loop found.
                    hashSet.add(((TelecomManager) context.getSystemService("telecom")).getDefaultDialerPackage());
                    MotoDesktopLog.info("InstantSharingManager", "saveDefaultSelectedAppList defaultSelectedSet=" + hashSet);
                    instantSharingManager.setNotificationPackages(context, hashSet);
                }
                String showNotification;
                // The saved list comes from shared preferences or from the global setting,
                // depending on USE_SHARED_PREFERENCES; the preference read defaults to an empty
                // string.
                if (FeatureFlags.USE_SHARED_PREFERENCES) {
                    showNotification = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getString("ready_for_show_notification_list", "");
                } else {
                    showNotification = MotorolaSettingsCompat.getGlobalString(context.getContentResolver(), "ready_for_show_notification_list");
                }
                MotoDesktopLog.debug("InstantSharingManager", "onCoreServiceConnected showNotification :" + showNotification);
                AppStreamManager appStreamManager2 = AppStreamManager.getInstance(context);
                // deviceList receives the opened-app black list, which filters the saved entries
                // below.
                instantSharingManager.deviceList = appStreamManager2.getOpenedAppBlackList2();
                MotoDesktopLog.debug("InstantSharingManager", "onCoreServiceConnected blackList :" + instantSharingManager.deviceList);
                // Keep only packages not on the black list; save again if any were dropped.
                boolean z2 = false;
                // Example: with "a,b,c" saved and b black-listed, a and c join
                // notificationPackages, z2 becomes true, and the reduced set is saved. Entries are
                // added without clearing notificationPackages first.
                if (!TextUtils.isEmpty(showNotification)) {
                    String[] split = showNotification.split(",");
                    int length = split.length;
                    for (int i3 = 0; i3 < length; i3++) {
                        String str = split[i3];
                        if (!instantSharingManager.deviceList.contains(str)) {
                            instantSharingManager.notificationPackages.add(str);
                        } else {
                            z2 = true;
                        }
                    }
                }
                if (z2) {
                    instantSharingManager.setNotificationPackages(context, new HashSet(instantSharingManager.notificationPackages));
                }
                // The downtime alarm is rescheduled on every connect, whatever the branches above
                // did.
                instantSharingManager.rescheduleDowntimeAlarm();
                break;
            case 7:
                BleLogKt.logDebug("MotoBleGattServer", "MotoDesktopCoreService is ready.");
                BleGattServerManager bleGattServerManager = (BleGattServerManager) this.owner;
                // Acts only while the server is waiting for the core. The share service starts
                // only if the feature is enabled, but waitingForCore is cleared either way, so a
                // later connect does not act again.
                if (bleGattServerManager.waitingForCore) {
                    if (DeviceFeatures.isFeatureEnabled()) {
                        // chunkBuffers is used as the Context for building and starting the
                        // intent.
                        Context context2 = (Context) bleGattServerManager.chunkBuffers;
                        Intent intent = new Intent(context2, ShareMainService.class);
                        intent.putExtra("com.motorola.cn.shareunion.action", "com.motorola.cn.shareunion.asblestart");
                        CommonUtils.startServiceSafely(context2, intent);
                    }
                    bleGattServerManager.waitingForCore = false;
                    break;
                }
                break;
            case 8:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "onCoreServiceConnected");
                NearbyDisplaysRepository nearbyDisplaysRepository = (NearbyDisplaysRepository) this.owner;
                // With no cached display, falls back to the display the core reports as
                // connecting; if that is also null, nothing more happens.
                if (nearbyDisplaysRepository.usingDisplay == null) {
                    nearbyDisplaysRepository.usingDisplay = nearbyDisplaysRepository.coreManager.getConnectingWifiDisplay();
                }
                if (nearbyDisplaysRepository.usingDisplay != null) {
                    nearbyDisplaysRepository.updateUsingDisplayData();
                    // Active state 1 notifies that the display is in use. Otherwise connect types
                    // 0 and 1 are ignored and any other type is handled, for example connectType 2
                    // leads to handleDisplayConnectStatus(repository, 2).
                    if (nearbyDisplaysRepository.usingDisplay.mActiveDisplayState == 1) {
                        nearbyDisplaysRepository.notifyDisplayUsing(nearbyDisplaysRepository.usingDisplay);
                        break;
                    } else {
                        int i4 = nearbyDisplaysRepository.displayHelper.connectType;
                        if (i4 != 0) {
                            if (i4 != 1) {
                                NearbyDisplaysRepository.handleDisplayConnectStatus(nearbyDisplaysRepository, i4);
                                break;
                            }
                        }
                    }
                }
                break;
            case 9:
                MotoDesktopLog.debug("ParingActivity", "onCoreServiceConnected");
                // The core service is up: the model creates its connection (resetConnectState is
                // the models' createConnect; connect() is the cancel the cancel button calls).
                ((ParingActivity) this.owner).connectViewModel.resetConnectState();
                break;
            case 10:
                DesktopInputMethodHelper desktopInputMethodHelper = (DesktopInputMethodHelper) this.owner;
                MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(desktopInputMethodHelper.context);
                com.motorola.mobiledesktop.core.IDesktopInputMethodListener inputMethodListener = desktopInputMethodHelper.inputMethodListener;
                // Registers the input-method listener directly on the core's manager binder. A
                // disabled flag or a null binder only logs, and any exception is printed rather
                // than rethrown.
                try {
                    if (FeatureFlags2.FEATURE_DESKTOP_INPUT_METHOD_LISTENER) {
                        IMotoDesktopManager iMotoDesktopManager = coreManager.motoDesktopManager;
                        if (iMotoDesktopManager != null) {
                            iMotoDesktopManager.registerDesktopInputMethodListener(inputMethodListener);
                            break;
                        } else {
                            MotoDesktopLog.debug("MotoDesktopCoreManager", "registerDesktopInputMethodListener mMotoDesktopManager is null");
                            break;
                        }
                    } else {
                        MotoDesktopLog.debug("MotoDesktopCoreManager", "registerDesktopInputMethodListener FEATURE_DESKTOP_INPUT_METHOD_LISTENER is false");
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 11:
                StringBuilder sb = new StringBuilder("addClipChangeListener:");
                R4ClipboardManager r4ClipboardManager = (R4ClipboardManager) this.owner;
                CommonUtils2.appendBooleanAndLog(sb, "R4Clipboard", r4ClipboardManager.clipListenerRegistered);
                // clipListenerRegistered keeps repeated connects from adding the clip listener
                // twice; the removal path in the other callbacks handles the reverse.
                if (!r4ClipboardManager.clipListenerRegistered) {
                    r4ClipboardManager.clipListenerRegistered = true;
                    r4ClipboardManager.clipboardController.addListener(r4ClipboardManager.clipChangeListener);
                    return;
                }
                return;
            case 12:
                MotoDesktopLog.debug("R4DisplayService", "onCoreServiceConnected");
                DisplayService displayService = (DisplayService) this.owner;
                MotoDesktopCoreManager motoDesktopCoreManager = displayService.settings;
                // With the fold feature flag off, iFoldDeviceState stays null and mFoldDeviceState
                // is set to null below.
                if (FeatureFlags2.FEATURE_FOLD_DEVICE_STATE) {
                    IFoldDeviceState iFoldDeviceState2 = motoDesktopCoreManager.foldDeviceState;
                    // The cached proxy is reused only while its binder is alive. Otherwise the
                    // proxy is requested from the manager binder by the proxy class name, and the
                    // cache is set to null if that call throws RemoteException.
                    if (iFoldDeviceState2 != null && iFoldDeviceState2.asBinder().isBinderAlive()) {
                        iFoldDeviceState = motoDesktopCoreManager.foldDeviceState;
                    } else {
                        IMotoDesktopManager iMotoDesktopManager2 = motoDesktopCoreManager.motoDesktopManager;
                        if (iMotoDesktopManager2 != null) {
                            try {
                                motoDesktopCoreManager.foldDeviceState = IFoldDeviceState.Stub.asInterface(iMotoDesktopManager2.getCoreProxyBinder(FoldDeviceStateProxy.class.getName()));
                            } catch (RemoteException e2) {
                                MotoDesktopLog.warn("MotoDesktopCoreManager", "getFoldDeviceStateProxy error:" + e2.toString());
                                motoDesktopCoreManager.foldDeviceState = null;
                            }
                        }
                        iFoldDeviceState = motoDesktopCoreManager.foldDeviceState;
                    }
                }
                displayService.mFoldDeviceState = iFoldDeviceState;
                // The fold listener is registered only when both the proxy and the listener exist;
                // a RemoteException is logged and otherwise ignored.
                if (iFoldDeviceState != null && displayService.foldListener != null) {
                    try {
                        MotoDesktopLog.debug("R4DisplayService", "registerFoldStateListener");
                        displayService.mFoldDeviceState.registerCallback(displayService.foldListener);
                        break;
                    } catch (RemoteException e3) {
                        MotoDesktopLog.warnNoDetail("R4DisplayService", "registerFoldStateChangedListener failed,e:" + e3);
                        break;
                    }
                }
                break;
            case 13:
                R4DragDropHelper r4DragDropHelper = (R4DragDropHelper) this.owner;
                // Registers the drag-drop listener with the core manager on every connect for this
                // id.
                r4DragDropHelper.coreManager.registerDragDropCallback(r4DragDropHelper.dragDropListener);
                return;
            case 14:
                ConnectSettingsProvider r4InputManager = (ConnectSettingsProvider) this.owner;
                // -1 means no association is recorded. Otherwise the mouse and keyboard
                // associations are removed and the marker is reset before new listeners are set
                // up.
                if (r4InputManager.uniqueIdDisplayId != -1) {
                    MotoDesktopLog.info("R4InputManager", "removeUniqueIdAssociation");
                    r4InputManager.coreManager.removeUniqueIdAssociation(ConnectSettingsProvider.mouseDeviceName());
                    r4InputManager.coreManager.removeUniqueIdAssociation(ConnectSettingsProvider.keyboardDeviceName());
                    r4InputManager.uniqueIdDisplayId = -1;
                }
                ConnectSettingsProvider r4InputManager2 = (ConnectSettingsProvider) this.owner;
                // A new pointer listener is created on every connect and kept as pendingCallback.
                // The first registration argument is 1 with universal control and 2 without it.
                PointerListenerBinder pointerListenerBinder = new PointerListenerBinder(r4InputManager2, 0);
                r4InputManager2.pendingCallback = pointerListenerBinder;
                int i5 = 2;
                if (FeatureFlags2.FEATURE_UNIVERSAL_CONTROL) {
                    i5 = 1;
                }
                r4InputManager2.coreManager.registerPointerStateListener(i5, pointerListenerBinder);
                ConnectSettingsProvider r4InputManager3 = (ConnectSettingsProvider) this.owner;
                r4InputManager3.pointerSize = r4InputManager3.getPointerSize();
                ConnectSettingsProvider r4InputManager8 = (ConnectSettingsProvider) this.owner;
                // The pointer-size setting is observed at most once, guarded by
                // pointerIconSizeObserved. The remote key wins whenever
                // FEATURE_REMOTE_POINTER_ICON_SIZE is set, even if the local flag is set too.
                if ((FeatureFlags2.FEATURE_POINTER_ICON_SIZE || FeatureFlags2.FEATURE_REMOTE_POINTER_ICON_SIZE) && !r4InputManager8.pointerIconSizeObserved) {
                    String pointerSizeKey = FeatureFlags2.FEATURE_REMOTE_POINTER_ICON_SIZE ? "desktop_pointer_icon_size_remote" : "desktop_pointer_icon_size";
                    MotoDesktopCoreManager.getInstance(r4InputManager8.context).registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor(pointerSizeKey), r4InputManager8.displayStateCallback);
                    r4InputManager8.pointerIconSizeObserved = true;
                }
                ConnectSettingsProvider r4InputManager4 = (ConnectSettingsProvider) this.owner;
                MotoDesktopCoreManager coreManager2 = MotoDesktopCoreManager.getInstance(r4InputManager4.context);
                // The reverse-primary-button URI is resolved by reflection on the settings system
                // class only when that class is available; otherwise the observer is registered
                // with a null URI.
                if (MotorolaSettingsCompat.available) {
                    try {
                        uri = (Uri) MotorolaSettingsCompat.systemClass.getMethod("getUriFor", String.class).invoke(null, "reverse_mouse_primary_button");
                    } catch (Throwable th) {
                        // Reflection failure leaves the URI null.
                    }
                }
                coreManager2.registerContentObserver(uri, r4InputManager4.displayStateCallback);
                ConnectSettingsProvider r4InputManager5 = (ConnectSettingsProvider) this.owner;
                // The app tracks external mice itself only on SDK 35 with a core AIDL version
                // below 117; any other combination returns here.
                if (Build.VERSION.SDK_INT == 35) {
                    if (r4InputManager5.coreManager.getAidlVersion() < 117) {
                        ConnectSettingsProvider r4InputManager6 = (ConnectSettingsProvider) this.owner;
                        int[] inputDeviceIds = r4InputManager6.inputManager.getInputDeviceIds();
                        if (inputDeviceIds != null) {
                            // Rebuilds notScMouseIds under its own lock: the set is cleared, then
                            // every current device id that isExternalMouse accepts is added.
                            synchronized (r4InputManager6.notScMouseIds) {
                                r4InputManager6.notScMouseIds.clear();
                                int length2 = inputDeviceIds.length;
                                for (int i6 = 0; i6 < length2; i6++) {
                                    int i7 = inputDeviceIds[i6];
                                    if (r4InputManager6.isExternalMouse(i7)) {
                                        r4InputManager6.addNotScMouse(i7);
                                    }
                                }
                            }
                        }
                        ConnectSettingsProvider r4InputManager7 = (ConnectSettingsProvider) this.owner;
                        InputDeviceChangeListener inputDeviceChangeListener = r4InputManager7.inputDeviceListener;
                        // inputDeviceListening is checked and set under the listener's monitor, so
                        // the input device listener is registered at most once across connects.
                        synchronized (inputDeviceChangeListener) {
                            if (r4InputManager7.inputDeviceListening) {
                                return;
                            }
                            r4InputManager7.inputDeviceListening = true;
                            r4InputManager7.inputManager.registerInputDeviceListener(r4InputManager7.inputDeviceListener, r4InputManager7.handler);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 15:
                MotoDesktopLog.debug("RdpNetworkManager", "onCoreServiceConnected");
                RdpNetworkManager rdpNetworkManager = (RdpNetworkManager) this.owner;
                Context context3 = rdpNetworkManager.context;
                // Double-checked creation under the class lock, so concurrent connects share one
                // HotspotController.
                if (HotspotController.instance == null) {
                    synchronized (HotspotController.class) {
                        if (HotspotController.instance == null) {
                            HotspotController.instance = new HotspotController(context3, 0);
                        }
                    }
                }
                rdpNetworkManager.wifiDirectService = HotspotController.instance;
                RdpNetworkManager rdpNetworkManager2 = (RdpNetworkManager) this.owner;
                // Connect-side messages: 0 to Wi-Fi Direct, 8 to USB, 5 to the accessory machine
                // after setting accessoryOpened, and 3 to the tether machine reached through the
                // just-assigned wifiDirectService.
                rdpNetworkManager2.initialState = true;
                rdpNetworkManager2.wifiDirectController.sendMessage(0);
                ((RdpNetworkManager) this.owner).usbController.sendMessage(8);
                AccNetStateMachine accNetStateMachine = ((RdpNetworkManager) this.owner).usbHelper;
                accNetStateMachine.accessoryOpened = true;
                accNetStateMachine.sendMessage(5);
                ((TetherStateMachine) ((RdpNetworkManager) this.owner).wifiDirectService.tetherStateMachine).sendMessage(3);
                return;
            case 16:
                // The owner-account check reads the static context of ReadyForCapabilityManager,
                // not the owner object.
                boolean isInOwnerAccount = UtilityHub.isInOwnerAccount(ReadyForCapabilityManager.mContext);
                StringBuilder sb2 = new StringBuilder("onCoreServiceConnected FEATURE_WIFI_AP_API:");
                CommonUtils2.appendBooleanAndLog(sb2, "ReadyForCapabilityManager", FeatureFlags2.FEATURE_WIFI_AP_API);
                ReadyForCapabilityManager readyForCapabilityManager = (ReadyForCapabilityManager) this.owner;
                // Capability 13 is set true only when all three conditions hold; any other
                // combination sets it false, so a change is picked up on the next connect.
                if (isInOwnerAccount && MotoSettingsUtils.isProxyEnabled(ReadyForCapabilityManager.mContext) && FeatureFlags2.FEATURE_WIFI_AP_API) {
                    readyForCapabilityManager.setCapability(13, true);
                    return;
                } else {
                    readyForCapabilityManager.setCapability(13, false);
                    return;
                }
            case 17:
                MotoDesktopLog.debug("TelemetryManager", "onCoreServiceConnected");
                ((Analytics2) this.owner).onCoreConnected();
                return;
            case 18:
                MotoDesktopCoreManager motoDesktopCoreManager3 = (MotoDesktopCoreManager) this.owner;
                // If bit 32 of the current USB functions is set, tethering is switched off through
                // setTetheringFunction.
                if ((motoDesktopCoreManager3.getUsbCurrentFunctions() & 32) != 0) {
                    MotoDesktopLog.info("TetheringManager", "disable usb tethering");
                    motoDesktopCoreManager3.setTetheringFunction(false, false, null, null);
                }
                // Removes itself, so the USB check runs on the first connect after registration
                // only.
                motoDesktopCoreManager3.removeStateListener(this);
                break;
            case 19:
                com.motorola.mobiledesktop.manager.TetheringManager.WifiTetheringStateMachine wifiTetheringStateMachine = (com.motorola.mobiledesktop.manager.TetheringManager.WifiTetheringStateMachine) this.owner;
                wifiTetheringStateMachine.log("onCoreServiceConnected");
                // Sets the connected flag before posting 1, so the machine sees coreConnected true
                // when it handles the message.
                wifiTetheringStateMachine.coreConnected = true;
                wifiTetheringStateMachine.sendMessage(1);
                return;
            case 20:
                VirtualPhoneStateMachine virtualPhoneStateMachine = (VirtualPhoneStateMachine) this.owner;
                virtualPhoneStateMachine.logError("onCoreServiceConnected");
                virtualPhoneStateMachine.coreConnected = true;
                virtualPhoneStateMachine.sendMessage(2);
                return;
            // Any other id forwards true to the owner.
            default:
                ((WfdSessionMonitor) this.owner).onCoreServiceConnectStateChanged(true);
                return;
        }
    }

    /**
     * Handles loss of the core binding. Ids 5, 11, 12, 19 and 20 clear the same state as
     * onCoreServiceDisconnected, ids 8 and 15 only log, and the rest do nothing.
     */
    @Override // com.motorola.mobiledesktop.CoreServiceListener
    public final void onCoreBindingDied() {
        switch (this.caseId) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            // Clears the same flag as on disconnect, so the next connect sets it again.
            case 5:
                ((HardwareDisplayManager) this.owner).trackpadHelpShown = false;
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "onCoreBindingDied");
                break;
            case 9:
                break;
            case 10:
                break;
            case 11:
                // Same removal as on disconnect; the next connect adds the listener again if
                // clipListenerRegistered is false.
                R4ClipboardManager.removeClipChangeListener((R4ClipboardManager) this.owner);
                return;
            case 12:
                MotoDesktopLog.debug("R4DisplayService", "onCoreBindingDied");
                ((DisplayService) this.owner).mFoldDeviceState = null;
                return;
            case 15:
                MotoDesktopLog.debug("RdpNetworkManager", "onCoreBindingDied");
                return;
            case 13:
                return;
            case 14:
                return;
            case 19:
                // Repeats the disconnect handling: the flag is cleared and message 2 posted.
                com.motorola.mobiledesktop.manager.TetheringManager.WifiTetheringStateMachine wifiTetheringStateMachine = (com.motorola.mobiledesktop.manager.TetheringManager.WifiTetheringStateMachine) this.owner;
                wifiTetheringStateMachine.log("onCoreBindingDied");
                wifiTetheringStateMachine.coreConnected = false;
                wifiTetheringStateMachine.sendMessage(2);
                return;
            case 20:
                VirtualPhoneStateMachine virtualPhoneStateMachine = (VirtualPhoneStateMachine) this.owner;
                virtualPhoneStateMachine.logError("onCoreBindingDied");
                virtualPhoneStateMachine.coreConnected = false;
                virtualPhoneStateMachine.sendMessage(3);
            // Case 20 continues into this return after posting its message.
            default:
                return;
        }
    }
}
