/*
 * Runs one of many unrelated jobs, chosen by a case number fixed at construction: fragment UI
 * refreshes, trackpad press handling, app-stream resize checks, codec capability probing,
 * rebuilding the dashboard device tiles, advancing a tip pager, handling a dropped dashboard
 * device, closing a server socket and finishing a splash animation. The creator stores a target
 * object and a case number, and run later casts the target to the type that case expects and acts
 * on it. A case number and its target must match, since every cast is unchecked and a mismatch
 * throws ClassCastException. Several branches read or change shared singletons and static fields,
 * such as RemoteClientManager, EcosystemDeviceHelper and CodecCapabilityManager.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.iot.IotProviderHelper;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.activity.ComponentActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.motorola.controller.trackpad.AirCenterView;
import com.motorola.controller.trackpad.AirCustomView;
import com.motorola.controller.trackpad.DpadLayout;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.iot.IotJsonManager;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.iot.bean.IotDeviceBean;
import com.motorola.mobiledesktop.iot.bean.IotProviderBean;
import com.motorola.mobiledesktop.scan.BarcodeFileConnectingActivity;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.mobiledesktop.service.beans.AppStreamData;
import com.motorola.readyfor.ai.fragment.AIDevicesErrorCodeFragment;
import com.motorola.readyfor.ai.fragment.AIFileCategoriesFragment;
import com.motorola.readyfor.ai.fragment.AIRecentAppsFragment;
import com.motorola.readyfor.ai.fragment.AISetupGuideFragment;
import com.motorola.readyfor.dashboard.AIRootFragment;
import com.motorola.readyfor.dashboard.ui.DashboardLandingView;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import androidx.navigation.Navigation;

/**
 * Pairs a target with a case number so one Runnable type can be posted to handlers, views or
 * executors for many different jobs; run does all the work.
 */
public final class DispatchRunnable6 implements Runnable {
    /**
     * Chooses the branch in run and never changes. Numbers with no case of their own, such as 7,
     * 12, 14, 19 or anything above 27, reach the default branch.
     */
    public final int caseId;
    /**
     * Each branch casts this to its own type without checking, so a target of the wrong type for
     * caseId fails only when run executes.
     */
    public final Object target;

    /**
     * Takes the target first and the case number second; nothing is checked here, so a wrong
     * pairing surfaces only in run.
     */
    public DispatchRunnable6(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Every case ends in return, so no branch falls through into the next one.
        switch (this.caseId) {
            case 0: {
                // Refreshes the adapter before deciding visibility, so the list shows current
                // items whenever it is visible.
                AIDevicesErrorCodeFragment aIDevicesErrorCodeFragment = (AIDevicesErrorCodeFragment) this.target;
                aIDevicesErrorCodeFragment.adapter.notifyDataSetChanged();
                // With no error code the list is always hidden. With a code it is shown only when
                // items is non-empty, so a code with zero items still gives GONE.
                if (TextUtils.isEmpty(aIDevicesErrorCodeFragment.errorCode)) {
                    aIDevicesErrorCodeFragment.binding.errorCodeRv.setVisibility(View.GONE);
                    return;
                } else {
                    aIDevicesErrorCodeFragment.binding.errorCodeRv.setVisibility(!aIDevicesErrorCodeFragment.items.isEmpty() ? View.VISIBLE : View.GONE);
                    return;
                }
            }
            case 1: {
                AIFileCategoriesFragment aIFileCategoriesFragment = (AIFileCategoriesFragment) this.target;
                // The whole categories block is visible only while the search query is empty; with
                // a query it is hidden and nothing else happens.
                aIFileCategoriesFragment.binding.root.setVisibility(TextUtils.isEmpty(aIFileCategoriesFragment.query) ? View.VISIBLE : View.GONE);
                if (TextUtils.isEmpty(aIFileCategoriesFragment.query)) {
                    Iterator<PairedDeviceConnectStateModel> deviceIterator = SharehubFilesUtils.getSupportedClients().iterator();
                    boolean anyConnected = false;
                    // The loop does not stop at the first hit, so every supported client is
                    // scanned; anyConnected ends true if at least one has wsFound set.
                    while (deviceIterator.hasNext()) {
                        if (deviceIterator.next().wsFound) {
                            anyConnected = true;
                        }
                    }
                    // With no connected client the list stays visible but is dimmed to 0.38 alpha
                    // instead of being hidden.
                    aIFileCategoriesFragment.binding.fileCategoriesRv.setAlpha(anyConnected ? 1.0f : 0.38f);
                    return;
                }
                return;
            }
            case 2: {
                AIRecentAppsFragment aIRecentAppsFragment = (AIRecentAppsFragment) this.target;
                // Notifies the adapter first, then shows the section only when recentApps is
                // non-empty.
                aIRecentAppsFragment.adapter.notifyDataSetChanged();
                aIRecentAppsFragment.binding.root.setVisibility(!aIRecentAppsFragment.recentApps.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
            case 3: {
                AIRootFragment aIRootFragment = (AIRootFragment) this.target;
                MotoDesktopLog.debug("AIRootFragment", "updateUIByStatus() " + String.valueOf(aIRootFragment.mUIStatus));
                // The three optional views are hidden first, so each status below only turns on
                // what it needs. defaultNSL and inputView are not reset here and keep their
                // earlier visibility for statuses that do not set them.
                aIRootFragment.mBinding.asLl.setVisibility(View.GONE);
                aIRootFragment.mBinding.searchEditText.setVisibility(View.GONE);
                aIRootFragment.mBinding.talkRl.setVisibility(View.GONE);
                // DEFAULT leaves the search field hidden; INPUTING also shows it; ENTER further
                // shows talkRl. All three enable the search field.
                if (aIRootFragment.mUIStatus == SearchUiStatus.DEFAULT) {
                    aIRootFragment.mBinding.defaultNSL.setVisibility(View.VISIBLE);
                    aIRootFragment.mBinding.searchEditText.setEnabled(true);
                    aIRootFragment.mBinding.inputView.setVisibility(View.VISIBLE);
                    return;
                } else if (aIRootFragment.mUIStatus == SearchUiStatus.INPUTING) {
                    aIRootFragment.mBinding.defaultNSL.setVisibility(View.VISIBLE);
                    aIRootFragment.mBinding.searchEditText.setEnabled(true);
                    aIRootFragment.mBinding.searchEditText.setVisibility(View.VISIBLE);
                    aIRootFragment.mBinding.inputView.setVisibility(View.VISIBLE);
                    return;
                } else if (aIRootFragment.mUIStatus == SearchUiStatus.ENTER) {
                    aIRootFragment.mBinding.defaultNSL.setVisibility(View.VISIBLE);
                    aIRootFragment.mBinding.searchEditText.setVisibility(View.VISIBLE);
                    aIRootFragment.mBinding.searchEditText.setEnabled(true);
                    aIRootFragment.mBinding.talkRl.setVisibility(View.VISIBLE);
                    aIRootFragment.mBinding.inputView.setVisibility(View.VISIBLE);
                    return;
                } else if (aIRootFragment.mUIStatus == SearchUiStatus.SHOW_MORE_DEFAULT || aIRootFragment.mUIStatus == SearchUiStatus.SHOW_MORE_SELECT) {
                    Navigation.findNavController(aIRootFragment.requireView()).navigate(R.id.showMore, null, null, null);
                    return;
                } else {
                    return;
                }
            }
            case 4: {
                int defaultState = AISetupGuideFragment.DEFAULT_STATE;
                ((AISetupGuideFragment) this.target).refreshUI2();
                return;
            }
            case 5: {
                PairedDeviceConnectStateModel pairedDevice = (PairedDeviceConnectStateModel) this.target;
                MotoDesktopLog.debug("AccountActivity", "onUnpair device:" + pairedDevice);
                // Hands the device object to the RemoteClientManager singleton through addDevice.
                RemoteClientManager.getInstance().addDevice(pairedDevice);
                return;
            }
            case 6:
                // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND. It is set on the thread that
                // executes this Runnable and stays in effect after the wrapped Runnable returns.
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.target).run();
                return;
            case 8: {
                AirCenterView airCenterView = (AirCenterView) this.target;
                // Marks the press as handled and cancels the pending longPressRunnable2 so it
                // cannot fire after this point.
                airCenterView.pressHandled = true;
                airCenterView.removeCallbacks(airCenterView.longPressRunnable2);
                // A gesture is sent only if the view has moved and no long press was reported yet;
                // longPressed is set before dispatchGesture, so a repeat run sends nothing.
                if (!airCenterView.longPressed && airCenterView.moved) {
                    airCenterView.longPressed = true;
                    airCenterView.dispatchGesture(1, airCenterView);
                    return;
                }
                return;
            }
            case 9: {
                AirCustomView airCustomView = (AirCustomView) this.target;
                // Acts only while the view is still pressed, so a release before this runs makes
                // it a no-op.
                if (airCustomView.isPressed()) {
                    airCustomView.pressHandled = true;
                    DpadListener dpadListener = airCustomView.callback;
                    if (dpadListener != null) {
                        // The listener is cast to DpadLayout without a check, so any other
                        // DpadListener type would throw here. handleKey receives this view's id
                        // and true.
                        DpadLayout dpadLayout = (DpadLayout) dpadListener;
                        dpadLayout.handleKey(airCustomView.getId(), true);
                        return;
                    }
                    return;
                }
                return;
            }
            case 10: {
                AppStreamManager appStreamManager = (AppStreamManager) this.target;
                // Throttles to one pass per second: within 1000 ms of lastTimestamp,
                // scheduleUpdate is called and nothing is checked now. lastTimestamp is set only
                // after a pass over a non-empty list, so with zero apps every later call goes
                // straight to the check branch again.
                if (System.currentTimeMillis() - appStreamManager.lastTimestamp > 1000) {
                    // Sorting a copy leaves the order of appInfos itself unchanged.
                    ArrayList appInfoList = new ArrayList<>(appStreamManager.appInfos);
                    appInfoList.sort(new AppInfoComparator());
                    int size = appInfoList.size();
                    if (size > 0) {
                        // Walks the sorted copy from its last element to its first;
                        // AppInfoComparator decides that order.
                        for (int index = size - 1; index >= 0; index--) {
                            int displayId = appStreamManager.getDisplayId(((AppStreamData.AppInfo) appInfoList.get(index)).getSessionId());
                            // A displayId of -1 means the session has no display; such an app is
                            // skipped but still counts toward the 100 ms pause below.
                            if (displayId != -1) {
                                VirtualDisplayManager virtualDisplayHandler = appStreamManager.virtualDisplayManager;
                                // Only phone-mode, mode-2 or desktop-mode displays are checked,
                                // unless FeatureFlags.enabled lets every mapped display through.
                                if (virtualDisplayHandler.isPhoneMode(displayId) || virtualDisplayHandler.getDisplayMode(displayId) == 2 || virtualDisplayHandler.isDesktopMode(displayId) || FeatureFlags.enabled) {
                                    // Reverse lookup in sessionDisplayIds: the first session
                                    // mapped to this display wins. If none maps to it, sessionId
                                    // stays 0 and streamDisplayInfos is queried with key 0.
                                    Iterator entryIterator = appStreamManager.sessionDisplayIds.entrySet().iterator();
                                    long sessionId = 0;
                                    while (entryIterator.hasNext()) {
                                        Map.Entry entry = (Map.Entry) entryIterator.next();
                                        if (((Integer) entry.getValue()).intValue() == displayId) {
                                            sessionId = (Long) entry.getKey();
                                            break;
                                        }
                                    }
                                    StreamDisplayInfo streamDisplayInfo = appStreamManager.streamDisplayInfos.get(sessionId);
                                    if (streamDisplayInfo != null) {
                                        // Compares the stream against the size of display 0 as
                                        // read from appStreamManager.context.
                                        Point screenSize = AppStreamDisplayUtils.getScreenSize(0, appStreamManager.context);
                                        int screenWidth = screenSize.x;
                                        int screenHeight = screenSize.y;
                                        // True when the screen and the stream disagree on
                                        // landscape versus portrait, for example screen 2400x1080
                                        // against stream 1080x2400.
                                        boolean orientationChanged = (screenWidth > screenHeight) != (streamDisplayInfo.width > streamDisplayInfo.height);
                                        // Both ratios divide the long side by the short side, so
                                        // orientation does not affect them. Screen 2400x1080 gives
                                        // about 2.22 and stream 1920x1080 about 1.78; the gap of
                                        // 0.44 is above 0.05, so ratioChanged is true.
                                        double screenRatio = (Math.max(screenWidth, screenHeight) * 1.0d) / Math.min(screenSize.x, screenSize.y);
                                        double streamRatio = (Math.max(streamDisplayInfo.width, streamDisplayInfo.height) * 1.0d) / Math.min(streamDisplayInfo.width, streamDisplayInfo.height);
                                        boolean ratioChanged = Math.abs(screenRatio - streamRatio) > 0.05d;
                                        boolean mirrorMode = virtualDisplayHandler.isPhoneMode(displayId);
                                        boolean respondFoldEvent = streamDisplayInfo.respondFoldEvent;
                                        if (ratioChanged) {
                                            MotoDesktopLog.debug("AppStreamManager", "display " + displayId + " ratio changed from " + streamRatio + " to " + screenRatio + " respondFoldEvent: " + respondFoldEvent + " isMirrorMode: " + mirrorMode);
                                        }
                                        // An orientation change resizes only in phone mode and
                                        // skips the ratio test. Without one, a ratio change
                                        // resizes desktop, phone or mode-2 displays, but only when
                                        // the stream responds to fold events or the display is in
                                        // phone mode.
                                        if (orientationChanged) {
                                            if (mirrorMode) {
                                                appStreamManager.sendAppResize(displayId);
                                            }
                                        } else if (ratioChanged && (virtualDisplayHandler.isDesktopMode(displayId) || mirrorMode || virtualDisplayHandler.getDisplayMode(displayId) == 2) && (respondFoldEvent || mirrorMode)) {
                                            appStreamManager.sendAppResize(displayId);
                                        }
                                    } else {
                                        // Missing stream info is logged and that display is
                                        // skipped for this pass.
                                        MotoDesktopLog.warnNoDetail("AppStreamManager", "failed to find stream display info for display " + displayId);
                                    }
                                }
                            }
                            // Pauses 100 ms after every app, skipped ones included, so a pass over
                            // five apps blocks this thread for at least 500 ms. An interrupt
                            // during the sleep is caught and the loop continues.
                            try {
                                Thread.sleep(100L);
                            } catch (Exception e) {
                            }
                        }
                        // Stamps the end of the pass, so a new request within the next second is
                        // deferred through scheduleUpdate.
                        appStreamManager.lastTimestamp = System.currentTimeMillis();
                        return;
                    }
                    return;
                }
                appStreamManager.scheduleUpdate();
                return;
            }
            case 11:
                ((SessionStreamListener) this.target).manager.notifyListeners();
                return;
            case 13:
                // Shows the scan_file_channel_exist message on the scanning activity; the value 1
                // is passed to ToastHelper as it stands.
                ToastHelper.makeText((BarcodeFileConnectingActivity) this.target, R.string.scan_file_channel_exist, 1).show();
                return;
            case 15:
                ((Camera2Helper) this.target).updateCaptureRequests();
                return;
            case 16: {
                // Goes from target.owner to its callback and on to the grid provider's fragment,
                // with each step cast without a check. A null callback makes this branch a no-op.
                AppHelper appHelper = ((AllFilesCategoryProvider) ((AICapabilityListener) this.target).owner).callback;
                if (appHelper != null) {
                    ((AIFileImageGridProvider) appHelper.target).fragment.refreshDevices();
                    return;
                }
                return;
            }
            case 17: {
                MotoDesktopLog.debug("CategoryAllFiles", "onResultCallback()");
                // Same chain as the branch above, but starting from the callback's provider, and
                // it calls showFiles2 instead of refreshDevices.
                AppHelper appHelper = ((CategoryAllFilesCallback) this.target).provider.callback;
                if (appHelper != null) {
                    ((AIFileImageGridProvider) appHelper.target).fragment.showFiles2();
                    return;
                }
                return;
            }
            case 18: {
                MobileDesktopApplication mobileDesktopApplication = (MobileDesktopApplication) this.target;
                // Creates the shared codec list lazily on first use; the argument 0 is
                // MediaCodecList.REGULAR_CODECS.
                if (RoomQueryHelper.codecList == null) {
                    RoomQueryHelper.codecList = new MediaCodecList(0);
                }
                // Reset to 1 on every run before any bit is added, so by the end of this block the
                // value is 1 without an HEVC encoder and 3 with one.
                CodecCapabilityManager.sequence = 1;
                if (RoomQueryHelper.isCodecAvailable(true)) {
                    MediaCodec mediaCodec = null;
                    // Creating the encoder is the real test. If createEncoderByType throws, the
                    // trace is printed, bit 2 stays clear and no profile level is stored. On
                    // success the bit is set even when no profile level is found.
                    try {
                        mediaCodec = MediaCodec.createEncoderByType("video/hevc");
                        MediaCodecInfo.CodecProfileLevel profileLevel = RoomQueryHelper.findProfileLevel(mediaCodec.getCanonicalName());
                        if (profileLevel != null) {
                            CodecCapabilityManager.pendingCodecs.put("video/hevc", profileLevel);
                        }
                        // bit 2 marks HEVC encoding as supported
                        CodecCapabilityManager.sequence |= 2;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on both the success and the failure path, so the probe encoder
                        // never stays allocated; a failed create leaves mediaCodec null and skips
                        // release.
                        if (mediaCodec != null) {
                            mediaCodec.release();
                        }
                    }
                }
                // Loads the remaining codec support after the HEVC probe has updated sequence and
                // pendingCodecs.
                CodecCapabilityManager.loadCodecSupport(mobileDesktopApplication);
                // Detailed codec info for AVC, HEVC, VP9 and AV1 is logged only on debuggable
                // builds.
                if (Build.IS_DEBUGGABLE) {
                    RoomQueryHelper.logCodecInfo("video/avc");
                    RoomQueryHelper.logCodecInfo("video/hevc");
                    RoomQueryHelper.logCodecInfo("video/x-vnd.on2.vp9");
                    RoomQueryHelper.logCodecInfo("video/av01");
                }
                MotoDesktopLog.debug("CodecCapabilityManager", "loadFeature mFeatures: " + CodecCapabilityManager.mCodecSupportMap);
                MotoDesktopLog.debug("CodecCapabilityManager", "loadFeature sLocalSupportedMediaFormat: " + CodecCapabilityManager.sequence + ", mPreferredCodec: " + CodecCapabilityManager.pendingCodecs);
                return;
            }
            case 20: {
                MotoDesktopLog.debug("DashBoardTileRepository", "updateList()");
                // Builds a new tile list in this order: paired devices, Wi-Fi displays, then IoT
                // entries when enabled. It then merges the stored order and favorite data and
                // publishes only if the list changed.
                ArrayList deviceTiles = new ArrayList<>();
                ArrayList pairedDevices = ((DashboardRepository) this.target).tileSource.deviceList;
                PairServiceHelper pairServiceHelper = PairServiceHelper.getInstance(MobileDesktopApplication.appContext);
                ArrayList connectedClients;
                // Copies the clients under their own lock, so the matching loop below never
                // iterates a list that another thread may be changing.
                synchronized (pairServiceHelper.clients) {
                    connectedClients = new ArrayList<>(pairServiceHelper.clients);
                }
                for (PairedDeviceConnectStateModel pairedDevice : (ArrayList<PairedDeviceConnectStateModel>) pairedDevices) {
                    DashboardDeviceAdapter dashboardDeviceAdapter = new DashboardDeviceAdapter();
                    dashboardDeviceAdapter.deviceId = pairedDevice.deviceId;
                    dashboardDeviceAdapter.type = pairedDevice.type;
                    dashboardDeviceAdapter.scType = pairedDevice.scType;
                    dashboardDeviceAdapter.deviceName = pairedDevice.deviceName;
                    // 2: connected, 1: known to the pair service, 0: offline
                    int state = 0;
                    // wsFound takes priority: the device gets state 2 and, when its remote client
                    // has an RDP web socket, that socket's network type. Otherwise state 1 needs a
                    // pair-service client that isSameDevice matches, and the first match ends the
                    // scan.
                    if (pairedDevice.wsFound) {
                        RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(pairedDevice.deviceId);
                        if (remoteClient != null && remoteClient.getRdpWebSocket() != null) {
                            dashboardDeviceAdapter.networkType = remoteClient.getRdpWebSocket().getNetworkType();
                        }
                        state = 2;
                    } else if (!connectedClients.isEmpty()) {
                        Iterator clientIterator = connectedClients.iterator();
                        while (clientIterator.hasNext()) {
                            RemoteClient client = (RemoteClient) clientIterator.next();
                            DeviceHelper clientIdMatcher = DeviceHelper.getInstance();
                            LinkedList activityStack = MobileDesktopApplication.activities;
                            if (clientIdMatcher.isSameDevice(client.getDeviceId(), pairedDevice.deviceId)) {
                                state = 1;
                                break;
                            }
                        }
                    }
                    dashboardDeviceAdapter.state = state;
                    // Replaces the deviceId set above with realDeviceId, so tiles carry
                    // realDeviceId; the battery level is looked up by the same id.
                    dashboardDeviceAdapter.deviceId = pairedDevice.realDeviceId;
                    dashboardDeviceAdapter.batteryLevel = DeviceStatusServiceHelper.getInstance(MobileDesktopApplication.appContext).getBatteryLevel(pairedDevice.realDeviceId);
                    deviceTiles.add(dashboardDeviceAdapter);
                }
                // Wi-Fi display tiles use type 100 and show the alias when it is non-empty,
                // otherwise the device name.
                if (!((DashboardRepository) this.target).items.isEmpty()) {
                    MotoWifiDisplay motoWifiDisplay = NearbyDisplaysRepository.getInstance().usingDisplay;
                    for (MotoWifiDisplay wifiDisplay : (List<MotoWifiDisplay>) ((DashboardRepository) this.target).items) {
                        DashboardDeviceAdapter dashboardDeviceAdapter2 = new DashboardDeviceAdapter();
                        dashboardDeviceAdapter2.deviceId = wifiDisplay.mDeviceAddress;
                        dashboardDeviceAdapter2.deviceName = !TextUtils.isEmpty(wifiDisplay.mDeviceAlias) ? wifiDisplay.mDeviceAlias : wifiDisplay.mDeviceName;
                        dashboardDeviceAdapter2.type = 100;
                        // The display currently in use, matched by address, reports the state of
                        // usingDisplay; every other display reports its own stored state.
                        if (motoWifiDisplay == null || !motoWifiDisplay.mDeviceAddress.equals(wifiDisplay.mDeviceAddress)) {
                            dashboardDeviceAdapter2.state = wifiDisplay.mActiveDisplayState;
                        } else {
                            dashboardDeviceAdapter2.state = motoWifiDisplay.mActiveDisplayState;
                        }
                        dashboardDeviceAdapter2.wifiDisplay = wifiDisplay;
                        deviceTiles.add(dashboardDeviceAdapter2);
                    }
                }
                // IoT tiles are added only when Utils.isRf20IotDebugEnabled returns true.
                if (Utils.isRf20IotDebugEnabled(MobileDesktopApplication.appContext)) {
                    List allIotDevices = IotDeviceManager.getInstance(MobileDesktopApplication.appContext).getAllIotDevices();
                    for (int index = 0; index < allIotDevices.size(); index++) {
                        IotDeviceBean iotDeviceBean = (IotDeviceBean) allIotDevices.get(index);
                        MotoDesktopLog.debug("DashBoardTileRepository", "updateList() iotDevice:" + iotDeviceBean);
                        // Devices that IotProviderHelper already holds, by package and address,
                        // are only logged here; the provider loop below adds one tile for each
                        // provider bean.
                        if (IotProviderHelper.getInstance(MobileDesktopApplication.appContext).containsDevice(iotDeviceBean.getCompanionInfo().getPkgName(), iotDeviceBean.getAddress())) {
                            MotoDesktopLog.debug("DashBoardTileRepository", "updateList() from iotProvider:" + iotDeviceBean.getAddress());
                        } else {
                            Context context = MobileDesktopApplication.appContext;
                            String pkgName = iotDeviceBean.getCompanionInfo().getPkgName();
                            boolean installed = true;
                            // getApplicationInfo throws NameNotFoundException for a package that
                            // is not installed; that and a NullPointerException are both caught
                            // and mark the app as not installed.
                            try {
                                context.getPackageManager().getApplicationInfo(pkgName, 0);
                            } catch (NullPointerException | PackageManager.NameNotFoundException e) {
                                installed = false;
                            }
                            DashboardDeviceAdapter dashboardDeviceAdapter3 = new DashboardDeviceAdapter();
                            dashboardDeviceAdapter3.appInstalled = installed;
                            dashboardDeviceAdapter3.unknownModel = true;
                            CompanionAppInfo companionInfo = iotDeviceBean.getCompanionInfo();
                            // Compatibility is checked only for an installed app with companion
                            // info. checkPkgVersion returning false marks the tile incompatible;
                            // the required version comes from getMinCaVersion.
                            if (companionInfo == null || !installed) {
                                dashboardDeviceAdapter3.incompatible = false;
                            } else {
                                dashboardDeviceAdapter3.incompatible = !AddressMasker.checkPkgVersion(MobileDesktopApplication.instance, companionInfo.getSignature(), companionInfo.getPkgName(), iotDeviceBean.getMinCaVersion(MobileDesktopApplication.appContext));
                            }
                            dashboardDeviceAdapter3.deviceId = iotDeviceBean.getAddress();
                            dashboardDeviceAdapter3.type = IotProviderHelper.getAppType(iotDeviceBean.getCompanionInfo().getPkgName());
                            dashboardDeviceAdapter3.deviceName = iotDeviceBean.getDeviceName();
                            IotProviderBean iotProviderBean = new IotProviderBean(iotDeviceBean.getAddress());
                            iotProviderBean.setTitle(iotDeviceBean.getDeviceName());
                            iotProviderBean.setModel_id(iotDeviceBean.getIotInfo().getSku());
                            iotProviderBean.setUi_style(1);
                            iotProviderBean.setPkgName(iotDeviceBean.getCompanionInfo().getPkgName());
                            iotProviderBean.setStatus(iotDeviceBean.getStatus());
                            // The launch intent fields are filled only when the companion app is
                            // installed, so a bean for a missing app has no launch target.
                            if (installed) {
                                iotProviderBean.setIntent_package(iotDeviceBean.getCompanionInfo().getPkgName());
                                iotProviderBean.setIntent_class(CommonUtils.getLauncherActivityName(MobileDesktopApplication.appContext, iotDeviceBean.getCompanionInfo().getPkgName()));
                                iotProviderBean.setIntent_type("com.motorola.mobiledesktop.iot.INTENT_TYPE_ACTIVITY");
                                iotProviderBean.setExtra_type("com.motorola.mobiledesktop.iot.EXTRA_TYPE_BLUETOOTH_DEVICE");
                                iotProviderBean.setExtra_key("android.bluetooth.device.extra.DEVICE");
                                iotProviderBean.setExtra_value(iotDeviceBean.getAddress());
                            }
                            dashboardDeviceAdapter3.iotBean = iotProviderBean;
                            deviceTiles.add(dashboardDeviceAdapter3);
                        }
                    }
                    // Provider tiles always count as installed. The required version comes from
                    // the matching IoT device when one exists, otherwise from the companion app's
                    // getMinVersion; without companion info the tile is never incompatible.
                    for (IotProviderBean providerBean : (ArrayList<IotProviderBean>) IotProviderHelper.getInstance(MobileDesktopApplication.appContext).getProviders()) {
                        DashboardDeviceAdapter dashboardDeviceAdapter4 = new DashboardDeviceAdapter();
                        dashboardDeviceAdapter4.deviceName = providerBean.getTitle();
                        dashboardDeviceAdapter4.appInstalled = true;
                        dashboardDeviceAdapter4.unknownModel = true;
                        dashboardDeviceAdapter4.iotBean = providerBean;
                        dashboardDeviceAdapter4.deviceId = providerBean.getAddress();
                        dashboardDeviceAdapter4.type = IotProviderHelper.getAppType(providerBean.getPkgName());
                        CompanionAppInfo companionApp = IotJsonManager.getInstance().findCompanionApp(providerBean.getPkgName());
                        if (companionApp == null) {
                            dashboardDeviceAdapter4.incompatible = false;
                        } else {
                            IotDeviceBean iotDevice = IotDeviceManager.getInstance(MobileDesktopApplication.appContext).getIotDevice(providerBean.getAddress());
                            dashboardDeviceAdapter4.incompatible = !AddressMasker.checkPkgVersion(MobileDesktopApplication.instance, companionApp.getSignature(), companionApp.getPkgName(),
                                    iotDevice != null ? iotDevice.getMinCaVersion(MobileDesktopApplication.appContext) : companionApp.getMinVersion());
                        }
                        deviceTiles.add(dashboardDeviceAdapter4);
                    }
                }
                EcosystemDeviceHelper sharedInstance = EcosystemDeviceHelper.getSharedInstance();
                // deviceRecords is a copy of the helper's devices. Numbering for new tiles starts
                // at the size of the helper's context list: with 5 entries, two new tiles get 5
                // and 6.
                ArrayList deviceRecords = new ArrayList<>();
                deviceRecords.addAll((ArrayList) sharedInstance.devices);
                int orderNumber = ((ArrayList) EcosystemDeviceHelper.getSharedInstance().context).size();
                ArrayList newRecords = new ArrayList<>();
                for (DashboardDeviceAdapter dashboardDeviceAdapter5 : (ArrayList<DashboardDeviceAdapter>) deviceTiles) {
                    // A tile with no stored match is new: it becomes a favorite, takes the next
                    // order number and is queued as a record. A matched tile takes orderNumber
                    // from its record and is a favorite only when favorite equals 1.
                    EcosystemDevice deviceRecord = (EcosystemDevice) deviceRecords.stream().filter(new EqualsFilter(dashboardDeviceAdapter5, 11)).findFirst().orElse(null);
                    if (deviceRecord == null) {
                        dashboardDeviceAdapter5.favorite = true;
                        dashboardDeviceAdapter5.orderNumber = orderNumber;
                        newRecords.add(DashboardRepository.toTileInfo(dashboardDeviceAdapter5, orderNumber, true));
                        orderNumber++;
                        continue;
                    }
                    dashboardDeviceAdapter5.favorite = deviceRecord.favorite == 1;
                    dashboardDeviceAdapter5.orderNumber = deviceRecord.orderNumber;
                }
                // All new records go to the helper's executor as one ReorderTask, so the write
                // does not run on this thread.
                if (newRecords.size() > 0) {
                    EcosystemDeviceHelper sharedInstance2 = EcosystemDeviceHelper.getSharedInstance();
                    ReorderTask reorderTask = new ReorderTask(sharedInstance2, newRecords, 3);
                    ((ExecutorService) sharedInstance2.actionMap).execute(reorderTask);
                }
                // Listeners are notified only when Objects.equals finds the lists different. tiles
                // is changed in place through clear and addAll instead of being replaced, so every
                // holder of that list sees the new contents.
                if (!Objects.equals(((DashboardRepository) this.target).tiles, deviceTiles)) {
                    MotoDesktopLog.debug("DashBoardTileRepository", "updateStatus() isSame as before : false");
                    MotoDesktopLog.debug("DashBoardTileRepository", "devices:" + deviceTiles);
                    ((DashboardRepository) this.target).tiles.clear();
                    ((DashboardRepository) this.target).tiles.addAll(deviceTiles);
                    ((DashboardRepository) this.target).listeners.forEach(new ActionConsumer2(this, 18));
                    return;
                }
                MotoDesktopLog.debug("DashBoardTileRepository", "updateStatus() isSame as before : true");
                return;
            }
            case 21: {
                DashboardLandingView dashboardLandingView = (DashboardLandingView) this.target;
                // Does nothing when the view or its window is not visible; this branch posts no
                // further refresh in that case.
                if (dashboardLandingView.getVisibility() != View.VISIBLE || dashboardLandingView.getWindowVisibility() != 0) {
                    AssistLog.logVerbose("DashboardLandingView", "not in VISIBLE");
                    return;
                }
                int currentItem = dashboardLandingView.binding.viewPager.getCurrentItem();
                // A non-zero scroll state means the pager is not idle. The pending refresh is
                // removed before reposting, so only one is queued, and the advance is retried
                // after 3600 ms.
                if (dashboardLandingView.binding.viewPager.getScrollState() != 0) {
                    dashboardLandingView.mainHandler.removeCallbacks(dashboardLandingView.refreshRunnable);
                    dashboardLandingView.mainHandler.postDelayed(dashboardLandingView.refreshRunnable, 3600L);
                    return;
                } else if (currentItem < dashboardLandingView.tipCount - 1) {
                    dashboardLandingView.binding.viewPager.setCurrentItem(currentItem + 1, true);
                    return;
                } else {
                    AssistLog.logInfo("DashboardLandingView", "reset to 0");
                    dashboardLandingView.binding.viewPager.setCurrentItem(0, false);
                    return;
                }
            }
            case 24: {
                DatabaseManager dbManager = EcosystemDeviceHelper.getSharedInstance().getDbManager();
                List unFavoriteDevices;
                try {
                    EcosystemDeviceDao ecosystemDeviceDao = ((AppDatabase) dbManager.database).getEcosystemDeviceDao();
                    ApiDispatchFunction query = new ApiDispatchFunction(21);
                    // Runs the Room query synchronously on the current thread. Any failure is
                    // logged and treated as an empty list, which then leads to the drop-fail log
                    // below.
                    unFavoriteDevices = (List) RoomQueryHelper.performBlocking(ecosystemDeviceDao.database, true, false, query);
                } catch (Exception e) {
                    MotoDesktopLog.error("DBManager", "getUnFavoriteEcosystemDevices error!", e);
                    unFavoriteDevices = new ArrayList<>();
                }
                // A null result ends the branch without logging.
                if (unFavoriteDevices != null) {
                    ArrayList matchingRecords = new ArrayList<>();
                    DashboardDeviceAdapter dropModel = (DashboardDeviceAdapter) this.target;
                    Iterator recordIterator = unFavoriteDevices.iterator();
                    while (recordIterator.hasNext()) {
                        EcosystemDevice deviceRecord = (EcosystemDevice) recordIterator.next();
                        // Objects.equals also matches two null device ids, so a tile without an id
                        // can match a record without one.
                        if (Objects.equals(dropModel.deviceId, deviceRecord.deviceId)) {
                            matchingRecords.add(deviceRecord);
                        }
                    }
                    if (!matchingRecords.isEmpty()) {
                        EcosystemDeviceHelper sharedInstance3 = EcosystemDeviceHelper.getSharedInstance();
                        // All matching records go to the helper's executor as a single
                        // ReorderTask.
                        ReorderTask reorderTask = new ReorderTask(sharedInstance3, matchingRecords, 0);
                        ((ExecutorService) sharedInstance3.actionMap).execute(reorderTask);
                        return;
                    }
                    MotoDesktopLog.debug("DevicesListFragment", "drop fail 1, dropModel " + dropModel + ", unFavoriteDevices " + unFavoriteDevices);
                    return;
                }
                return;
            }
            case 27: {
                // A null socket means there is nothing to close, and an IOException from close is
                // ignored. Closing makes an accept blocked on another thread throw
                // SocketException.
                ServerSocket serverSocket = ((ServerSocketThread) this.target).serverSocket;
                if (serverSocket != null) {
                    try {
                        serverSocket.close();
                        return;
                    } catch (IOException e) {
                        return;
                    }
                } else {
                    return;
                }
            }
            default: {
                // Every case number without its own case reaches this branch, so its target must
                // be an AnimationListener.
                AnimationListener animationListener = (AnimationListener) this.target;
                // Releases the manager first. The mode and displayId are read after the release,
                // then passed to notifyDisplayModeSelected, and the animation state change is
                // reported with true last.
                animationListener.manager.release();
                SplashScreenManager splashScreenManager = animationListener.manager;
                String mode = splashScreenManager.mode;
                splashScreenManager.notifyDisplayModeSelected(splashScreenManager.displayId, mode);
                SplashScreenManager.onModeChooserAnimationStateChanged(animationListener.manager, true);
                return;
            }
        }
    }
}
