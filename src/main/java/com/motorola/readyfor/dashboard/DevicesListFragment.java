/*
 * Shows the dashboard's device list in a one-column recycler, or a landing view when there is
 * nothing to list, and on large foldables drives the right-hand navigation pane from that list.
 * Items flow from DevicesViewModel.deviceList through updateList, which filters, sorts and marks
 * selection, then hands a copy to DeviceDashboardAdapter and switches between the landing view and
 * the list. The isGone flag, fixed in onCreateView, turns the instance inert: it returns a bare
 * View and most lifecycle methods skip their work. mBinding is non-null only between onCreateView
 * and onDestroyView, so posted work and observers check it before touching views. Toolbar changes
 * are posted to the root view and applied by updateToolBarState, while clicks and auto-selection
 * navigate the right_navigation controller, always popping back to the list destination first.
 */
package com.motorola.readyfor.dashboard;

import androidx.navigation.NavDestination;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.Fade;
import androidx.transition.Transition;

import com.motorola.mobiledesktop.ActivityHelper;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.AudioStream;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.CaseFilterPredicate;
import com.motorola.mobiledesktop.ChannelHandler;
import com.motorola.mobiledesktop.CloudConnectNoticeBinding;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.DashboardDeviceAdapter;
import com.motorola.mobiledesktop.DashboardRepository;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DashboardViewModel;
import com.motorola.mobiledesktop.DelayedRemoteTask;
import com.motorola.mobiledesktop.DesktopEventHandler;
import androidx.navigation.NavOptions;
import com.motorola.mobiledesktop.DeviceDragListener;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.DeviceDashboardAdapter;
import com.motorola.mobiledesktop.DevicesListNavigationListener;
import com.motorola.mobiledesktop.DevicesListObserver;
import com.motorola.mobiledesktop.DevicesListTask;
import com.motorola.mobiledesktop.DevicesViewModel;
import com.motorola.mobiledesktop.DispatchRunnable6;
import com.motorola.mobiledesktop.DragState;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.FragmentDevicesListBinding;
import com.motorola.mobiledesktop.FragmentLiveDataObserver;
import com.motorola.mobiledesktop.iot.IotProviderHelper;
import com.motorola.mobiledesktop.ListDiffCallback;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.MotoDesktopLog;
import androidx.navigation.NavController;
import com.motorola.mobiledesktop.NearbyDisplaysRepository;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.navigation.fragment.FragmentNavigator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SelectDisplayResult;
import com.motorola.mobiledesktop.ConfigCallback;
import com.motorola.mobiledesktop.StateHolder4;
import com.motorola.mobiledesktop.StreamSession;
import com.motorola.mobiledesktop.SyncConnectViewModel;
import com.motorola.mobiledesktop.ToastHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ValueExtractor;
import com.motorola.mobiledesktop.ViewClickDispatcher;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.WebcamManager;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.iot.bean.IotProviderBean;
import com.motorola.mobiledesktop.service.DisplayService;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.dashboard.ui.DashboardLandingView;
import com.motorola.readyfor.display.ui.NearbyDisplaysDialogFragment;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;
import com.motorola.readyfor.view.SCVHRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import androidx.navigation.Navigation;

public class DevicesListFragment extends BaseDashBoardFragment {
    private static final String TAG = "DevicesListFragment";
    /**
     * Last list shown by updateList. The adapter starts out sharing this exact instance, but
     * updateList later gives the adapter its own copies, so the two are separate after the first
     * refresh. autoJumpFragment and onlyPreviewItem read this list, not the adapter's.
     */
    private List<DashboardDeviceAdapter> dashBoardDeviceList =
            new ArrayList<DashboardDeviceAdapter>();
    /**
     * Display whose connection failure is reported; handleDisplayFailedResult shows no dialog
     * while this is null.
     */
    public MotoWifiDisplay mSelectedDisplay;
    public DeviceDashboardAdapter mDashBoardDeviceAdapter;
    public FragmentDevicesListBinding mBinding;
    /**
     * Edit mode changes the add-menu action, the toolbar, the selection marking in updateList and
     * the target of autoJumpFragment.
     */
    public boolean isEditMode;
    /**
     * x and y offsets for the tooltip popup, computed once when the popup is created and reused
     * each time it is shown again.
     */
    private int[] mToolTipsOffsets = new int[2];
    public DevicesViewModel mViewModel;
    public DashboardViewModel mVm;
    private PopupWindow mToolTipsWindow;
    /**
     * True between onResume and onPause; connection failures that arrive while it is false are
     * dropped, not queued.
     */
    private boolean mIsForeground = false;
    /**
     * Set once in onCreateView; when true the fragment never inflates its layout, so mBinding
     * stays null.
     */
    private boolean isGone = false;
    /**
     * Last known emptiness of the observed list, so the toolbar refresh and auto-jump in
     * onDeviceListChanged run only when the list flips between empty and non-empty.
     */
    private boolean emptyList = true;
    public final Executor mExecutor = Executors.newSingleThreadExecutor();
    private View.OnClickListener mBackClickListener = new ViewClickDispatcher(this, 7);
    /**
     * Added in onStart and removed in onStop, both only on large foldables, so it is attached only
     * while the fragment is started.
     */
    private NavController.OnDestinationChangedListener mNavListener = new DevicesListNavigationListener(this);
    public SyncConnectViewModel mSyncConnectViewModel;
    /**
     * These three identify what the right pane is currently showing; updateList marks the matching
     * list item as selected.
     */
    public IotProviderBean mShowingIotProviderBean;
    public MotoWifiDisplay mShowingDisplay;
    public String mShowingDeviceId;

    /**
     * Anchors the tooltip under the recycler's child at index 1, so nothing happens until the list
     * has at least two laid-out rows. The first call creates, positions and shows the popup; later
     * calls only dismiss and re-show a popup that is still showing, which moves it to the anchor's
     * current place. A popup dismissed by closeTooltips is therefore not shown again by this
     * method.
     */
    private void updateToolTips() {
        if (this.mBinding == null) {
            return;
        }
        if (getContext() != null) {
            Activity activity = getActivity();
            if (activity != null) {
                boolean isDashBoardActivity = activity instanceof DashBoardActivity;
            }
            View anchorView = this.mBinding.deviceListRv.getChildAt(1);
            if (anchorView != null) {
                if (this.mToolTipsWindow == null) {
                    this.mToolTipsWindow = new PopupWindow(getContext());
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup takes the size of
                    // its inflated content.
                    this.mToolTipsWindow.setWidth(-2);
                    this.mToolTipsWindow.setHeight(-2);
                    this.mToolTipsWindow.setOutsideTouchable(true);
                    this.mToolTipsWindow.setFocusable(false);
                    // An empty ColorDrawable gives the popup a transparent background.
                    this.mToolTipsWindow.setBackgroundDrawable(new ColorDrawable());
                    this.mToolTipsWindow.setContentView(View.inflate(getContext(), R.layout.tooltips_edit_dashboard, null));
                    int winWidth = getResources().getDisplayMetrics().widthPixels;
                    // Measuring with 0, which is an UNSPECIFIED spec, gives the content's natural
                    // width, which the offset math below needs before the popup is ever laid out.
                    this.mToolTipsWindow.getContentView().measure(0, 0);
                    if (DashboardUtils.isOnLargeFoldable2(activity)) {
                        // On large foldables the popup is centred within a scaled share of the
                        // screen width minus 72dp, and the 24dp shift is scaled by the same
                        // factor.
                        this.mToolTipsOffsets[0] = (int) (((winWidth - Utils.dpToPx(getContext(), 72.0f)) * 0.3846154f - this.mToolTipsWindow.getContentView().getMeasuredWidth()) / 2.0f - Utils.dpToPx(getContext(), 24.0f) * 0.3846154f);
                    } else {
                        // Centres the popup horizontally and shifts it 24dp left. Example at
                        // density 3 with a 1080px screen and a 400px popup: (1080 - 400) / 2 - 72
                        // = 268px.
                        this.mToolTipsOffsets[0] = (winWidth - this.mToolTipsWindow.getContentView().getMeasuredWidth()) / 2 - Utils.dpToPx(getContext(), 24.0f);
                    }
                    // Pulls the popup 8dp up so it overlaps the anchor's bottom edge (-24px at
                    // density 3).
                    this.mToolTipsOffsets[1] = -Utils.dpToPx(getContext(), 8.0f);
                    // Showing a popup against a finishing activity's window would fail, so the
                    // popup is created but not shown in that case.
                    if (activity != null && !activity.isFinishing()) {
                        this.mToolTipsWindow.showAsDropDown(anchorView, this.mToolTipsOffsets[0], this.mToolTipsOffsets[1]);
                    }
                } else if (this.mToolTipsWindow.isShowing()) {
                    this.mToolTipsWindow.dismiss();
                    this.mToolTipsWindow.showAsDropDown(anchorView, this.mToolTipsOffsets[0], this.mToolTipsOffsets[1]);
                }
            }
        } else {
            MotoDesktopLog.warnNoDetail(TAG, "showToolTips context is null");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug(TAG, "onCreate" + hashCode() + ", save null:" + (savedInstanceState == null));
        // The list's views do not fade back in until the outgoing fragment's return transition has
        // finished.
        setAllowReturnTransitionOverlap(false);
        setReenterTransition(createReenterTransition());
    }

    @Override
    public void onCreateMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        if (isLandingShowing() || this.isEditMode && !DashboardUtils.isOnLargeFoldable2(getContext())) {
            inflater.inflate(R.menu.rf6_toolbar_add, menu);
        }
    }

    @Override
    public void onMenuClosed(Menu menu) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_device) {
            if (this.isEditMode) {
                jumpToEditDevice();
            } else {
                DashboardUtils.launchAddDevice(requireContext());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareMenu(Menu menu) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mViewModel = new ViewModelProvider(getActivity()).get(DevicesViewModel.class);
        // Restores the preview flag written by onSaveInstanceState; a fresh start without saved
        // state gives false.
        this.mViewModel.previewButtonClicked = savedInstanceState != null && savedInstanceState.getBoolean("key_preview_button_clicked");
        this.mVm = new ViewModelProvider(getActivity()).get(DashboardViewModel.class);
        // On a large foldable the instance is inert when isRunningOnRight is true; otherwise it is
        // inert when isRunningOnLeft is true.
        this.isGone = (DashboardUtils.isOnLargeFoldable2(getActivity()) && isRunningOnRight()) || (!DashboardUtils.isOnLargeFoldable2(getActivity()) && isRunningOnLeft());
        if (isGone()) {
            // An inert instance returns an empty View, so no binding, adapter, menu provider or
            // back-press callback is created for it.
            return new View(getContext());
        }
        MotoDesktopLog.debug(TAG, "onCreateView()");
        View v = inflater.inflate(R.layout.fragment_devices_list, container, false);
        int id = R.id.cloudConnectionNotice;
        View cloudNoticeView = ViewBindings.findChildViewById(v, id);
        if (cloudNoticeView != null) {
            CloudConnectNoticeBinding cloudConnectNoticeBinding = CloudConnectNoticeBinding.bind(cloudNoticeView);
            id = R.id.deviceLanding;
            DashboardLandingView view = (DashboardLandingView) ViewBindings.findChildViewById(v, id);
            if (view != null) {
                id = R.id.deviceListRv;
                SCVHRecyclerView view2 = (SCVHRecyclerView) ViewBindings.findChildViewById(v, id);
                if (view2 != null) {
                    id = R.id.deviceNormal;
                    FrameLayout view3 = (FrameLayout) ViewBindings.findChildViewById(v, id);
                    if (view3 != null) {
                        id = R.id.devicesLl;
                        LinearLayout view4 = (LinearLayout) ViewBindings.findChildViewById(v, id);
                        if (view4 != null) {
                            id = R.id.dropView;
                            LinearLayout view5 = (LinearLayout) ViewBindings.findChildViewById(v, id);
                            if (view5 != null) {
                                id = R.id.dropViewIv;
                                ImageView view6 = (ImageView) ViewBindings.findChildViewById(v, id);
                                if (view6 != null) {
                                    id = R.id.dropViewTv;
                                    TextView view7 = (TextView) ViewBindings.findChildViewById(v, id);
                                    if (view7 != null) {
                                        ConstraintLayout constraintLayout = (ConstraintLayout) v;
                                        this.mBinding = new FragmentDevicesListBinding(constraintLayout, cloudConnectNoticeBinding, view, view2, view3, view4, view5, view6, view7);
                                        // The menu provider is registered only once the binding
                                        // exists and is removed again in onDestroyView.
                                        addMenuProvider();
                                        adaptRecyclerViewBottomPadding();
                                        GridLayoutManager gridlayoutmanager = new GridLayoutManager(getActivity(), 1);
                                        this.mBinding.deviceListRv.setLayoutManager(gridlayoutmanager);
                                        // One DragState is shared by the item decoration and the
                                        // adapter so both see the same drag progress.
                                        DragState dragState = new DragState();
                                        this.mBinding.deviceListRv.addItemDecoration(dragState.itemDecoration);
                                        DeviceDashboardAdapter adapter = new DeviceDashboardAdapter();
                                        new ArrayList<>();
                                        // The adapter starts by reading this fragment's own list
                                        // instance.
                                        adapter.items = this.dashBoardDeviceList;
                                        adapter.dragState = dragState;
                                        this.mDashBoardDeviceAdapter = adapter;
                                        this.mBinding.deviceListRv.setAdapter(adapter);
                                        this.mDashBoardDeviceAdapter.itemCallback = new ChannelHandler(this, 6);
                                        this.mSyncConnectViewModel = new ViewModelProvider(this).get(SyncConnectViewModel.class);
                                        this.mDashBoardDeviceAdapter.itemClickListener = new StateHolder4(this, 6);
                                        this.mDashBoardDeviceAdapter.tileStyle = new ConfigCallback(this, 6);
                                        this.mBinding.landingView.setOnPreviewBtnListener(new DesktopEventHandler(this, 7));
                                        // Observers registered with the view lifecycle owner are
                                        // dropped automatically when the view is destroyed.
                                        this.mVm.flag.observe(getViewLifecycleOwner(), new FragmentLiveDataObserver(this, 1));
                                        // The back-press callback is tied to the view lifecycle,
                                        // so it stops receiving back presses once the view is
                                        // destroyed.
                                        getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackPressHandler(this, 4));
                                        return this.mBinding.root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required child is missing; id still holds that child's ID, so the
        // message names it, for example deviceListRv.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isGone()) {
            return;
        }
        // The enter transition waits until startPostponedEnterTransition is called.
        postponeEnterTransition();
        this.mViewModel.deviceList.observe(getViewLifecycleOwner(), new DevicesListObserver(this, 0));
        this.mViewModel.wallpaperSynced.observe(getViewLifecycleOwner(), new DevicesListObserver(this, 1));
        this.mSyncConnectViewModel.syncResult.observe(getViewLifecycleOwner(), new DevicesListObserver(this, 2));
        this.mVm.flag.observe(getViewLifecycleOwner(), new DevicesListObserver(this, 3));
        this.mViewModel.selectDisplayResult.observe(getViewLifecycleOwner(), new DevicesListObserver(this, 4));
        // LiveData delivers its current value to a new observer, so the value is cleared first to
        // keep a failure from an earlier view from triggering a dialog straight away.
        this.mViewModel.connectFailed.setValue(null);
        this.mViewModel.connectFailed.observe(getViewLifecycleOwner(), new DevicesListObserver(this, 5));
        // Queued on the main executor, so it runs after the current view setup returns.
        requireContext().getMainExecutor().execute(new DevicesListTask(this, 1));
        this.mBinding.deviceNormal.setOnDragListener(new DeviceDragListener(this, 2));
    }

    private static boolean isPreviewItem(DashboardDeviceAdapter dashboardDeviceData) {
        return dashboardDeviceData.isPreview;
    }

    private static boolean isCompanionAppItem(DashboardDeviceAdapter dashboardDeviceData) {
        return dashboardDeviceData.isCompanionApp;
    }

    private boolean isLandingShowing() {
        // This requires a live binding.
        return this.mBinding.landingView.getVisibility() == View.VISIBLE;
    }

    /**
     * True only for a list of exactly one item that is the preview-only placeholder built in
     * updateList.
     */
    public final boolean onlyPreviewItem() {
        return this.dashBoardDeviceList.size() == 1 && this.dashBoardDeviceList.get(0).previewOnly;
    }

    private Object createReenterTransition() {
        // 1 is Fade.IN, so this transition only fades views in.
        return new Fade(1);
    }

    /**
     * The list is always redrawn with animation first; the emptiness check then acts only on
     * transitions. Example: going from [] to [A] sets emptyList false, refreshes the toolbar and
     * auto-jumps; going from [A] to [A, B] does neither.
     */
    private void onDeviceListChanged(List<DashboardDeviceAdapter> deviceList) {
        MotoDesktopLog.debug(TAG, "onChanged():" + deviceList.size());
        updateList(true);
        if (this.emptyList && !deviceList.isEmpty()) {
            this.emptyList = false;
            refreshToolBar();
            autoJumpFragment();
        } else if (!this.emptyList && deviceList.isEmpty()) {
            this.emptyList = true;
            refreshToolBar();
        }
    }

    private void onWallpaperSynced(Boolean isSyncWallpaper) {
        // A null or false value is ignored; true redraws the whole list without animation.
        if (isSyncWallpaper != null && isSyncWallpaper.booleanValue()) {
            MotoDesktopLog.debug(TAG, "syncWallpaper");
            updateList(false);
        }
    }

    /**
     * Null and 1 are ignored and left in the LiveData. Any other value is cleared first so it is
     * not delivered again to a later observer; 0 and 2 then show the unable-to-connect dialog with
     * the error code and device ID held by SyncConnectViewModel, while other values are only
     * cleared.
     */
    private void handleSyncResult(Integer syncResult) {
        MotoDesktopLog.debug(TAG, "syncResult:" + syncResult);
        if (syncResult == null || syncResult.intValue() == 1) {
            return;
        }
        this.mSyncConnectViewModel.syncResult.setValue(null);
        if (syncResult.intValue() == 2 || syncResult.intValue() == 0) {
            ActionNoticeCommonDialogActivity.showUnableToConnectDialog2(this.mSyncConnectViewModel.errorCode, this.mSyncConnectViewModel.failedDeviceId);
        }
    }

    /**
     * Applies the edit-mode flag to the adapter and rebinds every row, since the flag can change
     * how each row looks.
     */
    private void updateAdapterFlag(Boolean show) {
        DeviceDashboardAdapter deviceListAdapter = this.mDashBoardDeviceAdapter;
        deviceListAdapter.editMode = show;
        deviceListAdapter.notifyDataSetChanged();
    }

    private void handleSelectDisplay(SelectDisplayResult result) {
        if (result != null) {
            handleSelectDisplayResult(result.result);
        }
    }

    /**
     * Failures are acted on only while the fragment is in the foreground.
     */
    private void handleConnectFailed(Boolean connectFailed) {
        MotoDesktopLog.debug(TAG, "getConnectFailed:" + connectFailed + ", mIsForeground:" + this.mIsForeground + ", mSelectedDisplay:" + this.mSelectedDisplay);
        if (this.mIsForeground) {
            handleDisplayFailedResult(connectFailed);
        }
    }

    /**
     * Acts only on a true value while a display is selected. The history is read only after more
     * than one connect attempt. Entries are split on ';' and fields on ','; an entry counts only
     * with more than two fields and a second field that parses to 0. Example: "a,0,b;c,7,d"
     * matches on its first entry, while "x,0" has only two fields and is skipped. A non-numeric
     * second field makes Integer.parseInt throw NumberFormatException.
     */
    private void handleDisplayFailedResult(Boolean failed) {
        if (failed != null && failed.booleanValue() && this.mSelectedDisplay != null) {
            NearbyDisplaysDialogFragment connectFailDialog = null;
            MotoWifiDisplay selectedDisplay = this.mSelectedDisplay;
            // A history entry with group owner intent 0 allows retrying in compatibility mode
            boolean hasZeroGoIntent = false;
            if (selectedDisplay.connectNumber > 1 && !TextUtils.isEmpty(selectedDisplay.goIntentHistory)) {
                for (String s : this.mSelectedDisplay.goIntentHistory.split(";")) {
                    String[] str = s.split(",");
                    if (str.length > 2 && Integer.parseInt(str[1]) == 0) {
                        hasZeroGoIntent = true;
                        break;
                    }
                }
            }
            // The compatibility variant (7) is used only when the feature flag is on, a matching
            // entry was found and useCompatibilityMode is not 2. It resets the display's
            // mActiveDisplayState to 0 before the display is handed to the dialog.
            if (FeatureFlags2.compatibilityEnabled && hasZeroGoIntent && this.mSelectedDisplay.useCompatibilityMode != 2) {
                MotoWifiDisplay motoWifiDisplay = this.mSelectedDisplay;
                motoWifiDisplay.mActiveDisplayState = 0;
                connectFailDialog = NearbyDisplaysDialogFragment.newInstance(7, motoWifiDisplay);
            }
            if (connectFailDialog == null) {
                // Every other failure gets the plain variant 3, which carries no display.
                connectFailDialog = NearbyDisplaysDialogFragment.newInstance(3, null);
            }
            connectFailDialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * Maps each result code to feedback: 1 and 4 and 7 show short toasts (duration 0 is
     * Toast.LENGTH_SHORT), 5 opens dialog variant 4, 6 opens dialog variant 6, and any other code
     * does nothing.
     */
    private void handleSelectDisplayResult(int result) {
        LogUtil.logWithValue(result, "handleSelectDisplayResult:", TAG);
        if (result == 1) {
            ToastHelper.makeText(requireContext(), R.string.miracast_vpn_tip, 0).show();
        } else if (result != 4) {
            if (result != 5) {
                if (result != 6) {
                    if (result == 7) {
                        ToastHelper.makeText(requireContext(), R.string.main_disable_reason_pc, 0).show();
                    }
                } else {
                    NearbyDisplaysDialogFragment.newInstance(6, null).show(getChildFragmentManager(), "");
                }
            } else {
                NearbyDisplaysDialogFragment.newInstance(4, null).show(getChildFragmentManager(), "");
            }
        } else {
            ToastHelper.makeText(requireContext(), R.string.cannot_switch_miracast, 0).show();
        }
    }

    /**
     * Posting to the recycler delays the work until after the pending layout pass, when the rows
     * that serve as tooltip anchors exist.
     */
    private void showToolTips() {
        FragmentDevicesListBinding fragmentDevicesListBinding = this.mBinding;
        if (fragmentDevicesListBinding != null) {
            fragmentDevicesListBinding.deviceListRv.post(new DevicesListTask(this, 0));
        }
    }

    /**
     * view is null when the click comes from code (updateList or autoJumpFragment); in that case
     * no shared-element extras are built, and the deviceEdu step is skipped. Every navigation here
     * pops back to the list destination and keeps it, so the right pane holds at most the list
     * plus one page.
     */
    public final void onClick(DashboardDeviceAdapter item, View view) {
        MotoDesktopLog.debug(TAG, "clickItem " + item);
        NavController navController = Navigation.findNavController(getActivity(), R.id.right_navigation);
        boolean isFoldDevice = Utils.isFoldDeviceOrSimulated(MobileDesktopApplication.instance);
        StreamSession session;
        AudioStream stream;
        // The webcam page is streaming: it goes to picture-in-picture after the navigation below
        boolean enterWebcamPip = isFoldDevice
                && DisplayService.getInstance(MobileDesktopApplication.instance).getCachedMode() == 4
                && navController.getCurrentDestination() != null
                && navController.getCurrentDestination().getId() == R.id.webcam
                && (session = WebcamManager.getInstance(MobileDesktopApplication.instance).session) != null
                && (stream = session.stream) != null && stream.active;
        // Items of type 100 are handled through their wifiDisplay; when that is null the click
        // does nothing apart from the webcam step.
        if (item.type == 100) {
            MotoWifiDisplay display = item.wifiDisplay;
            if (display != null) {
                // On large foldables the mode chooser always opens. A view click on the display
                // already in use, with mActiveDisplayState 2 and UI display mode 1, also opens the
                // trackpad first.
                if (DashboardUtils.isOnLargeFoldable2(getContext())) {
                    MotoWifiDisplay usingDisplay = NearbyDisplaysRepository.getInstance().usingDisplay;
                    if (usingDisplay != null && usingDisplay.mActiveDisplayState == 2
                            && display.mDeviceAddress.equals(usingDisplay.mDeviceAddress) && view != null) {
                        if (NearbyDisplaysRepository.getInstance().displayHelper.getHdmiOrMiracastUiDisplayMode2() == 1) {
                            Utils.openTrackPad2(requireContext());
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("display_data", display);
                    NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.list, false).build();
                    navController.navigate(R.id.mode_chooser, bundle, navOptions, null);
                } else {
                    MotoWifiDisplay usingDisplay = NearbyDisplaysRepository.getInstance().usingDisplay;
                    // Elsewhere a click on the display already in use does not always navigate: in
                    // mode 1 it only opens the trackpad, otherwise it navigates only when no
                    // trackpad activity is present and a primary display ID other than -1 exists.
                    if (usingDisplay != null && usingDisplay.mActiveDisplayState == 2
                            && display.mDeviceAddress.equals(usingDisplay.mDeviceAddress)) {
                        if (NearbyDisplaysRepository.getInstance().displayHelper.getHdmiOrMiracastUiDisplayMode2() == 1) {
                            Utils.openTrackPad2(requireContext());
                        } else {
                            if (Utils.hasTrackpadActivity(requireContext())) {
                                // This return also skips the webcam picture-in-picture step at the
                                // end.
                                return;
                            }
                            int displayId = DeviceFeatures.getPrimaryDisplayId(requireContext());
                            LogUtil.logWithValue(displayId, "onClick displayId:", TAG);
                            if (displayId != -1) {
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("display_data", display);
                                NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.list, false).build();
                                navController.navigate(R.id.mode_chooser, bundle, navOptions, null);
                            }
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("display_data", display);
                        NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.list, false).build();
                        navController.navigate(R.id.mode_chooser, bundle, navOptions, null);
                    }
                }
            }
        } else if (item.isCompanionApp && item.iotBean != null) {
            if (DashboardUtils.isOnLargeFoldable2(getActivity())) {
                NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.list, false).build();
                Bundle bundle = new Bundle();
                bundle.putSerializable("companion_app", item.iotBean);
                navController.navigate(R.id.companionAppsDetail, bundle, navOptions, null);
            }
        } else {
            // Shared-element extras are built only for real view clicks. The re-enter fade leaves
            // out the image layout's transition name so it does not animate the element that the
            // shared transition already moves.
            FragmentNavigator.Extras navigateExtras;
            if (view != null) {
                navigateExtras = getNavigateExtras(view);
                Transition reenterTransition = (Transition) getReenterTransition();
                View imgLayout = view.findViewById(R.id.imgLayout);
                if (reenterTransition != null && imgLayout != null) {
                    reenterTransition.excludeTarget(imgLayout.getTransitionName(), true);
                }
            } else {
                navigateExtras = null;
            }
            Bundle bundle = new Bundle();
            bundle.putString("device_id", item.deviceId);
            NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.list, false).build();
            if (DashboardUtils.isOnLargeFoldable2(getActivity())) {
                // The first-enter preference reads as true while it is unset. While it is true and
                // the pane is not on firstParing, the click opens firstParing without the device
                // ID; from firstParing only a view click moves on to deviceEdu with the device ID.
                boolean firstEnter = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                        .getBoolean("devices_first_enter", true);
                NavDestination currentDestination = navController.getCurrentDestination();
                boolean onFirstParing = false;
                if (currentDestination != null) {
                    onFirstParing = currentDestination.getId() == R.id.firstParing;
                } else {
                    MotoDesktopLog.info(TAG, "clickItem() getCurrentDestination() == null");
                }
                if (firstEnter && !onFirstParing) {
                    navController.navigate(R.id.firstParing, null, null, null);
                } else if (onFirstParing) {
                    if (view != null) {
                        navController.navigate(R.id.deviceEdu, bundle, navOptions, navigateExtras);
                    }
                } else if (navigateExtras != null) {
                    navController.navigate(R.id.main, bundle, navOptions, navigateExtras);
                } else {
                    navController.navigate(R.id.main, bundle, navOptions, null);
                }
            } else if (navigateExtras != null) {
                navController.navigate(R.id.main, bundle, navOptions, navigateExtras);
            } else {
                navController.navigate(R.id.main, bundle, navOptions, null);
            }
        }
        // Runs after the navigation above, so the webcam activity is launched once the pane has
        // already left the webcam page.
        if (enterWebcamPip) {
            MotoDesktopLog.debug(TAG, "webcamFragment work,enter pip");
            try {
                // lets the IOException handler below compile
                if (false) {
                    throw (IOException) null;
                }
                WebcamManager.getInstance(getContext()).launchWebcamActivity();
            } catch (IOException e) {
                MotoDesktopLog.warnNoDetail(TAG, "launchWebcamActivity,IOException: " + e);
            }
        }
    }

    public final boolean isGone() {
        return this.isGone;
    }

    /**
     * Maps the row's image layout to the fixed name the destination uses for its shared image; a
     * row without that layout gives extras with no shared elements.
     */
    private FragmentNavigator.Extras getNavigateExtras(View itemView) {
        Map<View, String> map = new LinkedHashMap<>();
        View imgLayout = itemView.findViewById(R.id.imgLayout);
        if (imgLayout != null) {
            map.put(imgLayout, "dashboard_transition_name_device_image");
        }
        return new FragmentNavigator.Extras.Builder().addSharedElements(map).build();
    }

    /**
     * Acts only while the landing view is visible, and drives the landing view's own handler and
     * runnable directly. On resume it jumps to page 0 without animation and reschedules
     * auto-scroll 3600 ms later; removing the callback first keeps only one pending run. On pause
     * it just removes the pending callback.
     */
    private void resetLandingViewPositionOrStop(boolean resume) {
        if (this.mBinding.landingView.getVisibility() == View.VISIBLE) {
            DashboardLandingView landingView = this.mBinding.landingView;
            AssistLog.logDebug("DashboardLandingView", "resetPositionOrStop:" + resume);
            Handler handler = landingView.mainHandler;
            DispatchRunnable6 autoScrollRunnable = landingView.refreshRunnable;
            if (resume) {
                landingView.binding.viewPager.setCurrentItem(0, false);
                handler.removeCallbacks(autoScrollRunnable);
                handler.postDelayed(autoScrollRunnable, 3600L);
            } else {
                handler.removeCallbacks(autoScrollRunnable);
            }
        }
    }

    /**
     * Posted to the root view, so several calls in one pass each queue an update, and each update
     * runs after the current layout work; the same guards are checked again when it runs.
     */
    public final void refreshToolBar() {
        if (!isGone() && this.mBinding != null && getContext() != null && getActivity() != null) {
            this.mBinding.root.post(new DevicesListTask(this, 2));
        }
    }

    /**
     * Picks one of three toolbar states. In edit mode it sets the edit title and back listener on
     * devices other than large foldables, and does nothing on large foldables. While the landing
     * view shows, it sets the app name with icon and hides the navigation view. Otherwise it shows
     * icon and search with the navigation view on smaller devices, or asks the right-top fragment
     * to refresh on large foldables.
     */
    private void updateToolBarState() {
        if (!isGone() && this.mBinding != null && getContext() != null && getActivity() != null) {
            if (this.isEditMode) {
                if (!DashboardUtils.isOnLargeFoldable2(getActivity())) {
                    DashBoardCustomToolbarImpl toolbarImpl = getToolBar();
                    toolbarImpl.reset();
                    toolbarImpl.navigationClickListener = this.mBackClickListener;
                    toolbarImpl.label = getString(R.string.ecosystem_edit_dashboard);
                    toolbarImpl.refreshToolbar();
                    setNavigationViewVisibility(false, false);
                    refreshNavHostFragmentHeight(this.mBinding.root, true);
                }
            } else if (isLandingShowing()) {
                DashBoardCustomToolbarImpl toolbarImpl2 = getToolBar();
                toolbarImpl2.reset();
                toolbarImpl2.showIcon = true;
                toolbarImpl2.label = getString(R.string.app_name);
                toolbarImpl2.refreshToolbar();
                setNavigationViewVisibility(false, false);
                if (!DashboardUtils.isOnLargeFoldable2(getActivity())) {
                    refreshNavHostFragmentHeight(this.mBinding.root, true);
                }
            } else if (!DashboardUtils.isOnLargeFoldable2(getActivity())) {
                DashBoardCustomToolbarImpl toolbarImpl3 = getToolBar();
                toolbarImpl3.reset();
                toolbarImpl3.showIcon = true;
                toolbarImpl3.showSearchView = true;
                toolbarImpl3.refreshToolbar();
                setNavigationViewVisibility(true, false);
                refreshNavHostFragmentHeight(this.mBinding.root, false);
            } else {
                requestRightTopFragmentRefreshCommonUI();
            }
        }
    }

    /**
     * The whole refresh is skipped while the adapter's sourceId is non-empty. The observed list,
     * or an empty one when it is null, is filtered and sorted into a new list, so the LiveData's
     * list itself is never reordered.
     */
    public final void updateList(boolean animate) {
        if (!isGone() && this.mBinding != null) {
            // Items added while nothing is selected: the first one gets selected
            boolean noneSelected = true;
            if (!TextUtils.isEmpty(this.mDashBoardDeviceAdapter.sourceId)) {
                return;
            }
            List<DashboardDeviceAdapter> deviceList = (List<DashboardDeviceAdapter>) this.mViewModel.deviceList.getValue();
            if (deviceList == null) {
                deviceList = new ArrayList<>();
            }
            List<DashboardDeviceAdapter> items = (List<DashboardDeviceAdapter>) deviceList.stream().filter(new CaseFilterPredicate(15)).collect(Collectors.toList());
            items.sort(Comparator.comparing(new ValueExtractor(21)));
            // While the first_add_device preference is unset or true, items matching the second
            // predicate are removed, but only when something is left to remove from.
            if (!items.isEmpty() && requireContext().getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("first_add_device", true)) {
                items.removeIf(new CaseFilterPredicate(16));
            }
            // Once real items exist the preview flag is cleared, so the preview placeholder can
            // only appear while the list is empty.
            if (!items.isEmpty()) {
                DevicesViewModel devicesViewModel = this.mViewModel;
                if (devicesViewModel.previewButtonClicked) {
                    devicesViewModel.previewButtonClicked = false;
                }
            }
            // Selection marking runs only on large foldables. It either appends the preview
            // placeholder or marks items that match what the right pane shows: first by device ID
            // through DeviceHelper, then by display address, then by companion-app address.
            if (DashboardUtils.isOnLargeFoldable2(getContext())) {
                if (this.mViewModel.previewButtonClicked) {
                    DashboardDeviceAdapter dad = new DashboardDeviceAdapter();
                    dad.previewOnly = true;
                    dad.deviceId = "";
                    dad.deviceName = getString(R.string.dashboard_preview);
                    dad.isPreview = true;
                    dad.iconCode = 100;
                    dad.style = 2;
                    dad.type = 4;
                    dad.viewType = 2;
                    dad.count = 1;
                    dad.selected = true;
                    items.add(dad);
                } else {
                    for (DashboardDeviceAdapter item : items) {
                        // In edit mode every item is unselected and no fallback selection happens.
                        if (this.isEditMode) {
                            item.selected = false;
                            continue;
                        }
                        String deviceId = item.deviceId;
                        MotoWifiDisplay display = item.wifiDisplay;
                        IotProviderBean companionAppItem = item.iotBean;
                        if (!TextUtils.isEmpty(this.mShowingDeviceId) && !TextUtils.isEmpty(deviceId)) {
                            DeviceHelper deviceHelper = DeviceHelper.getInstance();
                            getContext();
                            if (deviceHelper.isSameDevice(this.mShowingDeviceId, item.deviceId)) {
                                item.selected = true;
                                noneSelected = false;
                                continue;
                            }
                        }
                        if (this.mShowingDisplay != null && display != null && Objects.equals(display.mDeviceAddress, this.mShowingDisplay.mDeviceAddress)) {
                            item.selected = true;
                        } else {
                            IotProviderBean iotProviderBean = this.mShowingIotProviderBean;
                            if (iotProviderBean == null || companionAppItem == null || !Objects.equals(iotProviderBean.getAddress(), companionAppItem.getAddress())) {
                                item.selected = false;
                                continue;
                            }
                            item.selected = true;
                        }
                        noneSelected = false;
                    }
                    // Falls back to the first item only outside edit mode, when nothing matched,
                    // and only after the devices_first_enter preference has been set to false.
                    if (!this.isEditMode && noneSelected && !items.isEmpty() && !MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("devices_first_enter", true)) {
                        items.get(0).selected = true;
                    }
                }
            }
            // The fragment's list is refilled in place, so the instance is kept while its contents
            // are replaced.
            this.dashBoardDeviceList.clear();
            this.dashBoardDeviceList.addAll(items);
            if (animate) {
                // DiffUtil compares the new copy against the adapter's current items; the adapter
                // is switched to the new list before the updates are dispatched, so rows bound
                // during those notifications read the new data.
                DeviceDashboardAdapter deviceListAdapter = this.mDashBoardDeviceAdapter;
                ArrayList<DashboardDeviceAdapter> newList = new ArrayList<>(items);
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback(newList, deviceListAdapter.items));
                deviceListAdapter.items = newList;
                diffResult.dispatchUpdatesTo(new AdapterListUpdateCallback(deviceListAdapter));
            } else {
                // Without animation the adapter gets its own copy and every row is rebound.
                DeviceDashboardAdapter deviceListAdapter = this.mDashBoardDeviceAdapter;
                deviceListAdapter.items = new ArrayList<>(this.dashBoardDeviceList);
                deviceListAdapter.notifyDataSetChanged();
            }
            if (!items.isEmpty()) {
                // The tooltip is offered only when there are at least two items, since its anchor
                // is the second row, and only while the view model says it has not been shown.
                if (items.size() > 1 && !this.mViewModel.toolTipsShown) {
                    showToolTips();
                }
                this.mBinding.landingView.setVisibility(View.GONE);
                this.mBinding.deviceNormal.setVisibility(View.VISIBLE);
                // On large foldables, while the right pane is on the list destination, the first
                // item is opened as a code-driven click, whatever item is marked selected.
                if (DashboardUtils.isOnLargeFoldable2(getActivity()) && !items.isEmpty()) {
                    NavController rightNav = Navigation.findNavController((Activity) getContext(), R.id.right_navigation);
                    if (rightNav.getCurrentDestination() != null && rightNav.getCurrentDestination().getId() == R.id.list) {
                        onClick(items.get(0), null);
                    } else {
                        MotoDesktopLog.info(TAG, "updateList() rightNav.getCurrentDestination() " + rightNav.getCurrentDestination());
                    }
                }
            } else {
                // An empty list shows the landing view and resets the shared flag to false.
                this.mBinding.landingView.show();
                this.mVm.setFlag(false);
                this.mBinding.deviceNormal.setVisibility(View.GONE);
            }
            refreshToolBar();
            // Card visibility is decided from the unfiltered list, not from the filtered items.
            DashboardUtils.updateCardVisibility(this.mBinding.cloudConnectionNotice, deviceList);
        }
    }

    /**
     * Tablets get the full dp_120 bottom padding. Other devices subtract the navigation bar
     * height; example: 360px minus a 132px bar gives 228px.
     */
    private void adaptRecyclerViewBottomPadding() {
        Context context = getContext();
        if (Utils.isTablet(context)) {
            this.mBinding.deviceListRv.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_120));
            return;
        }
        int navigationBarHeight = FeatureFlags.getNavigationBarHeight(getContext());
        this.mBinding.deviceListRv.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_120) - navigationBarHeight);
    }

    /**
     * Reads the right pane's current destination and passes it on; the overload does nothing when
     * that destination is null.
     */
    public final void autoJumpFragment() {
        autoJumpFragment(Navigation.findNavController(getActivity(), R.id.right_navigation).getCurrentDestination());
    }

    /**
     * Runs only on large foldables. Edit mode opens editDevice unless the pane is already there.
     * Otherwise, while the pane is on the list and the list is not empty, it opens the first item
     * whose selected flag is set; if none is set, nothing happens.
     */
    public final void autoJumpFragment(NavDestination currentDestination) {
        if (DashboardUtils.isOnLargeFoldable2(getActivity()) && currentDestination != null) {
            if (this.isEditMode) {
                if (currentDestination.getId() != R.id.editDevice) {
                    jumpToEditDevice();
                }
            } else if (!this.dashBoardDeviceList.isEmpty() && currentDestination.getId() == R.id.list) {
                Iterator<DashboardDeviceAdapter> it = this.dashBoardDeviceList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        DashboardDeviceAdapter d = it.next();
                        if (d.selected) {
                            onClick(d, null);
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Popping up to the list, inclusive false, keeps the list destination and removes anything
     * above it before the new page opens.
     */
    public final void jumpToEditDevice() {
        NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.list, false).build();
        Navigation.findNavController(getActivity(), R.id.right_navigation).navigate(R.id.editDevice, null, navOptions, null);
    }

    public final void jumpToMain() {
        NavOptions navOptions = new NavOptions.Builder().setPopUpTo(R.id.list, false).build();
        Navigation.findNavController(getActivity(), R.id.right_navigation).navigate(R.id.main, null, navOptions, null);
    }

    /**
     * Only hides the popup; the window object is kept, so updateToolTips will not show it again.
     */
    private void closeTooltips() {
        PopupWindow popupWindow = this.mToolTipsWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void refreshCommonUI() {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isGone() && DashboardUtils.isOnLargeFoldable2(getActivity())) {
            Navigation.findNavController(getActivity(), R.id.right_navigation).addOnDestinationChangedListener(this.mNavListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!isGone() && DashboardUtils.isOnLargeFoldable2(getActivity())) {
            NavController navController = Navigation.findNavController(getActivity(), R.id.right_navigation);
            navController.removeOnDestinationChangedListener(this.mNavListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils2.appendBooleanAndLog(new StringBuilder("onResume()"), TAG, isGone());
        if (!isGone()) {
            this.mIsForeground = true;
            resetLandingViewPositionOrStop(true);
            updateList(false);
            this.mViewModel.deviceList.setValue(DashboardRepository.getInstance().getTiles());
            IotProviderHelper iotProviderHelper = IotProviderHelper.getInstance(MobileDesktopApplication.instance);
            if (iotProviderHelper.enabled) {
                iotProviderHelper.executor.execute(new DelayedRemoteTask(iotProviderHelper, 3));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils2.appendBooleanAndLog(new StringBuilder("onPause()"), TAG, isGone());
        if (!isGone()) {
            this.mIsForeground = false;
            closeTooltips();
            resetLandingViewPositionOrStop(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.mViewModel != null) {
            CommonUtils2.appendBooleanAndLog(new StringBuilder("onSaveInstanceState() "), TAG, this.mViewModel.previewButtonClicked);
            outState.putBoolean("key_preview_button_clicked", this.mViewModel.previewButtonClicked);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtils2.appendBooleanAndLog(new StringBuilder("onDestroy()"), TAG, isGone());
        if (!isGone()) {
            closeTooltips();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!isGone()) {
            DashBoardCustomToolbarImpl toolbarImpl = getToolBar();
            if (toolbarImpl != null) {
                toolbarImpl.clearNavigationClickListener(this.mBackClickListener);
                toolbarImpl.refreshToolbar();
            }
            removeMenuProvider();
            this.mBinding = null;
        }
    }

    /**
     * These static forwarders let outside classes reach the private handlers, passing the fragment
     * as the first argument.
     */
    public static void onDeviceListChanged(DevicesListFragment f, List l) {
        f.onDeviceListChanged(l);
    }

    public static void handleConnectFailed(DevicesListFragment f, Boolean s) {
        f.handleConnectFailed(s);
    }

    public static void handleSyncResult(DevicesListFragment f, Integer s) {
        f.handleSyncResult(s);
    }

    public static void handleSelectDisplay(DevicesListFragment f, SelectDisplayResult s) {
        f.handleSelectDisplay(s);
    }

    public static void onWallpaperSynced(DevicesListFragment f, Boolean s) {
        f.onWallpaperSynced(s);
    }

    public static void updateAdapterFlag(DevicesListFragment f, Boolean s) {
        f.updateAdapterFlag(s);
    }

    /**
     * Runs updateToolTips directly, without the post that showToolTips adds.
     */
    public static void showToolTipsStatic(DevicesListFragment f) {
        f.updateToolTips();
    }

    public static boolean isPreviewItemStatic(DashboardDeviceAdapter bean) {
        return isPreviewItem(bean);
    }

    public static boolean isCompanionAppItemStatic(DashboardDeviceAdapter bean) {
        return isCompanionAppItem(bean);
    }

    /**
     * Applies the toolbar state at once, unlike refreshToolBar, which posts the update.
     */
    public static void refreshToolBarStatic(DevicesListFragment f) {
        f.updateToolBarState();
    }
}
