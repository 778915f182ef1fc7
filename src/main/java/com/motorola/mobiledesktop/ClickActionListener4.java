/*
 * One click listener dispatches on clickType to one of several unrelated actions, casting the
 * shared target and extra objects to whatever types the chosen case expects. Case 0 toggles a list
 * item flag, and case 1 runs the notice-dialog action selected by position. Case 2 queues an audio
 * route change, 3 forwards to a files fragment, 4 launches an app, 5 launches an overlay tool, 6
 * starts Bluetooth bonding and 7 ticks an app in a manage-apps list. Any other value drives a
 * refresh-rate radio list. The objects passed to a constructor must match what the chosen case
 * casts, or onClick throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.motorola.android.provider.MotorolaSettings;
import com.motorola.leanbacklauncher.R;
import com.motorola.leanbacklauncher.overlay.OverlayService;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;
import com.motorola.leanbacklauncher.ui.FirstApplaunchActivity;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.iot.bean.IotBleBean;
import com.motorola.mobiledesktop.iot.ui.IotNearbyDeviceActivity;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;
import com.motorola.mobiledesktop.service.beans.HotspotData;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.dashboard.FilesFragment;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.display.ui.SettingsRefreshRateActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;
import com.motorola.readyfor.permissionAndSwitch.paircondition.PairConditionActivity;
import com.motorola.readyfor.settings.CloudConnectSettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;
import kotlin.jvm.internal.Intrinsics;

public final class ClickActionListener4 implements View.OnClickListener {
    /**
     * This is a case-dependent payload. onClick casts it to PkbItem, MediaOutputRouteController,
     * String, DeviceViewHolder, IotBleBean, CardBinding or RadioButtonItemBinding, depending on
     * clickType.
     */
    public final Object extra;
    /**
     * In most cases this is the adapter row the listener was built for. Case 1 uses it to choose
     * the dialog action, case 3 passes it on as a type, and the default case uses it both as an
     * index into rates and as a radio button id.
     */
    public final int position;
    /**
     * This is the object the action works on. Its required class is set by clickType.
     */
    public final Object target;
    // Selects which click action this listener performs
    public final int clickType;

    /**
     * This constructor serves the audio output list. It fixes clickType at 2, so a click sends
     * this device's index and name to the route controller.
     */
    public ClickActionListener4(int position, AudioDevice device, MediaOutputRouteController audioRouteManager) {
        this.position = position;
        this.target = device;
        this.extra = audioRouteManager;
        this.clickType = 0x2;
    }

    /**
     * It stores the same four fields as the other generic constructor. Only the argument order of
     * position and extra differs, which lets both overloads exist.
     */
    public ClickActionListener4(Object target, int position, Object extra, int clickType) {
        this.clickType = clickType;
        this.target = target;
        this.position = position;
        this.extra = extra;
    }

    public ClickActionListener4(Object target, Object extra, int position, int clickType) {
        this.clickType = clickType;
        this.target = target;
        this.extra = extra;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // checked is only set in case 7, where it carries the new tick state. device and message
        // stay null unless their own cases assign them.
        boolean checked = false;
        BluetoothDevice device = null;
        Message message = null;
        switch (this.clickType) {
            case 0x0:
                ((ToggleItemAdapter) this.target).getClass();
                // This flips the item's boolean label. It then redraws only the row at the
                // captured position, so the row index is the one known when the listener was
                // created.
                PkbItem item = (PkbItem) this.extra;
                item.label = !item.label;
                ((ToggleItemAdapter) this.target).adapter.notifyItemChanged(this.position);
                return;
            case 0x1: {
                ActionNoticeCommonDialogActivity activity = (ActionNoticeCommonDialogActivity) this.target;
                // position selects the dialog action. Every branch that breaks out of this switch,
                // including default, ends up posting a TimeoutRunnable after 100 ms.
                switch (this.position) {
                    case 1:
                        MotoDesktopCoreManager.getInstance(activity).stopHotspot();
                        break;
                    case 2: {
                        // When the feature flag allows it, location is enabled directly. Otherwise
                        // the system location settings screen is opened.
                        if (FeatureFlags.canEnableLocationDirectly) {
                            MotoDesktopCoreManager.getInstance(activity.getApplicationContext()).setLocationEnabled();
                            break;
                        }
                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        // On Quest devices that have the settings package installed, the intent is
                        // pinned to that package and clears its task.
                        if (CommonUtils.isQuestDevice() && CommonUtils.isAppInstalled(activity, "com.android.settings")) {
                            intent.setPackage("com.android.settings");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        break;
                    }
                    case 3:
                        PermissionHelper.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
                        break;
                    case 4:
                        activity.startActivity(new Intent(activity, AddDevicesActivity.class));
                        break;
                    case 5:
                        activity.startActivity(new Intent(activity, PairConditionActivity.class));
                        break;
                    case 6:
                        Utils.openSettings(activity);
                        break;
                    case 7: {
                        RemoteClient remoteClient = (RemoteClient) activity.getIntent().getSerializableExtra("remote_client");
                        HotspotData hotspotData = (HotspotData) activity.getIntent().getSerializableExtra("hotspot_data");
                        // Without hotspot data in the intent, the hotspot start is triggered using
                        // only the remote client. With data present, the host service is started
                        // using that data.
                        if (hotspotData == null) {
                            HotspotServiceHelper.getInstance(activity).triggerStart(remoteClient, false);
                            break;
                        }
                        HotspotServiceHelper.getInstance(activity).startHostService2(remoteClient, hotspotData);
                        break;
                    }
                    case 8: {
                        RemoteClient remoteClient = (RemoteClient) activity.getIntent().getSerializableExtra("remote_client");
                        DeviceStatusServiceHelper.getInstance(activity.getApplicationContext()).notifyHandledWfdPowerSaving(remoteClient);
                        // A ticked checkbox stores false under WFD_CONNECTED_FIRST_TIME in the
                        // mobile_desktop preferences.
                        if (activity.binding.checkBox.isChecked()) {
                            PrefsUtils.putBoolean(MobileDesktopApplication.appContext, "mobile_desktop", 0, "WFD_CONNECTED_FIRST_TIME", false);
                        }
                        // After finishing, execution continues into case 10. That clears this
                        // activity's pending handler callbacks and posts a ConnectionTask as well.
                        activity.finish();
                    }
                    // falls through
                    case 10: {
                        // All pending callbacks are removed before the ConnectionTask for the
                        // intent's remote client is posted to the controller's executor handler.
                        activity.handler.removeCallbacksAndMessages(null);
                        RemoteClient remoteClient = (RemoteClient) activity.getIntent().getSerializableExtra("remote_client");
                        ConnectivityManager2 controller = ConnectivityManager2.getInstance(activity.getApplicationContext());
                        controller.executeHandler.post(new ConnectionTask(1, remoteClient, controller, false));
                        break;
                    }
                    case 9: {
                        String appId = (String) this.extra;
                        // A null or empty app id skips the maximize step, but the log line still
                        // runs.
                        if (!TextUtils.isEmpty(appId)) {
                            AppStreamManager.getInstance(activity).maxsizeAllAsRunningApps(appId);
                        }
                        MotoDesktopLog.debug("ActionNoticeCommonDialogActivity", "OPEN APPS PANEL ON VR");
                        break;
                    }
                    case 11:
                        activity.startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"));
                        break;
                    case 13:
                        if (FeatureFlags.canEnableBluetoothDirectly) {
                            MotoDesktopCoreManager.getInstance(activity).enableBle();
                            break;
                        }
                        // A nonzero result means BLUETOOTH_CONNECT is not granted. In that case it
                        // is requested with code 1000, and no enable request is sent on this
                        // click.
                        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.BLUETOOTH_CONNECT") != 0) {
                            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.BLUETOOTH_CONNECT"}, 1000);
                            break;
                        }
                        activity.startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
                        break;
                    case 15:
                        Utils.openSettings(activity);
                        break;
                    case 17:
                        activity.startActivity(new Intent(activity, DashBoardActivity.class));
                        break;
                    case 19: {
                        RemoteClient remoteClient = (RemoteClient) activity.getIntent().getSerializableExtra("remote_client");
                        String path = activity.getIntent().getStringExtra("path");
                        // The file is sent only when the intent carried a non-empty path.
                        if (!TextUtils.isEmpty(path)) {
                            FileShareManager.getInstance(activity).sendToRemote(remoteClient, 5, path);
                        }
                        break;
                    }
                    case 20: {
                        String[] missingPermissions = activity.getMissingPermissions();
                        // With no permissions missing, Bluetooth and Wi-Fi are enabled, file union
                        // is switched on and the dialog finishes.
                        if (missingPermissions.length == 0) {
                            MotoDesktopLog.info("ActionNoticeCommonDialogActivity", "Enable bluetooth and wifi for Moto Share");
                            BluetoothToggler.enableBluetooth(activity);
                            BluetoothToggler.enableWifi(activity);
                            MotoDiscoveryManager.getInstance(activity).setFileUnionEnabled(true);
                            activity.finish();
                            break;
                        }
                        // Otherwise pendingRequestState is set to 20 before requesting the missing
                        // permissions with code 1001. The return then skips the delayed
                        // TimeoutRunnable.
                        activity.pendingRequestState = 20;
                        androidx.core.app.ActivityCompat.requestPermissions(activity, missingPermissions, 1001);
                        return;
                    }
                    case 21:
                    case 28: {
                        // Cases 21 and 28 take the same path. They open the cloud connect settings
                        // with extra_ok_back_to_dashboard set to true, then finish.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("extra_ok_back_to_dashboard", true);
                        ActivityNavigator.startActivity(activity, CloudConnectSettingsActivity.class.getName(), bundle);
                        activity.finish();
                        break;
                    }
                    case 22:
                        LenovoIdManager.getInstance(activity).login(activity, "security_risk");
                        activity.finish();
                        break;
                    case 24:
                        Utils.requestNotificationListenerAccess(activity);
                        break;
                    case 25:
                        LenovoIdManager.getInstance(activity.getApplicationContext()).login(activity, "enable_cloud");
                        activity.finish();
                        break;
                    case 26:
                        // -1 is Activity.RESULT_OK. A ticked checkbox also stores false under
                        // CLOUD_SECURITY_NOTICE_FIRST_TIME.
                        activity.setResult(-1);
                        if (activity.binding.checkBox.isChecked()) {
                            PrefsUtils.putBoolean(MobileDesktopApplication.appContext, "mobile_desktop", 0, "CLOUD_SECURITY_NOTICE_FIRST_TIME", false);
                        }
                        activity.finish();
                        break;
                    case 29:
                        PermissionHelper.openPermissionSettings(activity);
                        break;
                    default:
                        break;
                }
                // Only case 20's permission request returns before this line. Every other
                // position, known or not, posts the TimeoutRunnable.
                activity.handler.postDelayed(new TimeoutRunnable(activity, 1), 100L);
                return;
            }
            case 0x2:
                // The device index and name are packed into ContentValues and sent as message 2 to
                // the route controller's handler.
                ContentValues contentValues = new ContentValues();
                contentValues.put("DeviceIndex", Integer.valueOf(this.position));
                contentValues.put("DeviceName", ((AudioDevice) this.target).deviceName);
                MediaOutputRouteController audioRouteManager = (MediaOutputRouteController) this.extra;

                String tag = MediaOutputRouteController.TAG;
                Log.d(tag, "updateAudioRoute: ");
                Handler removeHandler = audioRouteManager.handler;
                // Pending message-2 requests are dropped first, so rapid clicks leave only the
                // newest route change queued.
                if (removeHandler != null) {
                    removeHandler.removeMessages(2);
                }
                // The handler is read and null-checked at each step. When it is null, message
                // stays null and nothing is sent.
                Handler obtainHandler = audioRouteManager.handler;
                if (obtainHandler != null) {
                    message = obtainHandler.obtainMessage(2, contentValues);
                }
                Handler sendHandler = audioRouteManager.handler;
                if (sendHandler != null) {
                    Intrinsics.checkNotNull(message);
                    sendHandler.sendMessage(message);
                }
                return;
            case 0x3:
                int type = this.position;
                ((FilesFragment) this.target).onCheckDeviceButtonClick((String) this.extra, type, view);
                return;
            case 0x4:
                int launchMode = FirstApplaunchActivity.DEFAULT_LAUNCH_MODE;
                FirstApplaunchActivity launchActivity = (FirstApplaunchActivity) this.target;
                // The first-launch activity is finished and removed from recents before the app is
                // launched.
                launchActivity.finishAndRemoveTask();

                String helperTag = AppModeUtils.logTag;
                AppListUpdater appsListUpdater = launchActivity.getHelper();

                // A null helper makes the Kotlin runtime throw an uninitialized-property exception
                // naming mAppsListUpdater. The throw null after it is never reached.
                if (appsListUpdater == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAppsListUpdater");
                    throw null;
                }

                String packageName = (String) this.extra;
                Intrinsics.checkNotNull(packageName);

                String launcherTag = DesktopModeLauncherActivity.logTag;
                // displayId comes from the selected category of the shared app-list view model.
                int displayId = DisplayConfigHolder.getAppListViewModel().selectedCategory;
                AppModeUtils.launchApp(appsListUpdater, launchActivity, packageName, this.position, displayId);
                return;
            case 0x5:
                ToolkitAdapter toolkitAdapter = (ToolkitAdapter) this.target;
                int index = this.position;
                ArrayList arrayList = toolkitAdapter.titles;
                int size = toolkitAdapter.titles.size();
                OverlayService overlayService = toolkitAdapter.overlayService;
                // The tool type stays -1 when the packageNames entry cannot be parsed.
                int toolType = -1;
                // Positions inside the titles range launch a tool with type 0, named by the text
                // of the holder's label view. Later positions index packageNames after subtracting
                // the titles count. For example, with 3 titles, position 5 reads packageNames[2].
                // With no titles, every position reads packageNames directly.
                if (size != 0 && index < arrayList.size()) {
                    overlayService.launchTool(0, ((TextView) ((DeviceViewHolder) this.extra).binding.lock).getText().toString());
                    return;
                }
                // The entry is split on spaces, giving the tool name as part 0 and its integer
                // type as part 1. For example, "clock 2" gives the name clock and the type 2.
                List parts = StringUtils3.split((CharSequence) toolkitAdapter.packageNames.get(index - arrayList.size()), new String[]{" "}, 0, 6);
                String toolName;
                try {
                    toolType = Integer.parseInt((String) parts.get(1));
                    toolName = (String) parts.get(0);
                } catch (Exception unused) {
                    toolName = "";
                }
                overlayService.launchTool(toolType, toolName);
                return;
            case 0x6:
                IotDeviceViewHolder deviceViewHolder = (IotDeviceViewHolder) this.target;
                IotBleBean bleBean = (IotBleBean) this.extra;
                int devicePosition = this.position;
                BlePermissionCallback callback = (BlePermissionCallback) deviceViewHolder.adapter.listener;
                // If the adapter has no listener, the click does nothing.
                if (callback != null) {
                    String macAddress = bleBean.getMac();
                    String productId = bleBean.getSku();
                    IotNearbyDeviceActivity nearbyActivity = callback.activity;
                    Object lockObject = nearbyActivity.lock;
                    // pendingDevice is checked and set under the activity's lock. While one device
                    // is recorded as bonding, clicks on other rows only log.
                    synchronized (lockObject) {
                        MotoDesktopLog.debug("IotNearbyDeviceActivity", "Click " + AddressMasker.getMetaInfoStr(macAddress) + ", position:" + devicePosition);
                        ImmutablePair pairingDevice = nearbyActivity.pendingDevice;
                        if (pairingDevice != null) {
                            Object bondingMac = pairingDevice.getLeft();
                            MotoDesktopLog.debug("IotNearbyDeviceActivity", "There is a device bonding " + AddressMasker.getMetaInfoStr((String) bondingMac));
                        } else {
                            // An invalid MAC string leaves device null, and bonding is skipped.
                            if (BluetoothAdapter.checkBluetoothAddress(macAddress)) {
                                BluetoothAdapter bluetoothAdapter = nearbyActivity.bluetoothAdapter;
                                device = bluetoothAdapter.getRemoteDevice(macAddress);
                            }
                            if (device != null) {
                                boolean bonded = device.createBond();
                                MotoDesktopLog.debug("IotNearbyDeviceActivity", "Start pairing with " + AddressMasker.getMetaInfoStr(macAddress) + ", ret:" + bonded);
                                // Only a successful createBond records the pending device as (mac,
                                // (position as text, sku)) and marks that row PAIRING.
                                if (bonded) {
                                    String positionText = String.valueOf(devicePosition);
                                    ImmutablePair immutablePair = new ImmutablePair(positionText, productId);
                                    nearbyActivity.pendingDevice = new ImmutablePair(macAddress, immutablePair);
                                    BleState state = BleState.PAIRING;
                                    nearbyActivity.adapter.notifyItemChanged(devicePosition, state);
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            case 0x7:
                boolean isDevBuild = BuildFlags.isDevBuild;
                ManageAppsAdapter manageAppAdapter = (ManageAppsAdapter) this.target;
                CardBinding binding = (CardBinding) this.extra;
                int appIndex = this.position;
                if (isDevBuild) {
                    Log.d(manageAppAdapter.tag, "onClick:" + binding.appName.getText() + "," + appIndex);
                }
                // The clicked view takes focus if it does not already have it, before any list
                // state changes.
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
                AppItemRepository appItemRepository = manageAppAdapter.getMManageAppViewModel();
                String pkg = manageAppAdapter.getItems().get(appIndex).packageName;
                Intrinsics.checkNotNullParameter(pkg, "pkg");
                AppListUpdater appListManager = appItemRepository.appListManager;
                int appMode;
                // The first matching list wins: the game list gives mode 1, the third list 3 and
                // the VC list 2, and none gives 0. A package in several lists gets the earliest
                // match.
                if (appListManager.isInUserGameList(pkg)) {
                    appMode = 1;
                } else if (appListManager.isInUserThirdList(pkg)) {
                    appMode = 3;
                } else if (appListManager.isInUserVcList(pkg)) {
                    appMode = 2;
                } else {
                    appMode = 0;
                }
                if (isDevBuild) {
                    String modeMessage = MiscUtils.appendInt(appMode, "getAppMode ?");
                    Log.d(appItemRepository.tag, modeMessage);
                }
                RelativeLayout manageTickLayout = binding.manageTickLayout;
                Intrinsics.checkNotNullExpressionValue(manageTickLayout, "manageTickLayout");
                // A confirmation dialog is possible only when the tick is hidden, the app has a
                // nonzero mode, and that mode differs from the repository's current mode.
                if (manageTickLayout.getVisibility() != View.VISIBLE && appMode != 0) {
                    AppItemRepository repository = manageAppAdapter.getMManageAppViewModel();
                    if (appMode != repository.mode) {
                        Context context = manageAppAdapter.context;
                        // Ask for confirmation only while the target mode's setting is still on
                        if (appMode == 2 && MotorolaSettings.Global.getInt(context != null ? context.getContentResolver() : null,
                                "ready_for_tv_mode", 1) == 1 || (appMode == 1 && MotorolaSettings.Global.getInt(context
                                != null ? context.getContentResolver() : null, "ready_for_game_mode", 1) == 1 || appMode == 3
                                && MotorolaSettings.Global.getInt(context != null ? context.getContentResolver() : null,
                                "ready_for_video_chat_mode", 1) == 1)) {
                            // When the dialog is shown, this click returns without toggling the
                            // tick. The positive button passes the adapter, binding and row to
                            // ModeChangeConfirmListener.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                            View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_title_message, null);
                            Intrinsics.checkNotNullExpressionValue(dialogView, "inflate(...)");
                            ((TextView) dialogView.findViewById(R.id.title)).setText(R.string.manage_mode_change_title);
                            if (context != null) {
                                int titleColor = context.getColor(R.color.change_dialogue_title_color);
                                ((TextView) dialogView.findViewById(R.id.title)).setTextColor(titleColor);
                            }
                            ((TextView) dialogView.findViewById(R.id.message)).setText(R.string.manage_mode_change_desc);
                            if (context != null) {
                                int messageColor = context.getColor(R.color.change_dialogue_msg_color);
                                ((TextView) dialogView.findViewById(R.id.message)).setTextColor(messageColor);
                            }
                            builder.setView(dialogView);
                            builder.setPositiveButton(R.string.manage_mode_change_button_positive,
                                    new ModeChangeConfirmListener(manageAppAdapter, binding, appIndex));
                            builder.setNegativeButton(R.string.manage_app_cancel_btn, new DialogClickListener2(1));
                            AlertDialog dialog = builder.create();
                            Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
                            // Because the dialog is not cancelable, back presses and outside
                            // touches do not close it; only its buttons do.
                            dialog.setCancelable(false);
                            Intrinsics.checkNotNull(context);
                            // The show listener receives the theme color of the repository's
                            // current mode, not the app's mode.
                            int modeColor = AppModeUtils.INSTANCE.getThemeColorForCategory(repository.mode, context);
                            dialog.setOnShowListener(new ModeDialogShowListener(manageAppAdapter, dialog, modeColor));
                            dialog.show();
                            return;
                        }
                    }
                }

                RelativeLayout tickLayout = binding.manageTickLayout;
                Intrinsics.checkNotNullExpressionValue(tickLayout, "manageTickLayout");
                // checked is true only when the tick becomes visible.
                if (tickLayout.getVisibility() == View.VISIBLE) {
                    tickLayout.setVisibility(View.GONE);
                } else {
                    tickLayout.setVisibility(View.VISIBLE);
                    checked = true;
                }
                // The tick state is stored before the listener runs, so both see the same value.
                Boolean selected = checked;
                // The tick is stored under package name and user id, the key onBindViewHolder reads.
                manageAppAdapter.tickStates.put(new ObjectPair(manageAppAdapter.getItems().get(appIndex).packageName,
                        manageAppAdapter.getItems().get(appIndex).userId), selected);
                // The click listener receives the item and whether it is now ticked.
                manageAppAdapter.getManageAppClickListener().clickListener.invoke(manageAppAdapter.getItems().get(appIndex), checked);
                return;
            default:
                // Any clickType outside 0 to 7 lands here. position indexes rates and is compared
                // with the selected button's id.
                MotoDesktopLog.debug("SettingsRefreshRateActivity", "onClick checkId:" + this.position);
                SettingsRefreshRateActivity c = (SettingsRefreshRateActivity) this.target;
                // When no button has been selected yet, this button is checked, remembered, and
                // its display mode is chosen.
                if (c.selectedButton == null) {
                    ((RadioButton) ((RadioButtonItemBinding) this.extra).second).setChecked(true);
                    c.selectedButton = (RadioButton) ((RadioButtonItemBinding) this.extra).second;
                    NearbyDisplaysViewModel h = c.refreshRateViewModel;
                    MotoDisplayMode motoDisplayMode = (MotoDisplayMode) c.rates.get(this.position);

                    h.chooseResolution(motoDisplayMode);
                    return;
                }

                // Clicking a different button unchecks the previous one, checks this one and
                // chooses its mode. Clicking the button whose id equals position changes nothing.
                if (c.selectedButton.getId() != this.position) {
                    MotoDesktopLog.debug("SettingsRefreshRateActivity", "onClick mCurrentCheckedId:" + c.selectedButton.getId());
                    c.selectedButton.setChecked(false);
                    ((RadioButton) ((RadioButtonItemBinding) this.extra).second).setChecked(true);
                    c.selectedButton = (RadioButton) ((RadioButtonItemBinding) this.extra).second;
                    NearbyDisplaysViewModel h2 = c.refreshRateViewModel;
                    MotoDisplayMode motoDisplayMode2 = (MotoDisplayMode) c.rates.get(this.position);
                    h2.chooseResolution(motoDisplayMode2);
                    return;
                }
                return;
        }
    }
}
