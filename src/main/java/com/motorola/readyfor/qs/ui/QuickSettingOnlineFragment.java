/*
 * Shows the online page for one feature of one paired device, chosen by the "device_id" and
 * "feature_id" arguments read in onCreate. onCreateView builds a child page for that feature type
 * and places it in the root frame. onViewCreated observes the activity-scoped DashboardViewModel.
 * Feature reports refresh the child or pop the page, device reports pop it or switch to the
 * offline page, and message updates become the title. The toolbar is laid out one way on large
 * foldables and another way elsewhere; both ways route back to executeBack and the edu action to
 * restartEdu.
 */
package com.motorola.readyfor.qs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.common.internal.Objects;
import com.motorola.mobiledesktop.AppFragmentBase;
import com.motorola.mobiledesktop.AppStreamView;
import com.motorola.mobiledesktop.AppStreamListView;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.DashboardViewModel;
import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PackageListViewModel;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.QuickSettingOnlineBinding;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.DispatchRunnable4;
import com.motorola.mobiledesktop.RdpPresenter;
import com.motorola.mobiledesktop.RdpViewHolder;
import com.motorola.mobiledesktop.RfaRdpView;
import com.motorola.mobiledesktop.RfaScreenController;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.SwitchRunnable;
import com.motorola.mobiledesktop.ViewClickDispatcher;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.readyfor.dashboard.BaseDashBoardFragment;
import com.motorola.readyfor.remotedesktop.ScreenShareView;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class QuickSettingOnlineFragment extends BaseDashBoardFragment {
    private static final String TAG = "QuickSettingOnlineFragment";
    private DeviceCapability mCurrentQsModel;
    private String mRealDeviceId;
    private int mQsType;
    private String title;
    private DashboardViewModel mVM;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AppFragmentBase mView;
    private QuickSettingOnlineBinding rootBinding;
    private View.OnClickListener mBackClickListener = new ViewClickDispatcher(this, 23);

    /**
     * Back is handled in order: an expanded toolbar is collapsed first. Otherwise the child page
     * may consume the press through onBackPressed. Only if neither happens is this page popped.
     */
    public final void executeBack() {
        if (getToolBar().isExpanded()) {
            getToolBar().collapse();
        } else {
            if (mView == null || !mView.onBackPressed()) {
                QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(this));
            }
        }
    }

    /**
     * These static forwarders let the LiveData observers and the click lambdas reach the private
     * handlers below.
     */
    public static void dispatchEduClick(QuickSettingOnlineFragment quickSettingOnlineFragment, View view) {
        quickSettingOnlineFragment.handleEduClick(view);
    }

    public static void dispatchQsModelList(QuickSettingOnlineFragment quickSettingOnlineFragment, List list) {
        quickSettingOnlineFragment.handleQsModelList(list);
    }

    public static void dispatchUsingState(QuickSettingOnlineFragment quickSettingOnlineFragment, boolean z) {
        quickSettingOnlineFragment.handleUsingState(z);
    }

    public static void dispatchQsTitle(QuickSettingOnlineFragment quickSettingOnlineFragment, String str) {
        quickSettingOnlineFragment.handleQsTitle(str);
    }

    public static void dispatchDeviceList(QuickSettingOnlineFragment quickSettingOnlineFragment, List list) {
        quickSettingOnlineFragment.handleDeviceList(list);
    }

    public static void dispatchBackClick(QuickSettingOnlineFragment quickSettingOnlineFragment, View view) {
        quickSettingOnlineFragment.handleBackClick(view);
    }

    /**
     * Only the first entry whose type matches mQsType is used; any later duplicates are ignored.
     */
    private void handleQsModelList(List<DeviceCapability> list) {
        DeviceCapability receiveQsModel = null;
        for (var x : list) {
            if (x.type == mQsType) {
                receiveQsModel = x;
                break;
            }
        }

        //current qs is no longer reported
        if (null == receiveQsModel) {
            // The feature is no longer in the report, so the page for it is left.
            QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(this));
        } else if (!Objects.equal(mCurrentQsModel, receiveQsModel)) {
            //if old != new use new refresh ui
            mCurrentQsModel = receiveQsModel;
            // mCurrentQsModel starts as null and is reset to null in onDestroyView, so the first
            // matching report always differs and drives the initial in-use state.
            showUIByInUseState(mCurrentQsModel.isActive());
        }
    }

    /**
     * Nothing is checked when no device id was given, since no entry could match.
     */
    private void handleDeviceList(List<PairedDeviceConnectStateModel> list) {
        if (TextUtils.isEmpty(mRealDeviceId)) {
            return;
        }
        List<PairedDeviceConnectStateModel> listCopy = new ArrayList<>(list);
        PairedDeviceConnectStateModel targetDeviceConnect = null;
        for (PairedDeviceConnectStateModel x : listCopy) {
            // isSameDevice decides the match instead of plain string equality of the ids.
            if (DeviceHelper.getInstance().isSameDevice(mRealDeviceId, x.realDeviceId)) {
                targetDeviceConnect = x;
                break;
            }
        }
        if (null == targetDeviceConnect) {
            //device disconnect
            QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(this));
        } else {
            // A device that is listed but not found leaves this page and opens the offline page
            // for the same device and feature.
            if (!targetDeviceConnect.isFound()) {
                //jump to offline page
                MotoDesktopLog.debug(TAG, "jumpOffline ");
                QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(this));
                Bundle bundle = new Bundle();
                // These are the same keys onCreate reads, so the offline page receives the same
                // device id and feature type.
                bundle.putString("device_id", mRealDeviceId);
                bundle.putInt("feature_id", mQsType);
                try {
                    NavHostFragment.findNavController(this).navigate(R.id.qsOffline, bundle, null, null);
                } catch (Exception e) {
                    // A failed navigation is only logged, so the user is left on the page below
                    // the popped one.
                    MotoDesktopLog.errorWithThrowable(TAG, "navigate to qsOffline failed", e);
                }
            }
        }

    }

    private void handleQsTitle(String title) {
        LogFormatter2.logConcat("getQSTitleLiveData() title ", title, TAG);
        this.title = title;
        // Storing the title first lets refreshToolBar show it in either toolbar layout.
        refreshToolBar();
    }

    private void handleBackClick(View view) {
        executeBack();
    }

    private void handleEduClick(View view) {
        restartEdu();
    }

    private void handleUsingState(boolean isUsing) {
        // After onDestroyView sets mView to null, a late update is dropped here.
        if (mView != null) {
            mView.onVisibilityChanged(isUsing);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logIntWithPrefix(requestCode, "onActivityResult", TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing id becomes "" and a missing feature_id becomes 0. A missing bundle leaves
            // null and 0. Each of these is caught by the guards in onCreateView and onViewCreated.
            mRealDeviceId = bundle.getString("device_id", "");
            mQsType = bundle.getInt("feature_id");

            LogUtil.logAppendInt(new StringBuilder("onCreate() realDeviceId ").append(mRealDeviceId).append(" qsType "),
                    mQsType, TAG);
        }
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // The menu is cleared before inflating, so the edu menu is the only one shown.
        menu.clear();
        menuInflater.inflate(R.menu.rf9_toolbar_edu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MotoDesktopLog.debug(TAG, "onCreateView()");
        // mVM is taken from the activity, so it is the same DashboardViewModel that onViewCreated
        // observes. A setMessage call below therefore reaches handleQsTitle and becomes the
        // toolbar title.
        mVM = new ViewModelProvider(getActivity()).get(
                DashboardViewModel.class);
        if(TextUtils.isEmpty(mRealDeviceId) || mQsType <= 0) {
            // With bad arguments a blank view is returned, and onViewCreated then pops the page.
            return new View(getActivity());
        }

        if (mQsType == 2) {
            RdpViewHolder rdpViewHolder = new RdpViewHolder();
            rdpViewHolder.items = new ArrayList<>();
            rdpViewHolder.fragment = this;
            RdpPresenter rdpPresenter = new ViewModelProvider(getActivity()).get(
                    RdpPresenter.class);
            rdpViewHolder.presenter = rdpPresenter;

            mView = rdpViewHolder;
            mVM.setMessage(getString(R.string.main_service_mobile_desktop));
        } else if (mQsType == 104) {
            mView = new RfaRdpView(this);
            mVM.setMessage(getString(R.string.main_service_mobile_desktop));
        } else if (mQsType == 3) {
            MotoDesktopLog.debug(TAG, "create ScreenShareView...");
            mView = new ScreenShareView(this);
            mVM.setMessage(getString(R.string.screen_share));
        } else if (mQsType == 103) {
            MotoDesktopLog.debug(TAG, "create ScreenShareView for tablet...");
            mView = new RfaScreenController(this);
            mVM.setMessage(getString(R.string.screen_share));
        } else if (mQsType == 1) {
            AppStreamListView appStreamListView = new AppStreamListView();
            appStreamListView.mainHandler = new Handler(Looper.getMainLooper());
            appStreamListView.items = new ArrayList<>();
            appStreamListView.fragment = this;
            Bundle arguments = getArguments();
            if (arguments != null) {
                appStreamListView.openActiveApp = arguments.getBoolean("open_active_app");
                appStreamListView.targetDeviceId = arguments.getString("device_id", "");
            }
            appStreamListView.dashboardViewModel = new ViewModelProvider(getActivity()).get(
                    DashboardViewModel.class);
            // PackageListViewModel is scoped to this fragment, not to the activity, so each
            // instance of this page gets its own one.
            PackageListViewModel packageListViewModel = new ViewModelProvider(this).get(PackageListViewModel.class);
            appStreamListView.viewModel = packageListViewModel;
            packageListViewModel.deviceId = appStreamListView.targetDeviceId;
            // The view model's listener is registered with AppStreamManager and a load task is
            // queued on its executor. Its pending packages are seeded with the apps already open.
            AppStreamManager.getInstance(MobileDesktopApplication.instance).addListener(packageListViewModel.appStreamListener);
            DispatchRunnable4 loadTask = new DispatchRunnable4(packageListViewModel, 6);
            packageListViewModel.executor.execute(loadTask);
            packageListViewModel.pendingPackages.update(AppStreamManager.getInstance(MobileDesktopApplication.instance).getOpenedAppInfos());
            mView = appStreamListView;
        } else if (mQsType == 101) {
            // A feature type not matched above leaves mView null, so the root frame stays empty.
            mView = new AppStreamView(this);
        }
        rootBinding = QuickSettingOnlineBinding.inflate(inflater);

        if (mView != null) {
            // deviceId is assigned before createView runs, so it is already in place while the
            // child builds its view.
            mView.deviceId = mRealDeviceId;
            View childView = mView.createView(inflater, null);
            rootBinding.rootFrame.addView(childView);
        }

        boolean isLarge = DashboardUtils.isOnLargeFoldable2(getActivity());
        // The menu provider is added only on smaller screens; on large foldables the layout's own
        // menu button is used instead.
        if (!isLarge) {
            addMenuProvider();
        }

        return rootBinding.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending posts, such as a queued in-use update from showUIByInUseState, are dropped so
        // they do not run after the view is gone.
        mMainHandler.removeCallbacksAndMessages(null);

        mCurrentQsModel = null;

        removeMenuProvider();

        DashBoardCustomToolbarImpl customToolbar = this.getToolBar();
        if (customToolbar != null) {
            // Our listener is detached from the shared toolbar so it no longer routes back presses
            // to this destroyed view.
            customToolbar.clearNavigationClickListener(mBackClickListener);
            customToolbar.refreshToolbar();
        }

        rootBinding = null;
        mView = null;
    }

    @Override
    public void onMenuClosed(Menu menu) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // Only the edu item is reported as handled; any other item returns false so it can be
        // handled elsewhere.
        boolean handled = false;

        int menuItemID = menuItem.getItemId();
        if (menuItemID == R.id.menu_qs_edu) {
            this.restartEdu();
            handled = true;
        }

        return handled;
    }

    @Override
    public void onPrepareMenu(Menu menu) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DashboardViewModel mainViewModel = new ViewModelProvider(getActivity()).get(
                DashboardViewModel.class);

        // Bad arguments send the user back to the list before any observer is registered.
        if(TextUtils.isEmpty(mRealDeviceId) || mQsType <= 0) {
            MotoDesktopLog.warn(TAG, "params == null, back to qs list");
            QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(this));
            return;
        }


        // All three observers and the back callback below are bound to the view lifecycle, so they
        // stop when the view is destroyed.
        mainViewModel.connectedDevices.observe(getViewLifecycleOwner(), (list) -> {
            QuickSettingOnlineFragment.dispatchQsModelList(QuickSettingOnlineFragment.this, (List) list);
        });

        mainViewModel.pairedDevices.observe(getViewLifecycleOwner(), (list) -> {
            QuickSettingOnlineFragment.dispatchDeviceList(QuickSettingOnlineFragment.this, (List) list);
        });

        mainViewModel.message.observe(getViewLifecycleOwner(), (title) -> {
            QuickSettingOnlineFragment.dispatchQsTitle(QuickSettingOnlineFragment.this, (String) title);
        });

        getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new BackPressHandler(this, 19));

        MotoDesktopLog.debug(TAG, "onViewCreated() params: "+getArguments());
    }

    @Override
    public void refreshCommonUI() {
        this.refreshToolBar();
    }

    private void refreshToolBar() {
        boolean isLarge = DashboardUtils.isOnLargeFoldable2(getActivity());
        this.showFragmentToolbar(isLarge);

        if (!isLarge) {
            // On smaller screens the shared toolbar shows the title with the device id as
            // subtitle, and its navigation click is wired to mBackClickListener.
            this.setNavigationViewVisibility(false, false);
            this.refreshNavHostFragmentHeight(rootBinding.rootView, true);

            DashBoardCustomToolbarImpl customToolbar = this.getToolBar();
            customToolbar.reset();
            customToolbar.navigationClickListener = mBackClickListener;
            customToolbar.deviceName = this.title;
            customToolbar.deviceSubtitle = mRealDeviceId;
            customToolbar.refreshToolbar();
        } else {
            // On large foldables the shared toolbar shows only its search view. Back, title and
            // edu are served by the buttons in this page's own layout.
            this.setNavigationViewVisibility(false, true);
            DashBoardCustomToolbarImpl customToolbar = this.getToolBar();
            customToolbar.reset();
            customToolbar.showSearchView = true;
            customToolbar.refreshToolbar();

            rootBinding.backButton.setOnClickListener(view -> dispatchBackClick(this, view));
            rootBinding.titleText.setText(this.title);
            rootBinding.menuButton.setOnClickListener(view -> dispatchEduClick(this, view));
        }
    }

    private void restartEdu() {
        PairedDeviceConnectStateModel targetDevice = RemoteClientManager.getInstance().getDevice(mRealDeviceId);
        // Nothing happens until the device is known to RemoteClientManager and a feature report
        // has set mCurrentQsModel.
        if (targetDevice != null && mCurrentQsModel != null) {
            QuickSettingsNavigator navigator = QuickSettingsNavigator.getForceEduInstance();
            var navController = NavHostFragment.findNavController(this);
            //pop off current controller and force the edu page for this qs type, then jump to new controller
            navController.popBackStack();
            ((HashSet) navigator.state).add(mCurrentQsModel.type);
            // The type was added to the navigator's state set just before, so jumpFromList2
            // receives it while reopening this feature.
            QuickSettingsNavigator.jumpFromList2(navController, targetDevice, mCurrentQsModel, null);
        }
    }

    private void showUIByInUseState(boolean isUsing) {
        MiscUtils.logConcatBool("showUIByInUseState() isUsing: ", TAG, isUsing);
        if (mView != null) {
            // The in-use update is posted to the main looper rather than run inline, which is why
            // onDestroyView must clear the handler.
            mMainHandler.post(new SwitchRunnable(8, isUsing, this));
        }
    }
}
