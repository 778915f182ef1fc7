/*
 * Hosts the dashboard screen. It builds and checks its view hierarchy by hand, connects a
 * NavController to the right_navigation host, and sends each incoming intent to a destination by
 * device id and feature id. onCreate and onNewIntent route in the same order, with small
 * differences (a saved-state override and a fresh-start webcam rule on create, a back-stack pop on
 * new intents). Registrations made in onCreate (fragment callbacks, the display listener, the
 * update helper) are released in onDestroy, and the view model's client manager is paused and
 * resumed with the activity. Launch counters, the rating prompt and update timing are kept in the
 * "mobile_desktop" shared preferences, and toolbarHelper must be set by setToolbarImplAndInit
 * before onCreate's layout step and onResume use it.
 */
package com.motorola.readyfor.dashboard.ui;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.motorola.filestation.FileStationR4Dispatcher;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.AppUpdateListener;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.AvatarHolder;
import com.motorola.mobiledesktop.BleServiceManager;
import androidx.navigation.Navigation;
import com.motorola.mobiledesktop.CallbackDispatcher2;
import com.motorola.mobiledesktop.ClickActionListener3;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.ConnectNotificationManager;
import com.motorola.mobiledesktop.TaskRunnable;
import com.motorola.mobiledesktop.UsbTetherStateMachine;
import com.motorola.mobiledesktop.DashBoardHost;
import com.motorola.mobiledesktop.DashboardViewModel;
import com.motorola.mobiledesktop.DataSourceFactory;
import androidx.navigation.NavOptions;
import com.motorola.mobiledesktop.DestinationChangedListener;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.DismissClickListener;
import com.motorola.mobiledesktop.DisplayEventDispatcher2;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.DrawerNavigationController;
import com.motorola.mobiledesktop.EntranceTransition;
import com.motorola.mobiledesktop.FeatureFlags;
import androidx.activity.result.contract.ActivityResultContracts;
import com.motorola.mobiledesktop.ActivityDashboardBinding;
import com.motorola.mobiledesktop.DashboardBottomNavBinding;
import com.motorola.mobiledesktop.DashboardLeftNavBinding;
import com.motorola.mobiledesktop.IotStatusManager2;
import com.motorola.mobiledesktop.MethodRegistry;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoUpdateManager;
import androidx.navigation.NavController;
import com.motorola.mobiledesktop.NearbyDisplayDialogBinding;
import com.motorola.mobiledesktop.NtfServiceHelper;
import com.motorola.mobiledesktop.DeviceCapability;
import com.motorola.mobiledesktop.QuickSettingLifecycleLogger;
import com.motorola.mobiledesktop.QuickSettingModelBuilder;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClipboard;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.UpdateState;
import com.motorola.mobiledesktop.UtilityHub;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.WebcamManager;
import com.motorola.mobiledesktop.desktop.R4MainActivity;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.service.DisplayService;
import com.motorola.mobiledesktop.service.R4ClipboardManager;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.dashboard.BaseDashBoardFragment;
import com.motorola.readyfor.legacy.LegacyUpdateEduActivity;
import com.motorola.readyfor.pairing.ui.ParingActivity;
import com.motorola.readyfor.permissionAndSwitch.paircondition.FirstLaunchPermissionActivity;
import com.motorola.readyfor.toolbar.DashBoardCustomToolbarImpl;
import com.syteza.continuity.board.StartFrom;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicIntegerArray;

public class DashBoardActivity extends BaseAppCompatActivity implements DashBoardHost {
    /**
     * Intent action that handleExternalSetupIntent acts on; with any other action, or a null
     * intent, that method does nothing.
     */
    private static final String ACTION_EXTERNAL_SETUP = "com.motorola.mobiledesktop.action.EXTERNAL_SETUP";
    /**
     * When an incoming intent carries this action, onCreate and onNewIntent both replace the
     * feature id with 10 before routing, whatever feature_id extra it had.
     */
    private static final String ACTION_SHAREHUB_CACHE_PAUSE_RESUME = "com.motorola.mobiledesktop.action.SHAREHUB_CACHE_PAUSE_RESUME";
    /**
     * Boolean extra read only in onNewIntent. When true it takes priority over every other routing
     * extra and pops the back stack down to the list destination.
     */
    private static final String EXTRA_FROM_DEVICE_SETTINGS = "from_device_settings";
    /**
     * Boolean extra that, in both entry points, opens the quickSetting destination with the
     * intent's device id, ahead of any routing by feature id.
     */
    private static final String EXTRA_NAV_TO_DEVICE_SETTINGS = "dashboard_extra_nav_to_device_setting";
    /**
     * Boolean extra copied from the intent into the arguments given to
     * QuickSettingsNavigator.jumpFromList2 for feature ids 10, 8 and 14; an absent extra gives
     * false.
     */
    private static final String EXTRA_SHOW_PAUSE_CACHE_POPUP = "extra_show_pause_cache_popup";
    /**
     * String extra holding the name of a StartFrom constant. onCreate converts it with
     * StartFrom.valueOf, so the text must match a constant name exactly or an
     * IllegalArgumentException is thrown.
     */
    private static final String EXTRA_STARTFROM = "extra_start_from";
    /**
     * Bundle keys that onCreate reads from the saved instance state. When a restored bundle is
     * present, their values replace the device id and feature id taken from the intent.
     */
    public static final String JUMP_DATA_DEVICE_ID = "jump_data_device_id";
    public static final String JUMP_DATA_FEATURE_ID = "jump_data_feature_id";
    /**
     * Component class name that onCreate enables through Utils.changeComponentState, only on the
     * startup path where the first-launch permission screen is not shown.
     */
    private static final String RDP_NAME = "com.motorola.mobiledesktop.RdpReceiver";

    /**
     * Log tag for this activity's own messages; the update, rating and position messages further
     * down use other tags.
     */
    private static final String TAG = "DashBoardActivity";

    public static final int zero;

    /**
     * Registered in onCreate as recursive fragment lifecycle callbacks and unregistered in
     * onDestroy with the same instance. It therefore has to remain the same object for the whole
     * life of the activity.
     */
    public final QuickSettingLifecycleLogger backStackListener = new QuickSettingLifecycleLogger();
    /**
     * Assigned in onCreate, and only once every required view has been found. It is null before
     * that, so methods that read it must not run before onCreate reaches setContentView.
     */
    public ActivityDashboardBinding binding;
    /**
     * Built in onCreate. onDestroy and onResume dereference it without a null check, so they rely
     * on onCreate having reached the update step.
     */
    public MotoUpdateManager appUpdateHelper = null;
    /**
     * Taken from the "companion_app" parcelable extra of the launching intent in onCreate. It
     * stays null when that extra is absent, and onNewIntent does not update it.
     */
    public CompanionAppInfo companionAppInfo = null;
    /**
     * Found from the right_navigation host in onCreate and cleared in onDestroy. Routing in
     * onCreate and onNewIntent checks it for null before navigating.
     */
    public NavController navController;
    /**
     * Replaced in onCreate when the intent has EXTRA_STARTFROM, then passed to the file station
     * dispatcher on the normal startup path.
     */
    public StartFrom startFrom = StartFrom.ProcessStart; //Default ProcessStart
    /**
     * Created by setToolbarImplAndInit and cleared in onDestroy. onCreate (on large foldables) and
     * onResume read its drawerHelper without a null check, so that method must run before either
     * of them.
     */
    public DashBoardCustomToolbarImpl toolbarHelper;
    /**
     * Registered in onCreate, because the Activity Result API requires registration before the
     * activity is started. onNewIntent reuses this launcher to open the first-launch permission
     * screen again.
     */
    public ActivityResultLauncher permissionLauncher;
    /**
     * Obtained through ViewModelProvider, so the same DashboardViewModel instance survives
     * configuration changes of this activity.
     */
    public DashboardViewModel viewModel;

    static {
        zero = 0;
    }

    /**
     * Builds one transition for both exit (isFallback true) and re-enter (false). With true, Fade
     * runs in OUT mode (2) and EntranceTransition is told it is exiting; with false, Fade runs in
     * IN mode (1). The three parts run together (ordering 0), with a slide from the start edge
     * (Gravity.START, 8388611), and EntranceTransition is limited to the entranceBound view. The
     * exclusions set on the TransitionSet keep navContent, entranceViewContentTv,
     * bottomNavigationView and rightFl out of every child transition.
     */
    public static Transition createTransition(boolean isFallback) {
        Transition fade = new Fade(isFallback ? 2 : 1);
        EntranceTransition entranceTransition = new EntranceTransition();
        entranceTransition.exiting = isFallback;
        Transition transitionOrdering = new TransitionSet().addTransition(fade).addTransition(new Slide(8388611)).addTransition(entranceTransition.addTarget(R.id.entranceBound)).setOrdering(0);
        transitionOrdering.excludeTarget(R.id.navContent, true).excludeTarget(R.id.entranceViewContentTv, true).excludeTarget(R.id.bottomNavigationView, true).excludeTarget(R.id.rightFl, true);
        return transitionOrdering;
    }

    /**
     * Answers from the view model's supportCli flag. It reads viewModel with no null check, which
     * is why onCreate fetches the view model first.
     */
    @Override
    public final boolean isSupportCLI() {
        return this.viewModel.supportCli;
    }

    /**
     * Returns true for this activity on every screen size.
     */
    @Override
    public final boolean hideCollapsingToolbar() {
        return true;
    }

    /**
     * Takes a color resource id, not a color value. getColor resolves the id, so passing a raw
     * ARGB int fails the resource lookup.
     */
    @Override
    public final void changeRootColorIncludeToolbarBg(int id) {
        this.binding.coordinatorLayout.setBackgroundColor(getColor(id));
    }

    @Override
    public final DashBoardCustomToolbarImpl getToolBar() {
        return this.toolbarHelper;
    }

    /**
     * Ignores the view passed in and chooses its own. On ordinary screens it passes the bottom
     * navigation root; on large foldables, where onCreate hides the bottom navigation, it passes
     * the whole main view.
     */
    @Override
    public void adaptBottomNavHeight(View bottomView) {
        if (!DashboardUtils.isOnLargeFoldable2(this)) {
            super.adaptBottomNavHeight(this.binding.bottomNavigation.root);
        } else {
            super.adaptBottomNavHeight(this.binding.mainView);
        }
    }

    /**
     * Sets up window transitions, inflates and checks the layout, arranges navigation for the
     * screen size and routes the launch intent. It then runs the launch counter, the rating
     * prompt, the update check and the startup services. The layout step is one long chain of null
     * checks: the first missing view ends it with a NullPointerException naming that view's
     * resource. Only when every view exists does the method continue and return normally.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Fetched before super.onCreate, because isSupportCLI reads this field with no null check
        // and so it has to be set before anything can call it.
        this.viewModel = new ViewModelProvider((ViewModelStoreOwner) this).get(DashboardViewModel.class);
        super.onCreate(savedInstanceState);
        // Requests Window.FEATURE_CONTENT_TRANSITIONS (13). A window feature must be requested
        // before setContentView, so this call comes ahead of the inflation and binding below.
        getWindow().requestFeature(13);
        // Exit and re-enter use the two variants of createTransition: true (fade out, exiting)
        // when this activity leaves, and false (fade in) when it comes back. Return transition
        // overlap is turned off.
        getWindow().setAllowReturnTransitionOverlap(false);
        getWindow().setExitTransition(createTransition(true));
        getWindow().setReenterTransition(createTransition(false));
        // Inflated without a parent so the checks below can run before anything is attached;
        // setContentView is called only after every check passes.
        View rootView = getLayoutInflater().inflate(R.layout.activity_dashboard, null, false);
        // id tracks the top-level view being looked up, and a failed lookup leaves it unchanged.
        // The final exception names whatever id holds at that moment; for example, if ctlyt is
        // missing, id is R.id.ctlyt when control leaves the block.
        int id = R.id.bottomNavigationView;
        View bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
        // Labelled block. A failed top-level lookup leaves it, by a break or by skipping the rest,
        // and reaches the final throw, which uses id. A missing child inside the bottom or left
        // navigation throws earlier, with bottomChildId or leftChildId instead. If
        // bottomNavigationView itself is missing, the whole block is skipped and id still names
        // it.
        bindViews:
        {
            // The bottom navigation must contain all eight listed children. Each step first stores
            // the id it is about to check in bottomChildId, so the error can name it.
            if (bottomNavigationView != null) {
                int bottomChildId = R.id.addDeviceIv;
                if ((ImageView) ViewBindings.findChildViewById(bottomNavigationView, bottomChildId) != null) {
                    bottomChildId = R.id.addDeviceRl;
                    if ((RelativeLayout) ViewBindings.findChildViewById(bottomNavigationView, bottomChildId) != null) {
                        bottomChildId = R.id.filesIconIv;
                        if ((ImageView) ViewBindings.findChildViewById(bottomNavigationView, bottomChildId) != null) {
                            bottomChildId = R.id.filesIndicator;
                            if ((CardView) ViewBindings.findChildViewById(bottomNavigationView, bottomChildId) != null) {
                                bottomChildId = R.id.filesRootLl;
                                if ((RelativeLayout) ViewBindings.findChildViewById(bottomNavigationView, bottomChildId) != null) {
                                    bottomChildId = R.id.homeIconIv;
                                    if ((ImageView) ViewBindings.findChildViewById(bottomNavigationView, bottomChildId) != null) {
                                        bottomChildId = R.id.homeIndicator;
                                        if ((CardView) ViewBindings.findChildViewById(bottomNavigationView, bottomChildId) != null) {
                                            bottomChildId = R.id.homeRootLl;
                                            if ((RelativeLayout) ViewBindings.findChildViewById(bottomNavigationView, bottomChildId) != null) {
                                                // The cast expects the bottom navigation root to be
                                                // a RelativeLayout; a different root type throws
                                                // ClassCastException here instead of the
                                                // missing-view error.
                                                RelativeLayout bottomNavRoot = (RelativeLayout) bottomNavigationView;
                                                DashboardBottomNavBinding bottomNavBinding = new DashboardBottomNavBinding(bottomNavRoot);
                                                id = R.id.ctlyt;
                                                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (coordinatorLayout != null) {
                                                    // rootView is cast, not looked up, so the layout's
                                                    // root itself must be a DrawerLayout; that root
                                                    // later becomes the content view.
                                                    DrawerLayout drawerLayout = (DrawerLayout) rootView;
                                                    id = R.id.headView;
                                                    // headView is only checked for presence; it is not
                                                    // stored in the binding.
                                                    if ((FrameLayout) ViewBindings.findChildViewById(rootView, id) != null) {
                                                        id = R.id.leftFl;
                                                        FrameLayout leftFl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (leftFl != null) {
                                                            id = R.id.leftNavigationView;
                                                            View leftNavigationView = ViewBindings.findChildViewById(rootView, id);
                                                            if (leftNavigationView != null) {
                                                                // The left navigation is checked for the bottom
                                                                // navigation's children plus avatarIv, in a similar
                                                                // order. A missing one throws further down, with
                                                                // leftChildId naming it.
                                                                int leftChildId = R.id.addDeviceIv;
                                                                if ((ImageView) ViewBindings.findChildViewById(leftNavigationView, leftChildId) != null) {
                                                                    leftChildId = R.id.addDeviceRl;
                                                                    if ((RelativeLayout) ViewBindings.findChildViewById(leftNavigationView, leftChildId) != null) {
                                                                        leftChildId = R.id.avatarIv;
                                                                        if ((ImageView) ViewBindings.findChildViewById(leftNavigationView, leftChildId) != null) {
                                                                            leftChildId = R.id.filesIconIv;
                                                                            if ((ImageView) ViewBindings.findChildViewById(leftNavigationView, leftChildId) != null) {
                                                                                leftChildId = R.id.filesIndicator;
                                                                                if ((CardView) ViewBindings.findChildViewById(leftNavigationView, leftChildId) != null) {
                                                                                    leftChildId = R.id.filesRootLl;
                                                                                    if ((RelativeLayout) ViewBindings.findChildViewById(leftNavigationView, leftChildId) != null) {
                                                                                        leftChildId = R.id.homeIconIv;
                                                                                        if ((ImageView) ViewBindings.findChildViewById(leftNavigationView, leftChildId) != null) {
                                                                                            leftChildId = R.id.homeIndicator;
                                                                                            if ((CardView) ViewBindings.findChildViewById(leftNavigationView, leftChildId) != null) {
                                                                                                leftChildId = R.id.homeRootLl;
                                                                                                if ((RelativeLayout) ViewBindings.findChildViewById(leftNavigationView, leftChildId) != null) {
                                                                                                    LinearLayout leftNavRoot = (LinearLayout) leftNavigationView;
                                                                                                    DashboardLeftNavBinding leftNavBinding = new DashboardLeftNavBinding(leftNavRoot);
                                                                                                    id = R.id.mainView;
                                                                                                    ConstraintLayout mainView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (mainView != null) {
                                                                                                        id = R.id.navContent;
                                                                                                        FragmentContainerView navContent = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (navContent != null) {
                                                                                                            id = R.id.rightFl;
                                                                                                            FrameLayout rightFl = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (rightFl != null) {
                                                                                                                // Reached only when every required view exists; this
                                                                                                                // is the only place in the shown code where binding
                                                                                                                // is assigned.
                                                                                                                this.binding = new ActivityDashboardBinding(drawerLayout, bottomNavBinding, coordinatorLayout, leftFl, leftNavBinding, mainView, navContent, rightFl);
                                                                                                                setContentView(drawerLayout);
                                                                                                                // The cast expects navContent's layout params to be
                                                                                                                // DrawerLayout ones. The width becomes the pixel
                                                                                                                // size of 360dp on large foldables and -1
                                                                                                                // (MATCH_PARENT) on other screens.
                                                                                                                ViewGroup.MarginLayoutParams layoutParams = (DrawerLayout.LayoutParams) this.binding.navContent.getLayoutParams();
                                                                                                                layoutParams.width = DashboardUtils.isOnLargeFoldable2(this) ? getResources().getDimensionPixelOffset(R.dimen.dp_360) : -1;
                                                                                                                this.binding.navContent.setLayoutParams(layoutParams);
                                                                                                                // Requires right_navigation to host a
                                                                                                                // NavHostFragment once the content view is set;
                                                                                                                // Navigation.findNavController throws
                                                                                                                // IllegalStateException otherwise.
                                                                                                                this.navController = Navigation.findNavController(this, R.id.right_navigation);
                                                                                                                // Large foldables: the avatar holder is built on the
                                                                                                                // left navigation and stored in drawerHelper, and
                                                                                                                // the bottom navigation is set to GONE (8) through a
                                                                                                                // ConstraintSet applied to mainView.
                                                                                                                if (DashboardUtils.isOnLargeFoldable2(this)) {
                                                                                                                    DashBoardCustomToolbarImpl toolbar = this.toolbarHelper;
                                                                                                                    AvatarHolder avatarHolder = new AvatarHolder(this, this.navController, this.binding.leftNavigation.root);
                                                                                                                    toolbar.drawerHelper.avatarHolder = avatarHolder;
                                                                                                                    ConstraintSet constraintSet = new ConstraintSet();
                                                                                                                    constraintSet.clone(this.binding.mainView);
                                                                                                                    constraintSet.setVisibility(R.id.bottomNavigationView, 8);
                                                                                                                    constraintSet.applyTo(this.binding.mainView);
                                                                                                                } else {
                                                                                                                    // Other screens: the avatar holder is built on the
                                                                                                                    // bottom navigation and is not stored. The left
                                                                                                                    // frame's horizontal weight is set to 0 and the left
                                                                                                                    // navigation becomes GONE.
                                                                                                                    new AvatarHolder(this, this.navController, this.binding.bottomNavigation.root);
                                                                                                                    ConstraintSet constraintSet2 = new ConstraintSet();
                                                                                                                    constraintSet2.clone(this.binding.mainView);
                                                                                                                    constraintSet2.getConstraint(this.binding.leftFrame.getId()).layout.horizontalWeight = 0.0f;
                                                                                                                    constraintSet2.setVisibility(R.id.leftNavigationView, 8);
                                                                                                                    constraintSet2.applyTo(this.binding.mainView);
                                                                                                                }
                                                                                                                MotoDesktopLog.debug(TAG, "onCreate" + hashCode() + ", save null:" + (savedInstanceState == null));
                                                                                                                // CLI display restore: if the activity was recreated
                                                                                                                // on the CLI display with a saved oldDisplayId of 0,
                                                                                                                // and the desktop is running or ready, the dashboard
                                                                                                                // finishes and R4MainActivity opens. getInt returns
                                                                                                                // 0 for a missing key, and onSaveInstanceState
                                                                                                                // stores oldDisplayId only while on the CLI display,
                                                                                                                // so a state saved on another display also counts as
                                                                                                                // 0.
                                                                                                                if (isDisplayCli() && (savedInstanceState != null) && (getDisplay() != null)) {
                                                                                                                    int oldDisplayId = savedInstanceState.getInt("oldDisplayId");
                                                                                                                    int currentDisplayId = getDisplay().getDisplayId();
                                                                                                                    MotoDesktopLog.info(TAG, "tryRestartOnCLI() oldDisplayId " + oldDisplayId + " currentDisplayId " + currentDisplayId);
                                                                                                                    if ((currentDisplayId == CliManagerHelper.getCliDisplay()) && (oldDisplayId == 0)) {
                                                                                                                        if ((Utils.isDesktopRunning(this) || Utils.isDesktopReady(this))) {
                                                                                                                            finish();
                                                                                                                            startActivity(new Intent(this, R4MainActivity.class));
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                                // The true argument makes the callbacks cover
                                                                                                                // fragments nested in child fragment managers too;
                                                                                                                // onDestroy unregisters the same listener.
                                                                                                                getSupportFragmentManager().registerFragmentLifecycleCallbacks(this.backStackListener, true);
                                                                                                                setLabel(getString(R.string.app_name));
                                                                                                                this.navController.addOnDestinationChangedListener(new DestinationChangedListener(2));
                                                                                                                // Launch routing. The order is:
                                                                                                                // EXTRA_NAV_TO_DEVICE_SETTINGS first, then feature
                                                                                                                // ids 10, 8 or 14, then 15, then 16, and only after
                                                                                                                // those a non-empty device id. onNewIntent uses the
                                                                                                                // same order with one extra case in front.
                                                                                                                Intent newDesIntent = getIntent();
                                                                                                                if (newDesIntent != null) {
                                                                                                                    String deviceId = newDesIntent.getStringExtra("device_id");
                                                                                                                    String startFromStr = newDesIntent.getStringExtra(EXTRA_STARTFROM);
                                                                                                                    MotoDesktopLog.debug(TAG, "onCreate, startFrom: " + startFromStr + ", action:" + newDesIntent.getAction());
                                                                                                                    if (startFromStr != null) {
                                                                                                                        this.startFrom = StartFrom.valueOf(startFromStr);
                                                                                                                    }
                                                                                                                    // featureId defaults to -1 and may then be forced to
                                                                                                                    // 10 by the action or by launch_feature_id; both
                                                                                                                    // overrides only ever set 10. For example,
                                                                                                                    // feature_id 4 with launch_feature_id 10 is routed
                                                                                                                    // as 10, not to the webcam.
                                                                                                                    int featureId = newDesIntent.getIntExtra("feature_id", -1);
                                                                                                                    if (ACTION_SHAREHUB_CACHE_PAUSE_RESUME.equals(newDesIntent.getAction())) {
                                                                                                                        featureId = 10;
                                                                                                                    }
                                                                                                                    if (newDesIntent.getIntExtra("launch_feature_id", 0) == 10) {
                                                                                                                        featureId = 10;
                                                                                                                    }
                                                                                                                    // A restored bundle overrides both values even when
                                                                                                                    // the intent had them. If the keys are absent,
                                                                                                                    // getString gives null and getInt gives 0; then,
                                                                                                                    // without the nav-to-settings extra, featureId 0 and
                                                                                                                    // an empty device id match no navigation branch
                                                                                                                    // below.
                                                                                                                    if (savedInstanceState != null) {
                                                                                                                        try {
                                                                                                                            deviceId = savedInstanceState.getString(JUMP_DATA_DEVICE_ID);
                                                                                                                            featureId = savedInstanceState.getInt(JUMP_DATA_FEATURE_ID);
                                                                                                                            MotoDesktopLog.debug(TAG, "onCreate jump data deviceId:" + deviceId + ", featureId:" + featureId);
                                                                                                                        } catch (Exception e) {
                                                                                                                            MotoDesktopLog.warn(TAG, "onCreate getJumpData from savedInstanceState failed.", e);
                                                                                                                        }
                                                                                                                    }
                                                                                                                    // Read from the intent after the override above;
                                                                                                                    // retriggerEdu and companionAppInfo always come from
                                                                                                                    // the intent and never from saved state.
                                                                                                                    boolean retriggerEdu = newDesIntent.getBooleanExtra("retrigger_edu", false);
                                                                                                                    this.companionAppInfo = (CompanionAppInfo) newDesIntent.getParcelableExtra("companion_app");
                                                                                                                    boolean navToDeviceSetting = newDesIntent.getBooleanExtra(EXTRA_NAV_TO_DEVICE_SETTINGS, false);
                                                                                                                    MotoDesktopLog.debug(TAG, "onCreate jumpDeviceId:" + deviceId + ", jumpQsId:" + featureId + ", retriggerEdu:" + retriggerEdu + ", hash:" + this);
                                                                                                                    // Runs before navigation and uses the possibly
                                                                                                                    // restored ids; it has an effect only for feature 8
                                                                                                                    // with a device id.
                                                                                                                    cancelClipboardNotification(featureId, deviceId);
                                                                                                                    // Adds the feature id, which may be -1 or 0, to the
                                                                                                                    // shared force-edu set. Adding a value already in a
                                                                                                                    // HashSet does nothing, so retriggering the same
                                                                                                                    // feature twice leaves one entry.
                                                                                                                    if (retriggerEdu) {
                                                                                                                        ((HashSet) QuickSettingsNavigator.getForceEduInstance().state).add(featureId);
                                                                                                                    }
                                                                                                                    // All routing is skipped if no controller was found,
                                                                                                                    // but the dialog check below still runs.
                                                                                                                    if (this.navController != null) {
                                                                                                                        if (navToDeviceSetting) {
                                                                                                                            Bundle args = new Bundle();
                                                                                                                            args.putString("device_id", deviceId);
                                                                                                                            args.putBoolean("extra_from_device_list", true);
                                                                                                                            this.navController.navigate(R.id.quickSetting, args, null, null);
                                                                                                                        } else if ((featureId == 10) || (featureId == 8) || (featureId == 14)) {
                                                                                                                            DeviceCapability item = new QuickSettingModelBuilder(featureId).build();
                                                                                                                            Bundle args2 = new Bundle();
                                                                                                                            args2.putBoolean(EXTRA_SHOW_PAUSE_CACHE_POPUP, newDesIntent.getBooleanExtra(EXTRA_SHOW_PAUSE_CACHE_POPUP, false));
                                                                                                                            QuickSettingsNavigator.jumpFromList2(this.navController, null, item, args2);
                                                                                                                        } else if (featureId == 15) {
                                                                                                                            Bundle b = new Bundle();
                                                                                                                            b.putParcelable("display_data", newDesIntent.getParcelableExtra("display_data"));
                                                                                                                            this.navController.navigate(R.id.mode_chooser, b, new NavOptions.Builder().setPopUpTo(R.id.list, false).build(), null);
                                                                                                                            if (isDisplayCli()) {
                                                                                                                                recreate();
                                                                                                                            }
                                                                                                                        } else if (featureId == 16) {
                                                                                                                            // Feature 16 passes the intent's
                                                                                                                            // extra_key_to_nav_fragment bundle straight through
                                                                                                                            // as the destination arguments (null if absent).
                                                                                                                            // Like feature 15, it then recreates the activity on
                                                                                                                            // the CLI display.
                                                                                                                            this.navController.navigate(
                                                                                                                                    R.id.displayDeviceSetting,
                                                                                                                                    newDesIntent.getBundleExtra(
                                                                                                                                            "extra_key_to_nav_fragment"
                                                                                                                                    ),
                                                                                                                                    null,
                                                                                                                                    null
                                                                                                                            );
                                                                                                                            if (isDisplayCli()) {
                                                                                                                                recreate();
                                                                                                                            }
                                                                                                                        } else if (!TextUtils.isEmpty(deviceId)) {
                                                                                                                            // A fresh launch with feature 4 and no retrigger
                                                                                                                            // opens the webcam destination. A restored activity,
                                                                                                                            // a retrigger or any other feature opens main with
                                                                                                                            // the device and feature ids; for example, feature 4
                                                                                                                            // after a configuration change goes to main.
                                                                                                                            if (!retriggerEdu && (featureId == 4) && (savedInstanceState == null)) {
                                                                                                                                MotoDesktopLog.debug(TAG, "onCreate,jump to webcam");
                                                                                                                                Bundle args4 = new Bundle();
                                                                                                                                args4.putString("device_id", deviceId);
                                                                                                                                args4.putInt("feature_id", featureId);
                                                                                                                                this.navController.navigate(R.id.webcam, args4, null, null);
                                                                                                                            } else {
                                                                                                                                Bundle args3 = new Bundle();
                                                                                                                                args3.putString("device_id", deviceId);
                                                                                                                                args3.putInt("feature_id", featureId);
                                                                                                                                this.navController.navigate(R.id.main, args3, null, null);
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                    // Checked even when navController is null; a dialog
                                                                                                                    // opens only for a non-empty dialog type.
                                                                                                                    String dialogType = newDesIntent.getStringExtra("extra_dialog_type");
                                                                                                                    if (!TextUtils.isEmpty(dialogType)) {
                                                                                                                        showDialog(dialogType);
                                                                                                                    }
                                                                                                                }
                                                                                                                // The counter stops at 1:
                                                                                                                // once stored, countLaunch stays false and nothing
                                                                                                                // more is written.
                                                                                                                int launchNumber = getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("r4_launch_number", 0);
                                                                                                                MotoDesktopLog.debug(TAG, "onCreate legacy edu launchNumber:" + launchNumber);
                                                                                                                // countLaunch also controls the rating check below:
                                                                                                                // on the launch that stores the first count, no
                                                                                                                // rating prompt can open. When legacy edu is
                                                                                                                // disabled, countLaunch is always false and the
                                                                                                                // counter is never written.
                                                                                                                boolean countLaunch = !FeatureFlags.legacyEduDisabled && launchNumber < 1;
                                                                                                                if (countLaunch) {
                                                                                                                    int newLaunchNumber = launchNumber + 1;
                                                                                                                    MotoDesktopLog.debug("Utils", "setR4LaunchNumber number:" + newLaunchNumber);
                                                                                                                    SharedPreferences.Editor editor = getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                                                                                                                    editor.putInt("r4_launch_number", newLaunchNumber);
                                                                                                                    editor.apply();
                                                                                                                }
                                                                                                                // rate_dialog_num moves from -1 to 0 to 1 to 2. A
                                                                                                                // missing value (-1) is set to 0 and nothing else
                                                                                                                // happens on that launch. At 0, once a week has
                                                                                                                // passed since first_lunch_time, it becomes 1 and
                                                                                                                // FeedbackActivity opens; at 1, after six weeks it
                                                                                                                // becomes 2 and FeedbackActivity opens again; at 2
                                                                                                                // no prompt opens. For example, a first launch 8
                                                                                                                // days ago gives 691200 s, which is at least 604800,
                                                                                                                // so state 0 advances.
                                                                                                                SharedPreferences sharedPreferences = getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE);
                                                                                                                int rateDialogNum = sharedPreferences.getInt("rate_dialog_num", -1);
                                                                                                                if (rateDialogNum == -1) {
                                                                                                                    Utils.setRateDialogNum(this, 0);
                                                                                                                } else if (!countLaunch && rateDialogNum != 2) {
                                                                                                                    // A missing first_lunch_time reads as 0.
                                                                                                                    // launchSeconds then becomes the whole epoch time
                                                                                                                    // and passes both thresholds, but the state advances
                                                                                                                    // only one step per launch.
                                                                                                                    long firstLaunchTime = sharedPreferences.getLong("first_lunch_time", 0L);
                                                                                                                    long currentTimeMillis = System.currentTimeMillis();
                                                                                                                    long launchSeconds = (currentTimeMillis - firstLaunchTime) / 1000L;
                                                                                                                    MotoDesktopLog.debug("Utils", "first lunch time : " + firstLaunchTime + " current time:" + currentTimeMillis + " lunch time:" + launchSeconds);
                                                                                                                    // 7 days and 6 weeks, in seconds
                                                                                                                    if (rateDialogNum == 0 && launchSeconds >= 604800L) {
                                                                                                                        Utils.setRateDialogNum(this, 1);
                                                                                                                        startActivity(new Intent(this, FeedbackActivity.class));
                                                                                                                    } else if (rateDialogNum == 1 && launchSeconds >= 3628800L) {
                                                                                                                        Utils.setRateDialogNum(this, 2);
                                                                                                                        startActivity(new Intent(this, FeedbackActivity.class));
                                                                                                                    }
                                                                                                                }
                                                                                                                // The update helper is set up field by field. lock
                                                                                                                // is the object onDestroy synchronizes on to clear
                                                                                                                // activity, and popupState is the listener onDestroy
                                                                                                                // unregisters outside the PRC region.
                                                                                                                MotoUpdateManager updateManager = new MotoUpdateManager();
                                                                                                                updateManager.updateAvailable = false;
                                                                                                                updateManager.lock = new Object();
                                                                                                                updateManager.popupState = new UpdateState(updateManager);
                                                                                                                updateManager.popupShown = false;
                                                                                                                updateManager.activity = this;
                                                                                                                updateManager.updateManager = AppUpdateManagerFactory.create(this);
                                                                                                                this.appUpdateHelper = updateManager;
                                                                                                                // popupShown ends up true for a restored activity
                                                                                                                // and false for a fresh one, replacing the false set
                                                                                                                // a few lines above.
                                                                                                                updateManager.popupShown = savedInstanceState != null;
                                                                                                                // In the PRC region the update task runs on a new
                                                                                                                // background thread only once enough time has passed
                                                                                                                // since update_cancel_time. A missing value reads as
                                                                                                                // -1, so the difference is always large and the task
                                                                                                                // runs. For example, a cancel two days ago gives
                                                                                                                // 172800000 ms, which is below the limit, so no task
                                                                                                                // starts.
                                                                                                                if (Utils.isPrcRegion()) {
                                                                                                                    long cancelTime = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getLong("update_cancel_time", -1L);
                                                                                                                    // 3 days since the update was last cancelled
                                                                                                                    if (System.currentTimeMillis() - cancelTime >= 259200000L) {
                                                                                                                        new Thread(new TaskRunnable(updateManager, 17)).start();
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    // Outside the PRC region, the app update manager is
                                                                                                                    // asked for update info and the result goes to an
                                                                                                                    // AppUpdateListener built with argument 0. onResume
                                                                                                                    // repeats the query with argument 1 when an update
                                                                                                                    // is already marked available.
                                                                                                                    if (updateManager.updateManager == null) {
                                                                                                                        updateManager.updateManager = AppUpdateManagerFactory.create(updateManager.activity);
                                                                                                                    }
                                                                                                                    updateManager.updateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(updateManager, 0));
                                                                                                                }
                                                                                                                // The display listener is registered only when
                                                                                                                // freeform windows are available, position retention
                                                                                                                // is not disabled and the helper reports tablet.
                                                                                                                // onDestroy checks the same three conditions before
                                                                                                                // unregistering, so registration and removal stay
                                                                                                                // paired.
                                                                                                                if (Utils.isFreeformAvailable(this) && !MethodRegistry.retainPositionDisabled) {
                                                                                                                    MethodRegistry retainDashboardPositionHelper = MethodRegistry.getInstance();
                                                                                                                    if (retainDashboardPositionHelper.tablet) {
                                                                                                                        MotoDesktopLog.debug("RetainDashboardPositionHelper", "registerDisplayListener");
                                                                                                                        DisplayEventDispatcher2 displayListener = (DisplayEventDispatcher2) retainDashboardPositionHelper.listener;
                                                                                                                        ((DisplayManager) retainDashboardPositionHelper.displayManager).registerDisplayListener(displayListener, null);
                                                                                                                    }
                                                                                                                }
                                                                                                                // Registered on every creation, before the activity
                                                                                                                // starts, as the Activity Result API requires;
                                                                                                                // results go to CallbackDispatcher2.
                                                                                                                this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher2(this, 19));
                                                                                                                // While the first-launch permission screen is
                                                                                                                // needed, it opens and every step in the else branch
                                                                                                                // is skipped for this launch, including handling of
                                                                                                                // the external setup intent.
                                                                                                                if (Utils.isFirstShowAllPermission(this)) {
                                                                                                                    this.permissionLauncher.launch(new Intent(this, FirstLaunchPermissionActivity.class));
                                                                                                                } else {
                                                                                                                    // The legacy update education screen opens unless
                                                                                                                    // the stored value equals "SC3.0"; a missing value
                                                                                                                    // reads as "" and so also opens it.
                                                                                                                    if (Utils.needsLegacyUpdateEdu(this)) {
                                                                                                                        String legacyEduShowedVersion = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getString("legacy_update_edu_showed", "");
                                                                                                                        if (!"SC3.0".equals(legacyEduShowedVersion)) {
                                                                                                                            startActivity(new Intent(this, LegacyUpdateEduActivity.class));
                                                                                                                        }
                                                                                                                    }
                                                                                                                    FileStationR4Dispatcher.getInstance().tryStartFileStation(this, this.startFrom);
                                                                                                                    // Normal startup: the RDP receiver component is
                                                                                                                    // enabled, the BLE service is bound and the
                                                                                                                    // notification service is enabled if needed, all
                                                                                                                    // through the application context. The external
                                                                                                                    // setup intent is then handled if the launch carried
                                                                                                                    // one.
                                                                                                                    Context applicationContext = getApplicationContext();
                                                                                                                    Utils.changeComponentState(applicationContext, RDP_NAME, true);
                                                                                                                    BleServiceManager.getInstance(applicationContext).bindBleService();
                                                                                                                    if (!Utils.isNtfServiceEnabled(applicationContext)) {
                                                                                                                        NtfServiceHelper.getInstance(applicationContext).enableNtfService(true);
                                                                                                                    }
                                                                                                                    handleExternalSetupIntent(newDesIntent);
                                                                                                                }
                                                                                                                // Normal exit; every path that does not reach this
                                                                                                                // return ends in a NullPointerException below.
                                                                                                                return;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                    // Reached when mainView, navContent or rightFl is
                                                                                                    // missing; leaving the block lets the final throw
                                                                                                    // name id.
                                                                                                    break bindViews;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // Reached when a left navigation child is missing;
                                                                // leftChildId names the first absent one, looked up
                                                                // through that view's resources.
                                                                String resourceName = leftNavigationView.getResources().getResourceName(leftChildId);
                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                            }
                                                        }
                                                    }
                                                }
                                                // Reached when a top-level view after the bottom
                                                // navigation is missing (ctlyt, headView, leftFl or
                                                // leftNavigationView); leaving the block lets the
                                                // final throw name id.
                                                break bindViews;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when a bottom navigation child is missing; bottomChildId names the first
                // absent one.
                String resourceName = bottomNavigationView.getResources().getResourceName(bottomChildId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Final error for a missing top-level view: id names the view whose lookup failed, or
        // bottomNavigationView if the very first lookup failed.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Undoes what onCreate registered: the fragment callbacks, the update helper's activity
     * reference and popupState listener, and the display listener along with its stored position.
     * super.onDestroy runs first, so these fields are read after the base class teardown.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this.backStackListener);
        MotoUpdateManager appUpdateHelperVar = this.appUpdateHelper;
        // Clears the activity under the lock object created in onCreate, so code that synchronizes
        // on that lock sees either this activity or null.
        synchronized (appUpdateHelperVar.lock) {
            appUpdateHelperVar.activity = null;
        }
        // Done only outside the PRC region, matching the branch of onCreate that queried the app
        // update manager.
        if (!Utils.isPrcRegion()) {
            AppUpdateManager appUpdateManager = appUpdateHelperVar.updateManager;
            if (appUpdateManager != null) {
                appUpdateManager.unregisterListener(appUpdateHelperVar.popupState);
            }
        }
        if (Utils.isFreeformAvailable(this) && !MethodRegistry.retainPositionDisabled) {
            MethodRegistry retainDashboardPositionHelper = MethodRegistry.getInstance();
            if (retainDashboardPositionHelper.tablet) {
                MotoDesktopLog.debug("RetainDashboardPositionHelper", "unregisterDisplayListener");
                ((DisplayManager) retainDashboardPositionHelper.displayManager).unregisterDisplayListener((DisplayEventDispatcher2) retainDashboardPositionHelper.listener);
                // After the listener is removed, both slots of the position array are set to 0.
                AtomicIntegerArray position = (AtomicIntegerArray) retainDashboardPositionHelper.keyBuilder;
                position.set(0, 0);
                position.set(1, 0);
                MotoDesktopLog.debug("RetainDashboardPositionHelper", "Position cleared");
            }
        }
        // Cleared after the rest of the teardown; because routing in onNewIntent checks
        // navController for null, a late intent is ignored rather than navigated.
        this.toolbarHelper = null;
        this.navController = null;
    }

    /**
     * Routes an intent delivered to the running activity, in the same order as onCreate plus a
     * first case for EXTRA_FROM_DEVICE_SETTINGS. Unlike onCreate, there is no launch_feature_id
     * override and no saved-state override. It also checks the first-launch permission again
     * before handling an external setup intent.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        String tag = TAG;
        super.onNewIntent(intent);
        MotoDesktopLog.debug(tag, "onNewIntent");
        if (intent != null) {
            MotoDesktopLog.debug(tag, "onNewIntent action:" + intent.getAction() + ", old action:" + getIntent().getAction());
            // Copies only the new action into the stored intent; the stored intent keeps the
            // extras it had at launch.
            getIntent().setAction(intent.getAction());
            String deviceId = intent.getStringExtra("device_id");
            int featureId = intent.getIntExtra("feature_id", -1);
            if (ACTION_SHAREHUB_CACHE_PAUSE_RESUME.equals(intent.getAction())) {
                featureId = 10;
            }
            boolean retriggerEdu = intent.getBooleanExtra("retrigger_edu", false);
            boolean fromDeviceSettings = intent.getBooleanExtra(EXTRA_FROM_DEVICE_SETTINGS, false);
            boolean navToDeviceSetting = intent.getBooleanExtra(EXTRA_NAV_TO_DEVICE_SETTINGS, false);
            MotoDesktopLog.debug(tag, "onNewIntent jumpDeviceId:" + deviceId + ", jumpQsId:" + featureId + ", retriggerEdu:" + retriggerEdu + ", hash:" + this);
            cancelClipboardNotification(featureId, deviceId);
            if (retriggerEdu) {
                ((HashSet) QuickSettingsNavigator.getForceEduInstance().state).add(featureId);
            }
            if (this.navController != null) {
                // Returning from device settings pops to list (keeping list itself) and ignores
                // every other routing extra.
                if (fromDeviceSettings) {
                    this.navController.popBackStack(R.id.list, false);
                } else if (navToDeviceSetting) {
                    Bundle args = new Bundle();
                    args.putString("device_id", deviceId);
                    args.putBoolean("extra_from_device_list", true);
                    this.navController.navigate(R.id.quickSetting, args, null, null);
                } else if ((featureId == 10) || (featureId == 8) || (featureId == 14)) {
                    DeviceCapability item = new QuickSettingModelBuilder(featureId).build();
                    Bundle args2 = new Bundle();
                    args2.putBoolean(EXTRA_SHOW_PAUSE_CACHE_POPUP, intent.getBooleanExtra(EXTRA_SHOW_PAUSE_CACHE_POPUP, false));
                    QuickSettingsNavigator.jumpFromList2(this.navController, null, item, args2);
                } else if (featureId == 15) {
                    Bundle b = new Bundle();
                    b.putParcelable("display_data", intent.getParcelableExtra("display_data"));
                    this.navController.navigate(R.id.mode_chooser, b, new NavOptions.Builder().setPopUpTo(R.id.list, false).build(), null);
                    if (isDisplayCli()) {
                        recreate();
                    }
                } else if (featureId == 16) {
                    this.navController.navigate(
                            R.id.displayDeviceSetting,
                            intent.getBundleExtra(
                                    "extra_key_to_nav_fragment"
                            ),
                            null,
                            null
                    );
                    if (isDisplayCli()) {
                        recreate();
                    }
                } else if (!TextUtils.isEmpty(deviceId)) {
                    // Unlike onCreate there is no saved-state condition here, so feature 4 without
                    // a retrigger always opens webcam.
                    if (!retriggerEdu && (featureId == 4)) {
                        MotoDesktopLog.debug(tag, "onNewIntent,jump to webcam");
                        Bundle args3 = new Bundle();
                        args3.putString("device_id", deviceId);
                        args3.putInt("feature_id", featureId);
                        this.navController.navigate(R.id.webcam, args3, null, null);
                    } else {
                        Bundle args4 = new Bundle();
                        args4.putString("device_id", deviceId);
                        args4.putInt("feature_id", featureId);
                        this.navController.navigate(R.id.main, args4, null, null);
                    }
                }
            }
            String dialogType = intent.getStringExtra("extra_dialog_type");
            if (!TextUtils.isEmpty(dialogType)) {
                showDialog(dialogType);
            }
            // Checked again for each new intent: if the permission screen is still needed, it
            // opens and the external setup intent is not handled this time.
            if (Utils.isFirstShowAllPermission(this)) {
                this.permissionLauncher.launch(new Intent(this, FirstLaunchPermissionActivity.class));
            } else {
                handleExternalSetupIntent(intent);
            }
        }
    }

    /**
     * Pauses the view model's client manager; onResume resumes it, so the two stay paired with the
     * activity's foreground state.
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.viewModel.clientManager.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.viewModel.clientManager.resume();
        // Asks the system to dismiss the keyguard when the device is locked; with a null callback,
        // no result is reported back.
        KeyguardManager keyguardManager = (KeyguardManager) MobileDesktopApplication.instance.getSystemService("keyguard");
        if (keyguardManager.isKeyguardLocked()) {
            MotoDesktopLog.debug(TAG, "onResume requestDismissKeyguard");
            keyguardManager.requestDismissKeyguard(this, null);
        }
        // Outside the PRC region, an update already marked available is queried again on each
        // resume, with listener argument 1.
        MotoUpdateManager appUpdateHelperVar = this.appUpdateHelper;
        if (!Utils.isPrcRegion() && appUpdateHelperVar.updateAvailable) {
            appUpdateHelperVar.updateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateListener(appUpdateHelperVar, 1));
        }
        IotStatusManager2.getInstance().refresh();
        // Starts the message service only when SMS permissions are held and the service is not
        // already running, so repeated resumes do not start it twice.
        if (DataSourceFactory.hasSmsPermissions(this) && !DataSourceFactory.isMessageServiceRunning(this)) {
            DataSourceFactory.startMessageService(this);
        }
        // Sets avatarPending before refreshToolbar so the flag is in place when the refresh runs;
        // both calls need toolbarHelper to have been set by setToolbarImplAndInit.
        DashBoardCustomToolbarImpl dashBoardCustomToolbarImplVar = this.toolbarHelper;
        dashBoardCustomToolbarImplVar.drawerHelper.avatarPending = true;
        dashBoardCustomToolbarImplVar.refreshToolbar();
        // entranceBound is the view EntranceTransition targets in createTransition; its scale is
        // reset to 1 on resume. The view may be absent from the current layout, hence the null
        // check.
        View view = findViewById(R.id.entranceBound);
        if (view != null) {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        }
    }

    /**
     * Stores the current display id only while on the CLI display. onCreate reads it back as
     * oldDisplayId, where an absent value reads as 0.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        MotoDesktopLog.debug(TAG, "onSaveInstanceState" + hashCode());
        if (savedInstanceState != null && (isDisplayCli() && getDisplay() != null)) {
            savedInstanceState.putInt("oldDisplayId", getDisplay().getDisplayId());
        }
    }

    /**
     * Tries the webcam picture-in-picture hand-off before the base class handles the user leaving;
     * onBackPressed does it after super instead.
     */
    @Override
    public final void onUserLeaveHint() {
        MotoDesktopLog.debug(TAG, "onUserLeaveHint");
        enterPipIfWebcam();
        super.onUserLeaveHint();
    }

    /**
     * super runs first, so back navigation has already happened when enterPipIfWebcam checks the
     * current destination.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        MotoDesktopLog.debug(TAG, "onBackPressed");
        enterPipIfWebcam();
    }

    /**
     * Acts only on ACTION_EXTERNAL_SETUP; a null intent or any other action does nothing. A user
     * outside the owner account gets the multi-user-not-supported dialog and nothing else.
     * Otherwise a USB link is prepared and ParingActivity opens with setup_usb_conn set to true.
     */
    public final void handleExternalSetupIntent(Intent intent) {
        if ((intent != null) && ACTION_EXTERNAL_SETUP.equals(intent.getAction())) {
            MotoDesktopLog.debug(TAG, "handleExternalSetupIntent");
            if (!UtilityHub.isInOwnerAccount(this)) {
                ActionNoticeCommonDialogActivity.showMultiUserNotSupportedDialog();
                return;
            }
            // Obtains the network manager for this context before either USB branch uses it.
            RdpNetworkManager.getInstance(this);
            // Accessory mode is used when it is supported and not disabled. Otherwise, and only on
            // API levels above UPSIDE_DOWN_CAKE (34), the USB controller receives two messages in
            // order. On API 34 or lower without accessory mode no USB step runs, but the pairing
            // screen still opens.
            if (!FeatureFlags.accessoryDisabled && FeatureFlags.accessorySupported) {
                MotoDesktopLog.debug(TAG, "startAccessory");
                RdpNetworkManager.getInstance(this).usbHelper.startAccessory();
            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // Releases the current USB network (4), then asks for a local-only USB link (6).
                    UsbTetherStateMachine modeController = RdpNetworkManager.getInstance(this).usbController;
                    modeController.sendMessage(4);
                    modeController.sendMessage(6);
                }
            }
            // Opened through Utils.startActivitySafely after either branch.
            Intent pairingIntent = new Intent(this, ParingActivity.class);
            pairingIntent.putExtra("setup_usb_conn", true);
            Utils.startActivitySafely(this, pairingIntent);
        }
    }

    /**
     * Rewires mainView's ConstraintSet. If the bottom bar is visible, the right frame's bottom (4)
     * attaches to the bottom navigation's top (3) and the bar is VISIBLE (0); if hidden, the right
     * frame attaches to the parent's bottom and the bar is GONE (8). The left side works the same
     * way, using start (6) and end (7). Any exception is logged and not rethrown.
     */
    @Override
    public final void setNavigationViewVisibility(final boolean bottomVisible, boolean leftVisible) {
        MotoDesktopLog.debug(TAG, "setNavigationViewVisibility() bottomVisible " + bottomVisible + ", leftVisible : " + leftVisible);
        try {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this.binding.mainView);
            if (bottomVisible) {
                constraintSet.connect(this.binding.rightFrame.getId(), 4, this.binding.bottomNavigation.root.getId(), 3);
                constraintSet.setVisibility(this.binding.bottomNavigation.root.getId(), 0);
            } else {
                constraintSet.connect(this.binding.rightFrame.getId(), 4, 0, 4);
                constraintSet.setVisibility(this.binding.bottomNavigation.root.getId(), 8);
            }
            if (leftVisible) {
                constraintSet.connect(this.binding.leftFrame.getId(), 6, this.binding.leftNavigation.root.getId(), 7);
                constraintSet.setVisibility(this.binding.leftNavigation.root.getId(), 0);
            } else {
                constraintSet.connect(this.binding.leftFrame.getId(), 6, 0, 6);
                constraintSet.setVisibility(this.binding.leftNavigation.root.getId(), 8);
            }
            constraintSet.applyTo(this.binding.mainView);
        } catch (Exception e) {
            MotoDesktopLog.error(TAG, "setNavigationViewVisibility() ", e);
        }
    }

    /**
     * Creates the toolbar helper with a new DrawerNavigationController before calling setup, so
     * drawerHelper is non-null once this returns; onCreate and onResume depend on that. The app
     * bar and toolbar are found with findViewById, which yields null if they are not in the
     * current view hierarchy.
     */
    @Override
    public final void setToolbarImplAndInit() {
        DashBoardCustomToolbarImpl tempToolbarImplVar = new DashBoardCustomToolbarImpl();
        tempToolbarImplVar.drawerHelper = new DrawerNavigationController();
        this.toolbarHelper = tempToolbarImplVar;
        this.toolbarHelper.setup(this, (AppBarLayout) findViewById(R.id.customAppbar), (Toolbar) findViewById(R.id.customToolbar2));
    }

    /**
     * Does something only for feature 8 with a non-empty device id. It walks every remote
     * clipboard and cancels the notification of each one whose client DeviceHelper reports as the
     * same device, so several matching entries each lose their notification. It is called from
     * both entry points before navigation.
     */
    public final void cancelClipboardNotification(int featureId, String deviceId) {
        if (!TextUtils.isEmpty(deviceId) && (featureId == 8)) {
            R4ClipboardManager instance = R4ClipboardManager.getInstance(getApplicationContext());
            if (!TextUtils.isEmpty(deviceId)) {
                for (RemoteClipboard remoteClipboard : instance.remoteClipboards.values()) {
                    if (DeviceHelper.getInstance().isSameDevice(deviceId, remoteClipboard.remoteClient.getDeviceId())) {
                        int notificationId = remoteClipboard.notificationId;
                        MotoDesktopLog.debug("R4Clipboard", "cancelClipboardNotification cancel ntf id:" + notificationId);
                        ConnectNotificationManager.getInstance(instance.context).cancelNotification(notificationId);
                    }
                }
            }
        }
    }

    /**
     * Three conditions must all hold: wireless webcam support, a display service cached mode of 4,
     * and webcam as the current destination. The webcam destination is then popped, itself
     * included, and the webcam activity is launched; an IOException from that launch is only
     * logged.
     */
    public final void enterPipIfWebcam() {
        if (Utils.isWirelessWebcamSupported(getApplicationContext()) && DisplayService.getInstance(getApplicationContext()).getCachedMode() == 4) {
            // Destination is Webcam
            if (this.navController.getCurrentDestination() != null && this.navController.getCurrentDestination().getId() == R.id.webcam) {
                MotoDesktopLog.debug(TAG, "Webcam enter Pip mode");
                this.navController.popBackStack(R.id.webcam, true);
                try {
                    // lets the IOException handler below compile
                    if (false) {
                        throw (IOException) null;
                    }
                    WebcamManager.getInstance(getApplicationContext()).launchWebcamActivity();
                } catch (IOException e) {
                    MotoDesktopLog.debug(TAG, "launchWebcamActivity,IOException: " + e);
                }
            }
        }
    }

    /**
     * Builds a non-cancelable dialog from NearbyDisplayDialogBinding. Only the "enable_cloud" type
     * fills in the icon, title and button texts and hides the description. The dialog is created
     * before the listeners are set so that both buttons can hold a reference to it.
     */
    public final void showDialog(String dialogType) {
        NearbyDisplayDialogBinding dialogBinding = NearbyDisplayDialogBinding.inflate(getLayoutInflater());
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this, R.style.MediumDialogTheme);
        dialogBuilder.setView(dialogBinding.root);
        dialogBuilder.setCancelable(false);
        AlertDialog dialog = dialogBuilder.create();
        if ("enable_cloud".equals(dialogType)) {
            dialogBinding.iconView.setImageResource(R.drawable.ic_rf5_nd_alert);
            dialogBinding.titleText.setText(R.string.enable_cloud);
            dialogBinding.descText.setVisibility(View.GONE);
            Button confirmButton = dialogBinding.okButton;
            confirmButton.setText(R.string.trackpad_notification_action);
            Button cancelButton = dialogBinding.cancelButton;
            cancelButton.setText(R.string.cancel);
            // setCancelable(false) means back presses and taps outside do not close the dialog, so
            // closing it depends on these two listeners.
            confirmButton.setOnClickListener(new ClickActionListener3(this, dialog, 16));
            cancelButton.setOnClickListener(new DismissClickListener(dialog, 1));
        }
        dialog.show();
    }

    /**
     * Finds the NavHostFragment in right_navigation and asks the first fragment in its child
     * manager to refresh; an empty list does nothing. That first child must be a
     * BaseDashBoardFragment, or the cast throws ClassCastException.
     */
    @Override
    public final void requestRightTopFragmentRefreshCommonUI() {
        Fragment navRightFragmentHostFra = getSupportFragmentManager().findFragmentById(R.id.right_navigation);
        List<Fragment> fragments = ((NavHostFragment) navRightFragmentHostFra).getChildFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            ((BaseDashBoardFragment) fragments.get(0)).refreshCommonUI();
        }
    }
}
