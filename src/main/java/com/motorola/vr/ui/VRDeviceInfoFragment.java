/*
 * Shows one selected device tile on a VR dashboard: its wallpaper or device icon, online or
 * offline status, battery level, and either its running app-stream apps or up to five recent ones.
 * onCreateView builds the view binding, then onViewCreated calls initView. initView gets the
 * activity-scoped VrDashboardViewModel and AppStreamViewModel and a fragment-scoped
 * SyncConnectViewModel, and observes their LiveData. Each change lands in a handler that updates
 * mSelectTitle, mRecentApps or mRunningAppCount and then redraws through refreshUI, showRecentUI
 * or updateActiveLayout. Running apps take priority over recent ones, and mBinding exists only
 * between onCreateView and onDestroyView.
 */
package com.motorola.vr.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.AppListAdapter;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.FragmentVrDeviceInfoBinding;
import com.motorola.mobiledesktop.ResourceListenerAdapter;
import com.motorola.mobiledesktop.DialogButtonListener;
import com.motorola.mobiledesktop.MotoDesktopLog;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.DialogHelper;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.AppStreamViewModel;
import com.motorola.mobiledesktop.SyncConnectViewModel;
import com.motorola.mobiledesktop.ScanTask2;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.LogMessageBuilder;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.LogUtils;
import com.motorola.mobiledesktop.RoundedOutlineProvider3;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.DashboardDeviceAdapter;
import com.motorola.mobiledesktop.VrDashboardViewModel;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.DeviceImageUtils;
import com.motorola.mobiledesktop.VrLayoutListener;
import com.bumptech.glide.request.RequestListener;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.dashboard.ui.BatteryView;
import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.AppStreamHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class VRDeviceInfoFragment extends Fragment {
    private static final String TAG = "VRDeviceInfoFragment";
    /**
     * Set by onCreateView and cleared by onDestroyView, so it is null outside the view's lifetime;
     * onStart and onStop check for that before touching it.
     */
    public FragmentVrDeviceInfoBinding mBinding;
    /**
     * Tile currently shown. initView seeds it from tileLiveData and each change replaces it. While
     * it is null, refreshUI, onConnectClick and onRemoveTitleClick return without doing anything,
     * and onRecentAppClick only logs.
     */
    public DashboardDeviceAdapter mSelectTitle;
    /**
     * Pixel width of the open-panel button, where zero means not yet known; updateActiveLayout
     * fills it on first need and then keeps it.
     */
    public int mPanelWidth;
    /**
     * Pixel width available to the app area, where zero means not yet known; updateActiveLayout
     * takes it from featureSummaryLy or from a screen-based estimate.
     */
    public int mAppLayoutWidth;
    private AppListAdapter mRecentAdapter;
    /**
     * Trimmed copy of the recent apps, with at most five entries, that showRecentUI pushes into
     * the recent adapter.
     */
    private List<AppInfo> mRecentApps = new ArrayList<>();
    private AppListAdapter mActiveAdapter;
    /**
     * Size of the last running-app list, or 0 when that list was null or empty; it decides whether
     * the recent or the active list is shown, and it sets the width of the active layout.
     */
    private int mRunningAppCount = 0;
    /**
     * Screen width in dp, not pixels; it is used only in updateActiveLayout's fallback width,
     * which multiplies it by density.
     */
    private int mScreenWidth;
    public VrDashboardViewModel mViewModel;
    private SyncConnectViewModel mSyncConnectViewModel;
    private AppStreamViewModel mAsVM;

    /**
     * Kept in a field so onStop can remove the same instance that onStart added to
     * featureSummaryLy.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mRvLayoutListener =
        new VrLayoutListener(this, 1);

    /**
     * Passed to DeviceImageUtils.setWallpaper whenever refreshUI loads a remote wallpaper file.
     */
    private RequestListener mRequestListener = new ResourceListenerAdapter(2);

    private void initView() {
        // The activity-scoped providers share these view models with anything else in the same
        // activity. SyncConnectViewModel is keyed to this fragment, so its sync state belongs to
        // this fragment alone.
        mViewModel = new ViewModelProvider(getActivity()).get(VrDashboardViewModel.class);
        mAsVM = new ViewModelProvider(getActivity()).get(AppStreamViewModel.class);
        mSyncConnectViewModel = new ViewModelProvider(this).get(SyncConnectViewModel.class);

        mBinding.recentRecv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mRecentAdapter = new AppListAdapter(mBinding.recentRecv, true);
        mBinding.recentRecv.setAdapter(mRecentAdapter);

        mBinding.activeRecv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mActiveAdapter = new AppListAdapter(mBinding.activeRecv, false);
        mBinding.activeRecv.setAdapter(mActiveAdapter);

        // Reads the current tile right away so that the refreshUI call further down can draw
        // before the observer's first delivery; the observer then replaces it on each change.
        mSelectTitle = (DashboardDeviceAdapter) mViewModel.tileLiveData.getValue();
        // Every observer uses the view lifecycle owner, so callbacks stop when the view is
        // destroyed and never run against a null mBinding.
        mViewModel.tileLiveData.observe(getViewLifecycleOwner(), value -> onSelectTitleChanged((DashboardDeviceAdapter) value));
        mSyncConnectViewModel.syncResult.observe(getViewLifecycleOwner(), this::onSyncResult);
        mAsVM.runningAppsData.observe(getViewLifecycleOwner(), value -> onRunningAppsChanged((List) value));
        mAsVM.recentAppsLiveData.observe(getViewLifecycleOwner(), value -> onRecentAppsChanged((List<AppInfo>) value));

        mBinding.openPanel.setOnClickListener(this::onOpenPanelClick);
        mBinding.unpair.setOnClickListener(this::onRemoveTitleClick);
        // Only the recent list reacts to item clicks here; the active adapter gets no click
        // listener in this class.
        mRecentAdapter.itemClickListener = this::onRecentAppClick;

        mBinding.closeSyncBg.setOnClickListener(this::onConnectClick);
        mViewModel.wallpaperLiveData.observe(getViewLifecycleOwner(), value -> onSyncWallpaper((Boolean) value));

        // Clipping to the outline makes the wallpaper image take the shape of the outline provider
        // instead of its plain rectangle.
        mBinding.phoneFg.setOutlineProvider(new RoundedOutlineProvider3(this, 2));
        mBinding.phoneFg.setClipToOutline(true);
        refreshUI();

        // A GradientDrawable is set as the active layout's background so that
        // setActiveLayoutBackground can later recolor it in place on hover without losing the 24dp
        // corners.
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(getResources().getDimension(R.dimen.dp_24));
        drawable.setColor(getResources().getColor(R.color.rf6_surface_container,null));
        mBinding.activeLayout.setBackground(drawable);

        mBinding.openPanel.getViewTreeObserver().addOnGlobalLayoutListener(
            new VrLayoutListener(this, 0) );
        // screenWidthDp comes from the current configuration and is read once here, not on each
        // layout pass.
        mScreenWidth = getResources().getConfiguration().screenWidthDp;
        mBinding.openPanel.setOnHoverListener(this::onHover);
    }

    public void onSelectTitleChanged(DashboardDeviceAdapter data) {
        MotoDesktopLog.debug("VRDeviceInfoFragment", "mSelectTitle changed:" + data);
        mSelectTitle = data;
        refreshUI();
    }

    /**
     * Null and 1 are ignored. Any other value is first cleared back to null, so that a later
     * observer, for example after the view is recreated, does not replay it. Only 0 and 2 open the
     * unable-to-connect dialog with the view model's errorCode and failedDeviceId.
     */
    public void onSyncResult(Integer result) {
        MotoDesktopLog.debug("VRDeviceInfoFragment","syncResult:" + result);
        if (result != null && result != 1) {
            mSyncConnectViewModel.syncResult.setValue(null);
            if (result == 2 || result == 0) {
                SyncConnectViewModel syncConnectViewModel = mSyncConnectViewModel;
                ActionNoticeCommonDialogActivity.showUnableToConnectDialog2(
                syncConnectViewModel.errorCode, syncConnectViewModel.failedDeviceId);
            }
        }
    }

    /**
     * A null or empty list sets the count to 0 and falls back to the recent list. Otherwise the
     * recent list is hidden and the active layout is shown, sized and then filled with the running
     * apps.
     */
    public void onRunningAppsChanged(List list) {
        if (list == null || list.size() <= 0) {
            String str = "getRunningApps show recent:";
            LogFormatter2.logList(str, "VRDeviceInfoFragment", list);
            mRunningAppCount = 0;
            showRecentUI();
        } else {
            String str = "getRunningApps show active:";
            LogFormatter2.logList(str, "VRDeviceInfoFragment", list);
            mBinding.recentRecv.setVisibility(View.GONE);
            mBinding.activeLayout.setVisibility(View.VISIBLE);
            // The count has to be set before updateActiveLayout, which returns early below 1 and
            // otherwise multiplies this count by 48dp to size the layout.
            mRunningAppCount = list.size();
            mBinding.summaryTitle.setVisibility(View.VISIBLE);
            mBinding.summaryTitle.setText(R.string.as_activated_apps);
            updateActiveLayout();
            AppListAdapter activeAdapter = mActiveAdapter;
            // The adapter's own list is cleared and refilled in place, then a full
            // notifyDataSetChanged redraws every row.
            ArrayList apps = activeAdapter.apps;
            apps.clear();
            apps.addAll(list);
            activeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null list is ignored and leaves the previous recent apps in place. Otherwise the first
     * five are kept: 8 apps keep the first 5 in order, and 3 apps keep all 3. showRecentUI then
     * shows them only if no apps are running.
     */
    public void onRecentAppsChanged(List<AppInfo> list) {
        if (list != null) {
            List<AppInfo> limitApp = new ArrayList<>();
            if (list.size() > 5) {
                limitApp = list.stream().limit(5L).collect(Collectors.toList());
            } else {
                limitApp.addAll(list);
            }
            mRecentApps.clear();
            mRecentApps.addAll(limitApp);
            MotoDesktopLog.debug("VRDeviceInfoFragment", "recent list:" + mRecentApps);
            showRecentUI();
        }
    }

    public void onOpenPanelClick(View view) {
        MotoDesktopLog.debug("VRDeviceInfoFragment", "click openPanel");
        // The target is the AppStreamViewModel's currentDevice, not the tile in mSelectTitle; with
        // no current device the call only logs an error.
        DeviceBean device = mAsVM.currentDevice;
        if (device != null) {
            String realDeviceId = device.getRealDeviceId();
            mAsVM.appStreamManager.maxsizeAllAsRunningApps(realDeviceId);
        } else {
            AssistLog.error("RfaAppStreamViewModel", "maxsizeAllAsRunningApps device is null");
        }
    }

    public void onRemoveTitleClick(View view) {
        if (mSelectTitle != null) {
            // The confirm dialog is titled with the tile's device name; what happens after
            // confirmation is left to the DialogButtonListener.
            DialogHelper.showConfirmDialog(getActivity(),
                mSelectTitle.deviceName, R.string.qs_settings_remove_title, R.string.qs_settings_remove_tip,
                R.string.qs_settings_remove_btn, new DialogButtonListener(this, 9));
        }
    }

    public void onRecentAppClick(AppInfo data) {
        // Recent apps launch only when the tile's state is 2, the state refreshUI shows as online.
        // Otherwise the click is logged with the tile, or with an empty string when there is none.
        if (mSelectTitle == null || mSelectTitle.state != 2) {
            MotoDesktopLog.warnNoDetail("VRDeviceInfoFragment", "click recent:" +
                    (mSelectTitle == null ? "" : mSelectTitle));
            return;
        }
        if (mAsVM.currentDevice != null) {
            // The stream goes to the AppStreamViewModel's currentDevice with the clicked AppInfo;
            // the tile is used only for the state check above.
            AppStreamHelper.getInstance(MobileDesktopApplication.instance)
                .startAppStreamService2(0, data, mAsVM.currentDevice, false);
        } else {
            AssistLog.error("RfaAppStreamViewModel", "startAppStream device is null");
        }
    }

    /**
     * One button acts on the tile's state, matching the icon refreshUI gave it. State 2
     * disconnects the device by id. State 0 starts a sync with the device looked up by that id.
     * State 1, logged as cancel, submits a ScanTask2 to the service helper's executor. Any other
     * state does nothing.
     */
    public void onConnectClick(View view) {
        if (mSelectTitle == null) {
            return;
        }
        if (mSelectTitle.state == 2) {
            MotoDesktopLog.debug("VRDeviceInfoFragment", "disconnect click");
            ConnectivityManager2.getInstance(getContext())
                .disconnectDevice(mSelectTitle.deviceId, "Disconnect due to disable auto connect");
        } else if (mSelectTitle.state == 0) {
            MotoDesktopLog.debug("VRDeviceInfoFragment","sync click:" + mSelectTitle);
            mSyncConnectViewModel.syncConnect(
                mSyncConnectViewModel.deviceManager.getDevice(mSelectTitle.deviceId));
        } else if (mSelectTitle.state == 1) {
            MotoDesktopLog.debug("VRDeviceInfoFragment","cancel click");
            BaseServiceHelper service = mSyncConnectViewModel.serviceHelper;
            service.executor.submit(new ScanTask2(service, mSelectTitle.deviceId, 6));
        }
    }

    public void onSyncWallpaper(Boolean flag) {
        // Only a non-null true value redraws; refreshUI then reads the wallpaper path from
        // CommonUtils.remoteWallpaperPaths.
        if (flag != null && flag) {
            MotoDesktopLog.debug("VRDeviceInfoFragment","syncWallpaper");
            refreshUI();
        }
    }

    /**
     * The static form HoverDispatcher kind 11 calls: the open-panel hover handler of this fragment.
     */
    public static boolean relayHoverEvent(VRDeviceInfoFragment fragment, View view, MotionEvent event) {
        return fragment.onHover(view, event);
    }

    /**
     * On hover enter, the active layout gets a brighter surface color and the open-panel button is
     * raised by 1dp. On hover exit, both go back. Returning false leaves the event unconsumed, so
     * the view's default hover handling still runs.
     */
    private boolean onHover(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_HOVER_ENTER:
                setActiveLayoutBackground(R.color.rf6_surface_container_highest);
                mBinding.openPanel.setElevation(getResources().getDimensionPixelSize(R.dimen.dp_1));
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                setActiveLayoutBackground(R.color.rf6_surface_container);
                mBinding.openPanel.setElevation(0f);
                break;
        }
        return false;
    }

    /**
     * Redraws the whole tile from mSelectTitle. A remote wallpaper is used only when the tile type
     * is 1 and a non-empty path is stored for its device id; otherwise Glide loads the
     * type-specific icon into defaultImg. In both cases the unpair button is re-anchored below
     * whichever image stays visible.
     */
    private void refreshUI() {
        if (mSelectTitle == null) {
            return;
        }
        String deviceId = mSelectTitle.deviceId;
        String path = (String) CommonUtils.remoteWallpaperPaths.get(deviceId);
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) mBinding.unpair.getLayoutParams();
        if (mSelectTitle.type == 1
                && !TextUtils.isEmpty(path)) {
            mBinding.defaultImg.setVisibility(View.GONE);
            mBinding.phoneImgLayout.setVisibility(View.VISIBLE);
            params.topToBottom = mBinding.phoneImgLayout.getId();
            DeviceImageUtils.setWallpaper(mBinding.phoneFg,
                new File(path), R.drawable.ic_sc3_phone_wallpaper, mRequestListener);
        } else {
            mBinding.defaultImg.setVisibility(View.VISIBLE);
            mBinding.phoneImgLayout.setVisibility(View.GONE);
            params.topToBottom = mBinding.defaultImg.getId();

            ImageView iconView = mBinding.defaultImg;
            int icon = DeviceFeatures.getDeviceIconRes(mSelectTitle.type, mSelectTitle.scType);
            Glide.with(iconView)
                    .load(icon)
                    .into(iconView);
        }
        // The changed topToBottom only takes effect once the params are set back on the view.
        mBinding.unpair.setLayoutParams(params);

        // Any running sync animation is cleared first, so the spinner stops once the state leaves
        // 1; only the state-1 branch below starts it again.
        mBinding.closeSyncIcon.clearAnimation();
        mBinding.deviceTitle.setText(mSelectTitle.deviceName);
        mBinding.deviceTitle.requestFocus();
        if (mSelectTitle.state == 2) {
            // A connected tile with network type 2 gets the cable icon; every other network type
            // gets the wifi icon.
            if (mSelectTitle.networkType == 2) {
                mBinding.statusIcon.setImageResource(R.drawable.ic_dashboard_cable);
            } else {
                mBinding.statusIcon.setImageResource(R.drawable.ic_dashboard_wifi);
            }
            mBinding.statusTxt.setText(R.string.online);
            // A positive level is shown both as text and as a gauge, for example 57 shows "57%"
            // with a 57 gauge. A level of zero or less hides both.
            if (mSelectTitle.batteryLevel > 0) {
                mBinding.batteryTv.setText(mSelectTitle.batteryLevel + "%");
                mBinding.batteryIv.setBatteryLevel(mSelectTitle.batteryLevel);
                mBinding.batteryIv.setVisibility(View.VISIBLE);
                mBinding.batteryTv.setVisibility(View.VISIBLE);
            } else {
                mBinding.batteryIv.setVisibility(View.GONE);
                mBinding.batteryTv.setVisibility(View.GONE);
            }
            mBinding.closeSyncIcon.setImageResource(R.drawable.ic_dashboard_disconnect);
            mBinding.statusCv.setEnabled(true);
            mBinding.statusCv.setAlpha(1.0f);
            mBinding.defaultImg.setAlpha(1.0f);
            mBinding.phoneImgLayout.setAlpha(1.0f);
            mBinding.featureSummaryLy.setAlpha(1.0f);
            mBinding.recentRecv.setEnabled(true);
        } else {
            // Any state other than 2 dims the tile to 38% alpha, shows offline, and draws the
            // battery as "--" over a full gauge. The recent list is disabled and the button offers
            // sync.
            mBinding.statusCv.setEnabled(false);
            mBinding.statusCv.setAlpha(0.38f);
            mBinding.defaultImg.setAlpha(0.38f);
            mBinding.phoneImgLayout.setAlpha(0.38f);
            mBinding.featureSummaryLy.setAlpha(0.38f);
            mBinding.statusTxt.setText(R.string.offline);
            mBinding.batteryIv.setVisibility(View.VISIBLE);
            mBinding.batteryTv.setVisibility(View.VISIBLE);
            mBinding.batteryTv.setText("--");
            mBinding.batteryIv.setBatteryLevel(100);
            mBinding.recentRecv.setEnabled(false);
            mBinding.statusIcon.setImageResource(R.drawable.ic_dashboard_disconnect);
            mBinding.closeSyncIcon.setImageResource(R.drawable.ic_dashboard_sync);
            // While syncing (state 1), the sync icon plays the synctip animation at a constant
            // rate through the linear interpolator.
            if (mSelectTitle.state == 1) {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.synctip);
                anim.setInterpolator(new LinearInterpolator());
                mBinding.closeSyncIcon.clearAnimation();
                mBinding.closeSyncIcon.startAnimation(anim);
            }
        }
    }

    private void setActiveLayoutBackground(int id) {
        // The color is changed only when the background is still a GradientDrawable, like the one
        // initView installs; with any other background the call does nothing.
        Drawable drawable = mBinding.activeLayout.getBackground();
        if (drawable != null && drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(getResources().getColor(id, null));
        }
    }

    private void showRecentUI() {
        // While any app is running, the active layout keeps the screen and the recent list is left
        // untouched.
        if (mRunningAppCount != 0) {
            return;
        }
        if (mRecentApps.isEmpty()) {
            // INVISIBLE rather than GONE keeps the title's space in the layout when there are no
            // recent apps.
            mBinding.summaryTitle.setVisibility(View.INVISIBLE);
        } else {
            mBinding.summaryTitle.setVisibility(View.VISIBLE);
            mBinding.summaryTitle.setText(R.string.as_recent_ui_name);
        }
        mBinding.recentRecv.setVisibility(View.VISIBLE);
        mBinding.activeLayout.setVisibility(View.GONE);
        AppListAdapter recentAdapter = mRecentAdapter;
        ArrayList apps = recentAdapter.apps;
        apps.clear();
        apps.addAll(mRecentApps);
        recentAdapter.notifyDataSetChanged();
    }

    /**
     * Sizes the active layout to fit the running apps at 48dp each beside the panel. At density 1,
     * with app width 600, panel 120 and 3 apps: remain = 600-120-24 = 456 and recycle = 144. Since
     * 456 > 144, the width becomes 24+120+144 = 288. With 10 apps, recycle is 480, which is not
     * less than 456, so the width becomes the full 600.
     */
    public final void updateActiveLayout() {
        if (mRunningAppCount < 1) {
            return;
        }
        // A view that has not been laid out yet reports width 0, so the 120dp fallback is used
        // instead. Once a nonzero value is stored, it is not measured again here.
        if (mPanelWidth == 0) {
            if (mBinding.openPanel.getWidth() > 0) {
                mPanelWidth = mBinding.openPanel.getWidth();
            } else {
                mPanelWidth = getResources().getDimensionPixelSize(R.dimen.dp_120);
            }
            MotoDesktopLog.warnNoDetail("VRDeviceInfoFragment","updateActiveLayout mPanelWidth is 0");
        }
        if (mAppLayoutWidth == 0) {
            if (mBinding.featureSummaryLy.getWidth() > 0) {
                mAppLayoutWidth = mBinding.featureSummaryLy.getWidth();
            } else {
                // Estimates 40% of the screen in pixels minus the horizontal spacing. For example,
                // screenWidthDp 800 at density 2 with 32 pixels of spacing gives 800*2*0.4-32 =
                // 608.
                mAppLayoutWidth = (int) (mScreenWidth * getResources().getDisplayMetrics().density * 0.4
                        - getResources().getDimensionPixelSize(R.dimen.vr_dashboard_space_horizontal));
            }
            MotoDesktopLog.warnNoDetail("VRDeviceInfoFragment","updateActiveLayout mAppLayoutWidth is 0");
        }
        int remainWidth = mAppLayoutWidth - mPanelWidth
                - getResources().getDimensionPixelSize(R.dimen.dp_24);
        int recycleWidth = getResources().getDimensionPixelSize(R.dimen.dp_48) * mRunningAppCount;
        ViewGroup.LayoutParams layoutParams = mBinding.activeLayout.getLayoutParams();
        if (remainWidth > recycleWidth) {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_24)
                    + mPanelWidth + recycleWidth;
        } else {
            layoutParams.width = mAppLayoutWidth;
        }
        MotoDesktopLog.debug("VRDeviceInfoFragment","mPanelWidth:" + mPanelWidth
                + " mTotalWidth:" + mAppLayoutWidth);
        StringBuilder sb = new StringBuilder();
        sb.append("remainWidth:");
        sb.append(remainWidth);
        LogMessageBuilder.append(sb, recycleWidth, " recycleWidth:", " width:");
        LogUtils.appendAndLog(sb, layoutParams.width, "VRDeviceInfoFragment");
        mBinding.activeLayout.setLayoutParams(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager attaches the
        // returned view. Each required child is then looked up in turn.
        View view = inflater.inflate(R.layout.fragment_vr_device_info, container, false);
        // i always holds the ID of the last lookup, so when a lookup fails the exception below
        // names exactly that view.
        int i = R.id.activeLayout;
        ConstraintLayout activeLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (activeLayout != null) {
            i = R.id.activeRecv;
            RecyclerView activeRecv = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (activeRecv != null) {
                i = R.id.batteryIv;
                BatteryView batteryIv = (BatteryView) ViewBindings.findChildViewById(view, i);
                if (batteryIv != null) {
                    i = R.id.batteryTv;
                    TextView batteryTv = (TextView) ViewBindings.findChildViewById(view, i);
                    if (batteryTv != null) {
                        i = R.id.closeSyncBg;
                        View closeSyncBg = ViewBindings.findChildViewById(view, i);
                        if (closeSyncBg != null) {
                            i = R.id.closeSyncIcon;
                            ImageView closeSyncIcon = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (closeSyncIcon != null) {
                                i = R.id.defaultImg;
                                ImageView defaultImg = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (defaultImg != null) {
                                    i = R.id.device_title;
                                    TextView deviceTitle = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (deviceTitle != null) {
                                        i = R.id.featureSummaryLy;
                                        ConstraintLayout featureSummaryLy = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                        if (featureSummaryLy != null) {
                                            i = R.id.open_panel;
                                            TextView openPanel = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (openPanel != null) {
                                                i = R.id.phoneBg;
                                                ImageView phoneBg = (ImageView) ViewBindings.findChildViewById(view, i);
                                                if (phoneBg != null) {
                                                    i = R.id.phoneFg;
                                                    ImageView phoneFg = (ImageView) ViewBindings.findChildViewById(view, i);
                                                    if (phoneFg != null) {
                                                        i = R.id.phoneImgLayout;
                                                        ConstraintLayout phoneImgLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                        if (phoneImgLayout != null) {
                                                            i = R.id.recentRecv;
                                                            RecyclerView recentRecv = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                            if (recentRecv != null) {
                                                                i = R.id.statusCv;
                                                                CardView statusCv = (CardView) ViewBindings.findChildViewById(view, i);
                                                                if (statusCv != null) {
                                                                    i = R.id.statusIcon;
                                                                    ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                    if (statusIcon != null) {
                                                                        i = R.id.statusLayout;
                                                                        CardView statusLayout = (CardView) ViewBindings.findChildViewById(view, i);
                                                                        if (statusLayout != null) {
                                                                            i = R.id.statusLine;
                                                                            View statusLine = ViewBindings.findChildViewById(view, i);
                                                                            if (statusLine != null) {
                                                                                i = R.id.statusTxt;
                                                                                TextView statusTxt = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                if (statusTxt != null) {
                                                                                    i = R.id.summaryTitle;
                                                                                    TextView summaryTitle = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                    if (summaryTitle != null) {
                                                                                        i = R.id.unpair;
                                                                                        TextView unpair = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                        if (unpair != null) {
                                                                                            // The root is cast to ConstraintLayout, so the
                                                                                            // layout's top element has to be one.
                                                                                            mBinding = new FragmentVrDeviceInfoBinding((ConstraintLayout)view,
                                                                                                activeLayout, activeRecv, batteryIv, batteryTv,
                                                                                                closeSyncBg, closeSyncIcon, defaultImg, deviceTitle,
                                                                                                featureSummaryLy, openPanel, phoneFg,
                                                                                                phoneImgLayout, recentRecv, statusCv, statusIcon,
                                                                                                statusTxt, summaryTitle,
                                                                                                unpair);
                                                                                            return view;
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
        // Reached only when one of the lookups returned null; the message names that view's
        // resource.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references, because the fragment can outlive its view, for example on the
        // back stack.
        mBinding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBinding != null) {
            // Added here and removed in onStop with the same instance, so listeners do not pile up
            // over repeated start and stop cycles.
            mBinding.featureSummaryLy.getViewTreeObserver().addOnGlobalLayoutListener(mRvLayoutListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBinding != null) {
            mBinding.featureSummaryLy.getViewTreeObserver().removeOnGlobalLayoutListener(mRvLayoutListener);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs mBinding and the view lifecycle owner, and both exist only after
        // onCreateView has returned.
        initView();
    }
}
