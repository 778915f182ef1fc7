/*
 * Shows a quick-settings feature page for a paired device that is not connected, with a sync
 * button that tries to reconnect it. onCreate reads the device id and feature id from the
 * arguments, and onViewCreated checks them, resolves the device, fills in the title and reminder
 * text, and registers observers on the shared device lists and on the sync result. A sync tap
 * starts a spinning icon and either starts a connect or opens the pair-condition screen; the
 * result stops the spin and may show an error dialog. listeningStateChange leaves this page once
 * the device is found and routes on to a webcam, online or edu page, depending on the feature.
 */
package com.motorola.readyfor.qs.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.DashboardViewModel;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.LiveDataObserver;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.MotoDesktopLog;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.SyncConnectViewModel;
import com.motorola.mobiledesktop.OfflineClickListener;
import com.motorola.mobiledesktop.QsFilterObserver;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.WebcamManager;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.ViewClickDispatcher;
import com.motorola.mobiledesktop.BluetoothToggler;
import com.motorola.mobiledesktop.PermissionsProvider;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.QuickSettingOfflineBinding;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.dashboard.BaseDashBoardFragment;
import com.motorola.readyfor.permissionAndSwitch.paircondition.PairConditionActivity;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;

import java.io.IOException;

/**
 * Qs页面选中状态为offline（设备未连接）时显示的页面。
 */
public class QuickSettingOfflineFragment extends BaseDashBoardFragment {

    private static final String TAG = "QuickSettingOfflineFragment";
    /**
     * Scoped to the activity, so its connectedDevices and pairedDevices are shared with other
     * fragments of the same activity.
     */
    private DashboardViewModel mVM;
    /**
     * Set in onCreateView and nulled in onDestroyView; any use between those points would throw.
     */
    QuickSettingOfflineBinding mBinding;
    /**
     * Read from "feature_id"; a value of 0 or less sends the page back in onViewCreated.
     */
    public int mQsType;
    /**
     * Public and not assigned in this class; cleared in onDestroyView, and listeningStateChange
     * acts only when both this and mCurrentQsMode are non-null.
     */
    public PairedDeviceConnectStateModel mCurrentDevice;
    public DeviceCapability mCurrentQsMode;
    /**
     * Null when there were no arguments, "" when the key is absent; both count as empty in
     * onViewCreated.
     */
    public String mRealDeviceId;
    /**
     * Stays "" unless the feature type has a title resource.
     */
    private String mQsTitle = "";
    /**
     * Scoped to this fragment, unlike mVM.
     */
    private SyncConnectViewModel mSyncConnectViewModel;

    /**
     * Null until the first sync tap; onResume uses it to tell whether a spin may still be running.
     */
    private Animation operatingAnim;
    /**
     * Copied from the resolved device's type in onViewCreated.
     */
    private int mDeviceType;
    /**
     * One instance is kept so onDestroyView can remove exactly the listener that updateQSTitleView
     * installed on the toolbar.
     */
    private View.OnClickListener mBackClickListener = new ViewClickDispatcher(this, 22);

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // Drops every item from the menu passed in, so this page shows no option entries.
        menu.clear();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // No item is handled here.
        return false;
    }

    @Override
    public void onPrepareMenu(Menu menu) {

    }

    @Override
    public void onMenuClosed(Menu menu) {

    }

    /**
     * Any exception from launching the desktop camera is logged and swallowed, so callers never
     * see a failure.
     */
    public static void goToWebcamActivity(Context context) {
        try {
            WebcamManager.getInstance(context).launchDesktopCamera();
        } catch (Exception e) {
            MotoDesktopLog.error(TAG, "goToWebcamActivity launchDesktopCamera error", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults, which onViewCreated treats as invalid.
        if (bundle != null) {
            mRealDeviceId= bundle.getString("device_id", "");
            mQsType = bundle.getInt("feature_id");
            DebugLog.log(new StringBuilder("onCreate realDeviceId ").append(mRealDeviceId).append(" qsType "), mQsType, TAG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_setting_offline, container, false);
        // Look up every required child view; the id of the first missing one is reported
        int id = R.id.back;
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = R.id.feature_offline_guide_tv;
            // The guide text and toolbar container are only checked for presence; neither is kept
            // in the binding.
            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.feature_offline_remind_tv;
                TextView remindText = (TextView) ViewBindings.findChildViewById(view, id);
                if (remindText != null) {
                    id = R.id.fragmentToolbar;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.offline_sync;
                        LinearLayout offlineSyncLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (offlineSyncLayout != null) {
                            // The inflated root is cast to LinearLayout; a different root type
                            // would throw ClassCastException here.
                            LinearLayout rootLayout = (LinearLayout) view;
                            id = R.id.syncIv;
                            ImageView syncIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (syncIcon != null) {
                                id = R.id.title;
                                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (titleText != null) {
                                    mBinding = new QuickSettingOfflineBinding(rootLayout, backButton, remindText,
                                            offlineSyncLayout, syncIcon, titleText);
                                    return rootLayout;
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that failed; for example, a missing remind text leaves it at
        // feature_offline_remind_tv, and that resource name is reported.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these makes a later listeningStateChange do nothing once the view is gone.
        this.mCurrentQsMode = null;
        this.mCurrentDevice = null;
        DashBoardCustomToolbarImpl actionbar = getToolBar();
        if (actionbar != null) {
            // Removes the listener by identity, which is why mBackClickListener is a single stored
            // instance.
            actionbar.clearNavigationClickListener(this.mBackClickListener);
            actionbar.refreshToolbar();
        }
        removeMenuProvider();
        mBinding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A spin left running, for example by a tap that opened PairConditionActivity, is stopped
        // on return.
        if (operatingAnim != null) {
            mBinding.syncIcon.clearAnimation();
        }
        // Re-applies the toolbar layout, since the screen mode may have changed while paused.
        updateQSTitleView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mVM = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        mSyncConnectViewModel = new ViewModelProvider(this).get(SyncConnectViewModel.class);
        // Returning here skips every observer below, so an invalid page only pops back.
        if (TextUtils.isEmpty(mRealDeviceId) || mQsType <= 0) {
            MotoDesktopLog.warn(TAG, "params == null, back to qs list");
            QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(this));
            return;
        }
        // The device comes from RemoteClientManager; a device id it does not know also pops back.
        PairedDeviceConnectStateModel currentSelectDevice = RemoteClientManager.getInstance().getDevice(mRealDeviceId);
        if (currentSelectDevice == null) {
            MotoDesktopLog.warn(TAG, "currentSelectDevice == null, back to qs list");
            QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(this));
            return;
        }
        mDeviceType = currentSelectDevice.type;
        // A type without a name (DeviceFeatures.featureTitle) leaves mQsTitle as "", so the
        // toolbar title is blank.
        int qsTitle = DeviceFeatures.featureTitle(this.mQsType);
        if (qsTitle != 0) {
            mQsTitle = requireContext().getString(qsTitle);
        }
        addMenuProvider();

        // 捕捉手势返回事件
        getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackPressHandler(this, 18));

        Object[] deviceNameArgs = new Object[1];
        deviceNameArgs[0] = currentSelectDevice.deviceName;
        // Fills the device name into the reminder string's single format argument.
        mBinding.remindText.setText(String.format(getString(R.string.feature_offline_remind), deviceNameArgs));

        mBinding.offlineSyncLayout.setOnClickListener(new OfflineClickListener(this, 0));

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed.
        mVM.connectedDevices.observe(getViewLifecycleOwner(), new QsFilterObserver(this, 0));

        mVM.pairedDevices.observe(getViewLifecycleOwner(), new QsFilterObserver(this, 1));

        // Delivers each sync outcome to handleSyncResult.
        mSyncConnectViewModel.syncResult.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 12));
    }

    /**
     * Static forwarder to handleSyncClick on the given fragment.
     */
    public static void onSyncClick(QuickSettingOfflineFragment quickSettingOfflineFragment, View view) {
        quickSettingOfflineFragment.handleSyncClick(view);
    }

    private void handleSyncClick(View view) {
        // The spin starts before the checks, so it also starts when the pair-condition screen is
        // opened instead of a connect.
        operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.synctip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mBinding.syncIcon.startAnimation(operatingAnim);

        BluetoothToggler permissionAndSwitchChecker = new PermissionsProvider();
        // All three checks must pass; any one failing opens PairConditionActivity instead.
        if (permissionAndSwitchChecker.hasAllPermissions() && permissionAndSwitchChecker.hasCorePermissions() && permissionAndSwitchChecker.hasAllSwitchesOn()) {
            // The device is looked up again through the view model's deviceManager, not
            // RemoteClientManager.
            mSyncConnectViewModel.syncConnect(mSyncConnectViewModel.deviceManager.getDevice(mRealDeviceId));
        } else {
            startActivity(new Intent(getActivity(), PairConditionActivity.class));
        }
    }

    /**
     * Static forwarder to handleSyncResult on the given fragment.
     */
    public static void onSyncResult(QuickSettingOfflineFragment quickSettingOfflineFragment, Integer num) {
        quickSettingOfflineFragment.handleSyncResult(num);
    }

    private void handleSyncResult(Integer syncResult) {
        MotoDesktopLog.debug(TAG, "syncResult:" + syncResult);
        // Runs for every value, null included, so any result stops the spin.
        mBinding.syncIcon.clearAnimation();
        if (syncResult != null) {
            if (syncResult == 1) {
                // A result of 1 returns without resetting syncResult, so that value stays stored.
                return;
            }
            // LiveData's setValue delivers the null to active observers at once, so this method
            // runs again with null and only clears the animation; a stored result is not shown
            // twice when the view is recreated.
            mSyncConnectViewModel.syncResult.setValue(null);
            // Only 0 and 2 show the unable-to-connect dialog; any other non-null value is just
            // reset.
            if (syncResult == 2 || syncResult == 0) {
                ActionNoticeCommonDialogActivity.showUnableToConnectDialog2(mSyncConnectViewModel.errorCode, mSyncConnectViewModel.failedDeviceId);
            }
        }
    }

    public final void listeningStateChange() {
        MotoDesktopLog.debug(TAG, "listeningStateChange() " + this.mCurrentDevice + " , " + this.mCurrentQsMode);
        PairedDeviceConnectStateModel pairedDeviceConnectStateModel = this.mCurrentDevice;
        // The page pops first, then routes on: an edu-enabled webcam or online feature opens that
        // page, any other edu-enabled feature only pops, and a feature that is not edu-enabled
        // opens qsEdu.
        if (pairedDeviceConnectStateModel != null && this.mCurrentQsMode != null && pairedDeviceConnectStateModel.isFound()) {
            QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(this));
            if (DeviceFeatures.isEduTypeEnabled(this.mCurrentQsMode.type)) {
                DeviceCapability mode = this.mCurrentQsMode;
                if (mode.serviceId == 3) { //Webcam
                    // Wireless webcam needs both the feature check and device support; otherwise
                    // the desktop camera is launched.
                    if (DeviceFeatures.isFeatureSupported(mode.type) && Utils.isWirelessWebcamSupported(MobileDesktopApplication.instance)) {
                        Intent intent = new Intent();
                        intent.setAction("com.motorola.motcameradesktop.webcam.action.START_WIRELESS_WEBCAM");
                        intent.setPackage("com.motorola.motcameradesktop");
                        intent.putExtra("ready_for_wireless_webcam", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The intent carries FLAG_ACTIVITY_NEW_TASK because it is started from the
                        // application context, and it opens on the phone's current display.
                        MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance).launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
                    } else {
                        goToWebcamActivity(MobileDesktopApplication.instance);
                    }
                } else if (DeviceFeatures.isOnlineFeature(mode.type)) {
                    // The online page receives the same device and feature ids that this page was
                    // given.
                    Bundle bundle = new Bundle();
                    bundle.putString("device_id", mRealDeviceId);
                    bundle.putInt("feature_id", mQsType);
                    try {
                        NavHostFragment.findNavController(this).navigate(R.id.qsOnline, bundle, null, null);
                    } catch (Exception e) {
                        // Navigation failures are logged and not rethrown, so the pop above still
                        // stands.
                        MotoDesktopLog.errorWithThrowable(TAG, "navigate to qsOnline failed", e);
                    }
                }
            } else {
                Bundle bundle2 = new Bundle();
                bundle2.putString("device_id", mRealDeviceId);
                bundle2.putInt("feature_id", mQsType);
                try {
                    NavHostFragment.findNavController(this).navigate(R.id.qsEdu, bundle2, null, null);
                } catch (Exception e) {
                    MotoDesktopLog.errorWithThrowable(TAG, "navigate to qsEdu failed", e);
                }
            }
        }
    }

    private void updateQSTitleView() {
        // Not on a large foldable, the shared toolbar shows the title and back button; on one, the
        // layout's own title and back view are used.
        boolean isLargeScreen = DashboardUtils.isOnLargeFoldable2(getActivity());
        showFragmentToolbar(isLargeScreen);
        if (!isLargeScreen) {
            setNavigationViewVisibility(false, false);
            refreshNavHostFragmentHeight(mBinding.rootView, true);
            DashBoardCustomToolbarImpl toolBar = getToolBar();
            // reset clears any earlier toolbar settings before these fields are set, and
            // refreshToolbar applies them.
            toolBar.reset();
            toolBar.navigationClickListener = mBackClickListener;
            toolBar.deviceName = mQsTitle;
            // The device id is shown as the subtitle.
            toolBar.deviceSubtitle = mRealDeviceId;
            toolBar.refreshToolbar();
        } else {
            setNavigationViewVisibility(false, true);
            DashBoardCustomToolbarImpl toolBar = getToolBar();
            toolBar.reset();
            // On large screens the shared toolbar shows a search view instead of this page's
            // title.
            toolBar.showSearchView = true;
            toolBar.refreshToolbar();
            mBinding.titleText.setText(mQsTitle);
            // Tapping the page's own back view pops back through handleQsTitleClick.
            mBinding.backButton.setOnClickListener(new OfflineClickListener(this, 1));
        }
    }

    /**
     * Static forwarder to handleQsTitleClick on the given fragment.
     */
    public static void onQsTitleClick(QuickSettingOfflineFragment quickSettingOfflineFragment, View view) {
        quickSettingOfflineFragment.handleQsTitleClick(view);
    }

    private void handleQsTitleClick(View view) {
        // Pops back to the quick-settings list, as the invalid-argument checks in onViewCreated
        // do.
        QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(this));
    }

    @Override
    public void refreshCommonUI() {
        // Re-applies the title layout whenever the common UI is refreshed.
        updateQSTitleView();
    }

}
