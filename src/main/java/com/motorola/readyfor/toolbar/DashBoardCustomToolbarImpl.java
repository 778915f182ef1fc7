/*
 * Drives the dashboard activity's toolbar. setup binds the activity, app bar and toolbar to the
 * drawer controller, and wires up the drawer toggle, EventBus registration and a lifecycle
 * observer that undoes that registration. Screens then write the public fields (label, icon and
 * search flags, click listeners, device name and subtitle, hideToolbar). refreshToolbar applies
 * those fields in one pass to the app bar visibility, navigation icon, title, search bar, device
 * detail row and custom view container. drawerHelper is never created here, so it must be assigned
 * before setup, and setup must run before the other methods.
 */
package com.motorola.readyfor.toolbar;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.motorola.mobiledesktop.ActivityToolbarBase;
import com.motorola.mobiledesktop.AppBarInsetsListener;
import com.motorola.mobiledesktop.BleScanController;
import com.motorola.mobiledesktop.ClickActionHandler;
import com.motorola.mobiledesktop.DrawerNavigationController;
import com.motorola.mobiledesktop.DeviceFeatures;
import com.motorola.mobiledesktop.DashboardUtils;
import androidx.appcompat.app.ActionBarDrawerToggle;
import com.motorola.mobiledesktop.DrawerStateListener;
import com.motorola.mobiledesktop.ToolHelper;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;

public final class DashBoardCustomToolbarImpl extends ActivityToolbarBase {
    private static final String TAG = "DashBoardCustomToolbarImpl";

    public DashBoardActivity activity;
    public AppBarLayout appBarLayout;
    public DrawerNavigationController drawerHelper;
    /**
     * Applied as the toolbar title by refreshToolbar; reset sets it to an empty string rather than
     * null.
     */
    public String label;
    /**
     * When set, refreshToolbar hands it to drawerHelper as the back listener and hides the
     * navigation icon; it takes precedence over searchClickListener.
     */
    public View.OnClickListener navigationClickListener;
    public boolean showIcon;
    public boolean showSearchView;
    public Toolbar toolbar;

    /**
     * A non-empty deviceName makes refreshToolbar show the device detail row, filled from
     * deviceName and deviceSubtitle; null or empty hides the row.
     */
    public String deviceName;
    public String deviceSubtitle;

    /**
     * Read only by refreshToolbar, which shows or hides the whole app bar to match.
     */
    public boolean hideToolbar;

    public View.OnClickListener searchClickListener;

    @Override // com.motorola.mobiledesktop.ActivityToolbarBase
    public void reset() {
        // Only fields and the custom container change here; the toolbar keeps its old look until
        // refreshToolbar runs. The drawerHelper back and close listeners are cleared too, because
        // refreshToolbar only ever sets them and never clears them.
        this.showIcon = false;
        this.drawerHelper.showNavigationIcon = false;
        this.showSearchView = false;
        this.label = "";
        this.navigationClickListener = null;
        DrawerNavigationController drawerNavigationController = this.drawerHelper;
        drawerNavigationController.backClickListener = null;
        this.searchClickListener = null;
        drawerNavigationController.closeClickListener = null;
        ((RelativeLayout) this.toolbar.findViewById(R.id.customViewContainer)).removeAllViews();
        this.deviceName = null;
        this.deviceSubtitle = null;
        this.hideToolbar = false;
    }

    /**
     * Closes any open drawer in the drawer layout; nothing else changes.
     */
    public void enableDrawerIndicator() {
        this.drawerHelper.drawerLayout.closeDrawers();
    }

    /**
     * Passing true dims the entrance view to 38% opacity, drops its click handler and disables it.
     * Passing false restores full opacity, attaches a fresh click handler and enables it. A
     * missing view is skipped.
     */
    public void setEntranceEnabled(boolean z10) {
        View findViewById = this.toolbar.findViewById(R.id.entranceView);
        if (findViewById != null) {
            if (z10) {
                findViewById.setAlpha(0.38f);
                findViewById.setOnClickListener(null);
            } else {
                findViewById.setAlpha(1.0f);
                findViewById.setOnClickListener(new ClickActionHandler(this, 21));
            }
            findViewById.setEnabled(!z10);
        }
    }

    public void setup(DashBoardActivity dashBoardActivity, AppBarLayout appBarLayout, Toolbar toolbar) {
        this.activity = dashBoardActivity;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        if (appBarLayout != null) {
            dashBoardActivity.addWindowInsetsListener(new AppBarInsetsListener(this, appBarLayout, dashBoardActivity));
        }
        dashBoardActivity.setSupportActionBar(toolbar);
        // Shows the home button slot that the ActionBarDrawerToggle created below uses for its
        // drawer indicator.
        dashBoardActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DrawerLayout findViewById = dashBoardActivity.findViewById(R.id.drawer_layout);
        DrawerNavigationController drawerNavigationController = this.drawerHelper;
        drawerNavigationController.getClass();
        // The check matters because EventBus throws when a subscriber that is already registered
        // registers again.
        if (!EventBus.getDefault().isRegistered(drawerNavigationController)) {
            EventBus.getDefault().register(drawerNavigationController);
        }
        drawerNavigationController.activity = dashBoardActivity;
        drawerNavigationController.toolbar = toolbar;
        drawerNavigationController.drawerLayout = findViewById;
        // The observer undoes the EventBus registration and drops the avatar drawable when the
        // activity is destroyed.
        dashBoardActivity.getLifecycle().addObserver(new DrawerLifecycleObserver(drawerNavigationController));
        drawerNavigationController.lenovoIdManager = LenovoIdManager.getInstance(dashBoardActivity.getApplicationContext());
        ActionBarDrawerToggle drawerIndicatorHelper = new ActionBarDrawerToggle(dashBoardActivity, findViewById, toolbar, R.string.combine_navigation_drawer_open, R.string.combine_navigation_drawer_close);
        drawerNavigationController.drawerToggle = drawerIndicatorHelper;
        // syncState matches the toggle icon to the drawer's current open or closed state, so the
        // indicator is right before the drawer first moves.
        drawerIndicatorHelper.syncState();
        DeviceFeatures.removeTooltipText(toolbar, findViewById);
        // As a drawer listener, the toggle updates its indicator while the drawer slides.
        findViewById.addDrawerListener(drawerNavigationController.drawerToggle);
        findViewById.addDrawerListener(new DrawerStateListener(dashBoardActivity));
        findViewById.setScrimColor(dashBoardActivity.getColor(R.color.color_rf5_side_menu_shadow));
        drawerNavigationController.updateAvatar();
    }

    /**
     * Reports whether the drawer layout is currently open.
     */
    public boolean isDrawerEnabled() {
        return this.drawerHelper.drawerLayout.isOpen();
    }

    /**
     * Whether the toolbar shows an expanded action view (the search field); back collapses it
     * before navigating.
     */
    public boolean isExpanded() {
        // Returns false before setup assigns the toolbar.
        return this.toolbar != null && this.toolbar.hasExpandedActionView();
    }

    public void collapse() {
        this.toolbar.collapseActionView();
    }

    /**
     * Applies all public fields in a fixed order. Any exception is logged and the remaining steps
     * are skipped, which leaves the toolbar partly updated.
     */
    public void refreshToolbar() {
        ToolHelper.logDebugAppend(new StringBuilder("refreshToolbar() , showIcon ").append(this.showIcon).append(", showSearchView ").append(this.showSearchView).append(", label "), this.label, TAG);
        try {
            // Visibility only changes when it differs from hideToolbar.
            if (this.appBarLayout.getVisibility() == View.GONE && !this.hideToolbar) {
                this.appBarLayout.setVisibility(View.VISIBLE);
            } else if (this.appBarLayout.getVisibility() == View.VISIBLE && this.hideToolbar) {
                this.appBarLayout.setVisibility(View.GONE);
            }
            // Example: with navigationClickListener A and searchClickListener B both set, only A
            // goes to drawerHelper, as the back listener, and B is ignored. In either listener
            // case the navigation icon is hidden; otherwise showIcon decides.
            if (this.navigationClickListener != null || this.searchClickListener != null) {
                View.OnClickListener onClickListener = this.navigationClickListener;
                if (onClickListener != null) {
                    this.drawerHelper.backClickListener = onClickListener;
                } else {
                    this.drawerHelper.closeClickListener = this.searchClickListener;
                }
                this.drawerHelper.showNavigationIcon = false;
            } else if (this.showIcon) {
                this.drawerHelper.showNavigationIcon = true;
            } else {
                this.drawerHelper.showNavigationIcon = false;
            }
            // Runs after showNavigationIcon is assigned so it sees the new value.
            this.drawerHelper.updateAvatar();
            String str = this.label;
            Toolbar toolbar = this.toolbar;
            if (toolbar != null) {
                toolbar.setTitle(str);
            }
            View findViewById = this.toolbar.findViewById(R.id.searchBarRl);
            if (findViewById != null) {
                if (this.showSearchView) {
                    findViewById.setVisibility(View.VISIBLE);
                    View findViewById2 = this.toolbar.findViewById(R.id.searchBarRl);
                    Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) findViewById2.getLayoutParams();
                    // The end margin is reapplied on every refresh from the dp_16 dimension
                    // resource.
                    layoutParams.setMarginEnd(this.activity.getResources().getDimensionPixelSize(R.dimen.dp_16));
                    findViewById2.setLayoutParams(layoutParams);
                    // The entrance control is disabled through setEntranceEnabled(true) while
                    // RemoteClientManager lists no devices, and enabled once at least one is
                    // listed.
                    if (RemoteClientManager.getInstance().deviceList.isEmpty()) {
                        setEntranceEnabled(true);
                    } else {
                        setEntranceEnabled(false);
                    }
                } else {
                    findViewById.setVisibility(View.GONE);
                    // A hidden search bar also loses its click listener.
                    findViewById.setOnClickListener(null);
                }
            }
            View findViewById3 = this.toolbar.findViewById(R.id.qsDetailLl);
            if (findViewById3 != null) {
                // TextUtils.isEmpty treats null and an empty string alike, so after reset this row
                // is hidden.
                if (!TextUtils.isEmpty(this.deviceName)) {
                    findViewById3.setVisibility(View.VISIBLE);
                    View findViewById4 = findViewById3.findViewById(R.id.toolbarImageLayout);
                    BleScanController blePairImage = BleScanController.bind(findViewById4);
                    TextView textView = (TextView) findViewById3.findViewById(R.id.deviceNameTv);
                    TextView textView2 = (TextView) findViewById3.findViewById(R.id.qsTitleTv);
                    String str2 = this.deviceName;
                    String str3 = this.deviceSubtitle;
                    DashboardUtils.bindPreviewCard(blePairImage, textView, textView2, str2, str3);
                } else {
                    findViewById3.setVisibility(View.GONE);
                }
            }
            RelativeLayout relativeLayout = (RelativeLayout) this.toolbar.findViewById(R.id.customViewContainer);
            // The custom container is emptied and hidden on every refresh, so custom views only
            // survive if they are added after this call.
            relativeLayout.removeAllViews();
            relativeLayout.setVisibility(View.GONE);
            // Makes the activity rebuild its options menu for the new toolbar state.
            this.activity.invalidateOptionsMenu();
        } catch (Exception e10) {
            MotoDesktopLog.warnWithThrowable(TAG, "refreshToolbar() Exception ", e10);
        }
    }

    public void clearNavigationClickListener(View.OnClickListener onClickListener) {
        View.OnClickListener onClickListener2 = this.navigationClickListener;
        // Reference comparison: the field is cleared only while it still holds the very listener
        // passed in, so a listener installed later by another screen is kept.
        if (onClickListener2 != null && onClickListener2 == onClickListener) {
            this.navigationClickListener = null;
        }
    }
}
