/*
 * Drives the app-streaming screen of a fragment. The constructor picks grid mode or panel mode,
 * and createView inflates the layout and asks AppStreamViewModel for the device's stream list. The
 * screen switches between three panels: intro, drawer and active-app list. Each switch hides all
 * panels, shows one and, when a DashboardViewModel exists, sets its title. createView must run
 * before any panel, back or visibility method, since they all read binding.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.readyforassist.beans.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public final class AppStreamView extends AppFragmentBase {
    /**
     * Final, and handed to the active-apps adapter as its items in createView, so that adapter and
     * refreshAppIcons always read the same contents.
     */
    public final ArrayList appList = new ArrayList();
    public OnelineAppStreamBinding binding;
    public DeviceBean device;
    public final Fragment fragment;
    public MultiTypeListAdapter gridAdapter;
    public boolean openActiveApp;
    /**
     * updateRecentUI shows the recent-apps section only while this is above zero and recentApps is
     * non-empty.
     */
    public int recentCount = 0;
    public final ArrayList recentApps;
    public DashboardViewModel titleHost;
    /**
     * True on Quest devices. In that mode the view stays on the drawer, shows a recent-apps grid
     * and has no titleHost.
     */
    public final boolean useGrid;
    public final AppStreamViewModel viewModel;
    public final Handler uiHandler;

    public AppStreamView(Fragment fragment2) {
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.fragment = fragment2;
        ArrayList arrayList = new ArrayList();
        this.recentApps = arrayList;
        Bundle arguments = fragment2.getArguments();
        // Without arguments openActiveApp stays false, so no visibility change jumps straight to
        // the active list.
        if (arguments != null) {
            this.openActiveApp = arguments.getBoolean("open_active_app");
        }
        boolean isQuestDevice = CommonUtils.isQuestDevice();
        this.useGrid = isQuestDevice;
        // Grid mode shares AppStreamViewModel across the whole activity and leaves titleHost null.
        // Panel mode scopes the view model to this fragment and takes the dashboard title host
        // from the activity.
        if (isQuestDevice) {
            this.viewModel = new ViewModelProvider(fragment2.getActivity()).get(AppStreamViewModel.class);
            VrDashboardViewModel vrTitleHost = new ViewModelProvider(fragment2.getActivity()).get(VrDashboardViewModel.class);
            return;
        }
        this.viewModel = new ViewModelProvider(fragment2).get(AppStreamViewModel.class);
        this.titleHost = new ViewModelProvider(fragment2.getActivity()).get(DashboardViewModel.class);
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        MotoDesktopLog.debug("RfaAppstreamView", "getRootView");
        RemoteClientManager instance = RemoteClientManager.getInstance();
        Fragment fragment2 = this.fragment;
        fragment2.getContext();
        PairedDeviceConnectStateModel device2 = instance.getDevice(deviceId);
        // If no paired device matches, device keeps its previous value (null on first creation),
        // and that value is what fetchAppStreamList receives.
        if (device2 != null) {
            DeviceBean deviceBean = new DeviceBean(device2.deviceId);
            this.device = deviceBean;
            deviceBean.setRealDeviceId(device2.realDeviceId);
            this.device.setDeviceName(device2.deviceName);
            this.device.setDeviceType(device2.type);
        }
        this.viewModel.fetchAppStreamList(this.device);
        OnelineAppStreamBinding inflate = OnelineAppStreamBinding.inflate(layoutInflater);
        // Must be assigned before the grid branch below, because showDrawer2 goes through
        // hideAllPanels, which reads binding.
        this.binding = inflate;
        // Grid mode keeps the recent section hidden until updateRecentUI finds entries, opens on
        // the drawer and lays recent apps out four per row.
        if (this.useGrid) {
            ((ConstraintLayout) inflate.recentAppsLayout).setVisibility(View.GONE);
            fragment2.getResources().getDimensionPixelSize(R.dimen.dp_12);
            showDrawer2();
            RecyclerView recentGrid = (RecyclerView) this.binding.recentRv;
            recentGrid.setLayoutManager(new GridLayoutManager(fragment2.getActivity(), 4));
            MultiTypeListAdapter multiTypeListAdapter = new MultiTypeListAdapter(this.recentApps, 11);
            this.gridAdapter = multiTypeListAdapter;
            ((RecyclerView) this.binding.recentRv).setAdapter(multiTypeListAdapter);
            this.viewModel.recentAppsLiveData.observe(fragment2, new AppListObserver(this, 1));
            this.gridAdapter.listener = new AdapterItemCallback(this);
        }
        ((LinearLayout) this.binding.closeAllLayout).setOnClickListener(new ClickActionListener(this, 0));
        ((LinearLayout) this.binding.inUseIntroStopAllLayout).setOnClickListener(new ClickActionListener(this, 1));
        this.binding.activeAppsTitle.setSelected(true);
        this.binding.appDrawerTitle.setSelected(true);
        ((LinearLayout) this.binding.activeAppsContainer).setOnClickListener(new ClickActionListener(this, 2));
        ((LinearLayout) this.binding.appDrawerLayout).setOnClickListener(new ClickActionListener(this, 3));
        ArrayList arrayList = this.appList;
        MultiTypeListAdapter multiTypeListAdapter2 = new MultiTypeListAdapter(12);
        new ArrayList();
        // The adapter gets appList itself rather than a copy, so it shows the same entries
        // refreshAppIcons reads.
        multiTypeListAdapter2.items = arrayList;
        multiTypeListAdapter2.listener = new AdapterItemCallback(this);
        RecyclerView appListView = (RecyclerView) this.binding.activeAppsRv;
        appListView.setLayoutManager(new LinearLayoutManager(fragment2.getContext(), 1, false));
        ((RecyclerView) this.binding.activeAppsRv).setAdapter(multiTypeListAdapter2);
        AppStreamViewModel actionController = this.viewModel;
        actionController.pendingAppsData.observe(fragment2, new AppListObserver(this, 0));
        actionController.runningAppsData.observe(fragment2, new ObserverAdapter2(this, multiTypeListAdapter2, 4));
        String title = MobileDesktopApplication.instance.getString(R.string.main_service_app_streaming);
        DashboardViewModel titleHost2 = this.titleHost;
        if (titleHost2 != null) {
            titleHost2.setMessage(title);
        }
        return this.binding.root;
    }

    // Returns true when back was handled by switching back to the home panel.
    @Override
    public final boolean onBackPressed() {
        // z says whether the home panel is already showing. Grid mode always counts as home, so
        // back is never consumed there. In panel mode, home is the intro when hasActiveApps is
        // true and the drawer otherwise.
        boolean z;
        if (this.useGrid) {
            z = true;
        } else if (hasActiveApps()) {
            z = ((LinearLayout) this.binding.inUseIntroLayout).getVisibility() == View.VISIBLE;
        } else {
            z = ((ConstraintLayout) this.binding.drawerLayout).getVisibility() == View.VISIBLE;
        }
        // Example: panel mode, active apps present, active list open. The intro is gone, so z is
        // false, the intro is shown and true is returned.
        boolean z2 = !z;
        if (!z) {
            if (this.useGrid) {
                showDrawer2();
            } else if (hasActiveApps()) {
                showActiveIntro2();
            } else {
                showDrawer2();
            }
        }
        return z2;
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
        // Grid mode ignores the flag and always resets to the drawer.
        if (this.useGrid) {
            showDrawer2();
            return;
        }
        // A one-shot request from the fragment arguments: it is cleared first, so only the first
        // visibility change opens the active list.
        if (this.openActiveApp) {
            this.openActiveApp = false;
            showActive2();
            return;
        }
        // Leaving the active list, or the intro while the flag is false, returns to the drawer.
        if ((((LinearLayout) this.binding.inUseIntroLayout).getVisibility() == View.VISIBLE && !z) || ((ConstraintLayout) this.binding.activityAppsLayout).getVisibility() == View.VISIBLE) {
            showDrawer2();
        } else if (((ConstraintLayout) this.binding.drawerLayout).getVisibility() == View.GONE && ((ConstraintLayout) this.binding.activityAppsLayout).getVisibility() == View.GONE && ((LinearLayout) this.binding.inUseIntroLayout).getVisibility() == View.GONE) {
            if (z) {
                showActiveIntro2();
            } else {
                showDrawer2();
            }
        }
    }

    /**
     * Each show method calls this first, so afterwards exactly one of the three panels is visible.
     */
    public final void hideAllPanels() {
        ((LinearLayout) this.binding.inUseIntroLayout).setVisibility(View.GONE);
        ((ConstraintLayout) this.binding.drawerLayout).setVisibility(View.GONE);
        ((ConstraintLayout) this.binding.activityAppsLayout).setVisibility(View.GONE);
    }

    public final boolean hasActiveApps() {
        // Needs titleHost, which exists only in panel mode; the shown callers reach this only when
        // useGrid is false.
        List list = (List) this.titleHost.connectedDevices.getValue();
        if (list != null) {
            // Walks a copy of the LiveData's list. The first entry with type 101 decides the
            // result through isActive; a null list, or no such entry, gives false.
            for (DeviceCapability quickSettingItem : new ArrayList<DeviceCapability>(list)) {
                if (quickSettingItem.type == 101) {
                    return quickSettingItem.isActive();
                }
            }
        }
        return false;
    }

    public final void showActive2() {
        MotoDesktopLog.debug("RfaAppstreamView", "showActive()");
        hideAllPanels();
        String title = MobileDesktopApplication.instance.getString(R.string.active_apps);
        DashboardViewModel titleHost2 = this.titleHost;
        if (titleHost2 != null) {
            titleHost2.setMessage(title);
        }
        ((ConstraintLayout) this.binding.activityAppsLayout).setVisibility(View.VISIBLE);
    }

    public final void showActiveIntro2() {
        MotoDesktopLog.debug("RfaAppstreamView", "showActiveIntro()");
        hideAllPanels();
        String title = MobileDesktopApplication.instance.getString(R.string.main_service_app_streaming);
        DashboardViewModel titleHost2 = this.titleHost;
        if (titleHost2 != null) {
            titleHost2.setMessage(title);
        }
        ((LinearLayout) this.binding.inUseIntroLayout).setVisibility(View.VISIBLE);
        // The intro refreshes its app icons from appList each time it is shown.
        refreshAppIcons();
    }

    public final void showDrawer2() {
        MotoDesktopLog.debug("RfaAppstreamView", "showDrawer()");
        hideAllPanels();
        String title = MobileDesktopApplication.instance.getString(R.string.main_service_app_streaming);
        DashboardViewModel titleHost2 = this.titleHost;
        if (titleHost2 != null) {
            titleHost2.setMessage(title);
        }
        ((ConstraintLayout) this.binding.drawerLayout).setVisibility(View.VISIBLE);
    }

    public final void refreshAppIcons() {
        ArrayList arrayList = this.appList;
        // Zero or one entries leave the icons unchanged. Exactly two shows only the first entry's
        // icon in the single slot, and three or more fill the pair of slots from the first two
        // entries. Entries must be AppInfo, and Glide falls back to ic_stream_apps when an icon
        // path fails to load.
        if (arrayList != null && arrayList.size() > 0) {
            if (arrayList.size() == 2) {
                this.binding.singleActiveApp.setVisibility(View.VISIBLE);
                this.binding.multiActiveApp1.setVisibility(View.GONE);
                this.binding.multiActiveApp2.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(this.binding.singleActiveApp).load(((AppInfo) arrayList.get(0)).iconPath).error(R.drawable.ic_stream_apps).into(this.binding.singleActiveApp);
            } else if (arrayList.size() > 2) {
                this.binding.singleActiveApp.setVisibility(View.GONE);
                this.binding.multiActiveApp1.setVisibility(View.VISIBLE);
                this.binding.multiActiveApp2.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(this.binding.multiActiveApp1).load(((AppInfo) arrayList.get(0)).iconPath).error(R.drawable.ic_stream_apps).into(this.binding.multiActiveApp1);
                com.bumptech.glide.Glide.with(this.binding.multiActiveApp2).load(((AppInfo) arrayList.get(1)).iconPath).error(R.drawable.ic_stream_apps).into(this.binding.multiActiveApp2);
            }
        }
    }

    public final void updateRecentUI() {
        ArrayList arrayList = this.recentApps;
        MotoDesktopLog.debug("RfaAppstreamView", "updateRecentUI:" + arrayList);
        if (this.recentCount <= 0 || arrayList.size() <= 0) {
            ((ConstraintLayout) this.binding.recentAppsLayout).setVisibility(View.GONE);
            return;
        }
        ((ConstraintLayout) this.binding.recentAppsLayout).setVisibility(View.VISIBLE);
        // gridAdapter is created only by createView in grid mode, so this path needs that mode.
        // The adapter takes recentApps by reference and redraws in full.
        MultiTypeListAdapter multiTypeListAdapter = this.gridAdapter;
        multiTypeListAdapter.items = arrayList;
        multiTypeListAdapter.notifyDataSetChanged();
    }
}
