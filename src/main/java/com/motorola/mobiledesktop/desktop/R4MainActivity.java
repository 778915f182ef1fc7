/*
 * Acts as a launcher trampoline: onCreate reads the launching intent, starts one target screen
 * and, when an intent is present, finishes itself. On VR devices it opens the VR dashboard if any
 * device is paired and VR onboarding otherwise. On other devices it first resolves a fast-pair
 * model id into an IotDeviceBean, waiting up to three seconds. It then works out startFrom and
 * picks the first matching target in a fixed priority order: onboarding, nav, legal notice, BLE
 * scan, dashboard or file station panel, then the extra_nav_page target. Whatever the intent, it
 * finally queries the USB webcam function when that feature flag is set.
 */
package com.motorola.mobiledesktop.desktop;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.iot.bean.IotDeviceBean;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.StreamUtils;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.IotDeviceSupplier;
import com.motorola.mobiledesktop.ToastHelper;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.IotDeviceManager;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.dashboard.ui.NavActivity;
import com.motorola.readyfor.devices.DevicesActivity;
import com.motorola.readyfor.legal.LegalNoticeActivity;
import com.motorola.readyfor.welcome.WelcomeFeatureActivity;
import com.motorola.vr.ui.VRDashboardActivity;
import com.motorola.vr.ui.WelcomeVRFeatureActivity;
import com.syteza.continuity.board.StartFrom;
import com.syteza.continuity.board.util.BoardUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class R4MainActivity extends BaseAppCompatActivity {
    /**
     * Set only in the non-VR branch of onCreate; trackShareHubStart calls equals on it, so it must
     * be assigned first.
     */
    public String startFrom;

    /**
     * Logs the analytics event only for the ControlCenter, ProcessStart and Share start sources.
     * Any other value, such as a custom extra_start_from string, is not tracked.
     */
    public final void trackShareHubStart() {
        if (this.startFrom.equals(StartFrom.ControlCenter.name()) || this.startFrom.equals(StartFrom.ProcessStart.name()) || this.startFrom.equals(StartFrom.Share.name())) {
            ToolHelper.logDebugAppend(new StringBuilder("big_data. start sharehub from: "), this.startFrom, "R4MainActivity");
            Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("sha_hb");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        boolean isVrDashboardRunning;
        super.onCreate(bundle);
        MotoDesktopLog.debug("R4MainActivity", "onCreate()");
        Intent intent = getIntent();
        if (intent != null) {
            if (CommonUtils.isQuestDevice()) {
                MotoDesktopLog.debug("R4MainActivity", "handleLancherIntentOnVRDevice action " + intent.getAction());
                ArrayList pairedDevices = DeviceHelper.getInstance().getPairedDevices();
                boolean hasPairedDevices = pairedDevices.size() > 0;
                MotoDesktopLog.debug("R4MainActivity", "getAllPairedDeviceList.size= " + pairedDevices.size());
                if (hasPairedDevices) {
                    String deviceId = intent.getStringExtra("device_id");
                    int featureId = intent.getIntExtra("feature_id", -1);
                    MotoDesktopLog.info("R4MainActivity", "gotoDashboardOnVRDevice");
                    // Stops at the first running VRDashboardActivity. The result only feeds the
                    // log, and the dashboard is started either way.
                    Iterator<Activity> it = MobileDesktopApplication.activities.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            isVrDashboardRunning = false;
                            break;
                        } else if (it.next().getClass().getName().equals(VRDashboardActivity.class.getName())) {
                            isVrDashboardRunning = true;
                            break;
                        }
                    }
                    MotoDesktopLog.debug("R4MainActivity", "gotoDashboardOnVRDevice,  isDashBroadRunning: " + isVrDashboardRunning);
                    Intent dashboardIntent = new Intent(this, VRDashboardActivity.class);
                    dashboardIntent.putExtra("device_id", deviceId);
                    dashboardIntent.putExtra("feature_id", featureId);
                    Utils.startActivityWithBounds(this, dashboardIntent);
                    // Runs after the dashboard start so that VR onboarding does not stay behind
                    // it.
                    StreamUtils.closeVrOnboardingActivity();
                } else {
                    MotoDesktopLog.debug("R4MainActivity", "gotoOnboardingOnVRDevice");
                    Utils.startActivityWithBounds(this, new Intent(this, WelcomeVRFeatureActivity.class));
                }
            } else {
                String action = intent.getAction();
                BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                boolean isGfp = intent.hasExtra("com.google.android.gms.nearby.discovery.fastpair.MODEL_ID");
                // The GMS model-id extra takes priority whenever it is present. Otherwise the
                // wireless fast-pair extra is read, and the color id is read the same way in both
                // cases.
                String modelId = isGfp ? intent.getStringExtra("com.google.android.gms.nearby.discovery.fastpair.MODEL_ID") : intent.getStringExtra("com.motorola.wireless.fastpair.MODEL_ID");
                String colorId = intent.getStringExtra("com.motorola.wireless.fastpair.COLOR_ID");
                String launchAction = intent.getAction();
                if (TextUtils.isEmpty(modelId) && !TextUtils.isEmpty(launchAction) && launchAction.startsWith("com.google.fastpair.applaunch.MODEL_")) {
                    // 36 is the length of the prefix checked above, so an action ending in
                    // MODEL_ABC123 yields "ABC123". It is then treated as a GMS id.
                    modelId = launchAction.substring(36);
                    isGfp = true;
                }
                IotDeviceBean iotDeviceBean = null;
                if (!TextUtils.isEmpty(modelId)) {
                    if (!isGfp && modelId.startsWith("0x") && modelId.length() == 8) {
                        // Only for non-GMS ids: a ten-character-free form like "0x1A2B3C" (eight
                        // chars) is cut to "1A2B3C". GMS ids and other lengths are kept unchanged.
                        modelId = modelId.substring(2);
                    }
                    MotoDesktopLog.debug("R4MainActivity", "FastPair device:" + bluetoothDevice + ", modelId:" + modelId + ", colorId:" + colorId + ", isGfp:" + isGfp);
                    IotDeviceManager iotDeviceManager = IotDeviceManager.getInstance(getApplicationContext());
                    // Look up the device on the manager's executor, waiting at most three seconds
                    CompletableFuture future = CompletableFuture.supplyAsync(new IotDeviceSupplier(iotDeviceManager, modelId, bluetoothDevice, isGfp), iotDeviceManager.executor);
                    try {
                        // Blocks this thread for up to three seconds. On failure, interrupt or
                        // timeout the bean stays null, and routing carries on as if no device was
                        // found.
                        iotDeviceBean = (IotDeviceBean) future.get(3L, TimeUnit.SECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException e) {
                        MotoDesktopLog.error("IotDeviceManager", "getIotDevice by modelId failed.", e);
                    }
                }
                this.startFrom = intent.getStringExtra("extra_start_from");
                if (this.startFrom == null) {
                    // An explicit extra wins. Otherwise the OPEN_READY_FOR action means
                    // ControlCenter, and any other or null action means ProcessStart.
                    if (action == null || !action.equals("com.motorola.readyfor.OPEN_READY_FOR")) {
                        this.startFrom = StartFrom.ProcessStart.name();
                    } else {
                        this.startFrom = StartFrom.ControlCenter.name();
                    }
                }
                String extraNavPage = intent.getStringExtra("extra_nav_page");
                MotoDesktopLog.debug("R4MainActivity", "handleLancherIntent action " + action + ", iotDeviceBean:" + iotDeviceBean + ", mStartFromName: " + this.startFrom + ", extraNavPage:" + extraNavPage);
                // Onboarding only applies when no FastPair device was resolved
                if ((Utils.isFirstLaunchRf5(this) || (isDisplayCli() && Utils.isNearbyDisplaysFirstEnter(this))) && iotDeviceBean == null) {
                    // The branches are tried in order and only the first match starts an activity,
                    // so reordering them changes which screen wins.
                    int featureId = intent.getIntExtra("feature_id", -1);
                    String startFromName = this.startFrom;
                    MotoDesktopLog.debug("R4MainActivity", "gotoOnboarding, startFrom: " + startFromName);
                    trackShareHubStart();
                    Intent onboardingIntent = new Intent(this, WelcomeFeatureActivity.class);
                    onboardingIntent.setAction(getIntent().getAction());
                    // All original extras are copied first, so the feature_id and start-from
                    // values put afterwards override any copied ones.
                    onboardingIntent.putExtras(getIntent());
                    onboardingIntent.putExtra("feature_id", featureId);
                    onboardingIntent.putExtra("extra_start_from", startFromName);
                    Utils.startActivityWithBounds(this, onboardingIntent);
                } else if (isDisplayCli()) {
                    Utils.startActivityWithBounds(this, new Intent(this, NavActivity.class));
                } else if (!Utils.isLegalPrivacyChecked(this)) {
                    int featureId = intent.getIntExtra("feature_id", -1);
                    int targetTab = intent.getIntExtra("target_tab", -1);
                    String startFromName = this.startFrom;
                    trackShareHubStart();
                    Intent legalIntent = new Intent(this, LegalNoticeActivity.class);
                    legalIntent.setAction(getIntent().getAction());
                    legalIntent.putExtras(getIntent());
                    legalIntent.putExtra("feature_id", featureId);
                    legalIntent.putExtra("target_tab", targetTab);
                    legalIntent.putExtra("extra_start_from", startFromName);
                    if (iotDeviceBean != null) {
                        // Companion info is forwarded so the device flow can continue after the
                        // legal screen.
                        legalIntent.putExtra("companion_app", iotDeviceBean.getCompanionInfo());
                    }
                    Utils.startActivityWithBounds(this, legalIntent);
                } else if (iotDeviceBean != null && iotDeviceBean.getCompanionInfo().needToBleScan() && !Utils.isFirstShowAllPermission(this)) {
                    Utils.startActivityWithBounds(this, iotDeviceBean.getCompanionInfo().getScanIntent(this));
                } else if (TextUtils.isEmpty(extraNavPage)) {
                    String deviceId = intent.getStringExtra("device_id");
                    int featureId = intent.getIntExtra("feature_id", -1);
                    boolean retriggerEdu = intent.getBooleanExtra("retrigger_edu", false);
                    // True only when feature id 10 is requested and education for that feature
                    // type is enabled; the default of -1 never matches.
                    boolean isFileStationEduShowed = 10 == featureId && DeviceFeatures.isEduTypeEnabled(featureId);
                    boolean isDashboardRunning = false;
                    // Has no break, so every running activity is checked. The flag is only logged.
                    for (Activity activity : MobileDesktopApplication.activities) {
                        if (activity.getClass().getName().equals(DashBoardActivity.class.getName())) {
                            isDashboardRunning = true;
                        }
                    }
                    CommonUtils2.appendBooleanAndLog(LogUtil.buildFlagMessage("gotoDashboard, isFileStationEduShowed: ", ", isDashBroadRunning: ", ", retriggerEdu:", isFileStationEduShowed, isDashboardRunning), "R4MainActivity", retriggerEdu);
                    if (isFileStationEduShowed) {
                        String defaultValue = Utils.defaultStringValue;
                        // Share hub is switched on before the file station panel is shown or the
                        // dashboard is asked to show it.
                        if (!BoardUtils.isShareHubEnabled(MobileDesktopApplication.instance)) {
                            BoardUtils.setShareHubEnabled(MobileDesktopApplication.instance, true);
                        }
                    }
                    // The dashboard is opened unless the file station education applies.
                    // retrigger_edu forces the dashboard even then.
                    if (!isFileStationEduShowed || retriggerEdu) {
                        Intent dashboardIntent = new Intent(this, DashBoardActivity.class);
                        dashboardIntent.setAction(getIntent().getAction());
                        dashboardIntent.putExtra("extra_show_pause_cache_popup", getIntent().getBooleanExtra("extra_show_pause_cache_popup", false));
                        dashboardIntent.putExtra("device_id", deviceId);
                        if (!isFileStationEduShowed || retriggerEdu) {
                            dashboardIntent.putExtra("feature_id", featureId);
                        } else {
                            dashboardIntent.putExtra("show_file_station", true);
                        }
                        dashboardIntent.putExtra("retrigger_edu", retriggerEdu);
                        if (iotDeviceBean != null) {
                            dashboardIntent.putExtra("companion_app", iotDeviceBean.getCompanionInfo());
                        }
                        Utils.startActivityWithBounds(this, dashboardIntent);
                    } else {
                        MotoDesktopLog.debug("R4MainActivity", "Show file station panel directly!");
                        trackShareHubStart();
                        // valueOf throws if startFrom is not the exact name of a StartFrom
                        // constant, which can happen when it comes from the extra.
                        FileStationR4Dispatcher.getInstance().addAndShowMediumPanel(StartFrom.valueOf(this.startFrom));
                    }
                } else if (!extraNavPage.equals("home")) {
                    if (!extraNavPage.equals("devices")) {
                        LogUtil.logConcat("handleLancherIntent action ", action, ", unknown extraNavPage:", extraNavPage, "R4MainActivity");
                    } else {
                        Utils.startActivityWithBounds(this, new Intent(this, DevicesActivity.class));
                    }
                } else {
                    Intent homeIntent = new Intent(this, DashBoardActivity.class);
                    homeIntent.putExtra("from_device_settings", true);
                    Utils.startActivityWithBounds(this, homeIntent);
                }
            }
            // Runs for both the VR and non-VR paths, and only when a launching intent exists.
            finish();
        }
        // Runs even with a null intent, in which case the activity is never finished here.
        MotoDesktopCoreManager motoDesktopCoreManager = MotoDesktopCoreManager.getInstance(this);
        try {
            if (FeatureFlags2.usbWebcamSupported) {
                IMotoDesktopManager motoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                if (motoDesktopManager != null) {
                    motoDesktopManager.getUsbWebcamFunction();
                } else {
                    MotoDesktopLog.warn("MotoDesktopCoreManager", "getUsbCurrentFunctions MotoDesktopManager is null");
                }
            }
        } catch (Exception e) {
            // Only a SecurityException shows the illegal-access toast; any other exception from
            // the webcam query is dropped without a trace.
            if (e instanceof SecurityException) {
                ToastHelper.makeText(MotoDesktopCoreManager.appContext, R.string.core_illegal_access, 0).show();
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Only logs: routing is not repeated, and because setIntent is not called, getIntent keeps
        // returning the first intent.
        super.onNewIntent(intent);
        MotoDesktopLog.debug("R4MainActivity", "onNewIntent()");
    }
}
