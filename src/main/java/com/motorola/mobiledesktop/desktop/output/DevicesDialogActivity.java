/*
 * Decides where an app launch goes: to a remote client, to a connected external display, or to a
 * device picker list. onPrepareCreate2 reads the launch extras; it either forwards a pending
 * intent and finishes, or connects directly when one target is clear, otherwise leaving the
 * activity open. updateUiList builds one DeviceBean per target, sorts them and posts the update on
 * the UI thread. startConnection hands a chosen client to DeviceConnectingDialogActivity, and
 * startAppOnDisplay launches on a display; both finish this activity.
 */
package com.motorola.mobiledesktop.desktop.output;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.UserHandle;
import android.text.TextUtils;
import android.view.Display;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.NearbyDisplaysRepository;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.DeviceListUpdater;
import com.motorola.mobiledesktop.ClickActionHandler;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.ItemClickHandler;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.SwitchRunnable2;
import com.motorola.mobiledesktop.SplashScreenManager;
import com.motorola.mobiledesktop.RemoteClientManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DevicesDialogActivity extends DevicesDialogBaseActivity {
    private static final String TAG = "DevicesDialogActivity";
    /**
     * This and the fields below are filled from the intent in onPrepareCreate2 and passed on by
     * startConnection.
     */
    public Intent appStreamIntent;
    public String packageName;
    public UserHandle user;
    public boolean isSilent;
    public String shortcutId;
    /**
     * After onPrepareCreate2 this is also true when a "checkin_type" extra is non-empty or
     * isSilent is set; updateUiList adds a display row only when it is true.
     */
    public boolean isFromRecent = false;
    public int selectedTaskId;
    public final AppStreamManager appStreamManager = AppStreamManager.getInstance(this);

    @Override
    public final void onAfterCreate() {
        MotoDesktopLog.debug(TAG, "onAfterCreate");
        binding.contentLv.setOnItemClickListener(
                new ItemClickHandler(this, 1));
        binding.cancelTv.setOnClickListener(
                new ClickActionHandler(this, 26));
    }

    @Override
    public final void onPrepareCreate2() {
        MotoDesktopLog.debug(TAG, "onPrepareCreate");

        // hand a pending intent request over to the matching connected device
        PendingIntent appStreamPendingIntent =
                getIntent().getParcelableExtra("appStreamPendingIntent");
        // The pending-intent path iterates a copy of the paired-device list, passes the intent to
        // handleInvite for the first device whose real id matches "device_id", and always finishes
        // without reading any other extra.
        if (appStreamPendingIntent != null) {
            String realDeviceId = getIntent().getStringExtra("device_id");
            List<PairedDeviceConnectStateModel> pairedDevices =
                    new ArrayList<>(RemoteClientManager.getInstance().deviceList);
            boolean connected = false;
            for (PairedDeviceConnectStateModel pairedDevice : pairedDevices) {
                if (DeviceHelper.getInstance().isSameRealDevice(realDeviceId,
                        pairedDevice.realDeviceId)) {
                    RemoteClient remoteClient =
                            RemoteClientManager.getInstance().getRemoteClient2
                                    (pairedDevice.realDeviceId);
                    if (remoteClient != null) {
                        connected = true;
                        AppStreamHelper connector =
                                AppStreamHelper.getInstance(this);
                        connector.handleInvite(remoteClient, appStreamPendingIntent);
                    }
                    // Stops at the first matching paired device even when it has no RemoteClient,
                    // so later matching entries are never tried.
                    break;
                }
            }
            // connected stays false both when no device matches and when the match has no client.
            if (!connected) {
                MotoDesktopLog.error(TAG, "onPrepareCreate() not found device for "
                            + "PendingIntent, realDeviceId " + realDeviceId);
            }
            finish();
            return;
        }

        packageName = getIntent().getStringExtra("pkg");
        user = getIntent().getParcelableExtra("user");
        appStreamIntent = getIntent().getParcelableExtra("appStreamIntent");
        shortcutId = getIntent().getStringExtra("shortcutId");
        isSilent = getIntent().getBooleanExtra("isSilent", false);
        int serviceType =
                getIntent().getIntExtra(
                        "serviceType", 0);
        int reqCode = getIntent().getIntExtra("itemType", -1);
        String checkinType = getIntent().getStringExtra("checkin_type");
        isFromRecent = getIntent().getBooleanExtra("isFromRecent", false);
        selectedTaskId = getIntent().getIntExtra("selectedTaskId", 0);
        StringBuilder builder = new StringBuilder("onPrepareCreate userId=");
        builder.append(user);
        builder.append(", shortcutId=");
        LogFormatter2.appendFields(reqCode, shortcutId, ", itemType=", ", launchIntent=", builder);
        DebugLog.appendAndLog(builder.append(appStreamIntent).append(", isSilent=").append(isSilent)
                .append(", checkinType=").append(checkinType).append(", serviceType=").append(serviceType)
                .append(", mIsFromRecent=").append(isFromRecent).append(", selectedTaskId "),
                selectedTaskId, TAG);
        // The log above shows the raw "isFromRecent" extra; a non-empty checkin type or a silent
        // launch forces recent mode from here on.
        isFromRecent = isFromRecent || !TextUtils.isEmpty(checkinType);
        if (isSilent) {
            isFromRecent = true;
        }
        ArrayList<RemoteClient> deviceList = appStreamManager.getAppInfos();
        NearbyDisplaysRepository nearbyDisplaysRepository =
                NearbyDisplaysRepository.getInstance();
        MotoWifiDisplay display = nearbyDisplaysRepository.usingDisplay;
        Display display2 = nearbyDisplaysRepository.getDisplay2();
        boolean isDisplayConnected = isDesktopDisplayConnected(display, display2);
        MotoDesktopLog.debug(TAG, "onPrepareCreate mIsFromRecent=" + isFromRecent
                + ", isDisplayConnected=" + isDisplayConnected);
        // Tried in order: a sole client, unless this is a recent launch with a desktop display
        // connected; then the in-use client with open streams, under the same condition; then the
        // display for serviceType 1; then the default device when there is no display. If none
        // applies, the activity stays open for the list; a recent launch with one client and a
        // connected display skips the first case.
        if (deviceList.size() == 1 && (!isFromRecent || !isDisplayConnected)) {
            MotoDesktopLog.debug(TAG, "onPrepareCreate only 1 ws connection");
            startConnection(deviceList.get(0), packageName, user,
                    appStreamIntent, shortcutId, isFromRecent, isSilent, selectedTaskId);
        } else {
            RemoteClient remoteClient =
                    AppStreamHelper.getInstance(this).getInUseClientCopy();
            int streamCount = appStreamManager.countAppStreams();
            // Needs both an in-use client and at least one open app stream.
            if (remoteClient != null && streamCount > 0
                    && (!isFromRecent || !isDisplayConnected)) {
                MotoDesktopLog.debug(TAG, "onPrepareCreate There is more than 1 ws "
                        + "connection, and open apps on the one of connection!");
                startConnection(remoteClient, packageName, user, appStreamIntent, shortcutId,
                        isFromRecent, isSilent, selectedTaskId);
            } else {
                if (serviceType == 1 && display != null
                        && display2 != null && isDisplayConnected) {
                    MotoDesktopLog.debug(TAG, "onPrepareCreate startToDisplay");
                    startAppOnDisplay(display2.getDisplayId(), user, appStreamIntent);
                } else if (deviceList.size() > 0 && display == null) {
                    // Keeps this initial value unless the default-device preference is on and
                    // there is at least one paired device.
                    String defaultDeviceId = Utils.defaultStringValue;
                    SharedPreferences sharedPreferences =
                            MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop",
                                    Context.MODE_PRIVATE);
                    boolean useDefault =
                            sharedPreferences.getBoolean("use_default", false);
                    ArrayList<PairedDeviceConnectStateModel> paredDeviceList =
                            RemoteClientManager.getInstance().deviceList;
                    // The stored default id is compared with each client in turn and the first
                    // match connects; an empty id is skipped, so nothing connects and the list
                    // stays.
                    if (useDefault && paredDeviceList.size() > 0) {
                        defaultDeviceId =
                                MobileDesktopApplication.instance
                                        .getSharedPreferences("mobile_desktop",
                                                Context.MODE_PRIVATE)
                                        .getString(
                                                "preference_key_swipe_to_stream_default_device", "");
                        boolean match = false;
                        for (RemoteClient remoteClient1 : deviceList) {
                            if (!defaultDeviceId.isEmpty() && (remoteClient1 != null)) {
                                match = DeviceHelper.getInstance()
                                        .isSameDevice(defaultDeviceId,
                                                remoteClient1.getDeviceId());
                                if (match) {
                                    MotoDesktopLog.debug(TAG,
                                            "onPrepareCreate connect to the default device");
                                    startConnection(remoteClient1, packageName, user,
                                            appStreamIntent, shortcutId, isFromRecent,
                                            isSilent, selectedTaskId);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void updateUiList() {
        ArrayList<RemoteClient> clients = appStreamManager.getAppInfos();

        boolean isFromRecent = this.isFromRecent;

        ArrayList<DeviceBean> deviceList = new ArrayList<>();

        MotoWifiDisplay display =
                NearbyDisplaysRepository.getInstance().usingDisplay;
        Display display2 = NearbyDisplaysRepository.getInstance().getDisplay2();
        boolean isDisplayConnected = false;
        // The display row and its effect on the client types apply only in recent mode with the
        // desktop display connected.
        if (isFromRecent) {
            isDisplayConnected = isDesktopDisplayConnected(display, display2);
        }

        if (isDisplayConnected) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.deviceName = display.mDeviceName;
            deviceBean.type = DeviceBean.DEVICE_TYPE_DISPLAY;
            deviceBean.wifiDisplayId = display2.getDisplayId();
            deviceList.add(deviceBean);
        }

        ArrayList<PairedDeviceConnectStateModel> paredDeviceList =
                RemoteClientManager.getInstance().deviceList;

        int sequence = 1;
        // The first paired device is treated as the default one; it matters only when there is no
        // display row.
        PairedDeviceConnectStateModel dfltDevice = paredDeviceList.size() > 0 ? paredDeviceList.get(0) : null;
        DeviceBean deviceBean;
        for (RemoteClient remoteClient : clients) {
            deviceBean = new DeviceBean();
            // With a display row every client becomes WS and sorts after it; otherwise the client
            // matching the default gets WS_DEFAULT and the rest get SEQ numbers from 1. For
            // clients A, B, C with B matching, A is 1 and C is 2, and sorting gives B, A, C.
            if (isDisplayConnected) { //two screen
                deviceBean.type = DeviceBean.DEVICE_TYPE_WS;
            } else {
                if (dfltDevice != null) {
                    boolean result = DeviceHelper.getInstance()
                            .isSameDevice(dfltDevice.deviceId,
                                    remoteClient.getDeviceId());
                    if (result) {
                        deviceBean.type = DeviceBean.DEVICE_TYPE_WS_DEFAULT;
                    } else {
                        deviceBean.type = DeviceBean.DEVICE_TYPE_SEQ;
                        deviceBean.sequence = sequence;
                        sequence++;
                    }
                } else {
                    deviceBean.type = DeviceBean.DEVICE_TYPE_SEQ;
                    deviceBean.sequence = sequence;
                    sequence++;
                }
            }
            deviceBean.deviceName = remoteClient.getDeviceName();
            deviceBean.remoteClient = remoteClient;
            deviceList.add(deviceBean);
        }
        // Collections.sort is stable, so rows of the same type keep the order they were built in
        // and the SEQ numbers stay ascending.
        Collections.sort(deviceList);

        DevicesDialogAdapter deviceAdapter = this.deviceAdapter;
        boolean flag = this.isFromRecent;
        MotoDesktopLog.debug(TAG,
                "updateUiList deviceList=" + deviceList);
        // An empty list runs SwitchRunnable2 instead of updating the adapter.
        if (deviceList.size() > 0) {
            runOnUiThread(
                    new DeviceListUpdater(this, flag, deviceList, deviceAdapter, 1));
        } else {
            runOnUiThread(
                    new SwitchRunnable2(this, 2));
        }
    }

    /**
     * Logs "swipe_str" for a recent launch and "tap_str" otherwise, then starts the connecting
     * activity for a non-null client; the activity finishes either way, so a null client just
     * closes it. The extra keys here must match those read in
     * DeviceConnectingDialogActivity.onCreate.
     */
    public final void startConnection(RemoteClient remoteClient, String packageName,
                         UserHandle user, Intent appStreamIntent, String shortcutId,
                         boolean re, boolean isSilent, int selectedTaskId) {
        Analytics2.getInstance(MobileDesktopApplication.instance)
                .logEvent(re ? "swipe_str" : "tap_str");
        if (remoteClient != null) {
            Intent intent2 = new Intent(this,
                    DeviceConnectingDialogActivity.class);
            intent2.putExtra("pkg", packageName);
            intent2.putExtra("name", remoteClient.getDeviceName());
            intent2.putExtra("deviceId", remoteClient.getDeviceId());
            intent2.putExtra("realDeviceId", remoteClient.getRealDeviceId());
            intent2.putExtra("user", user);
            intent2.putExtra("appStreamIntent", appStreamIntent);
            intent2.putExtra("shortcutId", shortcutId);
            // Becomes that activity's recent flag, which picks its checkin type and whether its
            // dialog is shown.
            intent2.putExtra("isFromRecent", re);
            intent2.putExtra("isSilent", isSilent);
            intent2.putExtra("selectedTaskId", selectedTaskId);
            intent2.putExtra("source", remoteClient.getSource());
            startActivity(intent2);
        }
        finish();
    }

    /**
     * True only when both display objects are non-null, no mode chooser is showing on the external
     * display, and the UI display mode equals 1; any null argument gives false.
     */
    public final boolean isDesktopDisplayConnected(MotoWifiDisplay miracastDev, Display extervalDisplay) {
        boolean isConnected = false;
        SplashScreenManager externalDisplaySplashScreenManager =
                SplashScreenManager.getInstance(this);
        if (miracastDev != null && extervalDisplay != null) {
            boolean isChooseShow =
                    externalDisplaySplashScreenManager.isModeShowing(
                            extervalDisplay.getDisplayId());
            boolean isDesktopMode =
                    ConnectStateManager.getInstance(this)
                            .getHdmiOrMiracastUiDisplayMode2() == 1;

            MotoDesktopLog.debug(TAG, "getDisplayConnected isExternalModeChooserShowing=" + isChooseShow + ", isDesktopMode " + isDesktopMode);
            isConnected = !isChooseShow && isDesktopMode;
        }
        return isConnected;
    }

    /**
     * With a null user handle nothing is launched, yet the activity still finishes; otherwise the
     * app starts on the given display with the handle's user id, using launch options when the
     * feature flag allows and the full-screen call when it does not.
     */
    public final void startAppOnDisplay(int displayId, UserHandle userHandle, Intent appStreamIntent) {
        MotoDesktopCoreManager mManager =
                MotoDesktopCoreManager.getInstance(getApplicationContext());
        if (userHandle != null) {
            boolean useLaunchDisplayId = FeatureFlags2.supportsLaunchDisplayId;
            CommonUtils2.appendBooleanAndLog(new StringBuilder("startToDisplay startAppAsUser, feature: "), TAG,
                    useLaunchDisplayId);
            if (useLaunchDisplayId) {
                ActivityOptions activityOptions = ActivityOptions.makeBasic();
                activityOptions.setLaunchDisplayId(displayId);
                mManager.startAppWithActivityOptions2(appStreamIntent,
                        activityOptions.toBundle(), userHandle.getIdentifier());
            } else {
                mManager.startFullScreenAppAsUser(displayId, userHandle.getIdentifier(), appStreamIntent);
            }
        }
        finish();
    }
}
