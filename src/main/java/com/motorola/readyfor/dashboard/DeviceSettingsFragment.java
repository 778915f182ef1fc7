/*
 * Shows and edits the settings of one paired device chosen by the "device_id" argument: its name,
 * image, connection and battery state, and its notification, clipboard, touch-mode and unpair
 * controls. The fragment looks the device up twice: once in the repository's device list to get
 * the connection model, and again through the view model's paired-device list, whose selected
 * entry drives the UI refresh. Calls must follow the lifecycle. onCreate reads the arguments and
 * registers the sharing listener. onCreateView builds the binding, and initView (from
 * onViewCreated) wires observers, switches, back handling and menus. onResume refreshes the UI.
 * onDestroyView unhooks listeners and drops the binding.
 */
package com.motorola.readyfor.dashboard;

import androidx.activity.result.contract.ActivityResultContracts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.mobiledesktop.ActivityHelper;
import com.motorola.mobiledesktop.BackPressHandler;
import androidx.activity.OnBackPressedCallback;
import com.motorola.mobiledesktop.BleScanController;
import com.motorola.mobiledesktop.CallbackDispatcher2;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.DashboardDeviceAdapter;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.DeviceImageUtils;
import com.motorola.mobiledesktop.DeviceSettingsBinding;
import com.motorola.mobiledesktop.DeviceSettingsListener;
import com.motorola.mobiledesktop.DeviceSettingsTask;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.DeviceViewModel;
import com.motorola.mobiledesktop.DialogButtonListener;
import com.motorola.mobiledesktop.DialogHelper;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FexListener;
import com.motorola.mobiledesktop.InstantSharingListenerAdapter;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.IntCallback;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.LogUtils;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MultiTaskRunnable;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.LinkState;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ConnectSettingsProvider;
import androidx.activity.result.ActivityResultLauncher;
import com.motorola.mobiledesktop.SettingsClickListener2;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ViewClickDispatcher;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.readyfor.dashboard.ui.BatteryView;
import com.motorola.readyfor.devices.DevicesActivity;
import com.motorola.readyfor.settings.EditDeviceNameDialogActivity;
import com.motorola.readyfor.settings.NotificationsActivity;
import com.motorola.readyfor.settings.ShareHubSettingsActivity;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;

import java.util.Iterator;
import java.util.List;
import androidx.viewbinding.ViewBindings;
import androidx.navigation.Navigation;

public class DeviceSettingsFragment extends BaseDashBoardFragment {

    private static final String TAG = "DeviceSettingsFragment";

    /**
     * Argument key for a boolean. When true, returnHomePage opens the device list activity instead
     * of popping this fragment's navigation back stack.
     */
    public static final String EXTRA_FROM_DEVICE_LIST = "extra_from_device_list";

    /**
     * Starts as the phone model name and is replaced by the matched device's name in initView or
     * by a rename result, so the title is never blank before a match.
     */
    private String mDeviceName = Build.MODEL;

    /**
     * Bundle.getString returns null when the argument is missing, so this can become null after
     * onCreate; each check on it uses TextUtils.isEmpty, which treats null and "" the same.
     */
    private String mDeviceId = "";
    
    public boolean mIsFromDeviceList = false;

    /**
     * Public so other code can ask for a pop. onResume consumes the flag once and then skips its
     * whole refresh for that resume.
     */
    public boolean mNeedPopOnResume = false;

    /**
     * Battery level drawn, dimmed, when the device is offline, so the icon looks full rather than
     * empty.
     */
    private static final int defaultBatteryNum = 100;

    private DialogHelper switchDialogManager;

    private InstantSharingManager mInstantSharingManager;

    /**
     * Dashboard-side entry for this device, set only through the view model's selectedDevice
     * observer. It supplies state, battery and network type for the UI.
     */
    private DashboardDeviceAdapter mCurrentSelectDbDevice;

    /**
     * Connection-side model found in the repository's device list by initView. Its realDeviceId
     * keys the per-device notification setting and the rename task, and it stays null when no
     * device matched.
     */
    public PairedDeviceConnectStateModel mCurrentSelectDevice;

    public DeviceViewModel mVM;

    public DeviceSettingsBinding mBinding;

    /**
     * Delay before the deferred navigation task runs after opening the device list activity.
     */
    private static final long NAV_DELAY_MS = 500;

    /**
     * Registered in initView and used by the rename menu item. A menu click before initView has
     * run would find it null.
     */
    private ActivityResultLauncher mEditNameResultLauncher;

    /**
     * Added to the sharing manager in onCreate and removed in onDestroy, so it spans the
     * fragment's whole life, not just its view.
     */
    private final FexListener mInstantSharingListener = new InstantSharingListenerAdapter(this, 0);

    /**
     * Added as a rotation listener in onCreateView and removed in onDestroyView, both only when
     * the input HAL reports ready, so adding and removing stay paired.
     */
    private final IntCallback mInputModeListener = new DeviceSettingsListener(this, 0);

    /**
     * Bound to the view lifecycle owner in initView, so the dispatcher drops it with the view.
     * onToolbarBackClicked also calls it directly.
     */
    public final OnBackPressedCallback mBackPressedCallback = new BackPressHandler(this, 3);

    /**
     * Set as the shared toolbar's navigation listener on non-foldable layouts and cleared again in
     * onDestroyView.
     */
    private View.OnClickListener mBackClickListener = new ViewClickDispatcher(this, 6);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the device lists and the selection survive configuration
        // changes but are not shared with other fragments.
        mVM = new ViewModelProvider(this).get(DeviceViewModel.class);

        // Without arguments the id stays "", and every later lookup that checks it with isEmpty
        // will skip or find nothing.
        Bundle argument = getArguments();
        if(argument != null){
            mDeviceId = argument.getString("device_id");
            mIsFromDeviceList = argument.getBoolean(EXTRA_FROM_DEVICE_LIST, false);
        }
        switchDialogManager = new DialogHelper();

        mInstantSharingManager = InstantSharingManager.getInstance(requireContext());
        // This listener is only removed in onDestroy, so it stays registered while the view is
        // torn down and rebuilt.
        mInstantSharingManager.addSyncListener(mInstantSharingListener);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Looks up each required child in a fixed order and nests the null checks. The first view
        // that is missing leaves its id in i and falls through to the exception at the end. For
        // example, if clipboard_switch is absent, i holds R.id.clipboard_switch and the message
        // names that resource. Some views, such as title and connectTv, are checked but not passed
        // to the binding, yet their absence still fails inflation.
        View view = inflater.inflate(R.layout.activity_quick_setting, container, false);

        int i = R.id.back;
        ImageView backView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (backView != null) {
            i = R.id.batteryIv;
            BatteryView batteryView = (BatteryView) ViewBindings.findChildViewById(view, i);
            if (batteryView != null) {
                i = R.id.batteryLl;
                LinearLayout batteryLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (batteryLayout != null) {
                    i = R.id.batteryTv;
                    TextView batteryText = (TextView) ViewBindings.findChildViewById(view, i);
                    if (batteryText != null) {
                        i = R.id.clipboard_rl;
                        RelativeLayout clipboardLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                        if (clipboardLayout != null) {
                            i = R.id.clipboard_switch;
                            Switch clipboardSwitch = (Switch) ViewBindings.findChildViewById(view, i);
                            if (clipboardSwitch != null) {
                                i = R.id.clipboard_tv;
                                TextView clipboardText = (TextView) ViewBindings.findChildViewById(view, i);
                                if (clipboardText != null) {
                                    i = R.id.connectIv;
                                    ImageView connectIv = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (connectIv != null) {
                                        i = R.id.connectLl;
                                        LinearLayout connectLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                        if (connectLayout != null) {
                                            i = R.id.connectTv;
                                            TextView connectTv = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (connectTv != null) {
                                                i = R.id.delete_device_tv;
                                                LinearLayout deleteLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                if (deleteLayout != null) {
                                                    i = R.id.device_name_tv;
                                                    TextView deviceNameText = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (deviceNameText != null) {
                                                        i = R.id.fragmentToolbar;
                                                        ConstraintLayout fragmentToolbar = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                        if (fragmentToolbar != null) {
                                                            i = R.id.imgLayout;
                                                            View imgLayoutView = ViewBindings.findChildViewById(view, i);
                                                            if (imgLayoutView != null) {
                                                                // The image area is its own sub-layout, so it gets a
                                                                // separate binding object built from its root view.
                                                                BleScanController imgLayout = BleScanController.bind(imgLayoutView);
                                                                i = R.id.menu;
                                                                ImageView menuView = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                if (menuView != null) {
                                                                    i = R.id.mouse_interactions_rl;
                                                                    RelativeLayout mouseLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (mouseLayout != null) {
                                                                        i = R.id.mouse_interactions_tv;
                                                                        TextView mouseText = (TextView) ViewBindings.findChildViewById(view, i);
                                                                        if (mouseText != null) {
                                                                            i = R.id.notification_rl;
                                                                            RelativeLayout notificationLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                            if (notificationLayout != null) {
                                                                                i = R.id.notification_switch;
                                                                                Switch notificationSwitch = (Switch) ViewBindings.findChildViewById(view, i);
                                                                                if (notificationSwitch != null) {
                                                                                    i = R.id.notification_tv;
                                                                                    TextView notificationText = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                    if (notificationText != null) {
                                                                                        i = R.id.stateLl;
                                                                                        LinearLayout stateLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                                        if (stateLayout != null) {
                                                                                            i = R.id.statusCv;
                                                                                            CardView statusCard = (CardView) ViewBindings.findChildViewById(view, i);
                                                                                            if (statusCard != null) {
                                                                                                i = R.id.statusIcon;
                                                                                                ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                                if (statusIcon != null) {
                                                                                                    i = R.id.statusRl;
                                                                                                    RelativeLayout statusLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                                                    if (statusLayout != null) {
                                                                                                        i = R.id.switch_mouse_interactions;
                                                                                                        Switch mouseSwitch = (Switch) ViewBindings.findChildViewById(view, i);
                                                                                                        if (mouseSwitch != null) {
                                                                                                            i = R.id.title;
                                                                                                            TextView title = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                            if (title != null) {
                                                                                                                mBinding = new DeviceSettingsBinding((LinearLayout) view, backView, batteryView, batteryLayout, batteryText, clipboardLayout, clipboardSwitch, clipboardText, connectLayout, deleteLayout, deviceNameText, imgLayout, menuView, mouseLayout, notificationLayout, notificationSwitch, notificationText, statusCard, statusIcon, statusLayout, mouseSwitch);
                                                                                                                // Registers for rotation and input-mode callbacks
                                                                                                                // only when the input HAL is ready. onDestroyView
                                                                                                                // checks the same condition before removing the
                                                                                                                // listener.
                                                                                                                if(ConnectSettingsProvider.getInstance(getContext()).isInputHalReady()) {
                                                                                                                    ConnectSettingsProvider.getInstance(getContext()).addRotationListener(mInputModeListener);
                                                                                                                }
                                                                                                                return mBinding.root;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null. getResourceName turns the id left in
        // i into a readable name for the crash message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All wiring runs here rather than in onCreateView, so it can use getViewLifecycleOwner,
        // which is only valid once the view exists.
        initView();
    }

    @Override
    public void onPrepareMenu(final Menu menu) {
        // Do Nothing
    }

    @Override
    public void onMenuClosed(Menu menu) {

    }

    @Override
    public boolean onMenuItemSelected( MenuItem menuItem) {
        // Returns true only for the rename item, so the host handles any other item. The rename
        // dialog gets the current name and replies through the launcher registered in initView.
        int menuId = menuItem.getItemId();
        boolean result = false;
        if (menuId == R.id.menu_rename_device) {
            result = true;
            // Create the Intent to switch to the EditDeviceNameDialogActivity
            Intent intent = new Intent(requireContext(), EditDeviceNameDialogActivity.class);
            intent.putExtra("device_name", mDeviceName);
            mEditNameResultLauncher.launch(intent);
        }
        return  result;
    }

    private void initView() {
        // Find the device matching the id passed in the arguments
        PairedDeviceConnectStateModel device = null;
        // Linear search of the repository list with DeviceHelper's matching rule, not plain
        // equality. The first match wins, so duplicates later in the list are ignored.
        Iterator iterator = mVM.repository.deviceList.iterator();
        while (iterator.hasNext()) {
            PairedDeviceConnectStateModel candidate = (PairedDeviceConnectStateModel) iterator.next();
            if (DeviceHelper.getInstance().isSameDevice(candidate.deviceId, mDeviceId)) {
                device = candidate;
                break;
            }
        }
        mCurrentSelectDevice = device;
        // With no match the fragment logs, asks to leave, and still goes on with the wiring below.
        // Code that uses mCurrentSelectDevice must therefore allow for null.
        if (device != null) {
            mDeviceName = device.deviceName;
            ToolHelper.logDebugAppend(new StringBuilder("onCreate deviceId:").append(mDeviceId).append(" deviceName:"), mDeviceName, TAG);
        } else {
            ToolHelper.logDebugAppend(new StringBuilder("onCreate deviceId:"), mDeviceId, TAG);
            returnHomePage();
        }

        // Registered here, during view creation and so before the fragment reaches STARTED, which
        // registerForActivityResult requires.
        mEditNameResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher2(this, 27));

        // Each emission of paired devices reselects this device in the view model. That selection
        // change then reaches setSelectedDbDevice through the observer below and refreshes the UI.
        mVM.pairedDevices.observe(getViewLifecycleOwner(), list -> onPairedDevicesLoaded((List<DashboardDeviceAdapter>) list));

        mVM.selectedDevice.observe(getViewLifecycleOwner(), selected -> setSelectedDbDevice((DashboardDeviceAdapter) selected));

        mBinding.notificationText.setOnClickListener(new SettingsClickListener2(this, 3));
        // Uses a checked-change listener, so programmatic setChecked calls, such as
        // refreshNotificationSwitchState, also reach onNotificationSwitchChanged whenever the
        // state really flips.
        mBinding.notificationSwitch.setOnCheckedChangeListener((button, checked) -> onNotificationSwitchChanged(button, checked));
        mBinding.clipboardText.setOnClickListener(new SettingsClickListener2(this, 4));
        // Uses a click listener rather than a checked-change listener, so
        // refreshClipboardSwitchState can set the switch without sending a state change.
        mBinding.clipboardSwitch.setOnClickListener(new SettingsClickListener2(this, 5));

        MotoDesktopLog.debug(TAG,"R4InputManager.getInstance(this).isTouchModeSupported():"+ ConnectSettingsProvider.getInstance(requireContext()).isInputHalReady());
        if(ConnectSettingsProvider.getInstance(requireContext()).isInputHalReady()) {
            // The switch shows touch mode, meaning checked when the keyboard is not enabled. Its
            // listener is attached after the initial setChecked so that setting up the view does
            // not send a mode change.
            mBinding.mouseSwitch.setChecked(!ConnectSettingsProvider.getInstance(requireContext()).isKeyboardEnabled());
            mBinding.mouseSwitch.setOnCheckedChangeListener((button, checked) -> onTouchModeSwitchChanged(button, checked));
        } else {
            mBinding.mouseLayout.setVisibility(View.GONE);
        }

        mBinding.deleteLayout.setOnClickListener(new SettingsClickListener2(this, 1));
        mBinding.connectLayout.setOnClickListener(new SettingsClickListener2(this, 2));

        
        // The feature flag hides both rows after the HAL check, so it wins even when the HAL is
        // ready.
        if(FeatureFlags.hideNotificationAndMouseSettings) {
            mBinding.notificationLayout.setVisibility(View.GONE);
            mBinding.mouseLayout.setVisibility(View.GONE);
        }

        requireActivity()
                .getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), mBackPressedCallback);
        // On large foldables the fragment's own toolbar views are used in refreshToolbar, so the
        // options menu provider is only added on other layouts.
        if (!DashboardUtils.isOnLargeFoldable2(getActivity())) {
            addMenuProvider();
        }
    }

    /**
     * Only result code 10 is accepted. Any other code, including a cancelled dialog, leaves the
     * name unchanged.
     */
    public void onRenameDeviceResult(ActivityResult result) {
        LogUtil.appendAndLog(new StringBuilder("result"), result.getResultCode(), TAG);
        if (10 == result.getResultCode()) {
            String newName = result.getData().getStringExtra("result_device_name");
            mDeviceName = newName;
            setSettingsGlobalDeviceName(newName);
        }
    }

    @Override
    public void refreshCommonUI() {
    }

    @SuppressLint("DefaultLocale")
    public void refreshDeviceUI() {
        // Requesting focus on the name text moves initial focus to the title instead of the first
        // control.
        mBinding.deviceNameText.setText(mDeviceName);
        mBinding.deviceNameText.setFocusableInTouchMode(true);
        mBinding.deviceNameText.requestFocus();
        boolean needHideExtras = false;
        // Checks the repository entry for the one scType and os combination that hides
        // notification, clipboard and mouse rows. An empty id skips the check, so nothing is
        // hidden.
        if ( ! TextUtils.isEmpty(mDeviceId)) {
            RemoteClientManager repository = RemoteClientManager.getInstance();
            requireContext();
            PairedDeviceConnectStateModel device = repository.getDevice(mDeviceId);
            if (device != null && device.scType == 1 && device.os == 2) {
                needHideExtras = true;
            }
        }
        // Does nothing until the observer has delivered a selected device. Rows hidden here are
        // never made visible again in this class, so they stay hidden until the view is recreated.
        if (null != mCurrentSelectDbDevice) {
            _refreshSingleDeviceUI(mCurrentSelectDbDevice);
            if(needHideExtras){
                 mBinding.notificationLayout.setVisibility(View.GONE);
                 mBinding.clipboardLayout.setVisibility(View.GONE);
                 mBinding.mouseLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // Clears first so repeated menu creation does not stack a second copy of the edit items.
        menu.clear();
        menuInflater.inflate(R.menu.sc2_toolbar_edit, menu);
    }

    /**
     * Feeds the view model's selection, and the selection observer then runs the UI refresh.
     */
    private void onPairedDevicesLoaded(final List<DashboardDeviceAdapter> data) {
        LogUtil.logOnly("paired dbDevice list : ",TAG, data);
        // An empty or null id means there is nothing to match, so the current selection is left as
        // it is.
        if (TextUtils.isEmpty(mDeviceId)) {
            return;
        }

        for (DashboardDeviceAdapter dbDevice : data) {
            // Entries with type 100 or above are skipped, so only types below 100 can be selected
            // as this device.
            if (dbDevice.type >= 100) {
                continue;
            }
            if (DeviceHelper.getInstance().isSameDevice(dbDevice.deviceId, mDeviceId)) {
                mVM.selectDbDevice(dbDevice);
                return;
            }
        }
        // No usable match, including an empty list, clears the selection and leaves the page.
        mVM.selectDbDevice(null);
        returnHomePage();
    }

    public void openNotificationSettings(View v) {
        Intent intent = new Intent(requireContext(), NotificationsActivity.class);
        startActivity(intent);
    }

    private void onNotificationSwitchChanged(CompoundButton switchNotification, boolean checked) {
        // Without listener access and with notifications off globally, the switch is forced off
        // and the system access screen is requested instead of changing any setting.
        if (!Utils.isScNotificationListenerAccessGranted(requireContext()) && !mInstantSharingManager.ntfEnabled) {
            mBinding.notificationSwitch.setChecked(false);
            Utils.requestNotificationListenerAccess(requireContext());
        } else {
            // Turning the switch on while global notification sharing is off first enables it
            // globally. Then, for either state, the per-device flag for this real device id is
            // posted.
            if (checked) {
                if (!mInstantSharingManager.ntfEnabled) {
                    mInstantSharingManager.notifyStateChanged(1, true, true);
                }
            }

            mInstantSharingManager.postDeviceDisabledUpdate(
                    1,
                    mCurrentSelectDevice.realDeviceId,
                    checked
            );

        }

    }

    public void openShareHubSettings(View v) {
        Intent intent = new Intent(requireContext(), ShareHubSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Sends the switch's current checked value as the new global clipboard state. There is no
     * per-device clipboard setting here.
     */
    public void onClipboardSharingClicked(View v) {
        boolean checked = mBinding.clipboardSwitch.isChecked();

        mInstantSharingManager.notifyStateChanged(2, checked, true);
    }

    private void onTouchModeSwitchChanged(CompoundButton switchNotification, boolean checked) {
        // Maps the switch to a mode number: checked (touch) sends 0, unchecked sends 1. This is
        // the inverse of the isKeyboardEnabled read used to set the switch in initView.
        int mode = !checked ? 1 : 0;

        ConnectSettingsProvider.getInstance(requireContext()).sendDisplayState(mode, true);
    }

    /**
     * The image comes from the argument, but state and battery come from mCurrentSelectDbDevice.
     * The only caller passes that same object, so they agree.
     */
    private void _refreshSingleDeviceUI(DashboardDeviceAdapter item) {
        if (null == item) {
            return;
        }
        int category = item.type;
        // Passes null for the real id when initView found no connection model, so the image is
        // chosen from the dashboard data alone.
        DeviceImageUtils.setDeviceImage(mBinding.imgLayout, item.deviceId,
                mCurrentSelectDevice == null ? null : mCurrentSelectDevice.realDeviceId, item.type, item.scType);

        if (category == 4) {
            mBinding.clipboardLayout.setVisibility(View.GONE);
        }
        // Battery views are hidden first, and only the branches below can show them, so a stale
        // battery value never stays visible.
        mBinding.batteryView.setVisibility(View.GONE);
        mBinding.batteryText.setVisibility(View.GONE);

        // State 2 takes the connected path, and any other state is drawn as offline, with dimmed
        // status and battery and the connect row hidden.
        if (mCurrentSelectDbDevice.state == 2) {
            mBinding.connectLayout.setVisibility(View.VISIBLE);

            mBinding.batteryText.setText(String.format("%d", mCurrentSelectDbDevice.batteryLevel));
            mBinding.batteryView.setBatteryLevel(mCurrentSelectDbDevice.batteryLevel);
            // A translated battery_remind string whose format does not take the integer would
            // throw here. The exception is logged so the rest of the refresh still runs.
            try {
                mBinding.batteryLayout.setContentDescription(
                        String.format(getString(R.string.battery_remind), mCurrentSelectDbDevice.batteryLevel));
            } catch (Exception e) {
                MotoDesktopLog.warnWithThrowable(TAG, "batteryLl.setContentDescription Exception", e);
            }

            // A level of 0 or less keeps icon and text hidden. For example, level 57 shows the
            // text "57" and a matching icon at full opacity, while level 0 shows neither.
            if (mCurrentSelectDbDevice.batteryLevel > 0) {
                mBinding.batteryView.setVisibility(View.VISIBLE);
                mBinding.batteryView.setAlpha(1.0f);
                mBinding.batteryText.setVisibility(View.VISIBLE);
                mBinding.batteryText.setAlpha(1.0f);
            }

            // Network type 2 picks the cable icon and 9 the cellular icon, and every other value
            // falls back to Wi-Fi, each with a matching spoken description.
            if (mCurrentSelectDbDevice.networkType == 2) {
                mBinding.statusIcon.setImageResource(R.drawable.ic_dashboard_cable);
                mBinding.statusLayout.setContentDescription(getString(R.string.cable_connect_remind));
            } else if (mCurrentSelectDbDevice.networkType == 9) {
                mBinding.statusIcon.setImageResource(R.drawable.ic_dashboard_cellular);
                mBinding.statusLayout.setContentDescription(getString(R.string.mobile_data_connect_remind));
            } else {
                mBinding.statusIcon.setImageResource(R.drawable.ic_dashboard_wifi);
                mBinding.statusLayout.setContentDescription(getString(R.string.wifi_connect_remind));
            }
            mBinding.statusCard.setEnabled(true);
            mBinding.statusCard.setAlpha(1.0f);

        } else {
            mBinding.statusIcon.setImageResource(R.drawable.ic_dashboard_disconnect);
            mBinding.statusLayout.setContentDescription(requireContext().getString(R.string.device_offline_prompt_connection_status));
            mBinding.statusCard.setEnabled(false);
            mBinding.statusCard.setAlpha(0.38f);

            mBinding.connectLayout.setVisibility(View.GONE);

            // Offline shows a full battery icon and "--" at 0.38 alpha, so the row keeps its
            // layout while telling the user there is no reading.
            mBinding.batteryView.setVisibility(View.VISIBLE);
            mBinding.batteryView.setBatteryLevel(defaultBatteryNum);
            mBinding.batteryView.setAlpha(0.38f);

            mBinding.batteryText.setVisibility(View.VISIBLE);
            mBinding.batteryText.setText("--");
            mBinding.batteryText.setAlpha(0.38f);

            mBinding.batteryLayout.setContentDescription(requireContext().getString(R.string.device_offline_prompt_battery_status));
        }
    }

    /**
     * Returns quietly when no connection model was found, since the dialog title is the device
     * name. The tablet check only picks the message text.
     */
    public void showUnpairDialog(View v) {
        if (null == mCurrentSelectDevice) {
            return;
        }
        int msgId = (Utils.isTablet(requireContext())) ? R.string.account_device_tablet_unpair_desc : R.string.account_device_unpair_desc;
        switchDialogManager.showConfirmDialog(requireContext(),
                mCurrentSelectDevice.deviceName,
                R.string.qs_settings_remove_title,
                msgId,
                R.string.qs_unpair_devices,
                new DialogButtonListener(this, 3)
        );
    }

    /**
     * Acts only when a connection model exists and its wsFound flag is set. It stops all link
     * activity, disconnects with a fixed reason string, then runs a follow-up task 500 ms later on
     * the main looper.
     */
    public void onDisconnectClicked(View v) {
        if (mCurrentSelectDevice != null && mCurrentSelectDevice.wsFound) {
            LinkState octopusRepo = LinkState.getInstance();
            octopusRepo.stopAllActivities();

            ConnectivityManager2.getInstance(requireContext()).disconnectDevice(
                    mCurrentSelectDevice.deviceId, "Disconnect due to disable auto connect");

            new Handler().postDelayed(new DeviceSettingsTask(this, 0), 500);
        }
    }

    /**
     * Routes the toolbar back button through the same callback that handles the system back press,
     * so both take one path.
     */
    public void onToolbarBackClicked(View v) {
        mBackPressedCallback.handleOnBackPressed();
    }

    /**
     * Returns without doing anything when the view or context is gone, which makes it safe to call
     * from late callbacks. Coming from the device list, it opens that activity and posts the
     * follow-up on the root view. Otherwise it pops to the list destination and keeps that
     * destination.
     */
    public final void returnHomePage() {
        if (getView() == null || getContext() == null) {
            return;
        }
        if(mIsFromDeviceList) {
            Intent intent = new Intent(requireContext(), DevicesActivity.class);
            Utils.startActivityWithBounds(requireContext(),intent);

            mBinding.root.postDelayed(new DeviceSettingsTask(this, 2), NAV_DELAY_MS);
            return;
        }
        Navigation.findNavController(getView()).popBackStack(R.id.list, false);
    }

    /**
     * Guards on isAdded and the activity before using getView for the nav controller.
     */
    public void navigateBackToHome() {
        if (!isAdded() || getActivity() == null) return;

        Navigation.findNavController(getView()).popBackStack(R.id.list, false);
    }

    private void setSelectedDbDevice(DashboardDeviceAdapter selectedDevice) {
        // The only place the dashboard entry is set. It is called by the selectedDevice observer,
        // and every selection change redraws the device UI.
        mCurrentSelectDbDevice = selectedDevice;
        refreshDeviceUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before popping so that a later resume does the normal refresh.
        // Returning early skips all refresh work for a fragment that is leaving.
        if (mNeedPopOnResume) {
            mNeedPopOnResume = false;
            QuickSettingsNavigator.getForceEduInstance().popBackStack2( NavHostFragment.findNavController(this));
            return;
        }
        // Both switches are synced from the sharing manager before the device refresh, which may
        // then hide their rows for some devices.
        refreshNotificationSwitchState();
        refreshClipboardSwitchState();
        refreshDeviceUI();
        refreshToolbar();
        mInstantSharingManager.updateNtfEnabled();
    }

    /**
     * Large foldables show the fragment's own toolbar and keep a search view in the shared
     * toolbar. Other layouts hide the fragment toolbar, adjust the nav host height, and reuse the
     * shared toolbar with this fragment's back listener.
     */
    private void refreshToolbar() {
        boolean isOnLargeFoldable = DashboardUtils.isOnLargeFoldable2(getActivity());
        showFragmentToolbar(isOnLargeFoldable);
        if (!isOnLargeFoldable) {
            setNavigationViewVisibility(false, false);
            refreshNavHostFragmentHeight(mBinding.root, true);
            DashBoardCustomToolbarImpl toolbar = getToolBar();
            toolbar.reset();
            toolbar.navigationClickListener = mBackClickListener;
            toolbar.refreshToolbar();
        } else {
            setNavigationViewVisibility(false, true);
            DashBoardCustomToolbarImpl toolbar = getToolBar();
            toolbar.reset();
            toolbar.showSearchView = true;
            toolbar.refreshToolbar();
            mBinding.backView.setOnClickListener(new SettingsClickListener2(this, 0));
            setMenuViewOnClickListener(mBinding.menuView);
        }
    }

    public final void refreshNotificationSwitchState() {
        if (mBinding == null) {
            return;
        }

        boolean checked = false;
        if (mInstantSharingManager.ntfEnabled && mCurrentSelectDevice != null) {
            // This reads realDeviceId from mCurrentSelectDevice. When initView found no device,
            // the switch stays off.
            checked = mInstantSharingManager.isDeviceEnabled(1, mCurrentSelectDevice.realDeviceId);
        }
        // The checked-change listener is attached in initView, so when this value differs from the
        // switch's current state, the change is also posted through onNotificationSwitchChanged.
        mBinding.notificationSwitch.setChecked(checked);
    }

    /**
     * Reflects only the global clipboard flag. The switch uses a click listener, so this does not
     * echo a change back to the manager.
     */
    public void refreshClipboardSwitchState() {
        if (mBinding == null) {
            return;
        }
        boolean clipboardEnabled = mInstantSharingManager.clipboardEnabled;
        mBinding.clipboardSwitch.setChecked(clipboardEnabled);
    }

    /**
     * Hands the rename to the repository's executor for the real device id and updates the title
     * at once without waiting, so the screen shows the new name even if the background task has
     * not run yet.
     */
    private void setSettingsGlobalDeviceName(String newName) {
        LogUtils.debugConcat("setSettingsGlobalDeviceName: ", newName, TAG);

        RemoteClientManager repository = mVM.repository;
        repository.executor.execute(new MultiTaskRunnable(MobileDesktopApplication.instance, 8, mCurrentSelectDevice.realDeviceId, newName));

        mDeviceName = newName;
        mBinding.deviceNameText.setText(newName);
    }

    /**
     * Can be called from any thread, since the refresh task is always run on the activity's UI
     * thread. requireActivity throws when the fragment is detached.
     */
    public final void syncDeviceStatus() {
        requireActivity().runOnUiThread(new DeviceSettingsTask(this, 1));
    }


    @Override
    public void onDestroyView() {
        // Same HAL-ready check as onCreateView, so only a listener that was added is removed.
        if(ConnectSettingsProvider.getInstance(getContext()).isInputHalReady()) {
            ConnectSettingsProvider inputManager = ConnectSettingsProvider.getInstance(getContext());
            // Locks the listener list itself while removing, so removal does not interleave with
            // other code that synchronizes on the same list.
            synchronized (inputManager.rotationListeners) {
                inputManager.rotationListeners.remove(mInputModeListener);
            }
        }
        super.onDestroyView();
        removeMenuProvider();

        DashBoardCustomToolbarImpl toolbar = getToolBar();
        if(toolbar != null) {
            toolbar.clearNavigationClickListener(mBackClickListener);
            toolbar.refreshToolbar();
        }
        // Dropping the binding lets refreshNotificationSwitchState and refreshClipboardSwitchState
        // return early if they run after the view is gone.
        mBinding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInstantSharingManager.removeSyncListener(mInstantSharingListener);
    }
}
