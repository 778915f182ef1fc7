/*
 * Shows a checklist of permissions and radio switches before pairing, and finishes with result
 * code 1000 when every requirement is met or 1001 otherwise. onCreate fills one shared set of view
 * fields from either the VR layout or the generated binding. It then either shows the screen or
 * finishes at once, and wires click listeners plus a receiver for Wi-Fi, hotspot, Bluetooth and
 * location changes. Each time the window regains focus, onWindowFocusChanged either advances
 * checkNextPermissionStep, which raises one prompt per call, or calls updateCardState, which picks
 * the card to show. pairState drives first entry and permissionChecker drives later visits, and
 * refreshPermissionList renders whichever applies into permissionItems for the adapter.
 */
package com.motorola.readyfor.permissionAndSwitch.paircondition;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.FeatureFlags;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.ActivityPairConditionBinding;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.PermissionAndSwitchChecker;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.DisplayConfigHolder;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.NoOpClickListenerFactory;
import com.motorola.mobiledesktop.BackPressHandler;
import androidx.activity.result.ActivityResultLauncher;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;
import com.motorola.mobiledesktop.PairConditionClickListener;
import com.motorola.mobiledesktop.EventDispatchReceiver;
import com.motorola.mobiledesktop.NetUtils;
import com.motorola.mobiledesktop.BluetoothToggler;
import com.motorola.mobiledesktop.VisibilityRunnable;
import com.motorola.mobiledesktop.CallbackDispatcher3;
import com.motorola.mobiledesktop.MessageHelper;
import com.motorola.mobiledesktop.PermissionsProvider;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.PkbAdapter;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.legal.LegalNoticeActivity;
import com.motorola.readyfor.view.ProgressBarAnimationView;
import com.motorola.readyfor.welcome.WelcomeFeatureActivity;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class PairConditionActivity extends BaseAppCompatActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * Gates both the step-by-step prompts in onWindowFocusChanged and the finish in
     * onRequestPermissionsResult; while it is false, focus changes only refresh the cards.
     */
    public boolean isFlowStarted = false;
    /**
     * Set when checkNextPermissionStep raises the notification-access dialog, so later focus
     * changes during first entry move past that step.
     */
    public boolean notificationDialogShown = false;
    public boolean overlayDialogShown = false; // 标记是否已经弹出过overlay权限弹窗
    /**
     * Only read while isFirstTimeEnter is true; once set, checkNextPermissionStep never relaunches
     * the runtime permission request in this activity instance.
     */
    public boolean pairingRequested = false; // 标记是否已经发起过 pairing 权限请求
    public boolean batteryDialogShown = false; // 标记是否已经弹出过电池使用权限弹窗
    /**
     * Set by updateCardState after its first auto-enable pass when switches cannot be toggled
     * directly, so later passes skip reopening the system Bluetooth or Wi-Fi screens.
     */
    public boolean permissionSent;
    /**
     * Loaded in onCreate from Utils.isFirstShowAllPermission and cleared together with the
     * first_show_all_permission preference once the first-entry steps finish; while true,
     * pairState is consulted instead of permissionChecker.
     */
    public boolean isFirstTimeEnter; // 是否首次进入
    /**
     * Makes the Wi-Fi/Bluetooth branch of updateCardState run only once. It is reset when the
     * location card is shown.
     */
    public boolean cardHandled;

    /**
     * Built in onCreate from the required and optional permission lists plus the noWifi flag; it
     * supplies every check after first entry and the final result in finishWithResult.
     */
    public PermissionsProvider permissionChecker;
    /**
     * Stands in for permissionChecker while isFirstTimeEnter is true; its allPermissions array is
     * what checkNextPermissionStep passes to settingsLauncher.
     */
    public PermissionAndSwitchChecker pairState;
    /**
     * Launches a multiple-permission request whose results go to CallbackDispatcher3; registered
     * at the end of onCreate on every path.
     */
    public ActivityResultLauncher settingsLauncher;
    /**
     * Created only when the checker reports at least one switch to watch, and null otherwise,
     * which is why onDestroy tests it before unregistering.
     */
    public EventDispatchReceiver stateReceiver;

    /**
     * Filled by onCreate from whichever layout is inflated; navButton is assigned only on the
     * binding path and stays null on the VR path.
     */
    public TextView
            navButton,
            allowButton,
            descText,
            openingDesc,
            keepOffText,
            turnOnText,
            switchTitle;

    public ImageView bleIcon, wifiIcon;

    /**
     * dialogCard is assigned only from the binding, so every use of it checks for null.
     */
    public CardView switchCard, dialogCard;
    /**
     * optionalLayout comes only from the binding and is null on the VR path.
     */
    public LinearLayout backLayout,
            switchOpeningLayout,
            pairPermissionLayout,
            optionalLayout;

    public CheckBox switchCheckBox;
    public ProgressBarAnimationView progressBarView;
    /**
     * Attached to the list only when binding is non-null, and notified after each rebuild of
     * permissionItems.
     */
    public final PkbAdapter adapter = new PkbAdapter(3);
    /**
     * Flat list that mixes localized section headers with permission name keys;
     * refreshPermissionList clears and refills it in place, so the adapter keeps the same list
     * object.
     */
    public final ArrayList permissionItems = new ArrayList();
    /**
     * Null on the VR path; several methods use this null check to tell which layout is active.
     */
    public ActivityPairConditionBinding binding;

    /**
     * Sorts one permission's display key into arrayList (granted) or arrayList2 (access needed),
     * with z meaning denied. A denied permission moves its key out of the granted list, while a
     * granted one is added only if the key is in neither list. Because of this, a key shared by
     * several permissions ends up under access needed if any of them is denied, whatever the
     * order. Example: BLUETOOTH_SCAN granted, then ACCESS_FINE_LOCATION denied: the nearby-devices
     * key is added to arrayList and then moved to arrayList2. In the reverse order, the granted
     * call finds the key already in arrayList2 and returns.
     */
    public static void classifyPermission(ArrayList arrayList, ArrayList arrayList2, String str, boolean z) {
        String permissionNameKey = permissionNameKey(str);
        if (z && !arrayList2.contains(permissionNameKey)) {
            arrayList2.add(permissionNameKey);
            arrayList.remove(permissionNameKey);
        }
        if (z || arrayList.contains(permissionNameKey) || arrayList2.contains(permissionNameKey)) {
            return;
        }
        arrayList.add(permissionNameKey);
    }

    /**
     * Maps a permission name to a display key for the list. Several Bluetooth, nearby-Wi-Fi and
     * fine-location permissions collapse to one nearby-devices key, and both SMS permissions
     * collapse to one messages key, so callers dedupe by key. Any permission not listed gets the
     * same default key, so such permissions merge into a single entry.
     */
    public static String permissionNameKey(String str) {
        switch (str) {
            case "android.permission.CAMERA":
                return "pair_condition_ui_perimission_name_camera";
            case "android.permission.READ_PHONE_STATE":
                return "pair_condition_ui_perimission_name_phone";
            case "android.permission.READ_CONTACTS":
                return "pair_condition_ui_perimission_name_contacts";
            case "android.permission.POST_NOTIFICATIONS":
                return "pair_condition_ui_perimission_name_notifications";
            case "android.permission.RECORD_AUDIO":
                return "pair_condition_ui_perimission_name_microphone";
            case "android.permission.BLUETOOTH_ADVERTISE":
            case "android.permission.BLUETOOTH_CONNECT":
            case "android.permission.NEARBY_WIFI_DEVICES":
            case "android.permission.ACCESS_FINE_LOCATION":
            case "android.permission.BLUETOOTH_SCAN":
                return "pair_condition_ui_perimission_name_nearby_devices";
            case "android.permission.SEND_SMS":
            case "android.permission.READ_SMS":
                return "pair_condition_ui_perimission_name_messages";
            case "android.permission.READ_MEDIA_IMAGES":
                return "pair_condition_ui_perimission_name_image_video";
            default:
                return "";
        }
    }

    /**
     * Counts as granted whenever CommonUtils.isQuestDevice() is true; otherwise asks
     * Environment.isExternalStorageManager for all-files access.
     */
    public static boolean hasAllFilesAccess() {
        if (CommonUtils.isQuestDevice()) {
            return true;
        }
        return Environment.isExternalStorageManager();
    }

    /**
     * Builds the exception thrown when a required ID is absent from the inflated VR layout, naming
     * the ID's resource entry in the message.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void adaptBottomNavHeight(View view) {
        // Ignores the passed view and always adapts the permission layout (on Quest the VR
        // layout's, as binding stays null there).
        super.adaptBottomNavHeight(pairPermissionLayout);
    }

    /**
     * Whatever branch runs, the result launcher is still registered before onCreate returns.
     */
    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        RelativeLayout rootLayout;
        // On the VR path each required view is looked up and checked in turn, so a layout lacking
        // any of them fails here with the missing ID named.
        if (CommonUtils.isQuestDevice()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            View rootView = getLayoutInflater().inflate(R.layout.activity_vr_pair_condition, null, false);

            // 按顺序查找 VR 布局中的所有必需控件
            Button allowTv = (Button) ViewBindings.findChildViewById(rootView, R.id.allowTv);
            if (allowTv == null) throw missingView(rootView, R.id.allowTv);
            LinearLayout backIv = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.backIv);
            if (backIv == null) throw missingView(rootView, R.id.backIv);
            ImageView bleIconIv = (ImageView) ViewBindings.findChildViewById(rootView, R.id.bleIconIv);
            if (bleIconIv == null) throw missingView(rootView, R.id.bleIconIv);
            // changeRl, commonSwitchDesTv, displayOverAppsLl, locationIconIv and titleTv are only
            // checked for presence; no field keeps them.
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.changeRl) == null) {
                throw missingView(rootView, R.id.changeRl);
            }
            TextView commonOpeningDesTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.commonOpeningDesTv);
            if (commonOpeningDesTv == null) throw missingView(rootView, R.id.commonOpeningDesTv);
            CheckBox commonSwitchCb = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.commonSwitchCb);
            if (commonSwitchCb == null) throw missingView(rootView, R.id.commonSwitchCb);
            if ((TextView) ViewBindings.findChildViewById(rootView, R.id.commonSwitchDesTv) == null) {
                throw missingView(rootView, R.id.commonSwitchDesTv);
            }
            TextView commonSwitchKeepOffTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.commonSwitchKeepOffTv);
            if (commonSwitchKeepOffTv == null) throw missingView(rootView, R.id.commonSwitchKeepOffTv);
            LinearLayout commonSwitchOpeingLl = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.commonSwitchOpeingLl);
            if (commonSwitchOpeingLl == null) throw missingView(rootView, R.id.commonSwitchOpeingLl);
            CardView commonSwitchRootCv = (CardView) ViewBindings.findChildViewById(rootView, R.id.commonSwitchRootCv);
            if (commonSwitchRootCv == null) throw missingView(rootView, R.id.commonSwitchRootCv);
            TextView commonSwitchTitleTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.commonSwitchTitleTv);
            if (commonSwitchTitleTv == null) throw missingView(rootView, R.id.commonSwitchTitleTv);
            TextView commonSwitchTurnOnTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.commonSwitchTurnOnTv);
            if (commonSwitchTurnOnTv == null) throw missingView(rootView, R.id.commonSwitchTurnOnTv);
            TextView descTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.descTv);
            if (descTv == null) throw missingView(rootView, R.id.descTv);
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, R.id.displayOverAppsLl) == null) {
                throw missingView(rootView, R.id.displayOverAppsLl);
            }
            if ((ImageView) ViewBindings.findChildViewById(rootView, R.id.locationIconIv) == null) {
                throw missingView(rootView, R.id.locationIconIv);
            }
            LinearLayout pairPermissionCv = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.pairPermissionCv);
            if (pairPermissionCv == null) throw missingView(rootView, R.id.pairPermissionCv);
            ProgressBarAnimationView progressBarAnimationView =
                    (ProgressBarAnimationView) ViewBindings.findChildViewById(rootView, R.id.progressBarAnimationView);
            if (progressBarAnimationView == null) throw missingView(rootView, R.id.progressBarAnimationView);
            if ((TextView) ViewBindings.findChildViewById(rootView, R.id.titleTv) == null) {
                throw missingView(rootView, R.id.titleTv);
            }
            ImageView wifiIconIv = (ImageView) ViewBindings.findChildViewById(rootView, R.id.wifiIconIv);
            if (wifiIconIv == null) throw missingView(rootView, R.id.wifiIconIv);

            // The layout was inflated with a null parent, so its root is cast here and later
            // handed to setContentView.
            rootLayout = (RelativeLayout) rootView;
            backLayout = backIv;
            allowButton = allowTv;
            descText = descTv;
            switchCard = commonSwitchRootCv;
            switchOpeningLayout = commonSwitchOpeingLl;
            pairPermissionLayout = pairPermissionCv;
            switchTitle = commonSwitchTitleTv;
            openingDesc = commonOpeningDesTv;
            keepOffText = commonSwitchKeepOffTv;
            turnOnText = commonSwitchTurnOnTv;
            switchCheckBox = commonSwitchCb;
            bleIcon = bleIconIv;
            wifiIcon = wifiIconIv;
            progressBarView = progressBarAnimationView;
            turnOnText.setForeground(getDrawable(R.drawable.fg_vr_btn_filled_neutral));
            keepOffText.setForeground(getDrawable(R.drawable.fg_vr_btn_neutral));
        } else {
            // On the binding path every view field comes from the generated binding, including
            // navButton, dialogCard and optionalLayout, which the VR path leaves null.
            binding = ActivityPairConditionBinding.inflate(getLayoutInflater());
            navButton = binding.cancelText;
            allowButton = binding.allowTextView;
            descText = binding.descText;
            switchCard = binding.commonSwitchRootCard;
            dialogCard = binding.commonOtherCard;
            switchOpeningLayout = binding.commonSwitchOpeningLayout;
            pairPermissionLayout = binding.pairPermissionLayout;
            switchTitle = binding.commonSwitchTitleText;
            openingDesc = binding.commonOpeningDesText;
            optionalLayout = binding.commonSwitchDesBodyLayout;
            keepOffText = binding.commonSwitchKeepOffText;
            turnOnText = binding.commonSwitchTurnOnText;
            switchCheckBox = binding.commonSwitchCheckBox;
            bleIcon = binding.bleIconImage;
            wifiIcon = binding.wifiIconImage;
            progressBarView = binding.progressBarAnimation;
            rootLayout = binding.rootLayout;
        }

        ExecutorService e = NetUtils.sExecutor;
        // True when the Wi-Fi chip cannot run station and access point at once and either
        // NetUtils.isDeviceModeActive() holds or the hotspot helper reports a non-zero connect
        // status; it becomes the checker's noWifi.
        final boolean z = !((WifiManager) getSystemService(Context.WIFI_SERVICE)).isStaApConcurrencySupported() && (NetUtils.isDeviceModeActive() || HotspotServiceHelper.getInstance(this).getConnectStatus() != 0);
        isFirstTimeEnter = Utils.isFirstShowAllPermission(this);
        PermissionsProvider checker = new PermissionsProvider(2);
        checker.noWifi = false;
        String[] requiredPermissions = checker.requiredPermissions = PermissionsProvider.buildRequiredPermissions();
        checker.optionalPermissions = PermissionsProvider.buildOptionalPermissions();
        // Serves as the request code for the one-off NEARBY_WIFI_DEVICES request just below.
        int random = new SecureRandom().nextInt(Integer.MAX_VALUE);
        checker.noWifi = z;
        permissionChecker = checker;
        // Requests NEARBY_WIFI_DEVICES on its own when it is in the required list and
        // BLUETOOTH_CONNECT is already granted but it is not; 0 is
        // PackageManager.PERMISSION_GRANTED.
        if (Arrays.asList(requiredPermissions).contains("android.permission.NEARBY_WIFI_DEVICES") && checkSelfPermission("android.permission.BLUETOOTH_CONNECT") == 0 && checkSelfPermission("android.permission.NEARBY_WIFI_DEVICES") != 0) {
            requestPermissions(new String[]{"android.permission.NEARBY_WIFI_DEVICES"}, random);
        }

        pairState = new PermissionAndSwitchChecker();
        // The screen is shown on first entry, when any requirement is unmet, or when all-files
        // access is missing; otherwise the activity finishes at once with its result.
        if (isFirstTimeEnter || !permissionChecker.hasAllRequirementsMet() || !hasAllFilesAccess()) {
            setContentView(rootLayout);
            setLabel(this.getString(R.string.permissions));

            if (binding != null) {
                // adjust button area for large screens
                CollapsingToolbarLayout toolbarLayout = getCollapsingToolbarLayout();
                DashboardUtils.adjustConstraintsForLargeScreen(binding.buttonsLayout, binding.allowTextView, binding.cancelText,
                        binding.nestedScrollView, toolbarLayout);
            }

            Toolbar toolbar = getToolbar();
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_rf5_arrow_back);
                toolbar.setNavigationOnClickListener(new PairConditionClickListener(this, 2));
            }

            // 注册返回事件
            getOnBackPressedDispatcher().addCallback(new BackPressHandler(this, 14));

            if (backLayout != null) {
                backLayout.setOnClickListener(new PairConditionClickListener(this, 3));
                // Adds top and start margins of dp_8 to the back button on tablets outside the VR
                // path, then requests a new layout pass.
                if (Utils.isTablet(this) && !CommonUtils.isQuestDevice()) { // 非 QUEST 平板
                    ((LinearLayout.LayoutParams) backLayout.getLayoutParams()).setMargins(getResources().getDimensionPixelSize(R.dimen.dp_8), getResources().getDimensionPixelSize(R.dimen.dp_8), 0, 0);
                    backLayout.requestLayout();
                }
            }

            //按钮
            if (navButton != null) {
                navButton.setOnClickListener(new NoOpClickListenerFactory(15));
            }
            allowButton.setOnClickListener(new PairConditionClickListener(this, 4));


            // When FeatureFlags.isLite is set outside the VR path, the lite description and a
            // continue label replace the defaults.
            if (FeatureFlags.isLite && !CommonUtils.isQuestDevice()) { // 非 Quest 版本
                descText.setText(R.string.sc_permission_desc_lite);
                allowButton.setText(R.string.dialog_continue);
            }

            // Only the binding layout has a list to attach to; refreshPermissionList also returns
            // early without binding, so the VR path shows no list.
            if (binding != null) {
                adapter.items = permissionItems;
                binding.permissionsList.setAdapter(adapter);
            }
            refreshPermissionList();

            // optionalLayout is hidden when FeatureFlags.isLite is set, and the null check covers
            // the VR path.
            if (FeatureFlags.isLite && optionalLayout != null) {
                optionalLayout.setVisibility(View.GONE);
            }

            keepOffText.setOnClickListener(new PairConditionClickListener(this, 5));
            turnOnText.setOnClickListener(new PairConditionClickListener(this, 1));

            // The receiver reacts to Wi-Fi state, hotspot state, Bluetooth state and
            // location-provider changes; it is registered only if some switch is tracked.
            if (permissionChecker.getSwitchStates().keySet().size() > 0) {
                stateReceiver = new EventDispatchReceiver(this, 25);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
                intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
                ReceiverCompat.registerReceiver(this, stateReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            }
        } else {
            finishWithResult();
        }

        // registerForActivityResult must run before the activity reaches STARTED, which calling it
        // from onCreate satisfies even on the early-finish path.
        settingsLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new CallbackDispatcher3(this, 5)
        );
    }

    @Override
    public final void onDestroy() {
        // progressBarView is assigned on both layout paths before the early-finish branch, so it
        // is non-null here.
        progressBarView.stopLoadingAnimation();
        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
        }
        super.onDestroy();
    }

    /**
     * Callers read the outcome from the result code, 1000 when permissionChecker reports every
     * requirement met and 1001 otherwise; on devices with telephony, messaging state is refreshed
     * first.
     */
    public final void finishWithResult() {
        boolean result = permissionChecker.hasAllRequirementsMet();
        MotoDesktopLog.debug("PairConditionActivity", "finishSelf() result: " + result);
        if (Utils.hasTelephony(this)) {
            MessageHelper.getInstance(this).refreshMessageEnabled();
        }

        setResult(result ? 1000 : 1001);
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The checker decides whether these results belong to it; results it does not claim go to
        // the base class.
        if (permissionChecker.handlePermissionResult(this, requestCode, permissions, grantResults)) {
            // 检查overlay权限
            if (FeatureFlags.isLite && !CommonUtils.checkAlertWindowPermission(this)) {
                // Only one follow-up dialog is raised per callback; returning leaves the finish to
                // a later result or focus change.
                ActionNoticeCommonDialogActivity.showDisplayPermissionDialog();
                return;
            }

            // 检查所有文件存储权限
            if (!hasAllFilesAccess()) {
                ActionNoticeCommonDialogActivity.showAllowAccessToAllFilesDialog(true);
                return;
            }

            // 权限检查完成，继续流程
            if (isFlowStarted && permissionChecker.hasAllRequirementsMet()) {
                // Clears the first-entry flag the same way checkNextPermissionStep does, so later
                // launches skip the first-time steps.
                if (isFirstTimeEnter) {
                    MotoDesktopLog.debug("Utils", "setFirstShowAllPermission");
                    SharedPreferences.Editor editor = getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("first_show_all_permission", false);
                    editor.apply();
                    isFirstTimeEnter = false;
                    DisplayConfigHolder.notifyMcpStatusChanged(); // 首次权限检查完成，通知 MCP 更新状态
                }
                finishWithResult();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        CommonUtils2.appendBooleanAndLog(LogUtil.buildMessage("onWindowFocusChanged() hasFocus : ", "isFirstTimeEnter : ", z), "PairConditionActivity", isFirstTimeEnter);
        // Losing focus does nothing; the checks run when focus returns, for example after a dialog
        // activity or settings screen closes.
        if (!z) {
            return;
        }
        // Prompts continue only once the flow has started and the relevant checker (pairState on
        // first entry, permissionChecker afterwards) reports both its permission sets; otherwise
        // only the cards are refreshed.
        if (isFlowStarted && ((!isFirstTimeEnter && permissionChecker.hasAllPermissions() && permissionChecker.hasCorePermissions()) || (isFirstTimeEnter && pairState.hasAllPermissions() && pairState.hasCorePermissions()))) {
            checkNextPermissionStep();
        } else {
            updateCardState();
        }
    }

    /**
     * Reads the adapter state inside a try, so a null adapter or any failure counts as off. It
     * then enables Bluetooth through the core manager when FeatureFlags2.canToggleDirectly is set,
     * or else starts the system enable request.
     */
    public final void enableBluetooth() {
        boolean z = false;
        try {
            z = BluetoothAdapter.getDefaultAdapter().isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (z) {
            return;
        }
        if (FeatureFlags2.canToggleDirectly) {
            MotoDesktopCoreManager.getInstance(this).enableBle();
            return;
        }
        Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        startActivity(intent);
    }

    /**
     * Returns if Wi-Fi is already on. Otherwise it enables Wi-Fi through the core manager when
     * direct toggling is allowed, or else opens Wi-Fi settings as a new task, with an extra flag
     * on the VR path.
     */
    public final void enableWifi() {
        if (((WifiManager) MobileDesktopApplication.instance.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
            return;
        }
        if (FeatureFlags2.canToggleDirectly) {
            MotoDesktopCoreManager.getInstance(this).enableWiFi();
            return;
        }
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (CommonUtils.isQuestDevice()) {
            intent.addFlags(32768);
        }
        startActivity(intent);
    }

    /**
     * Raises at most one prompt per call in a fixed order: runtime permissions, all-files access,
     * overlay, notification access, battery optimisation. Each first-entry prompt is guarded by
     * its own flag, but the all-files dialog is raised on every call until access is held.
     * Example: first entry on a tablet with runtime permissions and all-files access granted but
     * no overlay permission skips the first two branches, shows the overlay dialog and sets
     * overlayDialogShown. The next focus change then moves on to notification access.
     */
    public final void checkNextPermissionStep() {
        if (isFirstTimeEnter && !pairingRequested && !pairState.isAllPermissionGranted()) {
            settingsLauncher.launch(pairState.allPermissions);
            pairingRequested = true;
        } else if (!hasAllFilesAccess()) {
            ActionNoticeCommonDialogActivity.showAllowAccessToAllFilesDialog(true);
        } else if (isFirstTimeEnter && !overlayDialogShown && (Utils.isTablet(this) || FeatureFlags.isLite) && !CommonUtils.checkAlertWindowPermission(this)) {
            ActionNoticeCommonDialogActivity.showDisplayPermissionDialog();
            overlayDialogShown = true;
        } else if (isFirstTimeEnter && !notificationDialogShown && !Utils.isScNotificationListenerAccessGranted(this)) {
            ActionNoticeCommonDialogActivity.showNotificationControlDialog();
            notificationDialogShown = true;
        } else if (!(!isFirstTimeEnter || batteryDialogShown || !FeatureFlags.isLite || Utils.isIgnoringBatteryOptimizations2(this))) {   // 首次使用并且没有获取到电池使用权限
            ActionNoticeCommonDialogActivity.showBatteryUsageDialog();
            batteryDialogShown = true;
        } else {
            if (isFirstTimeEnter) {
                MotoDesktopLog.debug("Utils", "setFirstShowAllPermission");
                SharedPreferences.Editor editor = getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                editor.putBoolean("first_show_all_permission", false);
                editor.apply();
                isFirstTimeEnter = false;
                DisplayConfigHolder.notifyMcpStatusChanged(); // 首次权限检查完成，通知 MCP 更新状态
            }

            // Finishes any WelcomeFeatureActivity or LegalNoticeActivity still in the
            // application's activity list once the steps are complete.
            for (Activity activity : MobileDesktopApplication.activities) {
                if ((activity instanceof WelcomeFeatureActivity) || (activity instanceof LegalNoticeActivity)) {
                    activity.finish();
                }
            }

            // With the prompts done, the card state decides whether to show switches or finish.
            updateCardState();
        }
    }

    /**
     * Chooses one view. The permission list is shown when anything is missing or on first entry.
     * Otherwise the location dialog card is shown when location is among the disabled switches,
     * and the Wi-Fi/Bluetooth switch flow runs for other disabled switches. When every switch is
     * on, the activity finishes with its result.
     */
    public final void updateCardState() {
        String str;
        String str2;
        String str4;
        if (!permissionChecker.hasAllPermissions() || !permissionChecker.hasCorePermissions() || isFirstTimeEnter || !hasAllFilesAccess()) {
            refreshPermissionList();
            switchCard.setVisibility(View.GONE);
            switchOpeningLayout.setVisibility(View.GONE);
            if (dialogCard != null) dialogCard.setVisibility(View.GONE);
            pairPermissionLayout.setVisibility(View.VISIBLE);
            return;
        }

        if (!permissionChecker.hasAllSwitchesOn()) {
            String[] disabledSwitches = permissionChecker.getDisabledSwitches();
            if (Arrays.asList(disabledSwitches).contains("LOCATION")) {
                cardHandled = false;
                switchCard.setVisibility(View.GONE);
                switchOpeningLayout.setVisibility(View.GONE);
                pairPermissionLayout.setVisibility(View.GONE);
                // On the VR path dialogCard is null, so this case leaves all three containers
                // hidden.
                if (dialogCard != null) {
                    dialogCard.setVisibility(View.VISIBLE);

                    View tvPositive = dialogCard.findViewById(R.id.positiveTv);
                    if (tvPositive != null) {
                        tvPositive.setOnClickListener(new PairConditionClickListener(this, 0));
                    }
                    View tvNegative = dialogCard.findViewById(R.id.negativeTv);
                    if (tvNegative != null) {
                        tvNegative.setOnClickListener(new NoOpClickListenerFactory(14));
                    }
                }
            } else {
                if (cardHandled) {
                    return;
                }
                cardHandled = true;
                switchCard.setVisibility(View.GONE);
                switchOpeningLayout.setVisibility(View.GONE);
                pairPermissionLayout.setVisibility(View.GONE);
                if (dialogCard != null) dialogCard.setVisibility(View.GONE);
                // 位标记：0x10 = WIFI，0x1 = BLUETOOTH
                int i = 0;
                for (String str3 : disabledSwitches) {
                    if (str3.equals("WIFI")) {
                        i |= 0x10;
                        wifiIcon.setVisibility(View.VISIBLE);
                    } else if (str3.equals("BLUETOOTH")) {
                        i |= 1;
                        bleIcon.setVisibility(View.VISIBLE);
                    }
                }
                // Example: WIFI and BLUETOOTH both disabled give 0x10 | 0x1 = 17 and pick the
                // combined strings, while only one of them gives 1 or 16. A list naming neither
                // gives 0, and all three texts are set empty.
                if (i == 1) {
                    str2 = getString(R.string.needs_bluetooth_to_pair_connect);
                    str = getString(R.string.turn_on_bluetooth);
                    str4 = getString(R.string.turning_on_bluetooth);
                } else if (i == 16) {
                    str2 = getString(R.string.needs_wifi_to_pair_connect);
                    str = getString(R.string.turn_on_wifi);
                    str4 = getString(R.string.turning_on_wifi);
                } else if (i != 17) {
                    str2 = "";
                    str = str2;
                    str4 = str2;
                } else {
                    str2 = getString(R.string.needs_bluetooth_wifi_to_pair_connect);
                    str = getString(R.string.turn_on_bluetooth_wifi);
                    str4 = getString(R.string.turning_on_bluetooth_wifi);
                }

                switchTitle.setText(str);
                if (binding != null) {
                    // needWirelessText exists only in the binding layout.
                    binding.needWirelessText.setText(str2);
                }
                openingDesc.setText(str4); // 动画文案

                // Auto turn-on runs only when FeatureFlags.isLite is not set and
                // BluetoothToggler.isAutoTurnOnEnabled() is true; in every other case the switch
                // card is simply shown for the user to act on.
                if (!FeatureFlags.isLite && BluetoothToggler.isAutoTurnOnEnabled()) {
                    // Without direct toggling the enable calls open system screens, so they are
                    // issued only until permissionSent is set; later passes just post the
                    // VisibilityRunnable.
                    if (!FeatureFlags2.canToggleDirectly) {
                        if (!permissionSent) {
                            for (String disabledSwitch : disabledSwitches) {
                                if (disabledSwitch.equals("WIFI")) {
                                    enableWifi();
                                } else if (disabledSwitch.equals("BLUETOOTH")) {
                                    enableBluetooth();
                                }
                            }
                        }

                        runOnUiThread(new VisibilityRunnable(this, 1));
                        permissionSent = true;
                        return;
                    }

                    // With direct toggling, the enable calls are made each time this branch runs,
                    // and a different VisibilityRunnable variant is posted afterwards.
                    for (String disabledSwitch2 : disabledSwitches) {
                        if (disabledSwitch2.equals("WIFI")) {
                            enableWifi();
                        } else if (disabledSwitch2.equals("BLUETOOTH")) {
                            enableBluetooth();
                        }
                    }
                    runOnUiThread(new VisibilityRunnable(this, 0));
                    return;
                }

                switchCard.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            // Every switch is on, so the activity finishes and reports its result.
            finishWithResult();
        }
    }

    /**
     * Rebuilds permissionItems as a header followed by its keys for each non-empty group, then
     * notifies the adapter; on the VR path it returns before touching the list.
     */
    public final void refreshPermissionList() {
        if (binding == null) {
            return;
        }

        // When FeatureFlags.isLite is set, keys are grouped by kind, not grant state. On first
        // entry, pairState's required and optional permissions go under Required and its
        // sdkPermissions under Access needed; later, only denied and denied-core permissions are
        // listed under Required.
        if (FeatureFlags.isLite) { // 独立分类：Required / Access needed
            ArrayList<String> arrayList = new ArrayList<>();
            ArrayList<String> arrayList2 = new ArrayList<>();
            if (isFirstTimeEnter) {
                // Set.of throws IllegalArgumentException on duplicate or null elements, so each of
                // these pairState arrays must hold distinct, non-null names.
                HashSet<String> permissions = new HashSet<>(Set.of(pairState.requiredPermissions));
                permissions.addAll(new HashSet<>(Set.of(pairState.optionalPermissions)));
                arrayList.addAll(permissions);
                arrayList2.addAll(Set.of(pairState.sdkPermissions));
            } else {
                arrayList.addAll(Arrays.asList(permissionChecker.getDeniedPermissions()));
                arrayList.addAll(Arrays.asList(permissionChecker.getDeniedCorePermissions()));
            }

            ArrayList<String> requiredKeys = new ArrayList<>();
            ArrayList<String> accessNeededKeys = new ArrayList<>();

            // 将 required 与 optional 权限都归入 Required 分组（去重）
            for (String perm : arrayList) {
                String keyPser = permissionNameKey(perm);
                if (!requiredKeys.contains(keyPser)) {
                    requiredKeys.add(keyPser);
                }
            }

            for (String perm : arrayList2) {
                String keyPser = permissionNameKey(perm);
                if (!accessNeededKeys.contains(keyPser)) {
                    accessNeededKeys.add(keyPser);
                }
            }
            // The special-access entries are appended whatever their grant state, so the Access
            // needed group is never empty here.
            if (!CommonUtils.isQuestDevice()) { // 非 QUEST，增加“允许访问所有文件”
                accessNeededKeys.add("pair_condition_ui_perimission_name_all_file_access");
            }
            accessNeededKeys.add("pair_condition_ui_perimission_name_diaplay_over_other_app");
            accessNeededKeys.add("pair_condition_ui_perimission_name_notification_control");
            accessNeededKeys.add("pair_condition_ui_perimission_name_battery_usage");

            permissionItems.clear();
            if (!requiredKeys.isEmpty()) {
                permissionItems.add(getString(R.string.required));
                permissionItems.addAll(requiredKeys);
            }
            if (!accessNeededKeys.isEmpty()) {
                permissionItems.add(getString(R.string.access_needed));
                permissionItems.addAll(accessNeededKeys);
            }
        } else {
            // Both checkers are used through the same type, which lets the grant-state grouping
            // below run on either one.
            final BluetoothToggler provider = isFirstTimeEnter ? pairState : permissionChecker;
            String[] requiredPerms = provider.getRequiredPermissions();
            String[] corePerms = provider.getCorePermissions();
            final HashSet<String> deniedRequired = new HashSet<>(Arrays.asList(provider.getDeniedPermissions()));
            final HashSet<String> deniedCore = new HashSet<>(Arrays.asList(provider.getDeniedCorePermissions()));

            ArrayList<String> enabledKeys = new ArrayList<>();
            ArrayList<String> accessNeededKeys = new ArrayList<>();

            // Each permission goes through classifyPermission, so a shared key such as nearby
            // devices lands under Access needed if any permission behind it is denied.
            for (String perm : requiredPerms) {
                classifyPermission(enabledKeys, accessNeededKeys, perm, deniedRequired.contains(perm));
            }
            for (String perm : corePerms) {
                classifyPermission(enabledKeys, accessNeededKeys, perm, deniedCore.contains(perm));
            }

            // All-files access is listed only when CommonUtils.isQuestDevice() is false, and the
            // overlay entry only on tablets on that same path; notification control is always
            // listed, in the group that matches its grant state.
            if (!CommonUtils.isQuestDevice()) { // 非 quest
                if (hasAllFilesAccess()) {
                    enabledKeys.add("pair_condition_ui_perimission_name_all_file_access");
                } else {
                    accessNeededKeys.add("pair_condition_ui_perimission_name_all_file_access");
                }
            }
            if (Utils.isTablet(this) && !CommonUtils.isQuestDevice()) {   // 平板并且非quest设备
                if (CommonUtils.checkAlertWindowPermission(this)) {
                    enabledKeys.add("pair_condition_ui_perimission_name_diaplay_over_other_app");
                } else {
                    accessNeededKeys.add("pair_condition_ui_perimission_name_diaplay_over_other_app");
                }
            }
            if (Utils.isScNotificationListenerAccessGranted(this)) {
                enabledKeys.add("pair_condition_ui_perimission_name_notification_control");
            } else {
                accessNeededKeys.add("pair_condition_ui_perimission_name_notification_control");
            }

            permissionItems.clear();
            if (!enabledKeys.isEmpty()) {
                permissionItems.add(getString(R.string.enabled));
                permissionItems.addAll(enabledKeys);
            }
            if (!accessNeededKeys.isEmpty()) {
                permissionItems.add(getString(R.string.access_needed));
                permissionItems.addAll(accessNeededKeys);
            }
        }

        // A full data-set notification is used because the whole list, headers included, may have
        // changed.
        adapter.notifyDataSetChanged();
    }
}
