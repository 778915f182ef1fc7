/*
 * Shows one-screen notices on the desktop display: its static helpers turn a situation (connection
 * error, missing permission, codec or bandwidth limit, file-share exposure and others) into an
 * Intent for this activity. The Intent carries a title, a description, an integer style and an
 * integer event code, and most helpers add the new-task and cleared-task flags and launch it
 * through MotoDesktopCoreManager on the display id from Utils. onCreate reads those extras back,
 * lays out the icon, buttons and option row by style, and hands the event code to the cancel and
 * confirm click listeners. While the activity lives it is registered with EventBus for orientation
 * events and holds a broadcast receiver registered through EcosystemDeviceHelper; onDestroy
 * releases both and clears the main-thread handler. Results of the permission request with code
 * 1001 either switch on Bluetooth and Wi-Fi for sharing or open the permission-required notice.
 */
package com.motorola.readyfor.common.dialog;

import com.motorola.mobiledesktop.ConnectErrorHelper;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.EcosystemDeviceHelper;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.PairedDevice;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.DialogNoticeBinding;
import com.motorola.mobiledesktop.MotoDesktopLog;
import androidx.core.content.ContextCompat;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.PermissionAndSwitchChecker;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.ClickDispatcher2;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.OptionRowClickListener;
import org.greenrobot.eventbus.Subscribe;
import com.motorola.mobiledesktop.TimeoutRunnable;
import com.motorola.mobiledesktop.ActionNoticeReceiver;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.PermissionHelper;
import com.motorola.mobiledesktop.service.beans.HotspotData;
import com.motorola.mobiledesktop.smartshare.bean.OrientationEvent;
import com.motorola.mobiledesktop.BluetoothToggler;
import com.motorola.mobiledesktop.LogFormatter3;
import com.motorola.mobiledesktop.ClickActionListener4;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.LogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * One activity renders every notice kind; the contract between the static builders and onCreate is
 * the set of extra keys (dialog_title, dialog_des, dialog_style, dialog_event, device_id,
 * isReversePortrait, dialog_des_char), so a key renamed on one side silently falls back to null, 0
 * or false on the other.
 */
public class ActionNoticeCommonDialogActivity extends AppCompatActivity {

    public static final int NO_FLAGS = 0;

    /**
     * Maps an error flag plus the paired device type to a message resource, then picks style and
     * event from that resource. For example, if the resource is connect_error_ble and the
     * Bluetooth adapter is on, the intent gets style 4 (OK only) and no event; with Bluetooth off
     * it gets style 1 (two buttons) and event 13.
     */
    public static void showUnableToConnectDialog2(int flag, String id) {
        Context context = MobileDesktopApplication.instance;
        // The device type falls back to 0 when no server paired device is found for the id, so the
        // error string is then chosen as for an unknown type.
        PairedDevice pairedDevice = DeviceHelper.getInstance().getServerPairedDeviceByDeviceId(id);
        int i = pairedDevice != null ? pairedDevice.type : 0;
        int resId = ConnectErrorHelper.getErrorStringRes(context, flag, i);
        LogFormatter.logWithNumbers(flag , resId, "showUnableToConnectDialog()", ", resId:", "ActionNoticeCommonDialogActivity");
        // A resource id of 0 means there is no message for this flag, so no dialog is launched at
        // all; the flag and id are logged first so the skipped case still shows up in the log.
        if (resId == 0) return;
        // Default title for every branch; the sign-in branch later overwrites it, because putExtra
        // on an existing key replaces the value.
        String title = context.getString(R.string.unable_to_connect);
        Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("dialog_title", title);
        intent.putExtra("dialog_des", context.getString(resId));
        // Resources not matched by this chain get no style or event extra, so onCreate reads 0 for
        // both and uses its default layout: icon and confirm shown, cancel hidden.
        if (resId == R.string.miracast_hotspot_on) {
            intent.putExtra("dialog_style", 1);
            intent.putExtra("dialog_event", 1);
        } else if (resId == R.string.connect_fail_wifi_direct_location_off || resId == R.string.connect_error_location_disabled) {
            intent.putExtra("dialog_style", 1);
            intent.putExtra("dialog_event", 2);
        } else if (resId == R.string.main_core_location_permission_grant) {
            intent.putExtra("dialog_style", 1);
            intent.putExtra("dialog_event", 3);
        } else if (resId == R.string.connect_error_ble) {
            // Bluetooth state is read at build time, not when the dialog is shown, so the chosen
            // layout reflects the moment the error was reported.
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                intent.putExtra("dialog_style", 4);
            } else {
                intent.putExtra("dialog_style", 1);
                intent.putExtra("dialog_event", 13);
            }
        } else if (resId == R.string.unable_connect_check_network_or_others) {
            intent.putExtra("dialog_style", 21);
            intent.putExtra("dialog_event", 21);
            // The device id is forwarded only when non-empty; onCreate then reads device_id as
            // null and passes that null to the confirm listener.
            if (!TextUtils.isEmpty(id)) {
                intent.putExtra("device_id", id);
            }
        } else if (resId == R.string.sign_in_for_more_connection_options_detail) {
            intent.putExtra("dialog_style", 27);
            intent.putExtra("dialog_event", 25);
            // Replaces the generic title put above, so this notice is headed by the sign-in
            // wording instead of the unable-to-connect text.
            intent.putExtra("dialog_title", context.getString(R.string.sign_in_for_more_connection_options));
        } else if (resId == R.string.enable_cloud_conn_in_settings) {
            intent.putExtra("dialog_style", 31);
            intent.putExtra("dialog_event", 28);
            if (!TextUtils.isEmpty(id)) {
                intent.putExtra("device_id", id);
            }
        }
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(268468224);
        // The dialog is placed on the display id returned by Utils, and MotoDesktopCoreManager
        // performs the launch there rather than a plain startActivity.
        int displayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, displayId);
    }

    /**
     * Fixed text, OK-only layout (style 4) and event 5; the flag only goes to the log and does not
     * change the message.
     */
    public static void showUnableToStartActivityDialog2(int flag) {
        LogUtil.logWithNumber(flag, "showUnableToStartActivityDialog()", "ActionNoticeCommonDialogActivity");
        Context context = MobileDesktopApplication.instance;
        String des = context.getString(R.string.unable_to_restart_activity_pair_condition);
        String title = context.getString(R.string.unable_to_start_activity);
        Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("dialog_title", title);
        intent.putExtra("dialog_des", des);
        intent.putExtra("dialog_style", 4);
        intent.putExtra("dialog_event", 5);
        // Same new-task, cleared-task flag value as in the connect dialog.
        intent.addFlags(268468224);
        int displayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, displayId);
    }

    /**
     * Starts a different screen by action string, not this dialog. It uses the current phone
     * display id instead of the running display id the dialogs use, and passes a version code of 0
     * and match type 1 as fixed values.
     */
    public static void startVersionMatching() {
        MobileDesktopApplication app = MobileDesktopApplication.instance;
        Intent intent = new Intent("com.motorola.mobiledesktop.ACTION_START_VERSION_MATCHING");
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the
        // application context, not an activity. Unlike the dialogs, it does not clear the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Stored as a long extra because of the L suffix; a reader must use getLongExtra, since
        // getIntExtra would return its default for a long value.
        intent.putExtra("extra_version_code", 0L);
        intent.putExtra("extra_version_match_type", 1);
        MotoDesktopCoreManager.getInstance(app).launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
    }

    /**
     * The boolean z travels only as extra_show_required_dialog_after_reject next to style 13 and
     * event 11; style 13 shows enable-in-settings and decline buttons with a file-type icon.
     */
    public static void showAllowAccessToAllFilesDialog(boolean z) {
        Context context = MobileDesktopApplication.instance;
        String string = context.getString(R.string.allow_access_to_all_files_des);
        Intent intent = new Intent(context, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("dialog_title", context.getString(R.string.allow_access_to_all_files));
        intent.putExtra("dialog_des", string);
        intent.putExtra("dialog_style", 13);
        intent.putExtra("dialog_event", 11);
        intent.putExtra("extra_show_required_dialog_after_reject", z);
        intent.addFlags(268468224);
        int r4RunningDisplayId = Utils.getR4RunningDisplayId2(context);
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, r4RunningDisplayId);
    }

    /**
     * deviceTypes is substituted into the localized format string, so the string resource must
     * hold exactly the placeholder it fills. No event extra is set, so both button listeners
     * receive event 0.
     */
    public static void showRemoteCodecLimitedDialog(String deviceTypes) {
        Context context = MobileDesktopApplication.instance;
        Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
        String des = String.format(context.getString(R.string.unable_to_start_activity_remote_device_codec_limited), deviceTypes);
        intent.putExtra("dialog_title", context.getString(R.string.unable_to_start_activity));
        intent.putExtra("dialog_des", des);
        intent.putExtra("dialog_style", 4);
        intent.addFlags(268468224);
        int r4RunningDisplayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, r4RunningDisplayId);
    }

    /**
     * Same OK-only layout as the codec notice, with a fixed bandwidth message and no event extra.
     */
    public static void showBandwidthLimitedDialog() {
        Context context = MobileDesktopApplication.instance;
        Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("dialog_title", context.getString(R.string.unable_to_start_activity));
        intent.putExtra("dialog_des", context.getString(R.string.unable_to_start_activity_bandwidth_limited));
        intent.putExtra("dialog_style", 4);
        intent.addFlags(268468224);
        int r4RunningDisplayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, r4RunningDisplayId);
    }

    /**
     * OK-only notice (style 4) that the codec has no capacity left for the chosen resolution, so
     * the resolution stays unchanged.
     */
    public static void showCodecNotice() {
        Context context = MobileDesktopApplication.instance;
        Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("dialog_title", context.getString(R.string.unable_to_start_activity));
        intent.putExtra("dialog_des", context.getString(R.string.unable_to_change_resolution_codec_limited));
        intent.putExtra("dialog_style", 4);
        intent.addFlags(268468224);
        int r4RunningDisplayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, r4RunningDisplayId);
    }

    /**
     * OK-only notice (style 4) that the PC side cannot stream over WebRTC, so the app stream was
     * stopped; the PC has to be upgraded.
     */
    public static void showWebRtcUnsupportedNotice() {
        Context context = MobileDesktopApplication.instance;
        Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("dialog_title", context.getString(R.string.unable_to_start_activity));
        intent.putExtra("dialog_des", context.getString(R.string.upgrade_your_pc));
        intent.putExtra("dialog_style", 4);
        intent.addFlags(268468224);
        int r4RunningDisplayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, r4RunningDisplayId);
    }

    /**
     * Style 20 with event 20 gives an info icon, an enable button labelled
     * file_share_expose_enable and a cancel button.
     */
    public static void showFileShareExposeDialog() {
        Context context = MobileDesktopApplication.instance;
        Intent intent = new Intent(context, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("dialog_title", context.getString(R.string.file_share_expose_title));
        intent.putExtra("dialog_des", context.getString(R.string.file_share_expose_content));
        intent.putExtra("dialog_style", 20);
        intent.putExtra("dialog_event", 20);
        intent.addFlags(268468224);
        int r4RunningDisplayId = Utils.getR4RunningDisplayId2(context);
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, r4RunningDisplayId);
    }

    /**
     * Builds the same extras as showFileShareExposeDialog but adds no flags and launches nothing.
     * A caller starting it from a non-activity context must add FLAG_ACTIVITY_NEW_TASK itself, as
     * Android requires.
     */
    public static Intent createFileShareExposeIntent() {
        Context context = MobileDesktopApplication.instance;
        Intent intent = new Intent(context, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("dialog_title", context.getString(R.string.file_share_expose_title));
        intent.putExtra("dialog_des", context.getString(R.string.file_share_expose_content));
        intent.putExtra("dialog_style", 20);
        intent.putExtra("dialog_event", 20);
        return intent;
    }

    /**
     * Style 14 shows allow-in-settings and decline buttons over a display-over-apps icon, and on
     * Quest devices also sets the VR button foregrounds.
     */
    public static void showDisplayPermissionDialog() {
        Context context = MobileDesktopApplication.instance;
        Intent intent = new Intent(context, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("dialog_title", context.getString(R.string.display_permission));
        intent.putExtra("dialog_des", context.getString(R.string.dialog_display_permission_desc));
        intent.putExtra("dialog_style", 14);
        intent.putExtra("dialog_event", 15);
        intent.addFlags(268468224);
        int r4RunningDisplayId = Utils.getR4RunningDisplayId2(context);
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, r4RunningDisplayId);
    }

    /**
     * Style 3 with no event: icon, no cancel, and a single OK button.
     */
    public static void showMultiUserNotSupportedDialog() {
        Context context = MobileDesktopApplication.instance;
        Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
        String des = context.getString(R.string.dont_support_multi_user);
        String title = context.getString(R.string.unable_to_connect);
        intent.putExtra("dialog_title", title);
        intent.putExtra("dialog_des", des);
        intent.putExtra("dialog_style", 3);
        intent.addFlags(268468224);
        int r4RunningDisplayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, r4RunningDisplayId);
    }

    /**
     * i must be a string resource id; its text is inserted into function_already_in_use. No style
     * is set, so onCreate uses the default layout. Unlike most helpers, this one launches through
     * Utils.startActivityWithBounds instead of the display-id route.
     */
    public static void showFunctionAlreadyInUseDialog(int i) {
        Context context = MobileDesktopApplication.instance;
        String string = context.getString(R.string.function_already_in_use, context.getString(i));
        Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("dialog_title", context.getString(R.string.unable_to_start_activity));
        intent.putExtra("dialog_des", string);
        intent.addFlags(268468224);
        Utils.startActivityWithBounds(context, intent);
    }

    /**
     * The remote client and hotspot data ride along as extras, which requires them to be
     * Parcelable or Serializable for these putExtra overloads. Style 5 shows a hotspot-in-use icon
     * and a start-hotspot button.
     */
    public static void showHotspotWillDisableWifiDialog(RemoteClient remoteClient, HotspotData hotspotData) {
        Context context = MobileDesktopApplication.instance;
        Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("dialog_title", context.getString(R.string.hotspot_will_disable_wifi_title));
        intent.putExtra("dialog_des", context.getString(R.string.hotspot_will_disable_wifi_desc));
        intent.putExtra("dialog_style", 5);
        intent.putExtra("dialog_event", 7);
        intent.putExtra("remote_client", remoteClient);
        intent.putExtra("hotspot_data", hotspotData);
        intent.addFlags(268468224);
        int r4RunningDisplayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, r4RunningDisplayId);
    }

    /**
     * Style 19 shows return-to-permissions and close buttons with event 16.
     * onRequestPermissionsResult calls it when a permission was denied permanently.
     */
    public static void showPermissionRequiredDialog() {
        Context context = MobileDesktopApplication.instance;
        Intent intent = new Intent(context, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("dialog_title", context.getString(R.string.permission_requried_dialog_title));
        intent.putExtra("dialog_des", context.getString(R.string.permission_requried_dialog_desc));
        intent.putExtra("dialog_style", 19);
        intent.putExtra("dialog_event", 16);
        intent.addFlags(268468224);
        int r4RunningDisplayId = Utils.getR4RunningDisplayId2(context);
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, r4RunningDisplayId);
    }

    /**
     * z becomes isReversePortrait: onCreate then locks the dialog to reverse portrait, and later
     * OrientationEvent messages switch between reverse and sensor portrait.
     */
    public static void showPhotoNotSharedDialog(boolean z) {
        Context context = MobileDesktopApplication.instance;
        Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("isReversePortrait", z);
        intent.putExtra("dialog_title", context.getString(R.string.ttt_photo_not_shared_title));
        intent.putExtra("dialog_des", context.getString(R.string.ttt_photo_not_shared_desc));
        intent.putExtra("dialog_style", 22);
        intent.addFlags(268468224);
        int r4RunningDisplayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, r4RunningDisplayId);
    }

    /**
     * Style 32 with event 29: battery-usage icon, enable-in-settings and decline buttons.
     */
    public static void showBatteryUsageDialog() {
        Context context = MobileDesktopApplication.instance;
        Intent intent = new Intent(context, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("dialog_title", context.getString(R.string.permission_title_battery_usage));
        intent.putExtra("dialog_des", context.getString(R.string.permission_desc_dialog_battery_usage));
        intent.putExtra("dialog_style", 32);
        intent.putExtra("dialog_event", 29);
        intent.addFlags(268468224);
        int r4RunningDisplayId = Utils.getR4RunningDisplayId2(context);
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, r4RunningDisplayId);
    }

    /**
     * Style 26 with event 24: notification-control icon, enable-in-settings and decline buttons.
     */
    public static void showNotificationControlDialog() {
        Context context = MobileDesktopApplication.instance;
        Intent intent = new Intent(context, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("dialog_title", context.getString(R.string.permission_title_notification_control));
        intent.putExtra("dialog_des", context.getString(R.string.permission_desc_notification_control));
        intent.putExtra("dialog_style", 26);
        intent.putExtra("dialog_event", 24);
        intent.addFlags(268468224);
        int r4RunningDisplayId = Utils.getR4RunningDisplayId2(context);
        MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, r4RunningDisplayId);
    }

    /**
     * Caller-supplied title and text with style 33, which shows the icon and a single OK button;
     * no event extra, so the listeners get event 0.
     */
    public static void showCustomDialog(String title, String des) {
        MobileDesktopApplication app = MobileDesktopApplication.instance;
        Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
        intent.putExtra("dialog_title", title);
        intent.putExtra("dialog_des", des);
        intent.putExtra("dialog_style", 33);
        intent.addFlags(268468224);
        int displayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
        MotoDesktopCoreManager.getInstance(app).launchActivityWithDisplayId(intent, displayId);
    }

    /**
     * Non-null only between its registration in onCreate and its release in onDestroy; the null
     * check in onCreate keeps it from being registered twice.
     */
    public ActionNoticeReceiver actionReceiver;
    /**
     * View binding inflated in onCreate; every layout change in the style switch goes through it.
     */
    public DialogNoticeBinding binding;
    public PermissionAndSwitchChecker dialogHelper;
    /**
     * Runs on the main looper; onDestroy clears every callback on it, including the 30-second
     * timeout posted for style 8.
     */
    public Handler handler;
    /**
     * Read from the intent in onCreate and checked again for each orientation event, so
     * orientation changes are followed only for notices opened in reverse portrait.
     */
    public boolean isReversePortrait;
    /**
     * 0 means nothing is pending. onRequestPermissionsResult treats 20 as the state that turns on
     * Bluetooth and Wi-Fi once all permissions are held, and resets it to 0 after any result for
     * code 1001.
     */
    public int pendingRequestState;

    public ActionNoticeCommonDialogActivity() {
        this.pendingRequestState = 0;
        this.actionReceiver = null;
    }

    /**
     * Collects the runtime permissions the app still lacks, with Bluetooth entries first and then
     * one Wi-Fi or location entry. For example, on API 31 with everything granted except fine
     * location it returns only ACCESS_FINE_LOCATION; on API 33 with everything granted it returns
     * an empty array, which is what the permission callback checks for.
     */
    public final String[] getMissingPermissions() {
        ArrayList arrayList = new ArrayList();
        String[] nearbyMissingPermisions;
        // Up to API 30 the separate Bluetooth runtime permissions do not exist, so this part stays
        // empty and only the location check below applies.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) nearbyMissingPermisions = new String[0];
        else {
            ArrayList arrayList2 = new ArrayList();
            // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held; any
            // other result counts as missing.
            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT")
                    != 0) arrayList2.add("android.permission.BLUETOOTH_CONNECT");
            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN")
                    != 0) arrayList2.add("android.permission.BLUETOOTH_SCAN");
            if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_ADVERTISE")
                    != 0) arrayList2.add("android.permission.BLUETOOTH_ADVERTISE");
            nearbyMissingPermisions =
                    (String[]) arrayList2.toArray(new String[0]);
        }
        for (String str : nearbyMissingPermisions) {
            arrayList.add(str);
        }
        ArrayList arrayList3 = new ArrayList();
        // From API 33 Wi-Fi scanning is covered by NEARBY_WIFI_DEVICES; earlier versions need fine
        // location instead, so exactly one of the two is ever checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.NEARBY_WIFI_DEVICES")
                    != 0) arrayList3.add("android.permission.NEARBY_WIFI_DEVICES");
        } else {
            if (ContextCompat.checkSelfPermission(this,
                    "android.permission.ACCESS_FINE_LOCATION") != 0)
                arrayList3.add("android.permission.ACCESS_FINE_LOCATION");
        }
        for (String str2 : (String[]) arrayList3.toArray(new String[0])) {
            arrayList.add(str2);
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme is switched after super.onCreate but before the binding is inflated, because
        // views created before setTheme would not pick up the dialog theme for large foldables.
        super.onCreate(bundle);
        if (DashboardUtils.isOnLargeFoldable2(this)) setTheme(R.style.HorizonDialogTheme);
        binding = DialogNoticeBinding.inflate(getLayoutInflater());
        setContentView((View) binding.root);
        dialogHelper = new PermissionAndSwitchChecker();
        // Missing string extras come back as null and missing ints as 0, so an intent built
        // without style or event reaches the default layout with event 0.
        String stringExtra = getIntent().getStringExtra("dialog_title");
        String stringExtra2 = getIntent().getStringExtra("dialog_des");
        String stringExtra3 = getIntent().getStringExtra("device_id");
        int intExtra = getIntent().getIntExtra("dialog_style", 0);
        int intExtra2 = getIntent().getIntExtra("dialog_event", 0);
        isReversePortrait = getIntent().getBooleanExtra("isReversePortrait", false);
        // Builds one log line with style, event, title, description and the orientation flag for
        // tracing which notice was opened.
        StringBuilder sb2 = ToolHelper.concatTwoInts(intExtra, intExtra2, "parameters  dialogStyle ", " , event ", ", title:");
        LogFormatter3.appendPairs(sb2, stringExtra, ", des:", stringExtra2, ", isReversePortrait:");
        CommonUtils2.appendBooleanAndLog(sb2, "ActionNoticeCommonDialogActivity", isReversePortrait);
        if (isReversePortrait) {
            // 9 is SCREEN_ORIENTATION_REVERSE_PORTRAIT; it is applied at once so the dialog does
            // not first appear upright.
            setRequestedOrientation(9);
        }
        // EventBus throws when the same subscriber is registered twice, hence the check before
        // registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        handler = new Handler(Looper.getMainLooper());
        binding.title.setText(stringExtra);
        binding.desc.setText(stringExtra2);
        // Both buttons receive the event code, so one style can drive different actions; only the
        // confirm listener also gets the device id.
        binding.cancel.setOnClickListener(new ClickDispatcher2(this, intExtra2, 0));
        binding.confirm.setOnClickListener(new ClickActionListener4(this, intExtra2, stringExtra3, 1));
        // The style decides which of icon, cancel, confirm and option row are visible and what
        // they say; any view a branch does not touch keeps its layout default.
        switch (intExtra) {
            case 1:
            case 2:
                binding.cancel.setVisibility(View.VISIBLE);
                binding.confirm.setVisibility(View.VISIBLE);
                // Style 2 relabels both buttons; style 1 keeps both visible and chooses only the
                // confirm label from the description below.
                if (intExtra == 2) {
                    binding.cancel.setText(R.string.maybe_later);
                    binding.confirm.setText(R.string.no_pair_btn);
                    break;
                } else {
                    // The confirm label is picked by comparing the description with known strings.
                    // For example, a description equal to connect_error_hotspot gives a
                    // stop-hotspot button; if none matches, the layout's own label stays.
                    if (getString(R.string.connect_error_hotspot).equals(stringExtra2)) {
                        binding.confirm.setText(R.string.stop_hotspot);
                        break;
                    } else {
                        if (getString(R.string.connect_error_location_permission).equals(stringExtra2)) {
                            binding.confirm.setText(R.string.dialog_allow);
                            break;
                        } else {
                            if (getString(R.string.connect_error_location_disabled).equals(stringExtra2)) {
                                binding.confirm.setText(R.string.open_location_turn_on);
                                break;
                            } else {
                                if (getString(R.string.connect_error_ble).equals(stringExtra2)) {
                                    binding.confirm.setText(R.string.notification_stop_server_restart);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case 3:
            case 23:
                binding.icon.setVisibility(View.VISIBLE);
                binding.cancel.setVisibility(View.GONE);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.dialog_ok);
                break;
            case 4:
                binding.cancel.setVisibility(View.GONE);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.dialog_ok);
                break;
            case 5:
                binding.icon.setVisibility(View.VISIBLE);
                binding.icon.setImageResource(R.drawable.ic_rf5_wifi_tethering_inuse);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.start_hotspot);
                break;
            case 6:
                binding.icon.setVisibility(View.VISIBLE);
                binding.icon.setImageResource(R.drawable.ic_wifi_black);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.dialog_ok);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.cancel.setText(R.string.wfd_settings);
                binding.optionRow.setVisibility(View.VISIBLE);
                binding.optionRow.setOnClickListener(new OptionRowClickListener(this, 0));
                break;
            case 7:
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.open_appstream_panel);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.cancel.setText(R.string.close);
                break;
            case 8:
                binding.icon.setVisibility(View.VISIBLE);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.dialog_continue);
                binding.confirm.setVisibility(View.VISIBLE);
                // After 30000 ms (30 seconds) the TimeoutRunnable runs on the main thread;
                // onDestroy removes it, so it cannot run after the activity is gone.
                this.handler.postDelayed(new TimeoutRunnable(this, 0), 30000L);
                break;
            case 9:
                binding.icon.setVisibility(View.VISIBLE);
                binding.icon.setImageResource(R.drawable.ic_unlock);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.dialog_ok);
                binding.cancel.setVisibility(View.GONE);
                binding.cancel.setText(R.string.adjust_now);
                break;
            case 10:
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.dialog_allow);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.cancel.setText(R.string.decline);
                break;
            case 11:
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.dialog_go_to_settings);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.cancel.setText(R.string.dialog_cancel);
                break;
            case 12:
                binding.icon.setVisibility(View.VISIBLE);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.clear);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.cancel.setText(R.string.dialog_cancel);
                break;
            case 13:
                binding.icon.setVisibility(View.VISIBLE);
                binding.icon.setImageResource(R.drawable.ic_rf6_file_type);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.enable_in_settings);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.cancel.setText(R.string.decline);
                break;
            case 14:
                binding.icon.setVisibility(View.VISIBLE);
                binding.icon.setImageResource(R.drawable.ic_sc2_display_over_apps);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.allow_in_settings);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.cancel.setText(R.string.decline);
                    if (CommonUtils.isQuestDevice()) {
                        binding.confirm.setForeground(getDrawable(R.drawable.fg_vr_btn_filled_neutral));
                        binding.cancel.setForeground(getDrawable(R.drawable.fg_vr_btn_neutral));
                    }
                break;
            case 15:
                binding.icon.setVisibility(View.VISIBLE);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.dialog_go_to_sc);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.cancel.setText(R.string.dialog_cancel);
                break;
            case 16:
                binding.icon.setVisibility(View.VISIBLE);
                binding.icon.setImageResource(R.drawable.ic_sc1_black);
                // Style 16 replaces the plain description with the CharSequence extra
                // dialog_des_char, which can carry styled text; none of the builders in this class
                // set that extra.
                CharSequence charSequenceExtra = getIntent().getCharSequenceExtra("dialog_des_char");
                binding.desc.setText(charSequenceExtra);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.dialog_send);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.cancel.setText(R.string.dialog_cancel);
                break;
            case 17:
                binding.icon.setVisibility(View.VISIBLE);
                binding.icon.setImageResource(R.drawable.ic_update);
                // Style 17 also takes its text from dialog_des_char and shows a single OK button
                // under an update icon.
                binding.desc.setText(getIntent().getCharSequenceExtra("dialog_des_char"));
                binding.cancel.setVisibility(View.GONE);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.dialog_ok);
                break;
            case 19:
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.return_to_permissions);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.cancel.setText(R.string.close_smart_connect);
                break;
            case 20:
                binding.icon.setVisibility(View.VISIBLE);
                binding.icon.setImageResource(R.drawable.ic_rf6_info);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.file_share_expose_enable);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.cancel.setText(R.string.cancel);
                break;
            case 21:
                binding.icon.setVisibility(View.VISIBLE);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.cancel.setText(R.string.cancel);
                binding.confirm.setText(R.string.connection_settings);
                break;
            case 22:
                binding.icon.setVisibility(View.VISIBLE);
                binding.cancel.setVisibility(View.GONE);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.got_it);
                break;
            case 24:
                binding.icon.setVisibility(View.VISIBLE);
                binding.icon.setImageResource(R.drawable.ic_sc1_account_logout);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.cancel.setText(R.string.cancel);
                binding.confirm.setText(R.string.sign_in);
                break;
            case 26:
                binding.icon.setVisibility(View.VISIBLE);
                binding.icon.setImageResource(R.drawable.ic_sc3_notification_control_black);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.enable_in_settings);
                binding.cancel.setText(R.string.decline);
                break;
            case 27:
                binding.icon.setVisibility(View.VISIBLE);
                binding.icon.setImageResource(R.drawable.ic_sc1_account_logout);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.sign_in);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.cancel.setText(R.string.maybe_later);
                binding.optionRow.setVisibility(View.VISIBLE);
                // Styles 6, 27, 29 and 31 each pass a different code (0 to 3) to the option-row
                // listener, so one listener class serves all four rows.
                binding.optionRow.setOnClickListener(new OptionRowClickListener(this, 1));
                break;
            case 28:
                binding.cancel.setVisibility(View.VISIBLE);
                binding.confirm.setVisibility(View.GONE);
                break;
            case 29:
                binding.icon.setVisibility(View.VISIBLE);
                binding.icon.setImageResource(R.drawable.ic_sc3_security);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.accept);
                binding.cancel.setText(R.string.decline);
                binding.optionRow.setVisibility(View.VISIBLE);
                // The checkbox for style 29 starts ticked, so accepting without touching the row
                // keeps the option on.
                binding.checkBox.setChecked(true);
                binding.optionRow.setOnClickListener(new OptionRowClickListener(this, 2));
                break;
            case 31:
                binding.icon.setVisibility(View.VISIBLE);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.cancel.setText(R.string.cancel);
                binding.confirm.setText(R.string.connection_settings);
                binding.optionRow.setVisibility(View.VISIBLE);
                binding.optionRow.setOnClickListener(new OptionRowClickListener(this, 3));
                break;
            case 32:
                binding.icon.setVisibility(View.VISIBLE);
                binding.icon.setImageResource(R.drawable.ic_sc3_battery_usage_black);
                binding.cancel.setVisibility(View.VISIBLE);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.enable_in_settings);
                binding.cancel.setText(R.string.decline);
                break;
            case 33:
                binding.icon.setVisibility(View.VISIBLE);
                binding.cancel.setVisibility(View.GONE);
                binding.confirm.setVisibility(View.VISIBLE);
                binding.confirm.setText(R.string.dialog_ok);
                break;
            // Reached for style 0 and for 18, 25, 30 or any other value not listed: icon shown,
            // cancel hidden, confirm shown with its layout label.
            default:
                binding.icon.setVisibility(View.VISIBLE);
                binding.cancel.setVisibility(View.GONE);
                binding.confirm.setVisibility(View.VISIBLE);
                break;
        }
        // The receiver is built with the style so it can react to the two handled-settings
        // broadcasts for this notice; it goes through EcosystemDeviceHelper with the application
        // context, and onDestroy must unregister it through the same helper.
        if (actionReceiver == null) {
            actionReceiver = new ActionNoticeReceiver(this, intExtra);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.motorola.smartconnect.ACTION_HANDLED_POWER_SAVING_SETTINGS");
            intentFilter.addAction("com.motorola.smartconnect.ACTION_HANDLED_REMOTE_CONFIRM_CONNECTION");
            EcosystemDeviceHelper.getInstance(getApplicationContext()).registerReceiver(actionReceiver,
                    intentFilter);
        }
        // On Quest devices both buttons get the VR foregrounds for every style; style 14 already
        // set the same drawables, so applying them again changes nothing.
        if (CommonUtils.isQuestDevice()) {
            binding.confirm.setForeground(getDrawable(R.drawable.fg_vr_btn_filled_neutral));
            binding.cancel.setForeground(getDrawable(R.drawable.fg_vr_btn_neutral));
        }
    }

    /**
     * Releases what onCreate set up: pending handler callbacks, the broadcast receiver and the
     * EventBus subscription.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message on this handler, not only the timeout
        // runnable.
        handler.removeCallbacksAndMessages(null);
        if (actionReceiver != null) {
            EcosystemDeviceHelper.getInstance(getApplicationContext()).unregisterReceiver(
                    actionReceiver);
            // Clearing the field keeps the next null check consistent if this instance is ever set
            // up again.
            actionReceiver = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, which setRequestedOrientation needs.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(OrientationEvent orientationEvent) {
        CommonUtils2.appendBooleanAndLog(new StringBuilder("onEventMainThread  event.isUpsideDown "), "ActionNoticeCommonDialogActivity", orientationEvent.isUpsideDown);
        // Only reverse-portrait notices follow the device: upside down gives 9 (reverse portrait),
        // otherwise 7 (sensor portrait), so a flip from true to false lets the sensor turn the
        // dialog upright.
        if (isReversePortrait) {
            if (orientationEvent.isUpsideDown) setRequestedOrientation(9);
            else setRequestedOrientation(7);
        }
    }

    /**
     * Only request code 1001 is handled; results for any other code just go to the superclass.
     */
    @Override
    public final void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(i, permissions, grantResults);
        if (i == 1001) {
            // Success is judged by checking the grants again rather than reading grantResults, so
            // permissions granted earlier also count. When state is 20 and nothing is missing,
            // Bluetooth and Wi-Fi are switched on, file union is enabled and the dialog closes;
            // the return skips the reset below because the state was already set to 0.
            if (pendingRequestState == 20 && getMissingPermissions().length == 0) {
                pendingRequestState = 0;
                MotoDesktopLog.info("ActionNoticeCommonDialogActivity", "Enable bluetooth and wifi for Moto Share");
                dialogHelper.getClass();
                BluetoothToggler.enableBluetooth(this);
                dialogHelper.getClass();
                BluetoothToggler.enableWifi(this);
                MotoDiscoveryManager.getInstance(this).setFileUnionEnabled(true);
                finish();
                return;
            }
            // The loop is bounded by both arrays, so a shorter grantResults cannot be read past
            // its end; it stops at the first permanently denied permission so the
            // required-permission notice opens only once.
            for (int index = 0; index < grantResults.length && index < permissions.length; ++index) {
                if (grantResults[index] != 0) {
                    // denied without rationale: the user chose "don't ask again"
                    if (!PermissionHelper.shouldShowRationale(this, permissions[index])) {
                        showPermissionRequiredDialog();
                        break;
                    }
                }
            }
            // The pending state is cleared after any result for this request, granted or not, so a
            // later callback cannot trigger the Bluetooth and Wi-Fi step by mistake.
            pendingRequestState = 0;
        }
    }
}
