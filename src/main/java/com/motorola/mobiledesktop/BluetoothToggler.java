/*
 * Checks whether a feature's requirements are met and asks the user for whatever is missing. The
 * requirements are runtime permissions from getRequiredPermissions, "core" permissions from
 * getCorePermissions, and device switches whose wanted on/off state comes from getSwitchStates.
 * requestMissingPermissions handles only the first unmet group on each call, so a caller calls it
 * again after each answer to move on. handlePermissionResult takes the permission answer by
 * matching deviceRequestCode, and on a denial may open a settings dialog through
 * showPermissionRationale. The static helpers turn Bluetooth or Wi-Fi on, either through
 * MotoDesktopCoreManager or through a system screen, chosen by FeatureFlags2.useCoreManager.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.desktop.permissionandswitch.SwitchDialogManager;
import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

import androidx.fragment.app.FragmentActivity;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BluetoothToggler {

    /**
     * Set to an empty ArrayDeque by the int constructor for every tag except 2, and left null
     * otherwise.
     */
    public Object switchStore;
    /**
     * Request code that handlePermissionResult uses to know an answer belongs to this object. It
     * is random in 0..Integer.MAX_VALUE-1 when built with tag 2, and 0 for any other construction.
     */
    public int deviceRequestCode;

    public BluetoothToggler(int tag) {
        // Only one of the two fields is set, depending on the tag; the other keeps its Java
        // default.
        switch (tag) {
            case 2:
                this.deviceRequestCode = new SecureRandom().nextInt(Integer.MAX_VALUE);
                return;
            default:
                this.switchStore = new kotlin.collections.ArrayDeque();
                return;
        }
    }

    public static void enableBluetooth(Activity activity) {
        boolean isBleEnabled = false;
        try {
            // getDefaultAdapter returns null on hardware without Bluetooth, and the exception that
            // follows is caught here. isBleEnabled then stays false, so the method goes on and
            // tries to enable Bluetooth.
            isBleEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nothing happens when Bluetooth is already on.
        if (!isBleEnabled) {
            // When the flag is off, the system enable request is started instead and the user
            // confirms it there.
            boolean enableV2Flow = FeatureFlags2.useCoreManager;
            if (enableV2Flow) {
                MotoDesktopCoreManager motoDesktopCoreManager =
                        MotoDesktopCoreManager.getInstance(activity);
                motoDesktopCoreManager.enableBle();
            } else {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivity(intent);
            }
        }
    }

    public static void enableWifi(Activity activity) {
        // Unlike the Bluetooth helper, this has no try/catch, so a failure to get WifiManager
        // propagates to the caller.
        boolean isWifiEnabled = ((WifiManager) MobileDesktopApplication.instance.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        if (!isWifiEnabled) {
            boolean enableV2Flow = FeatureFlags2.useCoreManager;
            if (enableV2Flow) {
                MotoDesktopCoreManager motoDesktopCoreManager =
                        MotoDesktopCoreManager.getInstance(activity);
                motoDesktopCoreManager.enableWiFi();
            } else {
                // Without the core manager, the user is sent to the system Wi-Fi settings screen
                // to switch Wi-Fi on by hand.
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                boolean isQuestDevice = CommonUtils.isQuestDevice();
                if (isQuestDevice) {
                    // On Quest devices CLEAR_TASK is added as well, which clears any existing task
                    // for the settings activity before it starts.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                activity.startActivity(intent);
            }
        }
    }

    public static boolean isAutoTurnOnEnabled() {
        // The restricted flag takes priority: while it is set, the result is false whatever the
        // preference holds.
        boolean enabled = FeatureFlags.isRestricted;
        if (enabled) {
            return false;
        }
        boolean isAutoTurnOnSet =
                SharedPrefsHelper.getBoolean(MobileDesktopApplication.instance, "auto_turn_on", false);
        if (isAutoTurnOnSet) {
            return true;
        }
        return false;
    }

    public abstract String[] getRequiredPermissions();

    /**
     * Returns the required permissions that are not granted, in the order getRequiredPermissions
     * lists them, or an empty array when all are granted. It checks against the application
     * context, so the result does not depend on any activity, and it logs on every call.
     */
    public String[] getDeniedPermissions() {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : getRequiredPermissions()) {
            int permissionStatus =
                    MobileDesktopApplication.instance.checkSelfPermission(permission);
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        MotoDesktopLog.error("PermissionAndSwitch", "checkAppPermission() deniedPermissions=" + deniedPermissions);
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    public boolean hasAllPermissions() {
        return getDeniedPermissions().length == 0;
    }

    public boolean hasCorePermissions() {
        return getDeniedCorePermissions().length == 0;
    }

    /**
     * Same as getDeniedPermissions, but it checks each core permission alone through
     * PermissionHelper. With the default empty getCorePermissions, the result is always empty.
     */
    public String[] getDeniedCorePermissions() {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : getCorePermissions()) {
            boolean isPermissionGranted =
                    PermissionHelper.hasPermissions(MobileDesktopApplication.instance, new String[]{permission});
            if (!isPermissionGranted) {
                deniedPermissions.add(permission);
            }
        }
        MotoDesktopLog.error("PermissionAndSwitch", "checkCorePermission() deniedPermissions=" + deniedPermissions);
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * Subclasses override this to add core permissions; the base class has none.
     */
    public String[] getCorePermissions() {
        return new String[0];
    }

    /**
     * Returns true, and shows a settings dialog, when the activity says no rationale should be
     * shown for the permission; this is also the state after the user picks "don't ask again". The
     * message is chosen per permission. Any permission not listed, including the empty string that
     * handlePermissionResult can pass, gets an empty message.
     */
    public boolean showPermissionRationale(Activity activity, String permission) {
        boolean shouldShowRationale = activity.shouldShowRequestPermissionRationale(permission);
        boolean shouldRedirectToSettings = !shouldShowRationale;
        if (!shouldShowRationale) {
            String message = "";
            switch (permission) {
                case Manifest.permission.CAMERA:
                    message = activity.getString(R.string.camera_deny_to_setting_dialog_message);
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.READ_SMS:
                    message = activity.getString(R.string.permission_desc_message);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    message = activity.getString(R.string.permission_desc_microphone);
                    break;
                case Manifest.permission.READ_CONTACTS:
                    message = activity.getString(R.string.permission_desc_contacts);
                    break;
                case Manifest.permission.READ_MEDIA_IMAGES:
                    message = activity.getString(R.string.helper_storage_permission_des);
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    message = activity.getString(R.string.main_access_fine_location_permission_grant);
                    break;
                case Manifest.permission.POST_NOTIFICATIONS:
                    message = activity.getString(R.string.main_notification_permission_des);
                    break;
                case Manifest.permission.BLUETOOTH_CONNECT:
                case Manifest.permission.BLUETOOTH_SCAN:
                case Manifest.permission.NEARBY_WIFI_DEVICES:
                case Manifest.permission.BLUETOOTH_ADVERTISE:
                    message = activity.getString(R.string.ble_deny_to_setting_dialog_message);
                    break;
                default:
                    message = ""; // Default message for unknown permissions
            }

            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showPermissionSettingsDialog(activity, message, new WebcamDialogListener(0, activity, this));
        }

        return shouldRedirectToSettings;
    }

    /**
     * Requests what is still missing, in this order:
     * 1. app permissions
     * 2. core permissions
     * 3. the first switch that is off
     *
     * @param activity the activity that shows the request
     */
    public void requestMissingPermissions(Activity activity) {
        // Each branch calls its getter again to build the request, so a list is checked twice and
        // logged twice per call. Only one group is asked for per call.
        if (getDeniedPermissions().length != 0) {
            // The answer comes back with deviceRequestCode, which handlePermissionResult matches
            // against.
            activity.requestPermissions(getDeniedPermissions(), this.deviceRequestCode);
        } else if (getDeniedCorePermissions().length != 0) {
            PermissionHelper.requestPermissions(activity, getDeniedCorePermissions());
        } else if (getDisabledSwitches().length != 0) {
            // Only the first disabled switch is handled. getSwitchStates returns a HashMap, so
            // which switch counts as first follows that map's iteration order, not the order of
            // the cases here.
            switch (getDisabledSwitches()[0]) {
                case "BLUETOOTH":
                    String btMessage = activity.getString(R.string.main_bluetooth_connect_off);
                    MotoDesktopLog.debug("SwitchDialogManager",
                            " showBluetoothOffDialog mBluetoothDialog=" + (Object) null);
                    androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.DialogTheme);
                    dialogBuilder.setMessage(btMessage);
                    // The dialog can't be dismissed by tapping outside; the user must press one of
                    // the two buttons.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setPositiveButton(R.string.miracast_turn_on, new DialogClickListener(activity, 1));
                    dialogBuilder.setNegativeButton(R.string.dialog_cancel, new DialogClickListener2(3));
                    dialogBuilder.create().show();
                    new SwitchDialogManager().showCliToastIfNeeded();
                    break;
                case "WIFI":
                    String wifiMessage = activity.getString(R.string.miracast_wifi_off);
                    new SwitchDialogManager().showWifiOffDialog(activity, wifiMessage);
                    break;
                case "HOTSPOT":
                    new SwitchDialogManager().showHotspotOnDialog(activity, null);
                    break;
                case "LOCATION":
                    String locationMessage = activity.getString(R.string.miracast_location_off);
                    new SwitchDialogManager().showLocationOffDialog(activity, locationMessage);
                    break;
                default:
            }
        }
    }

    /**
     * Returns true whenever the request code matches, even when everything was granted or the
     * arrays are empty, so the caller knows the result was used. Example: permissions [CAMERA,
     * RECORD_AUDIO] with results [GRANTED, DENIED] stops at index 1 and shows the rationale flow
     * for RECORD_AUDIO.
     */
    public boolean handlePermissionResult(FragmentActivity activity, int requestCode, String[] permission, int[] grantResults) {
        if (this.deviceRequestCode == requestCode) {
            MotoDesktopLog.error("PermissionAndSwitch", "onRequestPermissionsResult permissions=" + Arrays.toString(permission) + ", grantResults=" + Arrays.toString(grantResults));
            if (permission.length > 0 && grantResults.length > 0) {
                boolean isAllGranted = true;
                String rationaleCheckedItem = "";
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // If grantResults is longer than permission, the denied index may have no
                        // name, and an empty string is passed instead.
                        rationaleCheckedItem = (i < permission.length) ? permission[i] : "";
                        isAllGranted = false;
                        break;
                    }
                }
                if (!isAllGranted) {
                    showPermissionRationale(activity, rationaleCheckedItem);
                }
            }
            return true;
        }
        return false;
    }

    public abstract int resolveValue(int item, int value);

    /**
     * Default is an empty map, so no switch is required. Subclasses map "WIFI", "HOTSPOT",
     * "LOCATION" or "BLUETOOTH" to the state each must be in.
     */
    public HashMap getSwitchStates() {
        return new HashMap<String, Boolean>();
    }

    public boolean hasAllSwitchesOn() {
        return getDisabledSwitches().length == 0;
    }

    public boolean hasAllRequirementsMet() {
        // Requirements are checked in the same order that requestMissingPermissions uses to ask
        // for them.
        return getDeniedPermissions().length == 0 && getDeniedCorePermissions().length == 0 && getDisabledSwitches().length == 0;
    }

    /**
     * Lists each switch whose actual state differs from the state it must be in. That includes a
     * switch that must be off but is on. For example, {"HOTSPOT": false} while the Wi-Fi AP state
     * is 13 yields ["HOTSPOT"], and requestMissingPermissions then shows the hotspot dialog.
     */
    public String[] getDisabledSwitches() {
        List<String> disabledSwitches = new ArrayList<>();
        boolean isWifiEnabled = ((WifiManager) MobileDesktopApplication.instance.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        // 13 is the Wi-Fi AP "enabled" state
        boolean isHotspotEnabled = GattCallbackSlot.getInstance().getWifiApState() == 13;
        boolean isLocationEnabled = ((LocationManager) MobileDesktopApplication.instance.getSystemService(Context.LOCATION_SERVICE)).isLocationEnabled();
        boolean isBleEnabled = false;
        try {
            // As in enableBluetooth, a missing adapter is caught and counts as Bluetooth off.
            isBleEnabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The raw map is cast to String/Boolean entries. A null value would fail when it is
        // unboxed in the comparisons below, and keys other than the four names are ignored.
        for (Map.Entry<String, Boolean> switchState : (Set<Map.Entry<String, Boolean>>) getSwitchStates().entrySet()) {
            switch (switchState.getKey()) {
                case "WIFI":
                    if (switchState.getValue() != isWifiEnabled) {
                        disabledSwitches.add(switchState.getKey());
                    }
                    break;
                case "HOTSPOT":
                    if (switchState.getValue() != isHotspotEnabled) {
                        disabledSwitches.add(switchState.getKey());
                    }
                    break;
                case "LOCATION":
                    if (switchState.getValue() != isLocationEnabled) {
                        disabledSwitches.add(switchState.getKey());
                    }
                    break;
                case "BLUETOOTH":
                    if (switchState.getValue() != isBleEnabled) {
                        disabledSwitches.add(switchState.getKey());
                    }
                    break;
                default:
            }
        }
        return disabledSwitches.toArray(new String[disabledSwitches.size()]);
    }

    /**
     * Leaves deviceRequestCode at 0 and switchStore null.
     */
    public BluetoothToggler() {
    }
}
