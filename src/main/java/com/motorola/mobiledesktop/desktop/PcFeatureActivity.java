package com.motorola.mobiledesktop.desktop;

import com.motorola.mobiledesktop.MiscUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ReadyForCapabilityManager;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.ConnectivityClickListener;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.about.OslActivity;
import com.motorola.mobiledesktop.desktop.cli.PcFeatureCliItemShowController;
import com.motorola.mobiledesktop.desktop.pc.AppStreamActivity;
import com.motorola.mobiledesktop.desktop.pc.AppStreamCallback;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.desktop.pc.PcActivity;
import com.motorola.mobiledesktop.desktop.permissionandswitch.PermissionAndSwitchView;
import com.motorola.mobiledesktop.PermissionAndSwitchStatusHelper;
import com.motorola.mobiledesktop.RadioStateTracker;
import com.motorola.mobiledesktop.desktop.permissionandswitch.SwitchDialogManager;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.ConnectStateListener;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.ConnectNotificationManager;
import com.motorola.mobiledesktop.nearshare.NearShareDialogFragment;
import com.motorola.mobiledesktop.nearshare.NearShareManager;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.FileExplorerServiceHelper;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;
import com.motorola.mobiledesktop.ClientConnectionListener;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;

import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.databinding.ActivityPcFeatureBinding;
import com.motorola.mobiledesktop.databinding.PcFeatureCliViewBinding;
import com.motorola.mobiledesktop.databinding.PcFeatureMainViewBinding;
import com.motorola.mobiledesktop.databinding.NoCommonPermissionLayoutBinding;

import com.motorola.mobiledesktop.FeatureFlags;

import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.mobiledesktop.UtilityHub;
import com.motorola.mobiledesktop.DeviceInfo2;
import com.motorola.mobiledesktop.CodecOptions;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PermissionHelper;

import com.motorola.mobiledesktop.CliItem;

import com.motorola.mobiledesktop.DeviceFeatures;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;


import com.motorola.mobiledesktop.DeviceUtil;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;

import androidx.viewbinding.ViewBindings;


/**
 * Implements PermissionAndSwitchView.ChangeListener because onCreate sets this activity as the
 * changeListener of all five permission panels. A panel that finds a missing permission calls back
 * into onStartRequestPermission, and the results come back through onRequestPermissionsResult with
 * request code 1. The many public fields are state that the listener classes, refresh tasks and
 * lifecycle methods share.
 */
public class PcFeatureActivity extends BaseAppcompatActivity implements PermissionAndSwitchView.ChangeListener {
    public static final int NONE = 0;
    public ContentResolver contentResolver;
    public MotoDesktopCoreManager coreManager;
    public PcFeatureViewModel viewModel;
    public ActivityPcFeatureBinding binding;
    public AppStreamManager appStreamManager;
    public ConnectStateManager connectStateManager;
    public MotoDiscoveryManager discoveryManager;
    /**
     * Guards showPermissionSettings so the system settings page opens only once per request cycle.
     * It is set to true when that page opens. It goes back to false only in
     * onStartRequestPermission and in the two callbacks that call requestPermissions directly
     * (codes 2 and 3), so a later denial without rationale can open the settings page again.
     */
    public boolean permissionRequesting = false;
    public SwitchDialogManager switchDialogManager;
    public PermissionAndSwitchView rdpPermissionView;
    public PermissionAndSwitchView webcamPermissionView;
    public PermissionAndSwitchView proxyPermissionView;
    public LinearLayout permissionContainer;
    /**
     * Set to true in onPause and to false in onResume. While it is true,
     * updateConnectedDeviceView2 returns right after its five setEnable calls, so listener events
     * that arrive in the background do not rebuild the status texts or buttons. The next onResume
     * calls the full refresh again.
     */
    public boolean paused = false;
    /**
     * Handed by reference to PcFeatureCliItemShowController in onCreate, so the controller and
     * this activity share one list object rather than copies.
     */
    public ArrayList<CliItem> featureItems = new ArrayList<>();
    /**
     * Keys 1, 3 and 13 match the service types that startServiceActivity receives from the
     * desktop, webcam and data rows. The same three items are reused on every refresh: their
     * state, enabled and supported fields change in place, and the same objects are posted to the
     * view model each time.
     */
    public HashMap<Integer, CliItem> itemsByType = new HashMap<>();
    public PcFeatureCliItemShowController cliItemShowController;
    public PermissionAndSwitchView pcPermissionView;
    public PermissionAndSwitchView fileExplorerPermissionView;
    public PermissionAndSwitchStatusHelper firstTimePermissionController;

    /**
     * Fills the map before onCreate runs, so getCliItem(1), getCliItem(3) and getCliItem(13)
     * return objects even during the first updateConnectedDeviceView2 call in onCreate.
     */
    public PcFeatureActivity() {
        itemsByType.put(1, new CliItem(1));
        itemsByType.put(3, new CliItem(3));
        itemsByType.put(13, new CliItem(13));
    }

    /**
     * Returns null for any key other than 1, 3 or 13. Every caller in this class uses only those
     * three keys and dereferences the result without a null check, so a new key must be added to
     * the constructor first.
     */
    public final CliItem getCliItem(int type) {
        return itemsByType.get(type);
    }

    @Override
    public final View getPrimaryView() {
        // Returns the root of the service panel built in onCreate. The base class receives it
        // through this override, together with the cli view root from getNoSupportView.
        return binding.mainView.root;
    }

    @Override
    public final View getNoSupportView() {
        // Returns the cli view root, which holds the CliItem list and the no-permission layout.
        return binding.cliView.root;
    }

    @Override
    public final void onBackPressed() {
        // Calls finish explicitly after the default back handling, so the screen closes even if
        // the base class handles the back press in another way.
        super.onBackPressed();
        MotoDesktopLog.debug("PcFeatureActivity", "onBackPressed");
        finish();
    }

    @Override
    public final void addMenuItems(Menu menu) {
        MotoDesktopLog.debug("PcFeatureActivity", "createCustomizeMenu");
        // Either source is enough: a true static displaySupported field turns on display support
        // even when isDisplaySupported() returns false. The same OR decides the welcome title's
        // visibility in onResume, so the menu and the title stay consistent.
        boolean isSupportDisplay = FeatureFlags.isDisplaySupported() || FeatureFlags.displaySupported;
        MiscUtils.logConcatBool("createCustomizeMenu isSupportDisplay ", "PcFeatureActivity", isSupportDisplay);
        if (isSupportDisplay) {
            getMenuInflater().inflate(R.menu.toolbar_menu_scan, menu);
        } else {
            getMenuInflater().inflate(R.menu.toolbar_menu_desktop, menu);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        MotoDesktopLog.debug("PcFeatureActivity", "onOptionsItemSelected:" + item.getItemId());
        int id = item.getItemId();
        // Chooses the action by menu item ID. Settings and the scanner are started by class name
        // through setClassName, so those activities are resolved only when they are launched.
        // Unknown IDs do nothing here.
        if (id == R.id.menu_audio_routing) {
            startActivity(new Intent("com.motorola.mobiledesktop.action.MEDIA_OUTPUT"));
        } else if (id == R.id.menu_privacy_policy) {
            DeviceFeatures.openPrivacyPolicy(this);
        } else if (id == R.id.menu_open_source_licenses) {
            startActivity(new Intent(this, OslActivity.class));
        } else if (id == R.id.menu_help) {
            DeviceFeatures.gotoHelp(this);
        } else if (id == R.id.menu_settings) {
            startActivity(new Intent().setClassName(this, "com.motorola.mobiledesktop.desktop.settings.SettingsActivity"));
        } else if (id == R.id.menu_qrcode_scan) {
            WebcamServiceHelper webcamServiceHelper = WebcamServiceHelper.getInstance(this);
            // Status 2 is the value the refresh treats as webcam connected. The scanner then opens
            // only after confirmation through onConfirm. Cancelling leaves the webcam as it is.
            if (webcamServiceHelper.connectStatus == 2) {
                SwitchDialogManager switchDialogManager = new SwitchDialogManager();
                switchDialogManager.showTwoButtonDialog(this, R.string.webcam_stop_tip, R.string.dialog_continue, R.string.cancel, new SwitchDialogManager.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        PcFeatureActivity.this.startActivity(new Intent().setClassName(PcFeatureActivity.this, "com.motorola.mobiledesktop.scan.CameraActivity"));
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                startActivity(new Intent().setClassName(this, "com.motorola.mobiledesktop.scan.CameraActivity"));
            }
        } else if (id == android.R.id.home) {
            finish();
        }
        // Returns the base class result for every item, including the ones handled above, so base
        // handling still runs after each action.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getViewModel comes from the base activity. The deviceList LiveData on this model is
        // observed at the end of onCreate and fed by updateConnectedDeviceView2.
        viewModel = getViewModel(PcFeatureViewModel.class);
        switchDialogManager = new SwitchDialogManager();
        // Binds the layout views, failing on the first required view that is missing.
        View rootView = getLayoutInflater().inflate(R.layout.activity_pc_feature, null, false);
        // cliView and mainView are the two children of the inflated root; every other ID is looked
        // up inside one of them. The root is inflated with no parent and attachToRoot false, and
        // becomes the content view only at setContentView below, after all bindings exist.
        LinearLayout cliViewRoot = requireView(rootView, R.id.cliView);
        LinearLayout cliMainItemRv = requireView(cliViewRoot, R.id.cliMainItemRv);
        LinearLayout noCommonPermissionLayout = requireView(cliViewRoot, R.id.noCommonPermissionLayout);
        NoCommonPermissionLayoutBinding noCommonPermissionBinding = new NoCommonPermissionLayoutBinding(noCommonPermissionLayout);
        NestedScrollView normalLl = requireView(cliViewRoot, R.id.normalLl);
        PcFeatureCliViewBinding cliViewBinding = new PcFeatureCliViewBinding(cliViewRoot, cliMainItemRv, noCommonPermissionBinding, normalLl);
        LinearLayout mainViewRoot = requireView(rootView, R.id.mainView);
        ImageView arrowNext = requireView(mainViewRoot, R.id.arrow_next);
        ImageView arrowNextProxy = requireView(mainViewRoot, R.id.arrow_next_proxy);
        ImageView arrowNextWebcam = requireView(mainViewRoot, R.id.arrow_next_webcam);
        ImageView fileExplorerArrowNext = requireView(mainViewRoot, R.id.file_explorer_arrow_next);
        ImageView fileExplorerIcon = requireView(mainViewRoot, R.id.file_explorer_icon);
        RelativeLayout fileExplorerLyt = requireView(mainViewRoot, R.id.file_explorer_lyt);
        Button fileExplorerQuickConnectBtn = requireView(mainViewRoot, R.id.file_explorer_quick_connect_btn);
        TextView fileExplorerStatusTv = requireView(mainViewRoot, R.id.file_explorer_status_tv);
        TextView fileExplorerTitleTv = requireView(mainViewRoot, R.id.file_explorer_title_tv);
        FrameLayout hideSendLinkToPcFl = requireView(mainViewRoot, R.id.hideSendLinkToPcFl);
        FrameLayout hideSendLinkToTabletFl = requireView(mainViewRoot, R.id.hideSendLinkToTabletFl);
        // The result is dropped: the call only checks that the view exists, so a layout without it
        // fails here with a NullPointerException that names the resource. The other dropped
        // requireView calls below serve the same check.
        requireView(mainViewRoot, R.id.line_file_explorer_lyt);
        View lineLyt = requireView(mainViewRoot, R.id.line_lyt);
        View lineLyt2 = requireView(mainViewRoot, R.id.line_lyt2);
        requireView(mainViewRoot, R.id.line_stream_app_lyt);
        requireView(mainViewRoot, R.id.ll_pc_content);
        TextView mainDownloadTip = requireView(mainViewRoot, R.id.main_download_tip);
        TextView mainTabletDownloadTip = requireView(mainViewRoot, R.id.main_tablet_download_tip);
        TextView nearShareAction = requireView(mainViewRoot, R.id.near_share_action);
        LinearLayout notificationLl = requireView(mainViewRoot, R.id.notificationLl);
        TextView notificationSwitchTv = requireView(mainViewRoot, R.id.notificationSwitchTv);
        requireView(mainViewRoot, R.id.pc_lyt);
        ImageView proxyIcon = requireView(mainViewRoot, R.id.proxy_icon);
        RelativeLayout proxyLyt = requireView(mainViewRoot, R.id.proxy_lyt);
        Button proxyQuickConnectBtn = requireView(mainViewRoot, R.id.proxy_quick_connect_btn);
        TextView proxyStatusTv = requireView(mainViewRoot, R.id.proxy_status_tv);
        TextView proxyTitleTv = requireView(mainViewRoot, R.id.proxy_title_tv);
        ImageView rdpIcon = requireView(mainViewRoot, R.id.rdp_icon);
        RelativeLayout rdpLyt = requireView(mainViewRoot, R.id.rdp_lyt);
        Button rdpQuickConnectBtn = requireView(mainViewRoot, R.id.rdp_quick_connect_btn);
        TextView rdpStatusTv = requireView(mainViewRoot, R.id.rdp_status_tv);
        TextView rdpTitleTv = requireView(mainViewRoot, R.id.rdp_title_tv);
        LinearLayout recordAudioLl = requireView(mainViewRoot, R.id.recordAudioLl);
        TextView recordAudioSwitchTv = requireView(mainViewRoot, R.id.recordAudioSwitchTv);
        CardView sendLinkToPcCv = requireView(mainViewRoot, R.id.sendLinkToPcCv);
        CardView sendLinkToTabletCv = requireView(mainViewRoot, R.id.sendLinkToTabletCv);
        RelativeLayout serviceFileExplorerIcon = requireView(mainViewRoot, R.id.service_file_explorer_icon);
        RelativeLayout serviceProxyIcon = requireView(mainViewRoot, R.id.service_proxy_icon);
        RelativeLayout serviceRdpIcon = requireView(mainViewRoot, R.id.service_rdp_icon);
        RelativeLayout serviceStreamAppIcon = requireView(mainViewRoot, R.id.service_stream_app_icon);
        RelativeLayout serviceWebcamIcon = requireView(mainViewRoot, R.id.service_webcam_icon);
        LinearLayout storageLl = requireView(mainViewRoot, R.id.storageLl);
        TextView storageSwitchTv = requireView(mainViewRoot, R.id.storageSwitchTv);
        ImageView streamAppIcon = requireView(mainViewRoot, R.id.stream_app_icon);
        RelativeLayout streamAppLyt = requireView(mainViewRoot, R.id.stream_app_lyt);
        Button streamAppQuickConnectBtn = requireView(mainViewRoot, R.id.stream_app_quick_connect_btn);
        TextView streamAppStatusTv = requireView(mainViewRoot, R.id.stream_app_status_tv);
        TextView streamAppTitleTv = requireView(mainViewRoot, R.id.stream_app_title_tv);
        RelativeLayout viewFileExplorer = requireView(mainViewRoot, R.id.view_file_explorer);
        // The five permission-and-switch panels are only checked here. They are fetched again with
        // findViewById after setContentView and cast to PermissionAndSwitchView, which is safe
        // from null because this check already passed.
        requireView(mainViewRoot, R.id.view_file_explorer_permission_and_switch);
        requireView(mainViewRoot, R.id.view_pc_permission_and_switch);
        RelativeLayout viewProxy = requireView(mainViewRoot, R.id.view_proxy);
        RelativeLayout viewRdp = requireView(mainViewRoot, R.id.view_rdp);
        requireView(mainViewRoot, R.id.view_rdp_permission_and_switch);
        requireView(mainViewRoot, R.id.view_share_mobile_data_permission_and_switch);
        RelativeLayout viewStreamApp = requireView(mainViewRoot, R.id.view_stream_app);
        RelativeLayout viewWebcam = requireView(mainViewRoot, R.id.view_webcam);
        requireView(mainViewRoot, R.id.view_webcam_permission_and_switch);
        ImageView webcamIcon = requireView(mainViewRoot, R.id.webcam_icon);
        RelativeLayout webcamLyt = requireView(mainViewRoot, R.id.webcam_lyt);
        Button webcamQuickConnectBtn = requireView(mainViewRoot, R.id.webcam_quick_connect_btn);
        TextView webcamStatusTv = requireView(mainViewRoot, R.id.webcam_status_tv);
        TextView webcamTitleTv = requireView(mainViewRoot, R.id.webcam_title_tv);
        TextView welcomeTitleTv = requireView(mainViewRoot, R.id.welcomeTitleTv);
        // The arguments follow the constructor's parameter order. Many of them share a type
        // (ImageView, Button, TextView, RelativeLayout), so swapping two would compile and bind
        // the wrong views to fields such as rdpQuickConnectBtn or webcamStatusTv.
        PcFeatureMainViewBinding mainViewBinding = new PcFeatureMainViewBinding(mainViewRoot,
                arrowNext, arrowNextProxy, arrowNextWebcam, fileExplorerArrowNext, fileExplorerIcon,
                fileExplorerLyt, fileExplorerQuickConnectBtn, fileExplorerStatusTv, fileExplorerTitleTv,
                hideSendLinkToPcFl, hideSendLinkToTabletFl, lineLyt, lineLyt2,
                mainDownloadTip, mainTabletDownloadTip, nearShareAction, notificationLl, notificationSwitchTv,
                proxyIcon, proxyLyt, proxyQuickConnectBtn, proxyStatusTv,
                proxyTitleTv, rdpIcon, rdpLyt, rdpQuickConnectBtn,
                rdpStatusTv, rdpTitleTv, recordAudioLl, recordAudioSwitchTv, sendLinkToPcCv,
                sendLinkToTabletCv, serviceFileExplorerIcon, serviceProxyIcon, serviceRdpIcon,
                serviceStreamAppIcon, serviceWebcamIcon, storageLl, storageSwitchTv,
                streamAppIcon, streamAppLyt, streamAppQuickConnectBtn, streamAppStatusTv,
                streamAppTitleTv, viewFileExplorer, viewProxy, viewRdp,
                viewStreamApp, viewWebcam, webcamIcon, webcamLyt,
                webcamQuickConnectBtn, webcamStatusTv, webcamTitleTv, welcomeTitleTv);
        // The cast requires the root element of activity_pc_feature to be a CoordinatorLayout; any
        // other root class throws ClassCastException here.
        binding = new ActivityPcFeatureBinding((CoordinatorLayout) rootView, cliViewBinding, mainViewBinding);
        setContentView(binding.root);
        MotoDesktopLog.debug("PcFeatureActivity", "onCreate()");
        appStreamManager = AppStreamManager.getInstance(this);
        connectStateManager = ConnectStateManager.getInstance(this);
        coreManager = MotoDesktopCoreManager.getInstance(this);
        discoveryManager = MotoDiscoveryManager.getInstance(this);
        // Added in onCreate and removed in onDestroy, not in onPause, so BLE service connections
        // that happen while the screen is paused still post refresh tasks. Those tasks then meet
        // the paused check in updateConnectedDeviceView2.
        discoveryManager.addOnBleServiceListener(bleServiceListener);
        contentResolver = getContentResolver();
        // The five settings keys are watched only when MotorolaSettingsCompat.available is true,
        // and onDestroy unregisters under the same test. A change to any of them runs
        // updateConnectedDeviceView2 through settingsObserver, whose Handler delivers onChange on
        // the looper of the thread that created this activity.
        if (MotorolaSettingsCompat.available) {
            contentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_display"), false, settingsObserver);
            contentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_webcam"), false, settingsObserver);
            contentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_rdp"), false, settingsObserver);
            contentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_proxy"), false, settingsObserver);
            contentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_file_transfer"), false, settingsObserver);
        }
        // The title override is applied only when DeviceUtil allows it; otherwise the action bar
        // keeps the title it already has.
        if (DeviceUtil.isPcOrTabletTitleEnabled(this)) {
            setActionBarTitle(getResources().getString(R.string.main_pc_or_tablet_title));
        }
        // These lookups run after setContentView because findViewById searches the activity's
        // content view; called earlier, they would return null.
        pcPermissionView = (PermissionAndSwitchView) findViewById(R.id.view_pc_permission_and_switch);
        rdpPermissionView = (PermissionAndSwitchView) findViewById(R.id.view_rdp_permission_and_switch);
        webcamPermissionView = (PermissionAndSwitchView) findViewById(R.id.view_webcam_permission_and_switch);
        proxyPermissionView = (PermissionAndSwitchView) findViewById(R.id.view_share_mobile_data_permission_and_switch);
        fileExplorerPermissionView = (PermissionAndSwitchView) findViewById(R.id.view_file_explorer_permission_and_switch);
        permissionContainer = (LinearLayout) findViewById(R.id.ll_pc_content);
        binding.mainView.mainDownloadTip.setText(R.string.install_on_pc_des);
        // The same format string gets one of two store names, chosen by DeviceInfo2.isPrc. Strings
        // are read through the application instance rather than the activity.
        binding.mainView.mainTabletDownloadTip.setText(DeviceInfo2.isPrc ? MobileDesktopApplication.instance.getString(R.string.new_main_tablet_download_tip, MobileDesktopApplication.instance.getString(R.string.leStore)) : MobileDesktopApplication.instance.getString(R.string.new_main_tablet_download_tip, MobileDesktopApplication.instance.getString(R.string.google_play_store)));
        binding.mainView.nearShareAction.setOnClickListener(new ShareClickListener(this, 4));
        // Each of the five panels is set up in the same order: setMode, then permissionGroups and
        // switches on its presenter, then applySwitches and applyPermissions, then changeListener
        // and hostView. Modes 0, 2, 3, 4 and 6 go to the PC, desktop, webcam, data and file
        // explorer panels, and each hostView is the row layout the panel belongs to. The PC panel
        // instead uses the ll_pc_content container.
        PermissionAndSwitchView permissionAndSwitchView = pcPermissionView;
        permissionAndSwitchView.setMode(0);
        String[][] strArr = PermissionAndSwitchStatusHelper.PC_PERMISSIONS;
        PermissionAndSwitchStatusHelper permissionConfig = permissionAndSwitchView.presenter;
        permissionConfig.permissionGroups = strArr;
        permissionConfig.switches = PermissionAndSwitchStatusHelper.PC_SWITCHES;
        permissionConfig.applySwitches();
        permissionAndSwitchView.presenter.applyPermissions();
        // Only the PC panel gets this entry. It is written after both apply calls, so switchStates
        // holds TRUE for WIFI once setup finishes, whatever those calls stored.
        permissionAndSwitchView.presenter.switchStates.put("WIFI", Boolean.TRUE);
        permissionAndSwitchView.changeListener = this;
        permissionAndSwitchView.hostView = permissionContainer;
        PermissionAndSwitchView permissionAndSwitchView2 = rdpPermissionView;
        permissionAndSwitchView2.setMode(2);
        String[][] strArr2 = PermissionAndSwitchStatusHelper.RDP_PERMISSIONS;
        PermissionAndSwitchStatusHelper permissionConfig2 = permissionAndSwitchView2.presenter;
        permissionConfig2.permissionGroups = strArr2;
        permissionConfig2.switches = PermissionAndSwitchStatusHelper.RDP_SWITCHES;
        permissionConfig2.applySwitches();
        permissionAndSwitchView2.presenter.applyPermissions();
        permissionAndSwitchView2.changeListener = this;
        permissionAndSwitchView2.hostView = binding.mainView.rdpLyt;
        PermissionAndSwitchView permissionAndSwitchView3 = webcamPermissionView;
        permissionAndSwitchView3.setMode(3);
        String[][] strArr3 = PermissionAndSwitchStatusHelper.WEBCAM_PERMISSIONS;
        PermissionAndSwitchStatusHelper permissionConfig3 = permissionAndSwitchView3.presenter;
        permissionConfig3.permissionGroups = strArr3;
        permissionConfig3.switches = PermissionAndSwitchStatusHelper.WEBCAM_SWITCHES;
        permissionConfig3.applySwitches();
        permissionAndSwitchView3.presenter.applyPermissions();
        permissionAndSwitchView3.changeListener = this;
        permissionAndSwitchView3.hostView = binding.mainView.webcamLyt;
        PermissionAndSwitchView permissionAndSwitchView4 = proxyPermissionView;
        permissionAndSwitchView4.setMode(4);
        String[][] strArr4 = PermissionAndSwitchStatusHelper.PROXY_PERMISSIONS;
        PermissionAndSwitchStatusHelper permissionConfig4 = permissionAndSwitchView4.presenter;
        permissionConfig4.permissionGroups = strArr4;
        permissionConfig4.switches = PermissionAndSwitchStatusHelper.PROXY_SWITCHES;
        permissionConfig4.applySwitches();
        permissionAndSwitchView4.presenter.applyPermissions();
        permissionAndSwitchView4.changeListener = this;
        permissionAndSwitchView4.hostView = binding.mainView.proxyLyt;
        PermissionAndSwitchView permissionAndSwitchView5 = fileExplorerPermissionView;
        permissionAndSwitchView5.setMode(6);
        String[][] strArr5 = PermissionAndSwitchStatusHelper.FILE_EXPLORER_PERMISSIONS;
        PermissionAndSwitchStatusHelper permissionConfig5 = permissionAndSwitchView5.presenter;
        permissionConfig5.permissionGroups = strArr5;
        permissionConfig5.switches = PermissionAndSwitchStatusHelper.FILE_EXPLORER_SWITCHES;
        permissionConfig5.applySwitches();
        permissionAndSwitchView5.presenter.applyPermissions();
        permissionAndSwitchView5.changeListener = this;
        permissionAndSwitchView5.hostView = binding.mainView.fileExplorerLyt;
        // Wires the special-permission rows and the two hide frames of the send-link cards. Each
        // listener class gets an int selector, so one class can serve several buttons.
        binding.mainView.storageSwitchTv.setOnClickListener(new ConnectivityClickListener(this, 1));
        binding.mainView.notificationSwitchTv.setOnClickListener(new PermissionClickListener(this, 4));
        binding.mainView.recordAudioSwitchTv.setOnClickListener(new ActionClickListener(this, 1));
        binding.mainView.hideSendLinkToPcFl.setOnClickListener(new ProxyManageListener(this, 2));
        binding.mainView.hideSendLinkToTabletFl.setOnClickListener(new DisplayClickListener(this, 2));
        // The first full refresh runs here: paused is still false and the activity is not
        // finishing, so the rows and the CliItem list are built before the first onResume.
        // onResume refreshes again after updateFeatureUI has set the supported flags.
        updateConnectedDeviceView2();
        // Opening this screen cancels every notification whose ID ConnectNotificationManager has
        // recorded, then empties its list so the same IDs are not cancelled again.
        ConnectNotificationManager notificationHelper = ConnectNotificationManager.getInstance(this);
        for (Integer notificationId : (ArrayList<Integer>) notificationHelper.notificationIds) {
            notificationHelper.notificationManager.cancel(notificationId);
        }
        notificationHelper.notificationIds.clear();
        // The controller renders featureItems into cliMainItemRv. The observer registered next is
        // tied to this activity's lifecycle and receives each list that updateConnectedDeviceView2
        // posts to deviceList.
        cliItemShowController = new PcFeatureCliItemShowController(featureItems, binding.cliView.cliMainItemRv);
        viewModel.deviceList.observe(this, new ConnectObserver(this, 0));
        cliItemShowController.itemClickListener = new CliItemClickListener(this, 4);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View parent, int id) {
        View view = ViewBindings.findChildViewById(parent, id);
        if (view == null) {
            String resourceName = parent.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return (T) view;
    }

    @Override
    public final void onStartRequestPermission(String[] permissionList, boolean needRationale) {
        if (!needRationale && "android.permission.MANAGE_EXTERNAL_STORAGE".equals(permissionList[0])) {
            startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
        } else {
            if (needRationale) {
                PermissionHelper.requestPermissions(this, permissionList);
            } else {
                requestPermissions(permissionList, 1);
            }
            permissionRequesting = false;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MotoDesktopLog.debug("PcFeatureActivity", "onRequestPermissionsResult requestCode=" + requestCode + ", permissions=" + Arrays.toString(permissions) + ", grantResults=" + Arrays.toString(grantResults));
        if (requestCode == 1) {
            if (grantResults.length != 0) {
                if (grantResults[0] == 0) {
                    // A grant on code 1 starts scanning and BLE broadcasts only when the PC
                    // panel's full permission set is now held; a grant from the desktop or webcam
                    // panel alone does not start them.
                    if (pcPermissionView.getPermissionResult()) {
                        discoveryManager.startScanDevice(true);
                        discoveryManager.startBleBroadcasts();
                    }
                } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    showPermissionSettings();
                }
            }
        } else if (requestCode == 5 || requestCode == 6) {
            if (grantResults.length != 0) {
                if (grantResults[0] == 0) {
                    updateSpecialPermissionViews();
                } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    showPermissionSettings();
                }
            }
        } else if (requestCode == 2) {
            if (grantResults.length != 0) {
                if (grantResults[0] == 0) {
                    shareLinkWithPermission();
                } else {
                    // On a code 2 denial, the explanation dialog appears only when no rationale
                    // can be shown any more. If a rationale is still possible, nothing happens and
                    // the user can try sharing again.
                    boolean shouldShow = shouldShowRequestPermissionRationale(permissions[0]);
                    MiscUtils.logConcatBool("onRequestPermissionsResult REQUEST_PERMISSION_SHARE_LINK shouldShowRequestPermissionRationale=", "PcFeatureActivity", shouldShow);
                    if (!shouldShow) {
                        String shareLinkPermissionDialogContent = getString(R.string.dialog_share_link_permission);
                        // The settings page opens only through onConfirm. onCancel leaves
                        // everything as it is.
                        switchDialogManager.showRequestPermissionDialog(this, shareLinkPermissionDialogContent, new SwitchDialogManager.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                PcFeatureActivity.this.showPermissionSettings();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }
            }
        } else if (requestCode == 3 && grantResults.length != 0) {
            // A CAMERA grant starts the OTHER_PERMISSIONS walk at index 0 with the same steps as
            // requestNextPermission. Example: group 0 held and group 1 missing: the index becomes
            // 1, requestNextPermission requests group 1 and records it in pendingPermissions. A
            // permanent CAMERA denial opens settings instead, and the walk does not start.
            if (grantResults[0] == 0) {
                permissionIndex = 0;
                String[][] strArr = PermissionAndSwitchStatusHelper.OTHER_PERMISSIONS;
                if (!PermissionHelper.hasPermissions(this, strArr[0])) {
                    PermissionHelper.requestPermissions(this, strArr[permissionIndex]);
                    pendingPermissions = strArr[permissionIndex];
                } else {
                    int i = permissionIndex;
                    if (i <= 2) {
                        permissionIndex = i + 1;
                        requestNextPermission();
                    }
                }
            } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
                showPermissionSettings();
            }
        }
    }

    @Override
    public final void onPause() {
        // Undoes what onResume attached: the discovery view callback, the connect-state listener,
        // the three service-status listeners, the capability listener and the app stream callback.
        // After this, only the core-service, BLE and settings listeners remain, and they stop at
        // the paused check. The service helpers' getInstance receives the activity here but the
        // application context in updateConnectedDeviceView2; both calls reach the same instances
        // only if getInstance returns one singleton.
        super.onPause();
        paused = true;
        MotoDesktopLog.debug("PcFeatureActivity", "onPause()");
        discoveryManager.mainViewCallback = null;
        connectStateManager.removeConnectStateListener(connectStateListener);
        RdpServiceHelper.getInstance(this).removeServiceStatusListener(serviceStatusListener);
        WebcamServiceHelper.getInstance(this).removeServiceStatusListener(serviceStatusListener);
        HotspotServiceHelper.getInstance(this).removeServiceStatusListener(serviceStatusListener);
        ReadyForCapabilityManager.getInstance(this).removeListener(readyForCapabilityListener);
        appStreamManager.setCallback((Runnable) null);
    }

    /**
     * Called from every onResume and after a grant on codes 5 or 6, so the rows pick up changes
     * made on system settings pages while the screen was away.
     */
    public final void updateSpecialPermissionViews() {
        // The storage row appears only without all-files access, the
        // notification row only when notifications are off, and the audio row is always hidden.
        binding.mainView.storageLl.setVisibility(Environment.isExternalStorageManager() ? View.GONE : View.VISIBLE);
        binding.mainView.notificationLl.setVisibility(!NotificationManagerCompat.from(this).areNotificationsEnabled() ? View.VISIBLE : View.GONE);
        binding.mainView.recordAudioLl.setVisibility(View.GONE);
    }

    /**
     * Walks PermissionAndSwitchStatusHelper.OTHER_PERMISSIONS from permissionIndex up to index 2, skips groups
     * already held and requests the first missing one, then stops, so only one system dialog is
     * open at a time. onResume continues the walk. -1 means no walk is running, and recursion is
     * at most three calls deep. Example: groups 0 and 1 held, group 2 missing, start at 0: the
     * index advances to 2, group 2 is requested, and pendingPermissions is set to it.
     */
    public final void requestNextPermission() {
        int i = permissionIndex;
        if (i != -1) {
            String[][] strArr = PermissionAndSwitchStatusHelper.OTHER_PERMISSIONS;
            if (i <= 2) {
                if (!PermissionHelper.hasPermissions(this, strArr[i])) {
                    String[] perms = strArr[permissionIndex];
                    PermissionHelper.requestPermissions(this, perms);
                    pendingPermissions = perms;
                    return;
                }
                int i2 = permissionIndex;
                // The guard lets the index reach 3 at most; the recursive call then fails its own
                // i <= 2 test and the walk ends. Example: all three groups held, starting at 0:
                // the index goes 0, 1, 2, 3, nothing is requested and pendingPermissions keeps its
                // earlier value.
                if (i2 <= 2) {
                    permissionIndex = i2 + 1;
                    requestNextPermission();
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        MotoDesktopLog.debug("PcFeatureActivity", "onResume()");
        discoveryManager.serviceType = -1;
        discoveryManager.mainViewCallback = mainViewCallback;
        connectStateManager.addConnectStateListener(connectStateListener);
        // The method reference binds the current appStreamCallback object; onPause clears it with
        // setCallback(null), so the manager does not keep calling into a paused screen.
        appStreamManager.setCallback(appStreamCallback::onListRefresh);
        RdpServiceHelper.getInstance(this).addServiceStatusListener(serviceStatusListener);
        HotspotServiceHelper.getInstance(this).addServiceStatusListener(serviceStatusListener);
        WebcamServiceHelper.getInstance(this).addServiceStatusListener(serviceStatusListener);
        // The branch runs only when the stored flag is true; the default is false. Utils is called
        // to set it to false before the check is built, so the walk is not started again on later
        // resumes even if it stops halfway.
        if (getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("first_time_request_other_permission", false)) {
            Utils.setFirstTimeRequestOtherPermission(this, false);
            PermissionAndSwitchStatusHelper permissionConfig = new PermissionAndSwitchStatusHelper();
            firstTimePermissionController = permissionConfig;
            permissionConfig.permissionGroups = PermissionAndSwitchStatusHelper.OTHER_PERMISSIONS;
            permissionConfig.switches = PermissionAndSwitchStatusHelper.OTHER_SWITCHES;
            // updatePermissions runs when the check reports something missing. CAMERA is handled
            // first with its own code 3 request, whose result handler starts the walk. When CAMERA
            // is already held, the walk starts here at index 0. setActive does nothing, so a fully
            // granted state needs no action.
            permissionConfig.callback = new RadioStateTracker() {
                @Override
                public void setActive(boolean granted) {
                }

                @Override
                public void updatePermissions(String[] permissions, boolean needRationale) {
                    if (!PermissionHelper.hasPermission(PcFeatureActivity.this, "android.permission.CAMERA")) {
                        PcFeatureActivity pcFeatureActivity = PcFeatureActivity.this;
                        pcFeatureActivity.permissionRequesting = false;
                        pcFeatureActivity.requestPermissions(new String[]{"android.permission.CAMERA"}, 3);
                        return;
                    }
                    PcFeatureActivity.this.permissionIndex = 0;
                    PcFeatureActivity.this.requestNextPermission();
                }
            };
            // The callback is assigned before applyPermissions and updateStatus run, and destroy2
            // follows them.
            permissionConfig.applyPermissions();
            firstTimePermissionController.updateStatus();
            // A one-time check: its radio receivers are released at once.
            firstTimePermissionController.destroy2();
        }
        // Runs before updateConnectedDeviceView2 at the end of onResume because it writes the
        // supported flags of items 3 and 13, which decide which items enter the posted list.
        updateFeatureUI();
        ReadyForCapabilityManager.getInstance(this).addListener(readyForCapabilityListener);
        updateSpecialPermissionViews();
        updateSendLinkToPcView();
        updateSendLinkToTabletView();
        // Uses the same OR of the two display flags as addMenuItems: the welcome title shows only
        // when display support is off.
        boolean isSupportDisplay = FeatureFlags.isDisplaySupported() || FeatureFlags.displaySupported;
        binding.mainView.welcomeTitleTv.setVisibility(isSupportDisplay ? View.GONE : View.VISIBLE);
        // Continues the walk after a system permission dialog closes and the activity resumes.
        // Example: pendingPermissions is group 1 and permissionIndex is 1; if group 1 is now held,
        // the index becomes 2 and group 2 is checked. If group 1 is still missing, the walk stops
        // without asking again. After the walk ends at index 3, the <= 2 test keeps this block
        // from running.
        if (pendingPermissions != null && pendingPermissions.length > 0 && permissionIndex >= 0) {
            if (permissionIndex <= 2 && PermissionHelper.hasPermissions(this, pendingPermissions)) {
                permissionIndex++;
                requestNextPermission();
            }
        }
        // Scanning starts here with false; the path through onRequestPermissionsResult passes
        // true.
        discoveryManager.startScanDevice(false);
        // Runs after paused has been set to false above, so this refresh always rebuilds the rows.
        updateConnectedDeviceView2();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        MotoDesktopLog.debug("PcFeatureActivity", "onSaveInstanceState()");
    }

    @Override
    public final void onStart() {
        super.onStart();
        coreManager.addStateListener(coreServiceListener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        coreManager.removeStateListener(coreServiceListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("PcFeatureActivity", "onDestroy()");
        MotoDiscoveryManager motoDiscoveryManager = discoveryManager;
        MotoDiscoveryManager.OnBleServiceListener listener = bleServiceListener;
        if (listener != null) {
            synchronized (motoDiscoveryManager.bleServiceListenersLock) {
                motoDiscoveryManager.bleServiceListeners.remove(listener);
            }
        }
        if (NearShareManager.initialized) {
            NearShareManager nearShareManager = NearShareManager.getInstance(this);
            if (nearShareManager.mainHandler.hasCallbacks(nearShareManager.timeoutTask)) {
                MotoDesktopLog.debug("NearShareManager", "release");
                nearShareManager.mainHandler.removeCallbacks(nearShareManager.timeoutTask);
                nearShareManager.watcher.stop();
                nearShareManager.watching = false;
                nearShareManager.discoveredSystems.clear();
            } else {
                MotoDesktopLog.debug("NearShareManager", "not need to release ");
            }
        }
        if (MotorolaSettingsCompat.available) {
            contentResolver.unregisterContentObserver(settingsObserver);
        }
    }

    /**
     * The label decides the style. Disconnect, cancel, manage and close-all get the outline
     * background, 12dp padding and stay enabled whatever deviceFound says. The scanning label
     * hides the button. Any other label, such as a quick-connect prompt, gets the filled
     * background and 24dp padding, and is enabled only when deviceFound is true, with disabled
     * text otherwise. Example: a quick-connect prompt with deviceFound false is visible but
     * disabled. The setEnable methods later read this label back to decide visibility.
     */
    public final void changeQuickConnectButtonUI(String buttonContent, Button quickConnectButton, boolean deviceFound) {
        MotoDesktopLog.debug("PcFeatureActivity", "changeQuickConnectButtonUI content=" + buttonContent + ", findDevice=" + deviceFound);
        quickConnectButton.setText(buttonContent);
        quickConnectButton.setEnabled(true);
        if (getString(R.string.main_disconnect).equals(buttonContent) || getString(R.string.cancel).equals(buttonContent) || getString(R.string.main_manage).equals(buttonContent) || getString(R.string.as_close_all).equals(buttonContent)) {
            quickConnectButton.setVisibility(View.VISIBLE);
            quickConnectButton.setBackgroundResource(R.drawable.btn_disconnect_bg);
            quickConnectButton.setPadding((int) getResources().getDimension(R.dimen.dp_12), 0, (int) getResources().getDimension(R.dimen.dp_12), 0);
            quickConnectButton.setTextColor(getColor(R.color.main_see_how_it_works));
        } else if (getString(R.string.main_scanning).equals(buttonContent)) {
            quickConnectButton.setVisibility(View.GONE);
            MotoDesktopLog.debug("PcFeatureActivity", "changeQuickConnectButtonUI scan GONE");
        } else {
            quickConnectButton.setVisibility(View.VISIBLE);
            quickConnectButton.setPadding((int) getResources().getDimension(R.dimen.dp_24), 0, (int) getResources().getDimension(R.dimen.dp_24), 0);
            quickConnectButton.setBackgroundResource(R.drawable.btn_connect_bg);
            quickConnectButton.setTextColor(getColor(R.color.selector_main_btn_text));
            if (deviceFound) {
                quickConnectButton.setEnabled(true);
            } else {
                quickConnectButton.setEnabled(false);
                quickConnectButton.setTextColor(getColor(R.color.main_btn_text_disable));
            }
        }
    }

    /**
     * Checks only the share-link switches through a throwaway PermissionAndSwitchStatusHelper. A missing
     * permission is requested with code 2, and a switch dialog is offered only when LOCATION is
     * off. The near-share dialog opens only when onResult reports everything present.
     */
    public final void shareLinkWithPermission() {
        PermissionAndSwitchStatusHelper permissionConfig = new PermissionAndSwitchStatusHelper();
        permissionConfig.switches = PermissionAndSwitchStatusHelper.SHARE_LINK_SWITCHES;
        permissionConfig.applySwitches();
        permissionConfig.callback = new RadioStateTracker() {
            @Override
            public void updatePermissions(String[] permissionList, boolean needRationale) {
                MotoDesktopLog.debug("PcFeatureActivity", "transfer permission not enough");
                // Only the first entry is checked and requested. permissionRequesting is cleared
                // first so that a permanent denial reported with code 2 can still open the
                // settings page through the dialog.
                if (!PermissionHelper.hasPermission(PcFeatureActivity.this, permissionList[0])) {
                    PcFeatureActivity pcFeatureActivity = PcFeatureActivity.this;
                    pcFeatureActivity.permissionRequesting = false;
                    pcFeatureActivity.requestPermissions(permissionList, 2);
                }
            }

            @Override
            public void onSwitchChanged(String name, boolean enable) {
                if (name.equals("LOCATION") && !enable) {
                    MotoDesktopLog.debug("PcFeatureActivity", "transfer switch not enough");
                    PcFeatureActivity pcFeatureActivity = PcFeatureActivity.this;
                    pcFeatureActivity.switchDialogManager.showLocationOffDialog(pcFeatureActivity);
                }
            }

            @Override
            public void setActive(boolean granted) {
                if (granted) {
                    MotoDesktopLog.debug("PcFeatureActivity", "share link hasPermission and location is on");
                    NearShareDialogFragment nearShareDialogFragment = new NearShareDialogFragment();
                    nearShareDialogFragment.show(PcFeatureActivity.this.getSupportFragmentManager(), "NEAR_SHARE_FRAGMENT");
                }
            }
        };
        permissionConfig.applyPermissions();
        permissionConfig.updateStatus();
        // A one-time check: its radio receivers are released at once.
        permissionConfig.destroy2();
    }

    /**
     * Once the settings page opens, later calls do nothing until onStartRequestPermission or one
     * of the code 2 or code 3 request callbacks sets the flag back to false. Example: two
     * permanent denials in a row with no request in between open settings only once.
     */
    public final void showPermissionSettings() {
        if (!permissionRequesting) {
            permissionRequesting = true;
            PermissionHelper.openPermissionSettings(this);
        }
    }

    /**
     * Attached to discoveryManager in onResume and detached in onPause; the quick-connect callback
     * class receives this activity.
     */
    public MainViewCallback mainViewCallback = new PcFeatureQuickConnectCallback(this);
    /**
     * On connection it posts a refresh task to the UI thread and also runs updateFeatureUI, so
     * feature-flag row visibility is updated as soon as the core service connects. Disconnection
     * and a dead binding cause no refresh.
     */
    public MotoDesktopCoreManager.OnCoreServiceConnectionListener coreServiceListener = new MotoDesktopCoreManager.OnCoreServiceConnectionListener() {
        @Override
        public void onCoreServiceConnected() {
            PcFeatureActivity.this.runOnUiThread(new PcFeatureRefreshTask(PcFeatureActivity.this));
            PcFeatureActivity.this.updateFeatureUI();
        }

        @Override
        public void onCoreServiceDisconnected() {
        }

        @Override
        public void onCoreBindingDied() {
        }
    };
    /**
     * A connect-type change, an RDP connect timeout and an RDP disconnect after an exception each
     * post a refresh task to the UI thread; onRdpServerListening does not.
     */
    public ConnectStateListener connectStateListener = new ConnectStateListener() {
        @Override
        public void onConnectStateChanged(int connectType, String deviceName, String serverName) {
            LogFormatter.log("onConnectStateChanged() connectType=", connectType, "PcFeatureActivity");
            PcFeatureActivity.this.runOnUiThread(new PcFeatureRefreshTask(PcFeatureActivity.this));
        }

        @Override
        public void onRdpServerListening() {
        }

        @Override
        public void onRdpConnectTimeout() {
            PcFeatureActivity.this.runOnUiThread(new PcFeatureRefreshTask(PcFeatureActivity.this));
        }

        @Override
        public void onRdpExceptionDisconnected(String s) {
            PcFeatureActivity.this.runOnUiThread(new PcFeatureRefreshTask(PcFeatureActivity.this));
        }
    };
    /**
     * Only the single-argument onChanged triggers a refresh. A refresh matters here because the
     * webcam and file explorer rows stay disabled while ReadyForCapabilityManager lacks capability
     * 3 or 20.
     */
    public final ReadyForCapabilityManager.ReadyForCapabilityListener readyForCapabilityListener = new ReadyForCapabilityManager.ReadyForCapabilityListener() {
        @Override
        public void onChanged(int capability) {
            PcFeatureActivity.this.runOnUiThread(new PcFeatureRefreshTask(PcFeatureActivity.this));
        }

        @Override
        public void onChanged(int capability, boolean ready) {
        }
    };
    /**
     * One instance is registered with the RDP, webcam and hotspot helpers, so any of the three
     * services can trigger a refresh. onFailure is the only event that passes a value, the failure
     * reason, into the refresh task.
     */
    public ClientConnectionListener serviceStatusListener = new ClientConnectionListener() {
        @Override
        public void onConnect(RemoteClient remoteClient) {
            LogFormatter.logValue("serviceStatusListener onConnect(): ", remoteClient, "PcFeatureActivity");
            PcFeatureActivity.this.runOnUiThread(new PcFeatureRefreshTask(PcFeatureActivity.this));
        }

        @Override
        public void onStart(RemoteClient remoteClient) {
            MotoDesktopLog.debug("PcFeatureActivity", "serviceStatusListener onStart()");
            PcFeatureActivity.this.runOnUiThread(new PcFeatureRefreshTask(PcFeatureActivity.this));
        }

        @Override
        public void onStop(RemoteClient remoteClient) {
            MotoDesktopLog.debug("PcFeatureActivity", "serviceStatusListener onStop()");
            PcFeatureActivity.this.runOnUiThread(new PcFeatureRefreshTask(PcFeatureActivity.this));
        }

        @Override
        public void onFailure(RemoteClient remoteClient, int failureReason, String message) {
            MotoDesktopLog.debug("PcFeatureActivity", "serviceStatusListener onFailure()");
            PcFeatureActivity.this.runOnUiThread(new PcFeatureRefreshTask(PcFeatureActivity.this, failureReason));
        }
    };
    /**
     * Only a connection posts a refresh. This listener stays registered from onCreate to
     * onDestroy.
     */
    public MotoDiscoveryManager.OnBleServiceListener bleServiceListener = new MotoDiscoveryManager.OnBleServiceListener() {
        @Override
        public void onBleServiceConnected() {
            MotoDesktopLog.debug("PcFeatureActivity", "onBleServiceConnected()");
            PcFeatureActivity.this.runOnUiThread(new PcFeatureRefreshTask(PcFeatureActivity.this));
        }

        @Override
        public void onBleServiceDisconnected() {
        }
    };
    /**
     * Unlike the other listeners, it calls updateConnectedDeviceView2 directly in a Runnable on
     * the UI thread instead of through a refresh task, so the running-app count in the stream app
     * row updates when the manager's list changes.
     */
    public AppStreamCallback appStreamCallback = new AppStreamCallback() {
        @Override
        public void onListRefresh() {
            PcFeatureActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PcFeatureActivity.this.updateConnectedDeviceView2();
                }
            });
        }
    };
    /**
     * The Handler() constructor binds to the looper of the thread that creates the activity, and
     * onChange is delivered there. The full device view refresh then runs after any watched key
     * changes.
     */
    public ContentObserver settingsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            PcFeatureActivity.this.updateConnectedDeviceView2();
            MotoDesktopLog.debug("PcFeatureActivity", "ContentObserver changed()");
        }
    };
    /**
     * -1 means no walk has started. 0 to 2 index the group in OTHER_PERMISSIONS being checked, and
     * 3 means the walk finished. pendingPermissions holds the last group requested and keeps it
     * after the walk ends; the <= 2 test in onResume keeps the finished walk from restarting.
     */
    public int permissionIndex = -1;
    public String[] pendingPermissions;

    /**
     * Visibility follows FeatureFlags alone: stream app, webcam and data rows each hide together
     * with their divider or layout. The webcam and hotspot flags are also copied into items 3 and
     * 13, which controls whether those items appear in the list that updateConnectedDeviceView2
     * posts.
     */
    public final void updateFeatureUI() {
        MotoDesktopLog.debug("PcFeatureActivity", "updateFeatureUI");
        if (FeatureFlags.appStreamSupported) {
            binding.mainView.streamAppLyt.setVisibility(View.VISIBLE);
            binding.mainView.viewStreamApp.setVisibility(View.VISIBLE);
        } else {
            MotoDesktopLog.debug("PcFeatureActivity", "AppStream view gone");
            binding.mainView.streamAppLyt.setVisibility(View.GONE);
            binding.mainView.viewStreamApp.setVisibility(View.GONE);
        }
        if (FeatureFlags.webcamSupported) {
            binding.mainView.lineLyt.setVisibility(View.VISIBLE);
            binding.mainView.viewWebcam.setVisibility(View.VISIBLE);
        } else {
            MotoDesktopLog.debug("PcFeatureActivity", "webcam view gone");
            binding.mainView.lineLyt.setVisibility(View.GONE);
            binding.mainView.viewWebcam.setVisibility(View.GONE);
        }
        getCliItem(3).supported = FeatureFlags.webcamSupported;
        if (FeatureFlags.hotspotSupported) {
            binding.mainView.lineLyt2.setVisibility(View.VISIBLE);
            binding.mainView.viewProxy.setVisibility(View.VISIBLE);
        } else {
            MotoDesktopLog.debug("PcFeatureActivity", "hotspot view gone");
            binding.mainView.lineLyt2.setVisibility(View.GONE);
            binding.mainView.viewProxy.setVisibility(View.GONE);
        }
        getCliItem(13).supported = FeatureFlags.hotspotSupported;
    }

    /**
     * The five setEnable calls run before the paused check, so a row whose policy is off or whose
     * user is not the owner is marked disabled even in the background. With enable true, each
     * setEnable call defers to those two checks. After the check, the service statuses are read
     * once, each row is rebuilt in turn, the display check runs last for the desktop row, and the
     * list is posted.
     */
    public final void updateConnectedDeviceView2() {
        setEnableStreamApp(true);
        setEnableRdp(true);
        setEnableWebCam(true);
        setEnableProxy(true);
        setEnableFileExplorer(true);
        // Returning here skips status text, buttons, CliItem states and the list post; the next
        // onResume refresh fills them in.
        if (isDestroyed() || isFinishing() || paused) {
            MotoDesktopLog.debug("PcFeatureActivity", "no need updateConnectedDeviceView");
            return;
        }
        MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView entrance");
        // Read once and used twice: for the desktop row's connected branch and for the display
        // check near the end that disables the desktop row.
        int connectType = connectStateManager.connectType;
        LogFormatter.log("updateConnectedDeviceView()", connectType, "PcFeatureActivity");
        RemoteClient rdpConnectedClient = RdpServiceHelper.getInstance(discoveryManager.context).remoteClient;
        RemoteClient webcamConnectedClient = WebcamServiceHelper.getInstance(discoveryManager.context).getRemoteClient();
        RemoteClient proxyConnectedClient = HotspotServiceHelper.getInstance(discoveryManager.context).remoteClient;
        RemoteClient fileConnectedClient = FileExplorerServiceHelper.getInstance(discoveryManager.context).getClient();
        RdpServiceHelper rdpServiceHelper = RdpServiceHelper.getInstance(getApplicationContext());
        WebcamServiceHelper webcamServiceHelper = WebcamServiceHelper.getInstance(getApplicationContext());
        HotspotServiceHelper hotspotServiceHelper = HotspotServiceHelper.getInstance(getApplicationContext());
        AppStreamHelper appStreamHelper = AppStreamHelper.getInstance(this);
        FileExplorerServiceHelper fileExplorerServiceHelper = FileExplorerServiceHelper.getInstance(this);
        // A snapshot of each helper's status; events that arrive during this method are picked up
        // by the next refresh.
        int rdpStatus = rdpServiceHelper.getConnectStatus();
        int webcamStatus = webcamServiceHelper.connectStatus;
        int proxyStatus = hotspotServiceHelper.getConnectStatus();
        int appStreamStatus = appStreamHelper.connectStatus;
        int appRunningSize = appStreamManager.getOpenedAppInfos().size();
        int fileExplorerStatus = fileExplorerServiceHelper.connectStatus;
        MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() appRunningSize=" + appRunningSize + ", appStreamStatus=" + appStreamStatus);
        binding.mainView.serviceStreamAppIcon.setBackgroundResource(R.drawable.bg_main_corner_icon_bg);
        binding.mainView.streamAppIcon.setImageResource(R.drawable.ic_stream_apps);
        boolean isOwnerAccount = UtilityHub.isInOwnerAccount(getApplicationContext());
        // Connected means status 4 or at least one opened app. Example: three apps open gives the
        // multi-app format with "3"; one app gives the single-app string; status 4 with no app
        // open gives an empty status text. Status 1 shows the connecting UI; anything else shows
        // not in use and the quick-connect choice.
        if (isOwnerAccount && MotoSettingsUtils.isNearbyAppStreamingPolicyEnabled(getBaseContext())) {
            setEnableStreamApp(true);
            if (4 == appStreamStatus || appRunningSize > 0) {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() app stream connected");
                if (appRunningSize > 0) {
                    binding.mainView.streamAppStatusTv.setText(appRunningSize == 1 ? getString(R.string.main_appstream_running_status_single) : String.format(getString(R.string.main_appstream_running_status_multi), new Object[]{"" + appRunningSize}));
                } else {
                    binding.mainView.streamAppStatusTv.setText("");
                }
                changeQuickConnectButtonUI(getString(R.string.as_close_all), binding.mainView.streamAppQuickConnectBtn, true);
                binding.mainView.serviceStreamAppIcon.setBackgroundResource(R.drawable.bg_main_corner_icon_bg_connected);
                binding.mainView.streamAppIcon.setImageResource(R.drawable.ic_stream_apps_connected);
                binding.mainView.streamAppQuickConnectBtn.setOnClickListener(new ActionClickListener(this, 0));
            } else if (1 == appStreamStatus) {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() app stream connecting");
                updateAppStreamUiToConnecting((String) null);
            } else {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() app stream not connected");
                binding.mainView.streamAppStatusTv.setText(R.string.main_service_not_in_use);
                DeviceBean appStreamBean = discoveryManager.appStreamQuickConnectDevice;
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() appStreamQuickConnectDevice=" + appStreamBean);
                if (appStreamBean != null && !TextUtils.isEmpty(appStreamBean.getDeviceName())) {
                    // The stored value is expected as package:userId. Example: "pkg:10" gives
                    // package pkg and user 10. A value without exactly one colon leaves package
                    // null and user 0, and a user part that is not a number becomes 0. An empty
                    // app label shows the scanning label, which hides the button; the click
                    // listener is still installed with the parsed values.
                    SharedPreferences sp = getSharedPreferences("sp_as", Context.MODE_PRIVATE);
                    String lastConnect = sp.getString("last_connected_app", "");
                    String packageName = null;
                    int userId = 0;
                    if (!TextUtils.isEmpty(lastConnect)) {
                        String[] array = lastConnect.split(":");
                        if (array.length == 2) {
                            packageName = array[0];
                            int tmp = 0;
                            try {
                                tmp = Integer.valueOf(array[1]);
                            } catch (Exception e) {
                                tmp = 0;
                            }
                            userId = tmp;
                        }
                    }
                    String lastApp = CodecOptions.getAppLabel(this, packageName);
                    if (!TextUtils.isEmpty(lastApp)) {
                        String mainQuickConnect = String.format(getResources().getString(R.string.main_quick_connect), new Object[]{lastApp, appStreamBean.getDeviceName()});
                        // The prompt is shown, but a bean whose source is "5" makes it disabled
                        // through deviceFound false.
                        boolean findDevice = !"5".equals(appStreamBean.source);
                        changeQuickConnectButtonUI(mainQuickConnect, binding.mainView.streamAppQuickConnectBtn, findDevice);
                    } else {
                        changeQuickConnectButtonUI(getString(R.string.main_scanning), binding.mainView.streamAppQuickConnectBtn, false);
                    }
                    binding.mainView.streamAppQuickConnectBtn.setOnClickListener(new AppStreamQuickConnectListener(this, appStreamBean, appStreamHelper, packageName, userId));
                } else {
                    changeQuickConnectButtonUI(getString(R.string.main_scanning), binding.mainView.streamAppQuickConnectBtn, false);
                }
            }
        } else {
            setEnableStreamApp(false);
        }
        LogFormatter.log("updateConnectedDeviceView() rdpStatus=", rdpStatus, "PcFeatureActivity");
        binding.mainView.serviceRdpIcon.setBackgroundResource(R.drawable.bg_main_corner_icon_bg);
        binding.mainView.rdpIcon.setImageResource(R.drawable.ic_mobile_desktop);
        // The row is re-enabled here only when connectType is neither 3 nor 2. Connected is
        // decided by connectType 1, not by rdpStatus. Connecting is rdpStatus 1 in any other case.
        // deskItem.state gets 2, 1 or 0 to match.
        if (isOwnerAccount && MotoSettingsUtils.isRdpEnabled(getBaseContext())) {
            if (connectType != 3 && connectType != 2) {
                setEnableRdp(true);
            }
            CliItem deskItem = getCliItem(1);
            if (connectType == 1) {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() rdp connected");
                String name = connectType == 1 ? connectStateManager.clientName : rdpConnectedClient != null ? rdpConnectedClient.getDeviceName() : "";
                String value = String.format(getString(R.string.main_connect_status), new Object[]{name});
                binding.mainView.rdpStatusTv.setText(value);
                changeQuickConnectButtonUI(getString(R.string.main_disconnect), binding.mainView.rdpQuickConnectBtn, true);
                binding.mainView.serviceRdpIcon.setBackgroundResource(R.drawable.bg_main_corner_icon_bg_connected);
                binding.mainView.rdpIcon.setImageResource(R.drawable.ic_mobile_desktop_connected);
                binding.mainView.rdpQuickConnectBtn.setOnClickListener(new ButtonClickListener2(rdpServiceHelper, 2));
                deskItem.state = 2;
            } else if (1 == rdpStatus) {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() rdp connecting");
                updateRdpUiToConnecting((String) null);
                deskItem.state = 1;
            } else {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() rdp not connected");
                binding.mainView.rdpStatusTv.setText(R.string.main_service_not_in_use);
                DeviceBean rdpBean = discoveryManager.rdpQuickConnectDevice;
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() rdpQuickConnectDevice=" + rdpBean);
                if (rdpBean == null || TextUtils.isEmpty(rdpBean.getDeviceName())) {
                    changeQuickConnectButtonUI(getString(R.string.main_scanning), binding.mainView.rdpQuickConnectBtn, false);
                } else {
                    String mainQuickConnect2 = String.format(getResources().getString(R.string.main_quick_connect), new Object[]{getString(R.string.service_name_desktop), rdpBean.getDeviceName()});
                    boolean findDevice2 = !"5".equals(rdpBean.source);
                    changeQuickConnectButtonUI(mainQuickConnect2, binding.mainView.rdpQuickConnectBtn, findDevice2);
                }
                // Installed in the not-connected branch even when rdpBean is null; in that case
                // the label is scanning, so the button is hidden.
                binding.mainView.rdpQuickConnectBtn.setOnClickListener(new RdpQuickConnectListener(this, rdpBean));
                deskItem.state = 0;
            }
        } else {
            setEnableRdp(false);
        }
        binding.mainView.serviceWebcamIcon.setBackgroundResource(R.drawable.bg_main_corner_icon_bg);
        binding.mainView.webcamIcon.setImageResource(R.drawable.ic_webcam);
        if (isOwnerAccount && MotoSettingsUtils.isWebcamEnabled(getBaseContext())) {
            setEnableWebCam(true);
            MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() webcamStatus=" + webcamStatus);
            CliItem webcamItem = getCliItem(3);
            // Connected needs status 2 and a non-null client. Status 2 with no client falls to the
            // not-connected branch. Example: status 2 and client null: the row shows not in use
            // and the quick-connect choice, and webcamItem.state becomes 0.
            if (webcamStatus == 2 && webcamConnectedClient != null) {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() webcam connected");
                String value2 = String.format(getString(R.string.main_connect_status), new Object[]{webcamConnectedClient.getDeviceName()});
                binding.mainView.webcamStatusTv.setText(value2);
                changeQuickConnectButtonUI(getString(R.string.main_disconnect), binding.mainView.webcamQuickConnectBtn, true);
                binding.mainView.serviceWebcamIcon.setBackgroundResource(R.drawable.bg_main_corner_icon_bg_connected);
                binding.mainView.webcamIcon.setImageResource(R.drawable.ic_webcam_connected);
                binding.mainView.webcamQuickConnectBtn.setOnClickListener(new WebcamConnectedListener(webcamServiceHelper, webcamConnectedClient));
                webcamItem.state = 2;
            } else if (webcamStatus == 1) {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() webcam connecting");
                updateWebcamUiToConnecting((String) null);
                webcamItem.state = 1;
            } else {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() webcam not connected");
                // The row is disabled when capability 3 is missing, yet its status text and
                // quick-connect button are still filled in below, so they show in the disabled
                // state.
                if (!ReadyForCapabilityManager.getInstance(this).hasCapability(3)) {
                    setEnableWebCam(false);
                }
                binding.mainView.webcamStatusTv.setText(R.string.main_service_not_in_use);
                DeviceBean webcamBean = discoveryManager.webcamQuickConnectDevice;
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() webcamQuickConnectDevice=" + webcamBean);
                if (webcamBean == null || TextUtils.isEmpty(webcamBean.getDeviceName())) {
                    changeQuickConnectButtonUI(getString(R.string.main_scanning), binding.mainView.webcamQuickConnectBtn, false);
                } else {
                    String mainQuickConnect3 = String.format(getResources().getString(R.string.main_quick_connect), new Object[]{getString(R.string.service_name_webcam), webcamBean.getDeviceName()});
                    boolean findDevice3 = !"5".equals(webcamBean.source);
                    changeQuickConnectButtonUI(mainQuickConnect3, binding.mainView.webcamQuickConnectBtn, findDevice3);
                }
                binding.mainView.webcamQuickConnectBtn.setOnClickListener(new WebcamQuickConnectListener(this, webcamBean, webcamServiceHelper));
                webcamItem.state = 0;
            }
        } else {
            setEnableWebCam(false);
        }
        binding.mainView.serviceFileExplorerIcon.setBackgroundResource(R.drawable.bg_main_corner_icon_bg);
        binding.mainView.fileExplorerIcon.setImageResource(R.drawable.ic_file_explorer);
        // Same shape as the webcam row, with capability 20 and no CliItem to update; connected
        // needs status 2 and a non-null client, and status 1 shows the connecting UI.
        if (isOwnerAccount && MotoSettingsUtils.isFileTransferEnabled(getBaseContext())) {
            setEnableFileExplorer(true);
            MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() fileExplorerStatus=" + fileExplorerStatus);
            if (fileExplorerStatus == 2 && fileConnectedClient != null) {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() file explorer connected");
                String value3 = String.format(getString(R.string.main_connect_status), new Object[]{fileConnectedClient.getDeviceName()});
                binding.mainView.fileExplorerStatusTv.setText(value3);
                changeQuickConnectButtonUI(getString(R.string.main_disconnect), binding.mainView.fileExplorerQuickConnectBtn, true);
                binding.mainView.serviceFileExplorerIcon.setBackgroundResource(R.drawable.bg_main_corner_icon_bg_connected);
                binding.mainView.fileExplorerIcon.setImageResource(R.drawable.ic_file_explorer_connected);
                binding.mainView.fileExplorerQuickConnectBtn.setOnClickListener(new FileExplorerConnectedListener(fileExplorerServiceHelper, fileConnectedClient, 1));
            } else if (fileExplorerStatus == 1) {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() file explorer connecting");
                fileExplorerServiceHelper.getClient();
                updateFileExplorerUiToConnecting((String) null);
            } else {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() file explorer not connected");
                if (!ReadyForCapabilityManager.getInstance(this).hasCapability(20)) {
                    setEnableFileExplorer(false);
                }
                binding.mainView.fileExplorerStatusTv.setText(R.string.main_service_not_in_use);
                DeviceBean fileBean = discoveryManager.fileExplorerQuickConnectDevice;
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() fileExplorerQuickConnectDevice=" + fileBean);
                if (fileBean == null || TextUtils.isEmpty(fileBean.getDeviceName())) {
                    changeQuickConnectButtonUI(getString(R.string.main_scanning), binding.mainView.fileExplorerQuickConnectBtn, false);
                } else {
                    String mainQuickConnect4 = String.format(getResources().getString(R.string.main_quick_connect), new Object[]{getString(R.string.main_service_file_explorer), fileBean.getDeviceName()});
                    boolean findDevice4 = !"5".equals(fileBean.source);
                    changeQuickConnectButtonUI(mainQuickConnect4, binding.mainView.fileExplorerQuickConnectBtn, findDevice4);
                }
                binding.mainView.fileExplorerQuickConnectBtn.setOnClickListener(new FileExplorerQuickConnectListener(this, fileBean, fileExplorerServiceHelper));
            }
        } else {
            setEnableFileExplorer(false);
        }
        binding.mainView.serviceProxyIcon.setBackgroundResource(R.drawable.bg_main_corner_icon_bg);
        binding.mainView.proxyIcon.setImageResource(R.drawable.ic_data);
        // Status 2 is a single connection with a disconnect button. Status 4 and 3 are the
        // multiple-device connecting and connected cases, each with a manage button whose listener
        // gets selector 1 or 0. Status 1 is connecting. Anything else shows not in use and the
        // quick-connect choice. proxyItem.state takes the same number as the status in each case
        // except the last, which sets 0.
        if (isOwnerAccount && MotoSettingsUtils.isProxyEnabled(getBaseContext())) {
            setEnableProxy(true);
            CliItem proxyItem = getCliItem(13);
            if (proxyStatus == 2) {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() proxy connected");
                String value4 = String.format(getString(R.string.main_connect_status), new Object[]{proxyConnectedClient.getDeviceName()});
                binding.mainView.proxyStatusTv.setText(value4);
                changeQuickConnectButtonUI(getString(R.string.main_disconnect), binding.mainView.proxyQuickConnectBtn, true);
                binding.mainView.serviceProxyIcon.setBackgroundResource(R.drawable.bg_main_corner_icon_bg_connected);
                binding.mainView.proxyIcon.setImageResource(R.drawable.ic_data_connected);
                binding.mainView.proxyQuickConnectBtn.setOnClickListener(new ProxyConnectedListener(hotspotServiceHelper, proxyConnectedClient, 0));
                proxyItem.state = 2;
            } else if (proxyStatus == 4) {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() proxy manage connecting");
                binding.mainView.proxyStatusTv.setText(R.string.main_proxy_multiple_devices_connecting);
                changeQuickConnectButtonUI(getString(R.string.main_manage), binding.mainView.proxyQuickConnectBtn, true);
                binding.mainView.proxyQuickConnectBtn.setOnClickListener(new ProxyManageListener(this, 1));
                proxyItem.state = 4;
            } else if (proxyStatus == 3) {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() proxy manage connected");
                binding.mainView.proxyStatusTv.setText(R.string.main_proxy_multiple_devices_connected);
                changeQuickConnectButtonUI(getString(R.string.main_manage), binding.mainView.proxyQuickConnectBtn, true);
                binding.mainView.proxyQuickConnectBtn.setOnClickListener(new ProxyManageListener(this, 0));
                proxyItem.state = 3;
            } else if (proxyStatus == 1) {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() proxy connecting");
                String proxyId = null;
                // Picks the first device whose map value is 1. Example: entries A=2 and B=1 give
                // proxyId B. The connecting UI then uses the helper's remoteClient, not the entry
                // it found. If either is missing, only a warning is logged and the row keeps its
                // earlier text and button, while proxyItem.state still becomes 1.
                for (Map.Entry<String, Integer> entry : ((Map<String, Integer>) hotspotServiceHelper.deviceStatusMap).entrySet()) {
                    if (1 == entry.getValue().intValue()) {
                        proxyId = entry.getKey();
                        break;
                    }
                }
                RemoteClient remoteClient2 = hotspotServiceHelper.remoteClient;
                if (!TextUtils.isEmpty(proxyId)) {
                    if (remoteClient2 != null) {
                        updateProxyUiToConnecting(remoteClient2.getDeviceId(), remoteClient2.getDeviceName());
                    } else {
                        MotoDesktopLog.warn("PcFeatureActivity", "updateConnectedDeviceView() proxy getConnectClientMap remoteClient return null  by proxyConnectingDeviceId=" + proxyId);
                    }
                } else {
                    MotoDesktopLog.warn("PcFeatureActivity", "updateConnectedDeviceView() proxy proxyConnectingDeviceId return null");
                }
                proxyItem.state = 1;
            } else {
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() proxy not connected");
                binding.mainView.proxyStatusTv.setText(R.string.main_service_not_in_use);
                DeviceBean proxyBean = discoveryManager.proxyQuickConnectDevice;
                MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() proxyQuickConnectDevice=" + proxyBean);
                if (proxyBean == null || TextUtils.isEmpty(proxyBean.getDeviceName())) {
                    changeQuickConnectButtonUI(getString(R.string.main_scanning), binding.mainView.proxyQuickConnectBtn, false);
                } else {
                    String mainQuickConnect5 = String.format(getResources().getString(R.string.main_quick_connect), new Object[]{getString(R.string.service_name_tethering), proxyBean.getDeviceName()});
                    boolean findDevice5 = !"5".equals(proxyBean.source);
                    changeQuickConnectButtonUI(mainQuickConnect5, binding.mainView.proxyQuickConnectBtn, findDevice5);
                }
                binding.mainView.proxyQuickConnectBtn.setOnClickListener(new ProxyQuickConnectListener(this, proxyBean, hotspotServiceHelper));
                proxyItem.state = 0;
            }
        } else {
            setEnableProxy(false);
        }
        MotoDesktopLog.debug("PcFeatureActivity", "display connectType=" + connectType);
        MotoDesktopLog.debug("PcFeatureActivity", "display connectType=" + connectType);
        // Runs after the desktop branch and overrides it: a connect type of 3 or 2 disables the
        // desktop row, and any other value enables it. The disabled row's click handler shows the
        // display toast for those same two types.
        if (connectType == 3 || connectType == 2) {
            MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() wfd or hdmi connected");
            setEnableRdp(false);
            MotoDesktopLog.debug("PcFeatureActivity", "display connected");
        } else {
            MotoDesktopLog.debug("PcFeatureActivity", "updateConnectedDeviceView() wfd or hdmi not connected");
            setEnableRdp(true);
        }
        PcFeatureViewModel pcFeatureViewModel = viewModel;
        ArrayList<CliItem> remoteDeviceList = new ArrayList<>();
        // The list is filled only when the PC panel reports its permissions and switches
        // satisfied, in the fixed order 1, 3, 13, skipping unsupported items. postValue delivers
        // on the main thread, so this also works when settingsObserver's handler runs the method.
        // An empty list is posted when the panel is not satisfied.
        if (pcPermissionView != null && pcPermissionView.getPermssionAndSwitchResult()) {
            if (getCliItem(1).supported) {
                remoteDeviceList.add(getCliItem(1));
            }
            if (getCliItem(3).supported) {
                remoteDeviceList.add(getCliItem(3));
            }
            if (getCliItem(13).supported) {
                remoteDeviceList.add(getCliItem(13));
            }
        }
        MotoDesktopLog.debug("PCFeatureActivityModel", "updateConnectedDeviceView " + remoteDeviceList.toString());
        pcFeatureViewModel.deviceList.postValue(remoteDeviceList);
    }

    public final void startServiceActivity(int serviceType) {
        // Opens PcActivity with the service type in the service_type extra, then reports it to
        // Analytics2. The types passed in this class are 1, 3, 13 and 20, from the desktop,
        // webcam, data and file explorer row clicks.
        Intent intent = new Intent(this, PcActivity.class);
        intent.putExtra("service_type", serviceType);
        startActivity(intent);
        Analytics2.getInstance(this).reportServiceUsed(serviceType);
    }

    public final void updateProxyUiToConnecting(String proxyConnectingDeviceId, String proxyConnectingDeviceName) {
        // Sets connecting text and a cancel button; the cancel listener gets the device ID from
        // the helper's remoteClient in updateConnectedDeviceView2.
        MotoDesktopLog.debug("PcFeatureActivity", "updateProxyUiToConnecting deviceName=" + proxyConnectingDeviceName + ", deviceId" + proxyConnectingDeviceId);
        binding.mainView.proxyStatusTv.setText(R.string.pc_device_connecting);
        changeQuickConnectButtonUI(getString(R.string.cancel), binding.mainView.proxyQuickConnectBtn, true);
        binding.mainView.proxyQuickConnectBtn.setOnClickListener(new ProxyCancelListener(this, proxyConnectingDeviceId));
    }

    public final void updateWebcamUiToConnecting(String deviceName) {
        // deviceName is only logged. The cancel label gives the outline style and an enabled
        // button, and the listener's selector 2 picks the webcam cancel action.
        MiscUtils.logDebug("updateWebCamUiToConnecting deviceName=", deviceName, "PcFeatureActivity");
        binding.mainView.webcamStatusTv.setText(R.string.pc_device_connecting);
        changeQuickConnectButtonUI(getString(R.string.cancel), binding.mainView.webcamQuickConnectBtn, true);
        binding.mainView.webcamQuickConnectBtn.setOnClickListener(new ButtonClickListener(this, 2));
    }

    public final void updateAppStreamUiToConnecting(String deviceName) {
        // The row gets connecting text and a cancel button; CancelClickListener's selector 1 picks
        // the stream app case, and the desktop row uses selector 0.
        MiscUtils.logDebug("updateAppStreamUiToConnecting deviceName=", deviceName, "PcFeatureActivity");
        binding.mainView.streamAppStatusTv.setText(R.string.pc_device_connecting);
        changeQuickConnectButtonUI(getString(R.string.cancel), binding.mainView.streamAppQuickConnectBtn, true);
        binding.mainView.streamAppQuickConnectBtn.setOnClickListener(new CancelClickListener(this, 1));
    }

    public final void updateRdpUiToConnecting(String deviceName) {
        // Same pattern for the desktop row, with CancelClickListener selector 0; deviceName is
        // only logged.
        MiscUtils.logDebug("updateRdpUiToConnecting deviceName=", deviceName, "PcFeatureActivity");
        binding.mainView.rdpStatusTv.setText(R.string.pc_device_connecting);
        changeQuickConnectButtonUI(getString(R.string.cancel), binding.mainView.rdpQuickConnectBtn, true);
        binding.mainView.rdpQuickConnectBtn.setOnClickListener(new CancelClickListener(this, 0));
    }

    public final void updateFileExplorerUiToConnecting(String deviceName) {
        // Same pattern for the file explorer row, with its own cancel listener class; deviceName
        // is only logged.
        MiscUtils.logDebug("updateFileExplorerUiToConnecting deviceName=", deviceName, "PcFeatureActivity");
        binding.mainView.fileExplorerStatusTv.setText(R.string.pc_device_connecting);
        changeQuickConnectButtonUI(getString(R.string.cancel), binding.mainView.fileExplorerQuickConnectBtn, true);
        binding.mainView.fileExplorerQuickConnectBtn.setOnClickListener(new FileExplorerCancelListener(this, 1));
    }

    public final void updateSendLinkToPcView() {
        // Both cards default to visible; they hide only when their key in mobile_desktop prefs
        // holds false. onResume reapplies this, so a change made elsewhere shows up on the next
        // resume.
        binding.mainView.sendLinkToPcCv.setVisibility(getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("send_link_to_pc", true) ? View.VISIBLE : View.GONE);
    }

    public final void updateSendLinkToTabletView() {
        binding.mainView.sendLinkToTabletCv.setVisibility(getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("send_link_to_tablet", true) ? View.VISIBLE : View.GONE);
    }

    /**
     * When the owner account and the streaming policy allow it, each view follows enable and the
     * row click opens AppStreamActivity with analytics value 15. Otherwise every view is disabled,
     * the status text says why (not the owner account, or blocked by policy), the button is hidden
     * and the row click is removed. This row has no CliItem.
     */
    public final void setEnableStreamApp(boolean enable) {
        MotoDesktopLog.debug("PcFeatureActivity", "setEnableStreamApp " + enable);
        boolean isInOwnerAccount = UtilityHub.isInOwnerAccount(getApplicationContext());
        boolean isThinkShieldAppStreamEnable = MotoSettingsUtils.isNearbyAppStreamingPolicyEnabled(getBaseContext());
        MotoDesktopLog.info("PcFeatureActivity", "setEnableStreamApp isInOwnerAccount:" + isInOwnerAccount + " isThinkShieldAppStreamEnable:" + isThinkShieldAppStreamEnable);
        if (isInOwnerAccount && isThinkShieldAppStreamEnable) {
            binding.mainView.viewStreamApp.setEnabled(enable);
            binding.mainView.streamAppTitleTv.setEnabled(enable);
            binding.mainView.streamAppStatusTv.setEnabled(enable);
            binding.mainView.streamAppIcon.setEnabled(enable);
            binding.mainView.serviceStreamAppIcon.setEnabled(enable);
            binding.mainView.streamAppLyt.setEnabled(enable);
            String quickConnectString = binding.mainView.streamAppQuickConnectBtn.getText().toString();
            // The button shows only when enable is true and the label set by
            // changeQuickConnectButtonUI is not scanning. On the first call from onCreate, the
            // label is the one the layout assigns.
            boolean quickEnable = !getString(R.string.main_scanning).equals(quickConnectString) && enable;
            binding.mainView.streamAppQuickConnectBtn.setVisibility(quickEnable ? View.VISIBLE : View.GONE);
            binding.mainView.viewStreamApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PcFeatureActivity.this.startActivity(new Intent(PcFeatureActivity.this, AppStreamActivity.class));
                    Analytics2.getInstance(PcFeatureActivity.this).reportServiceUsed(15);
                }
            });
            return;
        }
        binding.mainView.viewStreamApp.setEnabled(false);
        binding.mainView.streamAppTitleTv.setEnabled(false);
        binding.mainView.streamAppStatusTv.setEnabled(false);
        binding.mainView.streamAppIcon.setEnabled(false);
        binding.mainView.serviceStreamAppIcon.setEnabled(false);
        if (!isInOwnerAccount) {
            binding.mainView.streamAppStatusTv.setText(R.string.connect_fail_not_support_for_multi_user);
        } else {
            binding.mainView.streamAppStatusTv.setText(R.string.main_admin_disable_common);
        }
        binding.mainView.streamAppLyt.setEnabled(false);
        binding.mainView.streamAppQuickConnectBtn.setVisibility(View.GONE);
        binding.mainView.streamAppQuickConnectBtn.setEnabled(false);
        binding.mainView.viewStreamApp.setOnClickListener((View.OnClickListener) null);
    }

    /**
     * The desktop row marks its disabled state with a background colour instead of setEnabled on
     * viewRdp. The arrow shows only when the row is enabled and its panel is satisfied. The
     * button's enabled state comes from the bean's source only when a bean exists, so with no bean
     * it keeps what changeQuickConnectButtonUI set. The click listener captures enable as it was
     * at this call: an enabled row with permissions opens service 1, and a disabled row shows a
     * toast only during a type 3 or 2 connection.
     */
    public final void setEnableRdp(boolean enable) {
        MotoDesktopLog.debug("PcFeatureActivity", "setEnableRdp " + enable);
        boolean isInOwnerAccount = UtilityHub.isInOwnerAccount(getApplicationContext());
        boolean isThinkShieldRdpEnable = MotoSettingsUtils.isRdpEnabled(getBaseContext());
        MotoDesktopLog.info("PcFeatureActivity", "setEnableRdp isInOwnerAccount:" + isInOwnerAccount + " isThinkShieldRdpEnable:" + isThinkShieldRdpEnable);
        CliItem deskItem = getCliItem(1);
        if (isInOwnerAccount && isThinkShieldRdpEnable) {
            binding.mainView.viewRdp.setBackgroundResource(enable ? R.color.pc_item_background : R.color.pc_item_background_disable);
            binding.mainView.rdpTitleTv.setEnabled(enable);
            binding.mainView.rdpStatusTv.setEnabled(enable);
            binding.mainView.rdpIcon.setEnabled(enable);
            binding.mainView.serviceRdpIcon.setEnabled(enable);
            binding.mainView.rdpLyt.setEnabled(enable);
            String quickConnectString = binding.mainView.rdpQuickConnectBtn.getText().toString();
            boolean quickEnable = !getString(R.string.main_scanning).equals(quickConnectString) && enable;
            binding.mainView.rdpQuickConnectBtn.setVisibility(quickEnable ? View.VISIBLE : View.GONE);
            PermissionAndSwitchView permissionAndSwitchView = rdpPermissionView;
            if (permissionAndSwitchView != null) {
                binding.mainView.arrowNext.setVisibility(enable && permissionAndSwitchView.getPermssionAndSwitchResult() ? View.VISIBLE : View.INVISIBLE);
            } else {
                binding.mainView.arrowNext.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
            }
            DeviceBean deviceBean = discoveryManager.rdpQuickConnectDevice;
            if (deviceBean != null) {
                boolean findDevice = !"5".equals(deviceBean.source);
                binding.mainView.rdpQuickConnectBtn.setEnabled(enable && findDevice);
            }
            binding.mainView.viewRdp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enable && rdpPermissionView.getPermssionAndSwitchResult()) {
                        PcFeatureActivity.this.startServiceActivity(1);
                    } else if (!enable) {
                        int type = connectStateManager.connectType;
                        if (type == 3 || type == 2) {
                            Toast.makeText(PcFeatureActivity.this, R.string.main_disable_reason_display, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            // item 1's enabled flag follows the same enable value as the row, so the list and the
            // row agree.
            deskItem.enabled = enable;
            return;
        }
        binding.mainView.viewRdp.setBackgroundResource(R.color.pc_item_background_disable);
        binding.mainView.rdpTitleTv.setEnabled(false);
        binding.mainView.rdpStatusTv.setEnabled(false);
        binding.mainView.rdpIcon.setEnabled(false);
        binding.mainView.serviceRdpIcon.setEnabled(false);
        if (!isInOwnerAccount) {
            binding.mainView.rdpStatusTv.setText(R.string.connect_fail_not_support_for_multi_user);
        } else {
            binding.mainView.rdpStatusTv.setText(R.string.main_admin_disable_common);
        }
        binding.mainView.rdpLyt.setEnabled(false);
        binding.mainView.rdpQuickConnectBtn.setVisibility(View.GONE);
        binding.mainView.arrowNext.setVisibility(View.INVISIBLE);
        binding.mainView.rdpQuickConnectBtn.setEnabled(false);
        binding.mainView.viewRdp.setOnClickListener((View.OnClickListener) null);
        deskItem.enabled = false;
    }

    /**
     * Same gate and layout as the other rows, for the file transfer policy. An allowed row click
     * opens service 20 only when the row is enabled and its panel is satisfied; otherwise the
     * click only logs both conditions. There is no CliItem.
     */
    public final void setEnableFileExplorer(boolean enable) {
        MotoDesktopLog.debug("PcFeatureActivity", "setEnableFileExplorer " + enable);
        boolean isInOwnerAccount = UtilityHub.isInOwnerAccount(getApplicationContext());
        boolean isThinkShieldFileExplorerEnable = MotoSettingsUtils.isFileTransferEnabled(getBaseContext());
        MotoDesktopLog.info("PcFeatureActivity", "setEnableFileExplorer isInOwnerAccount:" + isInOwnerAccount + " isThinkShieldFileExplorerEnable:" + isThinkShieldFileExplorerEnable);
        if (isInOwnerAccount && isThinkShieldFileExplorerEnable) {
            binding.mainView.viewFileExplorer.setEnabled(enable);
            binding.mainView.fileExplorerTitleTv.setEnabled(enable);
            binding.mainView.fileExplorerStatusTv.setEnabled(enable);
            binding.mainView.fileExplorerIcon.setEnabled(enable);
            binding.mainView.serviceFileExplorerIcon.setEnabled(enable);
            binding.mainView.fileExplorerLyt.setEnabled(enable);
            String quickConnectString = binding.mainView.fileExplorerQuickConnectBtn.getText().toString();
            boolean quickEnable = !getString(R.string.main_scanning).equals(quickConnectString) && enable;
            binding.mainView.fileExplorerQuickConnectBtn.setVisibility(quickEnable ? View.VISIBLE : View.GONE);
            PermissionAndSwitchView permissionAndSwitchView = fileExplorerPermissionView;
            if (permissionAndSwitchView != null) {
                binding.mainView.fileExplorerArrowNext.setVisibility(enable && permissionAndSwitchView.getPermssionAndSwitchResult() ? View.VISIBLE : View.INVISIBLE);
            } else {
                binding.mainView.fileExplorerArrowNext.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
            }
            DeviceBean deviceBean = discoveryManager.fileExplorerQuickConnectDevice;
            if (deviceBean != null) {
                boolean findDevice = !"5".equals(deviceBean.source);
                binding.mainView.fileExplorerQuickConnectBtn.setEnabled(enable && findDevice);
            }
            binding.mainView.viewFileExplorer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enable && fileExplorerPermissionView.getPermssionAndSwitchResult()) {
                        PcFeatureActivity.this.startServiceActivity(20);
                        return;
                    }
                    MotoDesktopLog.debug("PcFeatureActivity", "viewFileExplorer onClick error: enable " + enable + " , getPermssionAndSwitchResult() " + fileExplorerPermissionView.getPermssionAndSwitchResult());
                }
            });
            return;
        }
        binding.mainView.viewFileExplorer.setEnabled(false);
        binding.mainView.fileExplorerTitleTv.setEnabled(false);
        binding.mainView.fileExplorerStatusTv.setEnabled(false);
        binding.mainView.fileExplorerIcon.setEnabled(false);
        binding.mainView.serviceFileExplorerIcon.setEnabled(false);
        if (!isInOwnerAccount) {
            binding.mainView.fileExplorerStatusTv.setText(R.string.connect_fail_not_support_for_multi_user);
        } else {
            binding.mainView.fileExplorerStatusTv.setText(R.string.main_admin_disable_common);
        }
        binding.mainView.fileExplorerLyt.setEnabled(false);
        binding.mainView.fileExplorerQuickConnectBtn.setVisibility(View.GONE);
        binding.mainView.fileExplorerArrowNext.setVisibility(View.INVISIBLE);
        binding.mainView.fileExplorerQuickConnectBtn.setEnabled(false);
        binding.mainView.viewFileExplorer.setOnClickListener((View.OnClickListener) null);
    }

    /**
     * Same pattern for the webcam policy. An allowed click opens service 3, and item 3's enabled
     * flag mirrors the row in both branches. A refused click only logs.
     */
    public final void setEnableWebCam(boolean enable) {
        MotoDesktopLog.debug("PcFeatureActivity", "setEnableWebCam " + enable);
        boolean isInOwnerAccount = UtilityHub.isInOwnerAccount(getApplicationContext());
        boolean isThinkShieldWebCamEnable = MotoSettingsUtils.isWebcamEnabled(getBaseContext());
        MotoDesktopLog.info("PcFeatureActivity", "setEnableWebCam isInOwnerAccount:" + isInOwnerAccount + " isThinkShieldWebCamEnable:" + isThinkShieldWebCamEnable);
        CliItem webcamItem = getCliItem(3);
        if (isInOwnerAccount && isThinkShieldWebCamEnable) {
            binding.mainView.viewWebcam.setEnabled(enable);
            binding.mainView.webcamTitleTv.setEnabled(enable);
            binding.mainView.webcamStatusTv.setEnabled(enable);
            binding.mainView.webcamIcon.setEnabled(enable);
            binding.mainView.serviceWebcamIcon.setEnabled(enable);
            binding.mainView.webcamLyt.setEnabled(enable);
            String quickConnectString = binding.mainView.webcamQuickConnectBtn.getText().toString();
            boolean quickEnable = !getString(R.string.main_scanning).equals(quickConnectString) && enable;
            binding.mainView.webcamQuickConnectBtn.setVisibility(quickEnable ? View.VISIBLE : View.GONE);
            PermissionAndSwitchView permissionAndSwitchView = webcamPermissionView;
            if (permissionAndSwitchView != null) {
                binding.mainView.arrowNextWebcam.setVisibility(enable && permissionAndSwitchView.getPermssionAndSwitchResult() ? View.VISIBLE : View.INVISIBLE);
            } else {
                binding.mainView.arrowNextWebcam.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
            }
            DeviceBean deviceBean = discoveryManager.webcamQuickConnectDevice;
            if (deviceBean != null) {
                boolean findDevice = !"5".equals(deviceBean.source);
                binding.mainView.webcamQuickConnectBtn.setEnabled(enable && findDevice);
            }
            binding.mainView.viewWebcam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enable && webcamPermissionView.getPermssionAndSwitchResult()) {
                        PcFeatureActivity.this.startServiceActivity(3);
                        return;
                    }
                    MotoDesktopLog.debug("PcFeatureActivity", "viewWebcam onClick error: enable " + enable + " , getPermssionAndSwitchResult() " + webcamPermissionView.getPermssionAndSwitchResult());
                }
            });
            webcamItem.enabled = enable;
            return;
        }
        binding.mainView.viewWebcam.setEnabled(false);
        binding.mainView.webcamTitleTv.setEnabled(false);
        binding.mainView.webcamStatusTv.setEnabled(false);
        binding.mainView.webcamIcon.setEnabled(false);
        binding.mainView.serviceWebcamIcon.setEnabled(false);
        if (!isInOwnerAccount) {
            binding.mainView.webcamStatusTv.setText(R.string.connect_fail_not_support_for_multi_user);
        } else {
            binding.mainView.webcamStatusTv.setText(R.string.main_admin_disable_common);
        }
        binding.mainView.webcamLyt.setEnabled(false);
        binding.mainView.webcamQuickConnectBtn.setVisibility(View.GONE);
        binding.mainView.arrowNextWebcam.setVisibility(View.INVISIBLE);
        binding.mainView.webcamQuickConnectBtn.setEnabled(false);
        binding.mainView.viewWebcam.setOnClickListener((View.OnClickListener) null);
        webcamItem.enabled = false;
    }

    /**
     * Same pattern for the data-sharing policy. An allowed click opens service 13, and item 13's
     * enabled flag mirrors the row in both branches. A refused click only logs.
     */
    public final void setEnableProxy(boolean enable) {
        MotoDesktopLog.debug("PcFeatureActivity", "setEnableProxy " + enable);
        boolean isInOwnerAccount = UtilityHub.isInOwnerAccount(getApplicationContext());
        boolean isThinkShieldProxyEnable = MotoSettingsUtils.isProxyEnabled(getBaseContext());
        MotoDesktopLog.info("PcFeatureActivity", "setEnableWebCam isInOwnerAccount:" + isInOwnerAccount + " isThinkShieldProxyEnable:" + isThinkShieldProxyEnable);
        CliItem proxyItem = getCliItem(13);
        if (isInOwnerAccount && isThinkShieldProxyEnable) {
            binding.mainView.viewProxy.setEnabled(enable);
            binding.mainView.proxyTitleTv.setEnabled(enable);
            binding.mainView.proxyStatusTv.setEnabled(enable);
            binding.mainView.proxyIcon.setEnabled(enable);
            binding.mainView.serviceProxyIcon.setEnabled(enable);
            binding.mainView.proxyLyt.setEnabled(enable);
            String quickConnectString = binding.mainView.proxyQuickConnectBtn.getText().toString();
            boolean quickEnable = !getString(R.string.main_scanning).equals(quickConnectString) && enable;
            binding.mainView.proxyQuickConnectBtn.setVisibility(quickEnable ? View.VISIBLE : View.GONE);
            PermissionAndSwitchView permissionAndSwitchView = proxyPermissionView;
            if (permissionAndSwitchView != null) {
                binding.mainView.arrowNextProxy.setVisibility(enable && permissionAndSwitchView.getPermssionAndSwitchResult() ? View.VISIBLE : View.INVISIBLE);
            } else {
                binding.mainView.arrowNextProxy.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
            }
            DeviceBean deviceBean = discoveryManager.proxyQuickConnectDevice;
            if (deviceBean != null) {
                boolean findDevice = !"5".equals(deviceBean.source);
                binding.mainView.proxyQuickConnectBtn.setEnabled(enable && findDevice);
            }
            binding.mainView.viewProxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enable && proxyPermissionView.getPermssionAndSwitchResult()) {
                        PcFeatureActivity.this.startServiceActivity(13);
                        return;
                    }
                    MotoDesktopLog.debug("PcFeatureActivity", "viewProxy onClick error: enable " + enable + " , getPermssionAndSwitchResult() " + proxyPermissionView.getPermssionAndSwitchResult());
                }
            });
            proxyItem.enabled = enable;
            return;
        }
        binding.mainView.viewProxy.setEnabled(false);
        binding.mainView.proxyTitleTv.setEnabled(false);
        binding.mainView.proxyStatusTv.setEnabled(false);
        binding.mainView.proxyIcon.setEnabled(false);
        binding.mainView.serviceProxyIcon.setEnabled(false);
        if (!isInOwnerAccount) {
            binding.mainView.proxyStatusTv.setText(R.string.connect_fail_not_support_for_multi_user);
        } else {
            binding.mainView.proxyStatusTv.setText(R.string.main_admin_disable_common);
        }
        binding.mainView.proxyLyt.setEnabled(false);
        binding.mainView.proxyQuickConnectBtn.setVisibility(View.GONE);
        binding.mainView.arrowNextProxy.setVisibility(View.INVISIBLE);
        binding.mainView.proxyQuickConnectBtn.setEnabled(false);
        binding.mainView.viewProxy.setOnClickListener((View.OnClickListener) null);
        proxyItem.enabled = false;
    }
}
