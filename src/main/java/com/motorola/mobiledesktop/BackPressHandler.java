/*
 * Routes a system back gesture or back key press to screen-specific logic, picking the branch by
 * an integer kind fixed at construction and casting the stored target to the type that kind
 * expects. Most cases first undo transient UI state, such as an expanded toolbar, an open drawer,
 * edit or select mode, or a pager page past the first. Only when none of that applies do they
 * navigate back, finish the activity or launch another screen. Many fragment cases hand their
 * NavController to QuickSettingsNavigator.popBackStack2. While this callback is enabled in an
 * OnBackPressedDispatcher, it receives the press instead of callbacks below it, so a branch that
 * does nothing still consumes the press.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.mobiledesktop.chooser.ModeChooserFragment;
import com.motorola.mobiledesktop.connectivity.ConnectionConfirmActivity;
import com.motorola.readyfor.ai.fragment.SearchShowMoreFragment;
import com.motorola.readyfor.dashboard.AIRootFragment;
import com.motorola.readyfor.dashboard.AddOtherDevicesFragment;
import com.motorola.readyfor.dashboard.BaseDashBoardFragment;
import com.motorola.readyfor.dashboard.DeviceSettingsFragment;
import com.motorola.readyfor.dashboard.DevicesListFragment;
import com.motorola.readyfor.dashboard.DisplayDeviceSettingsFragment;
import com.motorola.readyfor.dashboard.FilesFragment;
import com.motorola.readyfor.dashboard.MainFragment;
import com.motorola.readyfor.dashboard.SharehubDetailFragment;
import com.motorola.readyfor.dashboard.SmartClipBoardDetailFragment;
import com.motorola.readyfor.devices.DevicesActivity;
import com.motorola.readyfor.display.ui.NearbyDisplaysOnBoardingFragment;
import com.motorola.readyfor.display.ui.SettingsFragment;
import com.motorola.readyfor.gestures.actions.SmartActionsTryOutActivity;
import com.motorola.readyfor.permissionAndSwitch.paircondition.FirstLaunchPermissionActivity;
import com.motorola.readyfor.permissionAndSwitch.paircondition.PairConditionActivity;
import com.motorola.readyfor.qs.ui.QuickSettingEduFragment;
import com.motorola.readyfor.qs.ui.QuickSettingFileStationFragment;
import com.motorola.readyfor.qs.ui.QuickSettingNoPairedFragment;
import com.motorola.readyfor.qs.ui.QuickSettingOfflineFragment;
import com.motorola.readyfor.qs.ui.QuickSettingOnlineFragment;
import com.motorola.readyfor.webcam.WebcamActivity;
import com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.ui.fragments.ReadyForWebViewFragment;
import com.motorola.vr.ui.VRDashboardActivity;

import java.util.List;
import kotlin.jvm.functions.Function1;
import androidx.navigation.NavController;

/**
 * The back press handler.
 *
 * This handler handles the back press event from system gesture or back key.
 */
public final class BackPressHandler extends OnBackPressedCallback {
    /**
     * Selects the case in handleOnBackPressed and must match the runtime type of target, because
     * each case casts target without checking; a mismatch throws ClassCastException on the first
     * back press, not at construction.
     */
    public final int kind;
    /**
     * The screen, NavController or Function1 the chosen case acts on, held as Object so one
     * callback class serves every screen type.
     */
    public final Object target;

    /**
     * Takes the enabled state from the caller along with any kind and target.
     */
    public BackPressHandler(int kind, boolean enabled, Object target) {
        super(enabled);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Same as the first constructor with the arguments in another order and target typed as
     * Fragment, so activity, NavController and Function1 kinds cannot be built through it.
     */
    public BackPressHandler(Fragment target, boolean enabled, int kind) {
        super(enabled);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Starts enabled, so the callback takes back presses as soon as it is added to a dispatcher.
     */
    public BackPressHandler(Object target, int kind) {
        super(true);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always uses kind 13, so the lambda receives this callback on each back press and can, for
     * example, disable or remove it itself.
     */
    public BackPressHandler(boolean enabled, Function1 target) {
        super(enabled);
        this.kind = 13;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        // Any kind without a case of its own, including 8 and anything above 26, reaches the
        // default branch, which requires a WebcamActivity target.
        switch (this.kind) {
            case 0:
                ((AIRootFragment) target).handleBack();
                return;
            case 1:
                ((AddOtherDevicesFragment) target).executeBack();
                return;
            case 2:
                // Logs, then calls the view model's acceptOrDenyService; this branch itself
                // neither finishes the activity nor navigates.
                MotoDesktopLog.info("ConnectionConfirmActivity", "handleOnBackPressed()");
                ((ConnectionConfirmActivity) target).viewModel.acceptOrDenyService();
                return;
            case 3:
                {
                    DeviceSettingsFragment fragment = (DeviceSettingsFragment) target;
                    // An expanded toolbar takes priority: the first back press only collapses it,
                    // and a later press navigates.
                    if (fragment.getToolBar().isExpanded()) {
                        fragment.getToolBar().collapse();
                    } else if (fragment.mIsFromDeviceList) {
                        // The flag is set before DevicesActivity is launched, so it is already
                        // true when the fragment next resumes.
                        fragment.mNeedPopOnResume = true;
                        Utils.startActivityWithBounds(fragment.requireContext(), new Intent(fragment.requireActivity(), DevicesActivity.class));
                    } else {
                        QuickSettingsNavigator navigator = QuickSettingsNavigator.getForceEduInstance();
                        NavController navController = NavHostFragment.findNavController(fragment);
                        // getClass() is called only for its side effect: a null navigator throws
                        // NullPointerException here, before the static popBackStack2 call, which
                        // needs no instance.
                        navigator.getClass();
                        QuickSettingsNavigator.popBackStack2(navController);
                    }
                    return;
                }
            case 4:
                {
                    DevicesListFragment fragment = (DevicesListFragment) target;
                    if (fragment.getToolBar().isExpanded()) {
                        fragment.getToolBar().collapse();
                    } else if (fragment.isEditMode) {
                        // In edit mode, back only clears the view model's flag and the screen
                        // stays.
                        fragment.mVm.setFlag(false);
                    } else {
                        // At the list itself the task is moved to the background rather than
                        // finished, so the activity and its state stay alive.
                        fragment.getActivity().moveTaskToBack(true);
                    }
                    return;
                }
            case 5:
                {
                    DisplayDeviceSettingsFragment fragment = (DisplayDeviceSettingsFragment) target;
                    if (fragment.getToolBar().isExpanded()) {
                        fragment.getToolBar().collapse();
                    } else {
                        // mCameFrom picks the exit path: 0 and 4 only pop this fragment, 1 and 3
                        // first open another screen, 2 launches DevicesActivity, and any other
                        // value finishes or pops depending on isDisplayCli.
                        int cameFrom = fragment.mCameFrom;
                        if (cameFrom != 0) {
                            if (cameFrom == 1) {
                                Utils.openNavActivity2(fragment.getContext());
                                // For example, with mCameFrom 1 the nav activity is opened, then
                                // the activity finishes if isDisplayCli() is true, otherwise this
                                // fragment is popped.
                                if (fragment.isDisplayCli()) {
                                    fragment.finishActivity();
                                    return;
                                }
                                fragment.popBack();
                                return;
                            }
                            if (cameFrom == 2) {
                                fragment.startActivity(new Intent(fragment.requireActivity(), DevicesActivity.class));
                                // Defers the follow-up by posting SwitchRunnable2 with kind 5 on
                                // the root view after 500 ms instead of popping right away.
                                fragment.mBinding.root.postDelayed(new SwitchRunnable2(this, 5), 500L);
                                return;
                            }
                            if (cameFrom == 3) {
                                Utils.openTrackPad2(fragment.getContext());
                                if (fragment.isDisplayCli()) {
                                    fragment.finishActivity();
                                    return;
                                }
                                fragment.popBack();
                                return;
                            }
                            // Reached for values outside 0 to 4, e.g. 7; the value 4 skips this
                            // block and falls through to the plain popBack below.
                            if (cameFrom != 4) {
                                if (fragment.isDisplayCli()) {
                                    fragment.finishActivity();
                                    return;
                                }
                                fragment.popBack();
                                return;
                            }
                        }
                        // Reached for mCameFrom 0 and 4.
                        fragment.popBack();
                    }
                    return;
                }
            case 6:
                {
                    // The target is cast to FilesFragment but used only through
                    // BaseDashBoardFragment's toolbar, so the steps match kinds 17 and 18.
                    BaseDashBoardFragment fragment = (FilesFragment) target;
                    if (fragment.getToolBar().isExpanded()) {
                        fragment.getToolBar().collapse();
                    } else {
                        QuickSettingsNavigator navigator = QuickSettingsNavigator.getForceEduInstance();
                        NavController navController = NavHostFragment.findNavController(fragment);
                        navigator.getClass();
                        QuickSettingsNavigator.popBackStack2(navController);
                    }
                    return;
                }
            case 7:
                {
                    Activity activity = (FirstLaunchPermissionActivity) target;
                    // The result code is set before finish() so the caller receives it with the
                    // finished activity.
                    activity.setResult(1002);
                    activity.finish();
                    return;
                }
            case 9:
                {
                    MotoDesktopLog.debug("MainFragment", "handleOnBackPressed");
                    QuickSettingsNavigator navigator = QuickSettingsNavigator.getForceEduInstance();
                    // Unlike the other dashboard cases there is no toolbar check, so every back
                    // press pops through QuickSettingsNavigator.
                    NavController navController = NavHostFragment.findNavController((MainFragment) target);
                    navigator.getClass();
                    QuickSettingsNavigator.popBackStack2(navController);
                    return;
                }
            case 10:
                ((ModeChooserFragment) target).navigationBack();
                return;
            case 11:
                ((NavController) target).popBackStack();
                return;
            case 12:
                {
                    MotoDesktopLog.debug("NearbyDisplaysOnBoardingFragment", "handleOnBackPressed");
                    NearbyDisplaysOnBoardingFragment fragment = (NearbyDisplaysOnBoardingFragment) target;
                    // When mDisplay is set, the whole activity finishes instead of navigating
                    // inside it.
                    if (fragment.mDisplay) {
                        fragment.requireActivity().finish();
                    } else if (!DashboardUtils.isOnLargeFoldable2(fragment.getActivity())) {
                        // Pops back to the R.id.list destination and keeps it, since inclusive is
                        // false; on a large foldable neither branch runs and the press is consumed
                        // with no change.
                        NavHostFragment.findNavController(fragment).popBackStack(R.id.list, false);
                    }
                    return;
                }
            case 13:
                ((Function1) target).invoke(this);
                return;
            case 14:
                {
                    Activity activity = (PairConditionActivity) target;
                    // Same result-then-finish order as kind 7.
                    activity.setResult(1002);
                    activity.finish();
                    return;
                }
            case 15:
                {
                    QuickSettingEduFragment fragment = (QuickSettingEduFragment) target;
                    // With no view, the toolbar cannot be queried, so the press is only logged.
                    if (fragment.getView() == null) {
                        MotoDesktopLog.warn("QuickSettingEduFragment", "handleOnBackPressed, getView is null");
                    } else if (fragment.getToolBar().isExpanded()) {
                        fragment.getToolBar().collapse();
                    } else {
                        QuickSettingsNavigator navigator = QuickSettingsNavigator.getForceEduInstance();
                        NavController navController = NavHostFragment.findNavController(fragment);
                        navigator.getClass();
                        QuickSettingsNavigator.popBackStack2(navController);
                    }
                    return;
                }
            case 16:
                ((QuickSettingFileStationFragment) target).mView.onBackPressed();
                return;
            case 17:
                {
                    BaseDashBoardFragment fragment = (QuickSettingNoPairedFragment) target;
                    if (fragment.getToolBar().isExpanded()) {
                        fragment.getToolBar().collapse();
                    } else {
                        QuickSettingsNavigator navigator = QuickSettingsNavigator.getForceEduInstance();
                        NavController navController = NavHostFragment.findNavController(fragment);
                        navigator.getClass();
                        QuickSettingsNavigator.popBackStack2(navController);
                    }
                    return;
                }
            case 18:
                {
                    BaseDashBoardFragment fragment = (QuickSettingOfflineFragment) target;
                    if (fragment.getToolBar().isExpanded()) {
                        fragment.getToolBar().collapse();
                    } else {
                        QuickSettingsNavigator navigator = QuickSettingsNavigator.getForceEduInstance();
                        NavController navController = NavHostFragment.findNavController(fragment);
                        navigator.getClass();
                        QuickSettingsNavigator.popBackStack2(navController);
                    }
                    return;
                }
            case 19:
                ((QuickSettingOnlineFragment) target).executeBack();
                return;
            case 20:
                {
                    ReadyForWebViewFragment fragment = (ReadyForWebViewFragment) target;
                    // Web history comes first: if the WebView can go back it does. When it cannot,
                    // or when the binding or WebView is missing, the activity finishes without
                    // animation, and the URL is logged only in the first of those cases.
                    if (fragment.mBinding != null && fragment.mBinding.webView != null) {
                        if (fragment.mBinding.webView.canGoBack()) {
                            fragment.mBinding.webView.goBack();
                            return;
                        }
                        AssistLog.logInfo("ReadyForWebViewFragment", "CANNOT go back. Exiting. current url : " + fragment.mBinding.webView.getUrl());
                    }
                    fragment.finishActivityWithoutAnimation();
                    return;
                }
            case 21:
                ((SearchShowMoreFragment) target).handleBack();
                return;
            case 22:
                {
                    SettingsFragment fragment = (SettingsFragment) target;
                    // An open drawer is closed first; a second back press then finishes the
                    // activity.
                    if (fragment.mBinding.drawerLayout.isOpen()) {
                        fragment.mBinding.drawerLayout.close();
                    } else {
                        fragment.requireActivity().finish();
                    }
                    return;
                }
            case 23:
                {
                    SharehubDetailFragment fragment = (SharehubDetailFragment) target;
                    if (fragment.getToolBar().isExpanded()) {
                        fragment.getToolBar().collapse();
                    } else if (fragment.isOnSelectMode) {
                        fragment.exitSelectMode();
                    } else {
                        QuickSettingsNavigator navigator = QuickSettingsNavigator.getForceEduInstance();
                        NavController navController = NavHostFragment.findNavController(fragment);
                        navigator.getClass();
                        QuickSettingsNavigator.popBackStack2(navController);
                    }
                    return;
                }
            case 24:
                {
                    SmartActionsTryOutActivity activity = (SmartActionsTryOutActivity) target;
                    int currentItem = activity.binding.viewPager.getCurrentItem();
                    // Steps the pager back one page, e.g. from page 2 to page 1; on page 0 the
                    // activity finishes.
                    if (currentItem > 0) {
                        activity.binding.viewPager.setCurrentItem(currentItem - 1);
                    } else {
                        activity.finish();
                    }
                    return;
                }
            case 25:
                {
                    SmartClipBoardDetailFragment fragment = (SmartClipBoardDetailFragment) target;
                    if (fragment.getToolBar().isExpanded()) {
                        fragment.getToolBar().collapse();
                    } else if (fragment.isOnSelectMode) {
                        fragment.exitSelectMode();
                    } else {
                        QuickSettingsNavigator navigator = QuickSettingsNavigator.getForceEduInstance();
                        NavController navController = NavHostFragment.findNavController(fragment);
                        navigator.getClass();
                        QuickSettingsNavigator.popBackStack2(navController);
                    }
                    return;
                }
            case 26:
                {
                    VRDashboardActivity activity = (VRDashboardActivity) target;
                    // Back first hides streamed apps, then a visible remote view, and otherwise
                    // does nothing while still consuming the press.
                    boolean hasVisibleApps = activity.runningAppsViewModel.hasVisibleAsRunningApps();
                    AppStreamViewModel appStreamViewModel = activity.runningAppsViewModel;
                    DeviceBean currentDevice = appStreamViewModel.currentDevice;
                    int runningAppsCount;
                    // A missing current device counts as zero running apps, so the app branch is
                    // skipped even when hasVisibleApps is true.
                    if (currentDevice != null) {
                        String realDeviceId = currentDevice.getRealDeviceId();
                        runningAppsCount = appStreamViewModel.appStreamManager.countAppsForDevice(realDeviceId);
                    } else {
                        AssistLog.logWarning("RfaAppStreamViewModel", "getRunningAppsCount currentDevice is null");
                        runningAppsCount = 0;
                    }
                    // Both conditions must hold, e.g. 3 running apps with none visible falls
                    // through to the remote view check.
                    if (runningAppsCount > 0 && hasVisibleApps) {
                        MotoDesktopLog.debug("VRDbActivity", "handleOnBackPressed, hide apps");
                        AppStreamViewModel viewModel = activity.runningAppsViewModel;
                        DeviceBean device = viewModel.currentDevice;
                        if (device != null) {
                            // Uses the same real device ID that was used for counting above.
                            viewModel.appStreamManager.stopAppsForDevice(device.getRealDeviceId());
                        } else {
                            AssistLog.logWarning("RfaAppStreamViewModel", "minimizeAllAppStream device is null");
                        }
                    } else {
                        boolean hasVisibleRdp = false;
                        VrDashboardViewModel mDashboardViewModel = activity.dashboardViewModel;
                        // An empty selectedTitle leaves hasVisibleRdp false and logs a warning, so
                        // nothing is hidden.
                        if (!TextUtils.isEmpty(mDashboardViewModel.selectedTitle)) {
                            String selectedTitle = mDashboardViewModel.selectedTitle;
                            AppStreamManager$CacheRunningAppData data = mDashboardViewModel.fetcher.getVisibleAppData(selectedTitle);
                            if (data != null) {
                                hasVisibleRdp = data.appInfo.isVisible();
                            }
                        } else {
                            MotoDesktopLog.warnNoDetail("VRDashboardViewModel", "hasVisibleRdp mSelectDeviceId is empty");
                        }
                        if (hasVisibleRdp) {
                            MotoDesktopLog.debug("VRDbActivity", "handleOnBackPressed, hide rdp");
                            VrDashboardViewModel dashboardViewModel = activity.dashboardViewModel;
                            if (!TextUtils.isEmpty(dashboardViewModel.selectedTitle)) {
                                // The visible data is fetched again with the same selectedTitle;
                                // if it is null this time, nothing is hidden.
                                AppStreamManager$CacheRunningAppData data = dashboardViewModel.fetcher.getVisibleAppData(dashboardViewModel.selectedTitle);
                                if (data != null) {
                                    data.getAppStreamViewModel().hideView();
                                }
                            } else {
                                MotoDesktopLog.warnNoDetail("VRDashboardViewModel", "hideRdp mSelectDeviceId is empty");
                            }
                        } else {
                            MotoDesktopLog.debug("VRDbActivity", "handleOnBackPressed, do nothing on VR");
                        }
                    }
                    return;
                }
            default:
                {
                    MotoDesktopLog.debug("WebcamActivity_Lite", "onBackPressed triggered via OnBackPressedDispatcher");
                    List unsupportedDevices = WebcamActivity.unsupportedDevices;
                    WebcamActivity activity = (WebcamActivity) target;
                    // enterPictureInPictureMode runs only when isPipAllowed() is true; if PiP is
                    // not allowed or entering it fails, the press is dispatched again.
                    if (!activity.isPipAllowed() || !activity.enterPictureInPictureMode(activity.buildPipParams())) {
                        MotoDesktopLog.debug("WebcamActivity_Lite", "onBackPressed via Dispatcher, pip mode failed, finishing activity");
                        // Disabling this callback before re-dispatching makes the dispatcher skip
                        // it, so the press reaches the next enabled callback or the activity's
                        // default back handling instead of looping back here; the callback stays
                        // disabled afterward.
                        setEnabled(false);
                        activity.getOnBackPressedDispatcher().onBackPressed();
                    }
                    return;
                }
        }
    }
}
