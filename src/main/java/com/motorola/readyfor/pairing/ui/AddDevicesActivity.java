/*
 * Shows the "add devices" screen as a grid of device types grouped under two headers, with an
 * avatar action card for sign-in. onCreate builds the item list from device form and feature
 * flags, attaches it to a MultiTypeListAdapter, and immediately launches PairConditionActivity for
 * a result. Sign-in state is refreshed in both onCreate and onResume. onWindowFocusChanged reads
 * that state together with the application-scoped TooltipViewModel flags to decide whether to show
 * or update the sign-in tooltip popup.
 */
package com.motorola.readyfor.pairing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.ActionClickListener;
import com.motorola.mobiledesktop.AddDevicesAdapter;
import com.motorola.mobiledesktop.CallbackDispatcher2;
import com.motorola.mobiledesktop.CompanionAppItem;
import com.motorola.mobiledesktop.ActivityAddDevicesBinding;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DispatchRunnable4;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.LiveDataObserver;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MultiTypeListAdapter;
import com.motorola.mobiledesktop.SignInPopupBinding;
import com.motorola.mobiledesktop.PermissionHelper;
import com.motorola.mobiledesktop.PermissionsProvider;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.TooltipViewModel;
import com.motorola.mobiledesktop.UkiInfoDispatcher;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.iot.IotJsonManager;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.common.LifecycleListenerProxy;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.permissionAndSwitch.paircondition.PairConditionActivity;

import java.util.ArrayList;
import java.util.List;

public class AddDevicesActivity extends BaseAppCompatActivity {
    public CardView actionCard;
    public ImageView avatarView;
    public ActivityAddDevicesBinding binding;
    /**
     * Written only by refreshUkiInfo; it decides which tooltip flag onWindowFocusChanged checks.
     */
    public boolean loggedIn = false;
    public PopupWindow popupWindow;
    public SignInPopupBinding signTipBinding;
    public TooltipViewModel viewModel;

    /**
     * Checked first in onRequestPermissionsResult, before the default handling.
     */
    public final PermissionsProvider permissionHelper = new PermissionsProvider(1);

    public static final int INITIAL_STATE = 0;

    /**
     * The adapter receives this same list instance, so changes to it show in the grid only after
     * the adapter is notified.
     */
    public final ArrayList items = new ArrayList();

    /**
     * Re-reads the login state each call. When signed in, it shows the avatar icon and requests
     * UKI info through a listener wrapped by LifecycleListenerProxy bound to this activity. When
     * signed out, it requests nothing and leaves the avatar image unchanged.
     */
    public final void refreshUkiInfo() {
        loggedIn = LenovoIdManager.getInstance(getApplicationContext()).isLoggedIn();
        if (loggedIn) {
            avatarView.setImageResource(R.drawable.ic_sc1_avatar);
            LenovoIdManager.getInstance(getApplicationContext())
                    .getUkiInfo((LenovoIdManager.OnUkiInfoListener) LifecycleListenerProxy.createProxy(
                            new UkiInfoDispatcher(this, 3), this));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view binding is built by hand. A layout without devicesRv fails fast with a
        // NullPointerException naming the missing ID. The cast below requires the layout root to
        // be a CoordinatorLayout.
        View view = getLayoutInflater().inflate(R.layout.activity_add_devices, null, false);
        int devicesRv = R.id.devicesRv;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, devicesRv);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(devicesRv);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        CoordinatorLayout root = (CoordinatorLayout) view;
        this.binding = new ActivityAddDevicesBinding(root, recyclerView);
        setContentView(root);
        this.avatarView = getActionImageView();
        this.actionCard = getActionCardView();
        this.avatarView.setVisibility(View.VISIBLE);
        this.actionCard.setVisibility(View.VISIBLE);
        setLabel(getString(R.string.add_devices));
        // Application-scoped, so the tooltip "shown" flags outlive this activity and are shared
        // with other screens.
        viewModel = getApplicationScopeViewModel(TooltipViewModel.class);
        // This call plus the one in onResume means the login check runs twice on first start.
        refreshUkiInfo();

        // An item with only a description acts as a section header. On a phone with display
        // support, no IoT debug entries and the VR entry shown, the list holds 9 items: header,
        // scanner, show QR, header, PC, tablet, display, iPhone and VR.
        CompanionAppItem quickPairingHeader = new CompanionAppItem();
        quickPairingHeader.description = getString(R.string.quick_pairing);
        items.add(quickPairingHeader);
        items.add(CompanionAppItem.create(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sc3_scan_qr_code, null),
                getString(R.string.Ready_For_Scanner)));
        items.add(CompanionAppItem.create(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sc3_show_qr_code, null),
                getString(R.string.add_devices_show_qr_code)));
        CompanionAppItem firstTimePairingHeader = new CompanionAppItem();
        firstTimePairingHeader.description = getString(R.string.first_time_pairing);
        items.add(firstTimePairingHeader);
        items.add(CompanionAppItem.create(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sc2_pc, null),
                getString(R.string.pc)));
        // Offers the other form factor: tablets list a phone, and other devices list a tablet.
        if (Utils.isTablet(this)) {
            items.add(CompanionAppItem.create(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sc2_phone, null),
                    getString(R.string.phone)));
        } else {
            items.add(CompanionAppItem.create(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sc2_pad, null),
                    getString(R.string.tablet)));
        }
        if (FeatureFlags2.displaySupported) {
            items.add(CompanionAppItem.create(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sc2_display, null),
                    getString(R.string.display)));
        }
        items.add(CompanionAppItem.create(androidx.core.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sc3_iphone, null),
                getString(R.string.iphone)));

        if (Utils.isRf20IotDebugEnabled(this)) {
            IotJsonManager manager = IotJsonManager.getInstance();
            List<CompanionAppInfo> configs;
            // Only reading the list reference is synchronized; iteration happens after the lock is
            // released.
            synchronized (manager) {
                configs = manager.caInfoList;
            }
            for (CompanionAppInfo config : configs) {
                CompanionAppItem item = new CompanionAppItem();
                item.appInfo = config;
                items.add(item);
            }
        }

        // The VR entry appears only on a non-tablet without Google services that is not an Fcnt
        // device, and only while hideVrDeviceType is off.
        if (!FeatureFlags.hideVrDeviceType
                && !Utils.isTablet(this)
                && !Utils.isGoogleServicesAvailable()
                && !Utils.isFcntDevice()) {
            items.add(
                    CompanionAppItem.create(
                            androidx.core.content.res.ResourcesCompat.getDrawable(
                                    getResources(), R.drawable.ic_sc2_meta_quest3, null),
                            getString(R.string.device_type_vr)));
        }

        MultiTypeListAdapter adapter = new MultiTypeListAdapter(this);
        adapter.items = items;

        // Large foldables use 6 grid columns and other devices use 2. Per-item span sizes come
        // from AddDevicesAdapter in mode 0 or 1.
        if (DashboardUtils.isOnLargeFoldable2(this)) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
            gridLayoutManager.setSpanSizeLookup(new AddDevicesAdapter(this, 0));
            binding.devicesRv.setLayoutManager(gridLayoutManager);
        } else {
            // GridLayoutManager Span: 2
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setSpanSizeLookup(new AddDevicesAdapter(this, 1));
            binding.devicesRv.setLayoutManager(gridLayoutManager);
        }
        binding.devicesRv.setAdapter(adapter);
        actionCard.setOnClickListener(
                new ActionClickListener(this, 0));

        // Resetting to false before observing means the new observer first receives false rather
        // than a value left from another screen.
        viewModel.signInTooltipEvents.setValue(false);
        viewModel.signInTooltipEvents.observe(this, new LiveDataObserver(this, 1));

        // Registered in onCreate, as the result API requires before the activity starts. It is
        // launched right away, so PairConditionActivity opens on every creation, including
        // recreation, and its result goes to CallbackDispatcher2.
        ActivityResultLauncher<Intent> mLauncher =
                registerForActivityResult(
                        new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                        new CallbackDispatcher2(this, 4));

        Intent intent = new Intent(this, PairConditionActivity.class);
        mLauncher.launch(intent);

        if (DashboardUtils.isOnLargeFoldable2(this)) {
            DashboardUtils.applyDefaultLargeScreenPadding(this,
                    binding.devicesRv,
                    getCollapsingToolbarLayout());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("AddDevicesActivity", "onDestroy()");
        // Dismissing the popup here keeps it from outliving the activity window. Clearing the
        // field marks that no popup is showing.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper returns true when it consumed the result; only unhandled results reach the
        // default handling.
        if (!this.permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Picks up a login that finished while this screen was in the background.
        refreshUkiInfo();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Signed in, the tooltip is due while signInTooltipShown is false; signed out, while
            // notSignInTooltipShown is false. For example, signed out with that flag false and no
            // popup, a DispatchRunnable4 is posted. Signed in with signInTooltipShown true, the
            // method returns.
            boolean shouldShow = this.loggedIn ? !viewModel.signInTooltipShown
                    : !viewModel.notSignInTooltipShown;
            if (!shouldShow) return;

            if (popupWindow != null) {
                // An existing popup is reused: once the user is signed in and the not-signed-in
                // flag is still unset, the view model is updated and the popup text changes to
                // sign_tips_tv.
                if (loggedIn && !viewModel.notSignInTooltipShown) {
                    viewModel.markTooltipShown(false);
                    signTipBinding.descTv.setText(R.string.sign_tips_tv);
                }
            } else {
                // Posted to the main looper rather than run inline, so it runs after this focus
                // callback has returned.
                new Handler(Looper.getMainLooper()).post(
                        new DispatchRunnable4(this, 2));
            }
        }
    }
}
