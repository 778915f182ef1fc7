/*
 * Guides the user through granting permissions and turning on Wi-Fi, Bluetooth and location, then
 * finishes with result 1000 or 1001. updateList fills the items list shared with the adapter,
 * while refreshUI drives the flow and runs when the window regains focus after allow was pressed
 * and all required permissions are granted. Each refreshUI call raises at most one permission
 * prompt and marks it as done. Only when no prompt is due does it move on to switch checks,
 * registering a receiver whose presence keeps the page in switch mode. Once all switches are on,
 * finishSelf ends the activity.
 */
package com.motorola.readyfor.permissionAndSwitch.paircondition;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.motorola.mobiledesktop.ActivityPairConditionBinding;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.BleScanCallback;
import com.motorola.mobiledesktop.NoOpClickListenerFactory;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.EventDispatchReceiver;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.FirstLaunchClickListener;
import com.motorola.mobiledesktop.DisplayConfigHolder;
import com.motorola.mobiledesktop.MessageHelper;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PkbAdapter;
import com.motorola.mobiledesktop.PermissionAndSwitchChecker;
import com.motorola.mobiledesktop.BluetoothToggler;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ReceiverCompat;
import androidx.activity.result.ActivityResultLauncher;
import com.motorola.mobiledesktop.SwitchRunnable2;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.legal.LegalNoticeActivity;
import com.motorola.readyfor.welcome.WelcomeFeatureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FirstLaunchPermissionActivity extends BaseAppCompatActivity {
    public ActivityPairConditionBinding binding;
    public EventDispatchReceiver receiver;
    public PermissionAndSwitchChecker checker;
    public ActivityResultLauncher permissionLauncher;
    /**
     * Its items field is pointed at this.items in onCreate, so updateList refills that list in
     * place and then only needs notifyDataSetChanged.
     */
    public final PkbAdapter adapter = new PkbAdapter(3);
    public final ArrayList<String> items = new ArrayList<>();
    /**
     * Loaded from the stored first-show flag; while true, refreshUI offers its one-time prompts,
     * and it is cleared and written back as false once refreshUI reaches the switch stage.
     */
    public boolean firstShowAllPermission = false;
    /**
     * Gates onWindowFocusChanged: until it is true, a focus return never triggers refreshUI.
     */
    public boolean clickedAllow = false;
    /**
     * Set the first time the Wi-Fi/Bluetooth layout is built, so later refreshes neither rebuild
     * it nor repeat the auto-enable.
     */
    public boolean layoutShown = false;
    public boolean wifiBtRequested;
    /**
     * This flag and the three below each mark a one-time prompt as shown in this activity
     * instance, letting the next refreshUI move on to the following step.
     */
    public boolean notificationRequested = false;
    public boolean displayOverRequested = false;
    public boolean filePermissionRequested = false;
    public boolean batteryRequested = false;

    @Override
    public final void adaptBottomNavHeight(View actionBottom) {
        // The passed view is ignored; the adjustment always targets the permission layout.
        super.adaptBottomNavHeight(binding.pairPermissionLayout);
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivityPairConditionBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.rootLayout);
        // Created before updateList and refreshUI run, since both read permission and switch state
        // from it.
        this.checker = new PermissionAndSwitchChecker();
        this.firstShowAllPermission = Utils.isFirstShowAllPermission(this);
        this.setLabel(this.getString(R.string.permissions));
        // Lite mode swaps the description and button text and hides the switch description body;
        // updateList also builds a fixed list in this mode.
        if (FeatureFlags.isLite) {
            this.binding.descText.setText(R.string.sc_permission_desc_lite);
            this.binding.allowTextView.setText(R.string.dialog_continue);
            this.binding.commonSwitchDesBodyLayout.setVisibility(View.GONE);
        }

        DashboardUtils.adjustConstraintsForLargeScreen(this.binding.buttonsLayout, this.binding.allowTextView, this.binding.cancelText, this.binding.nestedScrollView, this.getCollapsingToolbarLayout());
        this.getToolbar().setNavigationIcon(R.drawable.ic_rf5_arrow_back);
        this.getToolbar().setNavigationOnClickListener(new FirstLaunchClickListener(this, 1));
        this.binding.allowTextView.setOnClickListener(new FirstLaunchClickListener(this, 2));
        this.binding.cancelText.setOnClickListener(new NoOpClickListenerFactory(5));
        this.binding.commonSwitchKeepOffText.setOnClickListener(new FirstLaunchClickListener(this, 3));
        this.binding.commonSwitchTurnOnText.setOnClickListener(new FirstLaunchClickListener(this, 4));
        this.getOnBackPressedDispatcher().addCallback(new BackPressHandler(this, 7));
        this.adapter.items = this.items;
        this.binding.permissionsList.setAdapter(this.adapter);
        this.updateList();
        // Registered during creation, before the activity starts; refreshUI later uses it to
        // request checker.allPermissions, and the results go to BleScanCallback.
        this.permissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new BleScanCallback(this, 10));
    }

    public final void onDestroy() {
        this.binding.progressBarAnimation.stopLoadingAnimation();
        // The receiver exists only after refreshUI registered it, so unregistering is guarded.
        if (this.receiver != null) {
            this.unregisterReceiver(this.receiver);
        }
        super.onDestroy();
    }

    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MotoDesktopLog.debug("FirstLaunchPermissionActivity", "onWindowFocusChanged, hasFocus : " + hasFocus + ", clicked allow : " + this.clickedAllow);
        // A focus gain while a required permission is still denied, or before allow was pressed,
        // leaves the page unchanged.
        if (hasFocus && this.clickedAllow && this.checker.isAllPermissionGranted()) {
            this.refreshUI();
        }

    }

    public final void finishSelf() {
        boolean allow = this.checker.isAllPermissionGranted();
        MotoDesktopLog.debug("FirstLaunchPermissionActivity", "finishSelf() result: " + allow);
        // SMS message settings are refreshed first on devices with telephony, so they reflect the
        // grants just made.
        if (Utils.hasTelephony(this)) {
            MessageHelper.getInstance(this).refreshMessageEnabled();
        }

        // 1000 when every permission is granted at finish time, otherwise 1001.
        this.setResult(allow ? 1000 : 1001);
        this.finish();
    }

    /**
     * Sorts one permission's label into two lists. Several permissions can share one label. Once
     * any of them is denied, the label stays in accessNeededNames and is removed from
     * enabledNames. A granted permission adds its label to enabledNames only if neither list
     * already holds it (as PairConditionActivity.classifyPermission).
     */
    public static void categorize(ArrayList<String> enabledNames, ArrayList<String> accessNeededNames, String perm, boolean denied) {
        String name = permissionLabelKey(perm);
        // Example: with BLUETOOTH_SCAN granted and then ACCESS_FINE_LOCATION denied, the first
        // puts the nearby devices key in enabledNames and the second moves it to
        // accessNeededNames. In the reverse order the granted one is skipped because the key is
        // already in accessNeededNames.
        if (denied && !accessNeededNames.contains(name)) {
            accessNeededNames.add(name);
            enabledNames.remove(name);
        }

        if (!denied && !enabledNames.contains(name) && !accessNeededNames.contains(name)) {
            enabledNames.add(name);
        }

    }

    /**
     * Maps a permission to the string key of its list row. The five Bluetooth, Wi-Fi and location
     * permissions share one key, the two SMS permissions share another, and every unmapped
     * permission gets the same default key.
     */
    public static String permissionLabelKey(String perm) {
        String name;
        switch (perm) {
            case "android.permission.CAMERA":
                name = "pair_condition_ui_perimission_name_camera";
                break;
            case "android.permission.RECORD_AUDIO":
                name = "pair_condition_ui_perimission_name_microphone";
                break;
            case "android.permission.BLUETOOTH_CONNECT":
            case "android.permission.BLUETOOTH_ADVERTISE":
            case "android.permission.BLUETOOTH_SCAN":
            case "android.permission.NEARBY_WIFI_DEVICES":
            case "android.permission.ACCESS_FINE_LOCATION":
                name = "pair_condition_ui_perimission_name_nearby_devices";
                break;
            case "android.permission.READ_SMS":
            case "android.permission.SEND_SMS":
                name = "pair_condition_ui_perimission_name_messages";
                break;
            case "android.permission.READ_CONTACTS":
                name = "pair_condition_ui_perimission_name_contacts";
                break;
            case "android.permission.READ_MEDIA_IMAGES":
                name = "pair_condition_ui_perimission_name_image_video";
                break;
            case "android.permission.POST_NOTIFICATIONS":
                name = "pair_condition_ui_perimission_name_notifications";
                break;
            case "android.permission.READ_PHONE_STATE":
                name = "pair_condition_ui_perimission_name_phone";
                break;
            default:
                name = "";
        }

        return name;
    }

    public final void refreshUI() {
        MotoDesktopLog.debug("FirstLaunchPermissionActivity", "refreshUI, has receiver : " + (this.receiver != null));
        // Without a receiver the page is still in permission mode, so the switch and location
        // cards are hidden and the list is rebuilt. Once the receiver exists this reset is
        // skipped, so the switch layout stays.
        if (this.receiver == null) {
            this.binding.commonSwitchRootCard.setVisibility(View.GONE);
            this.binding.commonSwitchOpeningLayout.setVisibility(View.GONE);
            this.binding.commonOtherCard.setVisibility(View.GONE);
            this.binding.pairPermissionLayout.setVisibility(View.VISIBLE);
            this.updateList();
        }

        if (!this.checker.isAllPermissionGranted()) {
            MotoDesktopLog.debug("FirstLaunchPermissionActivity", "refreshUI, Required not OK.");
        } else {
            boolean shown = false;
            // First step: on first show, request the full permission set once if all-files access
            // is missing.
            if (this.firstShowAllPermission && !this.filePermissionRequested && !this.checker.hasAllFilesAccess()) {
                this.permissionLauncher.launch(this.checker.allPermissions);
                this.filePermissionRequested = true;
                shown = true;
            }

            if (!shown) {
                // The all-files dialog has no once-only flag, so it appears on every refresh until
                // the app is the external storage manager; Quest devices skip it.
                boolean needFileManager = !CommonUtils.isQuestDevice() && !Environment.isExternalStorageManager();
                if (needFileManager) {
                    ActionNoticeCommonDialogActivity.showAllowAccessToAllFilesDialog(true);
                    shown = true;
                } else if (this.firstShowAllPermission && !this.displayOverRequested && (Utils.isTablet(this) || FeatureFlags.isLite) && !CommonUtils.checkAlertWindowPermission(this)) {
                    ActionNoticeCommonDialogActivity.showDisplayPermissionDialog();
                    this.displayOverRequested = true;
                    shown = true;
                } else if (this.firstShowAllPermission && !this.notificationRequested && !Utils.isScNotificationListenerAccessGranted(this)) {
                    ActionNoticeCommonDialogActivity.showNotificationControlDialog();
                    this.notificationRequested = true;
                    shown = true;
                } else if (this.firstShowAllPermission && !this.batteryRequested && FeatureFlags.isLite && !Utils.isIgnoringBatteryOptimizations2(this)) {
                    ActionNoticeCommonDialogActivity.showBatteryUsageDialog();
                    this.batteryRequested = true;
                    shown = true;
                }
            }

            if (!shown) {
                // No prompt was due, so any welcome or legal screens still in the application's
                // activity list are closed.
                for (Activity activity : MobileDesktopApplication.activities) {
                    if (activity instanceof WelcomeFeatureActivity || activity instanceof LegalNoticeActivity) {
                        activity.finish();
                    }
                }

                // The first-show stage ends here in memory and in the shared preference, so the
                // one-time prompts do not return on later launches.
                if (this.firstShowAllPermission) {
                    this.firstShowAllPermission = false;
                    MotoDesktopLog.debug("Utils", "setFirstShowAllPermission");
                    SharedPreferences.Editor editor = this.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("first_show_all_permission", false);
                    editor.apply();
                    DisplayConfigHolder.notifyMcpStatusChanged();
                }

                // Registered only once, and only if the checker reports switch states. After that,
                // Wi-Fi, hotspot, Bluetooth and location changes run the SwitchRunnable2 callback.
                // onDestroy unregisters it.
                if (this.receiver == null && !this.checker.getSwitchStates().isEmpty()) {
                    EventDispatchReceiver switchReceiver = new EventDispatchReceiver(new SwitchRunnable2(this, 21), 26);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
                    filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                    filter.addAction("android.location.PROVIDERS_CHANGED");
                    ReceiverCompat.registerReceiver(this, switchReceiver, filter, Context.RECEIVER_EXPORTED);
                    this.receiver = switchReceiver;
                }

                if (!this.checker.hasAllSwitchesOn()) {
                    String[] disabled = this.checker.getDisabledSwitches();
                    // Location being off takes precedence over Wi-Fi and Bluetooth: only the
                    // location card shows, and it is set up on every refresh because layoutShown
                    // is not consulted here.
                    if (Arrays.asList(disabled).contains("LOCATION")) {
                        this.binding.commonSwitchRootCard.setVisibility(View.GONE);
                        this.binding.commonSwitchOpeningLayout.setVisibility(View.GONE);
                        this.binding.pairPermissionLayout.setVisibility(View.GONE);
                        this.binding.commonOtherCard.setVisibility(View.VISIBLE);
                        View positiveView = this.binding.commonOtherCard.findViewById(R.id.positiveTv);
                        if (positiveView != null) {
                            positiveView.setOnClickListener(new FirstLaunchClickListener(this, 0));
                        }

                        View negativeView = this.binding.commonOtherCard.findViewById(R.id.negativeTv);
                        if (negativeView != null) {
                            negativeView.setOnClickListener(new NoOpClickListenerFactory(4));
                        }

                    } else if (!this.layoutShown) {
                        this.layoutShown = true;
                        // 0x1: Bluetooth is off, 0x10: Wi-Fi is off
                        int flag = 0;
                        this.binding.commonSwitchRootCard.setVisibility(View.GONE);
                        this.binding.commonSwitchOpeningLayout.setVisibility(View.GONE);
                        this.binding.pairPermissionLayout.setVisibility(View.GONE);
                        this.binding.commonOtherCard.setVisibility(View.GONE);

                        // Example: disabled = {"WIFI", "BLUETOOTH"} gives 16 | 1 = 17, shows both
                        // icons and picks the combined texts. Disabled entries other than these
                        // two leave flag at 0, so all three texts stay empty.
                        for (String offType : disabled) {
                            switch (offType) {
                                case "WIFI":
                                    flag |= 16;
                                    this.binding.wifiIconImage.setVisibility(View.VISIBLE);
                                    break;
                                case "BLUETOOTH":
                                    flag |= 1;
                                    this.binding.bleIconImage.setVisibility(View.VISIBLE);
                            }
                        }

                        String text = "";
                        String descText = "";
                        String turnOn = "";
                        switch (flag) {
                            case 0:
                            default:
                                break;
                            case 1:
                                text = this.getString(R.string.needs_bluetooth_to_pair_connect);
                                turnOn = this.getString(R.string.turn_on_bluetooth);
                                descText = this.getString(R.string.turning_on_bluetooth);
                                break;
                            case 16:
                                text = this.getString(R.string.needs_wifi_to_pair_connect);
                                turnOn = this.getString(R.string.turn_on_wifi);
                                descText = this.getString(R.string.turning_on_wifi);
                                break;
                            case 17:
                                text = this.getString(R.string.needs_bluetooth_wifi_to_pair_connect);
                                turnOn = this.getString(R.string.turn_on_bluetooth_wifi);
                                descText = this.getString(R.string.turning_on_bluetooth_wifi);
                        }

                        this.binding.commonSwitchTitleText.setText(turnOn);
                        this.binding.needWirelessText.setText(text);
                        this.binding.commonOpeningDesText.setText(descText);

                        // Auto-enable runs only outside lite mode and when BluetoothToggler allows
                        // it; otherwise the card with turn-on and keep-off buttons is shown for
                        // the user to act.
                        if (!FeatureFlags.isLite && BluetoothToggler.isAutoTurnOnEnabled()) {
                            boolean featureFlag = FeatureFlags2.turnOnSwitchesDirectly;
                            // Without the direct flag the radios are toggled and the choice card
                            // is shown; with it they are toggled and the opening progress layout
                            // is shown instead.
                            if (!featureFlag) {
                                if (!this.wifiBtRequested) {
                                    for (String offType : disabled) {
                                        switch (offType) {
                                            case "WIFI":
                                                BluetoothToggler.enableWifi(this);
                                                break;
                                            case "BLUETOOTH":
                                                BluetoothToggler.enableBluetooth(this);
                                        }
                                    }
                                }

                                this.binding.commonSwitchRootCard.setVisibility(View.VISIBLE);
                                this.wifiBtRequested = true;

                            } else {
                                for (String offType : disabled) {
                                    switch (offType) {
                                        case "WIFI":
                                            BluetoothToggler.enableWifi(this);
                                            break;
                                        case "BLUETOOTH":
                                            BluetoothToggler.enableBluetooth(this);
                                    }
                                }

                                this.binding.commonSwitchOpeningLayout.setVisibility(View.VISIBLE);

                            }
                        } else {
                            this.binding.commonSwitchRootCard.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // All switches are on, so the flow ends with the permission result.
                    this.finishSelf();
                }
            }
        }
    }

    public final void updateList() {
        List<String> enabledLabelKeys;
        List<String> accessNeededLabelKeys;
        // Lite mode lists rows without checking grant state: required and core permissions go
        // under the required header, and SDK permissions plus fixed special-access rows go under
        // access needed.
        if (FeatureFlags.isLite) {
            enabledLabelKeys = new ArrayList<>();
            accessNeededLabelKeys = new ArrayList<>();
            // Set.of throws on duplicate or null entries, so these arrays must hold neither;
            // HashSet iteration order also decides the order of the required rows.
            HashSet<String> requiredSet = new HashSet<>(Set.of(this.checker.requiredPermissions));
            requiredSet.addAll(new HashSet<>(Set.of(this.checker.corePermissions)));
            enabledLabelKeys.addAll(requiredSet);
            accessNeededLabelKeys.addAll(Set.of(this.checker.sdkPermissions));
            ArrayList<String> required = new ArrayList<>();
            ArrayList<String> access = new ArrayList<>();

            String labelKey;
            // Several permissions can share one key, so each key is added only once.
            for (String perm : enabledLabelKeys) {
                labelKey = permissionLabelKey(perm);
                if (!required.contains(labelKey)) {
                    required.add(labelKey);
                }
            }

            for (String perm : accessNeededLabelKeys) {
                labelKey = permissionLabelKey(perm);
                if (!access.contains(labelKey)) {
                    access.add(labelKey);
                }
            }

            if (!CommonUtils.isQuestDevice()) {
                access.add("pair_condition_ui_perimission_name_all_file_access");
            }

            access.add("pair_condition_ui_perimission_name_diaplay_over_other_app");
            access.add("pair_condition_ui_perimission_name_notification_control");
            access.add("pair_condition_ui_perimission_name_battery_usage");
            this.items.clear();
            if (!required.isEmpty()) {
                this.items.add(this.getString(R.string.required));
                this.items.addAll(required);
            }

            if (!access.isEmpty()) {
                this.items.add(this.getString(R.string.access_needed));
                this.items.addAll(access);
            }
        } else {
            // Permissions in allPermissions are sorted by whether they appear in the granted list,
            // and core permissions by the secondary granted list; categorize lets any denied
            // permission win for a shared key.
            String[] allPermissions = this.checker.allPermissions;
            enabledLabelKeys = Arrays.asList(this.checker.getGrantedPermissions());
            accessNeededLabelKeys = Arrays.asList(this.checker.getGrantedSecondaryPermissions());
            ArrayList<String> enabledNames = new ArrayList<>();
            ArrayList<String> accessNeededNames = new ArrayList<>();

            for (String perm : allPermissions) {
                categorize(enabledNames, accessNeededNames, perm, !enabledLabelKeys.contains(perm));
            }

            for (String perm : this.checker.corePermissions) {
                categorize(enabledNames, accessNeededNames, perm, !accessNeededLabelKeys.contains(perm));
            }

            // The all-files row appears only on non-Quest devices, display-over only on non-Quest
            // tablets, and notification control always.
            if (!CommonUtils.isQuestDevice()) {
                if (!CommonUtils.isQuestDevice() && !Environment.isExternalStorageManager()) {
                    accessNeededNames.add("pair_condition_ui_perimission_name_all_file_access");
                } else {
                    enabledNames.add("pair_condition_ui_perimission_name_all_file_access");
                }
            }

            if (Utils.isTablet(this) && !CommonUtils.isQuestDevice()) {
                if (CommonUtils.checkAlertWindowPermission(this)) {
                    enabledNames.add("pair_condition_ui_perimission_name_diaplay_over_other_app");
                } else {
                    accessNeededNames.add("pair_condition_ui_perimission_name_diaplay_over_other_app");
                }
            }

            if (Utils.isScNotificationListenerAccessGranted(this)) {
                enabledNames.add("pair_condition_ui_perimission_name_notification_control");
            } else {
                accessNeededNames.add("pair_condition_ui_perimission_name_notification_control");
            }

            // Each non-empty section is preceded by its header string, so items mixes header text
            // with label keys; an empty section adds no header.
            this.items.clear();
            if (!enabledNames.isEmpty()) {
                this.items.add(this.getString(R.string.enabled));
                this.items.addAll(enabledNames);
            }

            if (!accessNeededNames.isEmpty()) {
                this.items.add(this.getString(R.string.access_needed));
                this.items.addAll(accessNeededNames);
            }
        }

        // The adapter holds this same items list, so a change notification is enough to redraw it.
        this.adapter.notifyDataSetChanged();
    }
}
