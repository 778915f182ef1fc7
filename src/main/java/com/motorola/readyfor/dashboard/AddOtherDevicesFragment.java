/*
 * Shows the ecosystem devices stored in the local database in a grid so the user can pick some to
 * add, and on Done hands the picks to a background reorder task and navigates back. onViewCreated
 * builds the grid, the adapter and the drag listeners, then observes a Room query on the
 * ecosystem_device table. Each query result goes through onEcosystemDevicesChanged, which filters
 * it into ecosystemDevices and calls refreshTopUI. refreshTopUI picks one of three views: the drop
 * area, the "none available" card or the device list. mBinding exists only between onCreateView
 * and onDestroyView, and every observer is tied to the view lifecycle so that none of them runs
 * outside that window.
 */
package com.motorola.readyfor.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.AddOtherDevicesBinding;
import com.motorola.mobiledesktop.ApiDispatchFunction;
import com.motorola.mobiledesktop.AppViewModel;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.DashboardClickListener;
import com.motorola.mobiledesktop.DashboardViewModel;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DatabaseManager;
import com.motorola.mobiledesktop.DeviceDragListener;
import com.motorola.mobiledesktop.DashedBorderDecoration;
import com.motorola.mobiledesktop.EcosystemDevice;
import com.motorola.mobiledesktop.EcosystemDeviceAdapter;
import com.motorola.mobiledesktop.EcosystemDeviceHelper;
import com.motorola.mobiledesktop.FragmentLiveDataObserver;
import com.motorola.mobiledesktop.GridDragListener;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ReorderTask;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.AppViewModel2;
import com.motorola.mobiledesktop.RoomQueryHelper;
import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

public class AddOtherDevicesFragment extends BaseDashBoardFragment {
    private static final String TAG = "AddOtherDevicesFragment";
    /**
     * Reassigned on each database update rather than filled in place; with the debug flag on it
     * becomes the very list the query delivered, which may be null.
     */
    public List<EcosystemDevice> ecosystemDevices = new ArrayList();
    /**
     * Enables the drop view and its icon and text while the drop layout is showing; read only by
     * refreshTopUI.
     */
    public boolean enterDropUI;
    public AddOtherDevicesBinding mBinding;
    private EcosystemDeviceAdapter mAdapter;
    /**
     * One shared instance because onDestroyView must pass this same object to
     * clearNavigationClickListener to detach it from the toolbar.
     */
    private View.OnClickListener mBackClickListener = new DashboardClickListener(this, 0);
    private DashboardViewModel mVm;
    /**
     * When true, refreshTopUI shows only the drop view and hides both the device list and the
     * empty card.
     */
    public boolean showingDropUI;

    /**
     * If the toolbar reports its drawer as enabled, the drawer indicator is restored and the
     * fragment stays on screen; otherwise the fragment pops itself off the navigation back stack.
     */
    public final void executeBack() {
        if (getToolBar().isDrawerEnabled()) {
            getToolBar().enableDrawerIndicator();
            return;
        }
        QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(this));
    }

    // Only device types below 200 are listed unless all ecosystem devices are shown.
    private static boolean isSupportedDevice(EcosystemDevice device) {
        return device.type < 200;
    }

    /**
     * With the debug flag set, every device type passes, and null is kept as is, which
     * refreshTopUI treats as empty. Otherwise a null list leaves the cleared list in place.
     * Example: types 100, 250 and 199 keep 100 and 199.
     */
    public void onEcosystemDevicesChanged(List<EcosystemDevice> devices) {
        this.ecosystemDevices.clear();
        if (Utils.isRf20IotDebugEnabled(getContext())) {
            this.ecosystemDevices = devices;
        } else if (devices != null) {
            this.ecosystemDevices = (List) devices.stream().filter(AddOtherDevicesFragment::isSupportedDevice).collect(Collectors.toList());
        }
        refreshTopUI();
    }

    public void onDoneClicked(AppViewModel appViewModel, View view) {
        // The selection is copied into a new list before it goes to the executor, so later changes
        // to the adapter's selection do not reach the task. An empty selection submits nothing,
        // but the screen still navigates back.
        EcosystemDeviceAdapter ecosystemDeviceAdapter = this.mAdapter;
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(ecosystemDeviceAdapter.selectedDevices);
        if (!arrayList.isEmpty()) {
            EcosystemDeviceHelper repository = appViewModel.repository;
            ((ExecutorService) repository.actionMap).execute(new ReorderTask(repository, arrayList, 0));
        }
        QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(this));
    }

    private void refreshToolbar() {
        DashBoardCustomToolbarImpl toolBar;
        // On a large foldable the navigation view is hidden with the second flag set and the title
        // is ecosystem_edit_dashboard. On other devices the root gets bottom padding equal to the
        // host's navigation height and the title is add_to_dashboard.
        if (DashboardUtils.isOnLargeFoldable2(getActivity())) {
            setNavigationViewVisibility(false, true);
            toolBar = getToolBar();
            toolBar.reset();
            toolBar.navigationClickListener = this.mBackClickListener;
            toolBar.label = getString(R.string.ecosystem_edit_dashboard);
            toolBar.refreshToolbar();
        } else {
            refreshNavHostFragmentHeight(this.mBinding.root, true);
            setNavigationViewVisibility(false, false);
            toolBar = getToolBar();
            toolBar.reset();
            toolBar.navigationClickListener = this.mBackClickListener;
            toolBar.label = getString(R.string.add_to_dashboard);
            toolBar.refreshToolbar();
        }
        // Sets the final bottom padding: zero on a large foldable, otherwise the navigation height
        // again, so the padding always matches the current device.
        refreshNavHostFragmentHeight(this.mBinding.root, !DashboardUtils.isOnLargeFoldable2(getContext()));
    }

    @Override
    public void refreshCommonUI() {
    }

    public final void refreshTopUI() {
        // The drop layout overrides the list state; enterDropUI only enables or disables its parts
        // and does not change which view is visible.
        if (this.showingDropUI) {
            this.mBinding.dropView.setVisibility(View.VISIBLE);
            this.mBinding.noAvailableCard.setVisibility(View.GONE);
            this.mBinding.devicesLayout.setVisibility(View.GONE);
            this.mBinding.dropView.setEnabled(this.enterDropUI);
            this.mBinding.dropViewText.setEnabled(this.enterDropUI);
            this.mBinding.dropViewIcon.setEnabled(this.enterDropUI);
            return;
        }
        this.mBinding.dropView.setVisibility(View.GONE);
        List<EcosystemDevice> list = this.ecosystemDevices;
        if (list == null || list.isEmpty()) {
            this.mBinding.noAvailableCard.setVisibility(View.VISIBLE);
            this.mBinding.devicesLayout.setVisibility(View.GONE);
        } else {
            EcosystemDeviceAdapter ecosystemDeviceAdapter = this.mAdapter;
            List<EcosystemDevice> list2 = this.ecosystemDevices;
            // The adapter keeps its own list, so ecosystemDevices is copied into it and the grid
            // is fully rebound each time the data changes.
            ecosystemDeviceAdapter.devices.clear();
            ecosystemDeviceAdapter.devices.addAll(list2);
            ecosystemDeviceAdapter.notifyDataSetChanged();
            this.mBinding.noAvailableCard.setVisibility(View.GONE);
            this.mBinding.devicesLayout.setVisibility(View.VISIBLE);
        }
        // The edit-mode title appears only on a large foldable, matching the toolbar label set in
        // refreshToolbar.
        this.mBinding.editModeTitle.setVisibility(DashboardUtils.isOnLargeFoldable2(getActivity()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int i;
        // Inflated without a parent; the fragment container attaches the returned root.
        View inflate = getLayoutInflater().inflate(R.layout.activity_add_other_devices, null, false);
        // i2 always holds the ID being looked up, so when a lookup returns null the exception
        // below names the first required child that is missing from the layout.
        int i2 = R.id.DevicesLl;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, i2);
        if (linearLayout != null) {
            i2 = R.id.DevicesRv;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i2);
            if (recyclerView != null) {
                i2 = R.id.cancel;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i2);
                if (textView != null) {
                    i2 = R.id.done;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, i2);
                    if (textView2 != null) {
                        i2 = R.id.dropView;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, i2);
                        if (linearLayout2 != null) {
                            i2 = R.id.dropViewIv;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, i2);
                            if (imageView != null) {
                                i2 = R.id.dropViewTv;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, i2);
                                if (textView3 != null) {
                                    i2 = R.id.editModeTitleTv;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, i2);
                                    if (textView4 != null) {
                                        i2 = R.id.mainRl;
                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, i2);
                                        if (relativeLayout != null) {
                                            i2 = R.id.noAvailableCv;
                                            CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, i2);
                                            if (cardView != null) {
                                                LinearLayout linearLayout3 = (LinearLayout) inflate;
                                                // The root LinearLayout is the binding's first
                                                // argument; the remaining views follow in lookup
                                                // order.
                                                this.mBinding = new AddOtherDevicesBinding(linearLayout3, linearLayout, recyclerView, textView, textView2, linearLayout2, imageView, textView3, textView4, relativeLayout, cardView);
                                                return linearLayout3;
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
        i = i2;
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared view-model flag on a large foldable. mVm is assigned in onViewCreated,
        // so this depends on the view having been created.
        if (DashboardUtils.isOnLargeFoldable2(getContext())) {
            this.mVm.setFlag(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The toolbar belongs to the host activity and outlives this view. getToolBar returns null
        // when the activity is not a DashBoardHost.
        DashBoardCustomToolbarImpl toolBar = getToolBar();
        if (toolBar != null) {
            toolBar.clearNavigationClickListener(this.mBackClickListener);
            toolBar.refreshToolbar();
        }
        // After this, refreshTopUI would fail; the database and flag observers use the view
        // lifecycle owner, so they stop before this point.
        this.mBinding = null;
    }

    @Override
    public void onMenuClosed(Menu menu) {
    }

    @Override
    public void onPrepareMenu(Menu menu) {
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshToolbar();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Context context = getContext();
        // Two columns on a large foldable, otherwise one; orientation 1 is RecyclerView.VERTICAL.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, DashboardUtils.isOnLargeFoldable2(getContext()) ? 2 : 1);
        gridLayoutManager.setOrientation(1);
        this.mBinding.devicesRecycler.setLayoutManager(gridLayoutManager);
        // Both view models are scoped to the activity, so this fragment shares their state with
        // the other fragments of the same activity.
        final AppViewModel appViewModel = new ViewModelProvider(getActivity()).get(AppViewModel.class);
        this.mVm = new ViewModelProvider(getActivity()).get(DashboardViewModel.class);
        // One decoration object serves as the grid's item decoration, as the adapter's decoration
        // and as the grid drag listener's decoration, so all three share its state.
        final DashedBorderDecoration deviceGridDecoration = new DashedBorderDecoration();
        this.mBinding.devicesRecycler.addItemDecoration(deviceGridDecoration.itemDecoration);
        EcosystemDeviceAdapter ecosystemDeviceAdapter = new EcosystemDeviceAdapter();
        ecosystemDeviceAdapter.devices = new ArrayList<>();
        ecosystemDeviceAdapter.selectedDevices = new ArrayList<>();
        ecosystemDeviceAdapter.decoration = deviceGridDecoration;
        this.mAdapter = ecosystemDeviceAdapter;
        this.mBinding.devicesRecycler.setAdapter(ecosystemDeviceAdapter);
        this.mBinding.devicesRecycler.setOnDragListener(new GridDragListener(this, deviceGridDecoration));
        this.mBinding.mainLayout.setOnDragListener(new DeviceDragListener(this, 0));
        DatabaseManager databaseManager = appViewModel.repository.getDbManager();
        LiveData liveData;
        try {
            // The LiveData re-runs the blocking query each time the ecosystem_device table is
            // invalidated and delivers the result on the main thread.
            AppDatabase_Impl db = ((AppDatabase) databaseManager.database).getPairedDeviceDao().database;
            liveData = db.getInvalidationTracker().createLiveData(new String[]{"ecosystem_device"}, () -> RoomQueryHelper.performBlocking(db, true, false, new ApiDispatchFunction(20)));
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "getUnfavoriteEcosystemDevices error!", e);
            AppViewModel2 emptyLiveData = new AppViewModel2();
            emptyLiveData.postValue(new ArrayList<>());
            liveData = emptyLiveData;
        }
        liveData.observe(getViewLifecycleOwner(), devices -> onEcosystemDevicesChanged((List<EcosystemDevice>) devices));
        this.mBinding.cancelButton.setOnClickListener(new DashboardClickListener(this, 1));
        this.mBinding.doneButton.setOnClickListener(v -> onDoneClicked(appViewModel, v));
        // The back-press callback is tied to the view lifecycle and is removed when the view is
        // destroyed.
        getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new BackPressHandler(this, 1));
        this.mVm.flag.observe(getViewLifecycleOwner(), new FragmentLiveDataObserver(this, 0));
    }
}
