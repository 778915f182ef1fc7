/*
 * Hosts a dashboard screen that binds a layout of spacer views around a navigation host, connects
 * lifecycle-aware observers to two view models, and manages the floating windows of running
 * streamed apps. onCreate must complete first, because it sets binding, both view models and the
 * nav controller that every later callback reads without a null check. Launcher intents from
 * onCreate and onNewIntent both pass through handleLauncherIntent, which may refresh app counts
 * for one device. Width changes reapply spacer sizes and push new pixel metrics to each running
 * app's floating session view. onPause and onResume hide and re-show the windows of apps marked
 * visible, and onDestroy removes listeners, stops the tile query and stops the streaming service.
 */
package com.motorola.vr.ui;

import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.DashboardRepository;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.mobiledesktop.AppStreamViewModel;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.AppStreamViewModel2;
import com.motorola.mobiledesktop.BackPressHandler;
import com.motorola.mobiledesktop.BaseViewModel2;
import com.motorola.mobiledesktop.CapabilityManager;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.DestinationChangedListener;
import com.motorola.mobiledesktop.CommonUtils;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.FloatSessionView;
import com.motorola.mobiledesktop.FloatWindowBase;
import com.motorola.mobiledesktop.LogFormatter3;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.AssistLog;
import androidx.navigation.NavController;
import com.motorola.mobiledesktop.QuickSettingLifecycleLogger;
import com.motorola.mobiledesktop.R;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.VrDashboardObserver;
import com.motorola.mobiledesktop.VrDashboardObserver2;
import com.motorola.mobiledesktop.VrDashboardViewModel;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.mobiledesktop.AppStreamManager;
import com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData;
import com.motorola.readyforassist.appstream.AppStreamService;
import com.motorola.readyforassist.service.AppStreamHelper;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class VRDashboardActivity extends BaseAppCompatActivity
{
    public static final int DEFAULT_FLAG = 0;

    /**
     * Set in onCreate from the nav host fragment. onDestroy uses it to remove deviceListener, so
     * it must stay the same controller that listener was added to.
     */
    public NavController listenerRegistry;
    public VrDashboardViewModel dashboardViewModel;
    public AppStreamViewModel runningAppsViewModel;

    /**
     * Registered recursively in onCreate, so nested child fragments are reported too. It is
     * unregistered in onDestroy.
     */
    public final QuickSettingLifecycleLogger fragmentCallbacks = new QuickSettingLifecycleLogger();

    public final DestinationChangedListener deviceListener = new DestinationChangedListener(3);

    /**
     * Assigned only after every required child view is found. It then holds the root and the
     * spacer views that onConfigurationChanged resizes.
     */
    public CapabilityManager binding;
    /**
     * Width in dp that was last acted on, seeded in onCreate. A configuration change with the same
     * width, such as a height-only change, skips all resizing.
     */
    public int lastScreenWidthDp;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration currentConfig = getResources().getConfiguration();
        lastScreenWidthDp = currentConfig.screenWidthDp;
        MotoDesktopLog.debug("VRDbActivity", "onCreate:w:" + currentConfig.screenWidthDp
                + " h:" + currentConfig.screenHeightDp + " density:" + currentConfig.densityDpi);
        View view = getLayoutInflater().inflate(R.layout.activity_vr_dashboard, null, false);

        // Bind the layout views; a missing view aborts with its resource name
        int missingId = R.id.bottomSpace;
        // missingId always holds the id being checked, so the failure path can name the first view
        // that is absent. For example, if endSpace is absent, the message names endSpace's
        // resource and no later id is tried.
        Space bottomSpace = (Space) ViewBindings.findChildViewById(view, missingId);
        if (bottomSpace != null) {
            missingId = R.id.content_view;
            ConstraintLayout contentView = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
            if (contentView != null) {
                missingId = R.id.endSpace;
                Space endSpace = (Space) ViewBindings.findChildViewById(view, missingId);
                if (endSpace != null) {
                    missingId = R.id.fragmentInfoLayout;
                    // fragmentInfoLayout and mask_content are only checked for presence and are
                    // not stored in binding.
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, missingId) != null) {
                        missingId = R.id.infoBottomSpace;
                        Space infoBottomSpace = (Space) ViewBindings.findChildViewById(view, missingId);
                        if (infoBottomSpace != null) {
                            missingId = R.id.infoEndSpace;
                            Space infoEndSpace = (Space) ViewBindings.findChildViewById(view, missingId);
                            if (infoEndSpace != null) {
                                missingId = R.id.infoStartSpace;
                                Space infoStartSpace = (Space) ViewBindings.findChildViewById(view, missingId);
                                if (infoStartSpace != null) {
                                    missingId = R.id.innerStartSpace;
                                    Space innerStartSpace = (Space) ViewBindings.findChildViewById(view, missingId);
                                    if (innerStartSpace != null) {
                                        missingId = R.id.mask_content;
                                        if ((FrameLayout) ViewBindings.findChildViewById(view, missingId) != null) {
                                            missingId = R.id.topSpace;
                                            Space topSpace = (Space) ViewBindings.findChildViewById(view, missingId);
                                            if (topSpace != null) {
                                                // Casting the inflated root to ConstraintLayout
                                                // assumes the layout's top element is one.
                                                ConstraintLayout rootView = (ConstraintLayout) view;
                                                binding = new CapabilityManager(rootView, bottomSpace, contentView,
                                                        endSpace, infoBottomSpace, infoEndSpace, infoStartSpace,
                                                        innerStartSpace, topSpace);
                                                // Content must be set before the nav host lookup
                                                // below, since findFragmentById can only find the
                                                // fragment once the layout holding it has been
                                                // attached.
                                                setContentView(rootView);

                                                // Listen for fragment lifecycle events
                                                FragmentManager supportFragmentManager = getSupportFragmentManager();
                                                supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true);

                                                // ViewModelProvider(this) returns the same instances
                                                // across configuration recreation, so observed data
                                                // and the stream manager survive a rotation.
                                                dashboardViewModel = new ViewModelProvider(this).get(VrDashboardViewModel.class);
                                                runningAppsViewModel = new ViewModelProvider(this).get(AppStreamViewModel.class);

                                                NavHostFragment navHostFragment =
                                                        (NavHostFragment) getSupportFragmentManager()
                                                                .findFragmentById(R.id.fragment_device_function_nav);
                                                listenerRegistry = navHostFragment.getNavController();
                                                listenerRegistry.addOnDestinationChangedListener(deviceListener);

                                                // observe(this, ...) ties each observer to this
                                                // activity's lifecycle. Updates reach it only while
                                                // the activity is started, and it is removed at
                                                // destroy without manual cleanup.
                                                runningAppsViewModel.runningAppsData.observe(this, new VrDashboardObserver(this, 0));
                                                dashboardViewModel.deviceLiveData.observe(this, new VrDashboardObserver(this, 1));
                                                dashboardViewModel.tileLiveData.observe(this, new VrDashboardObserver(this, 2));
                                                dashboardViewModel.quickSettingLiveData.observe(this, new VrDashboardObserver2());

                                                getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 26));

                                                // Handled last because handleLauncherIntent reads
                                                // runningAppsViewModel, which is only set a few
                                                // lines above.
                                                handleLauncherIntent(getIntent());
                                                return;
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
        // Reached only when a required view is missing. The throw happens before setContentView,
        // so no listener, observer or callback has been registered.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Needs both a non-empty device_id and a feature_id other than the default -1, otherwise it
     * only logs. The device id is mapped to a real id before use.
     */
    public final void handleLauncherIntent(Intent intent) {
        if (intent != null) {
            String clientId = intent.getStringExtra("device_id");
            int featureId = intent.getIntExtra("feature_id", -1);
            if (!TextUtils.isEmpty(clientId) && featureId != -1) {
                String realId = DeviceHelper.getInstance().getRealDeviceId(clientId);
                // An id that DeviceHelper cannot map yields an empty realId. That case is
                // logged and nothing else happens.
                if (TextUtils.isEmpty(realId)) {
                    MotoDesktopLog.warnNoDetail("VRDbActivity", "handleLauncherIntent realId is empty");
                } else {
                    LogFormatter3.debugConcat("handleLauncherIntent realId:", featureId, realId, " featureId:", "VRDbActivity");
                    // A refresh happens only for feature 101 when the device already has at least
                    // one running app and none of them is visible. For example, with two running
                    // apps for the device and none visible, refreshAppCounts(realId) is called.
                    // With zero apps, or with any visible app, nothing more happens.
                    if ((featureId == 101) &&
                        (runningAppsViewModel.appStreamManager.countAppsForDevice(realId) > 0) &&
                        !runningAppsViewModel.hasVisibleAppsForDevice(realId)) {
                        MotoDesktopLog.debug("VRDbActivity", "handleLauncherIntent max running apps");
                        runningAppsViewModel.appStreamManager.refreshAppCounts(realId);
                    }
                }
            } else {
                MotoDesktopLog.debug("VRDbActivity", "handleLauncherIntent nothing");
            }
        } else {
            MotoDesktopLog.debug("VRDbActivity", "handleLauncherIntent intent is null");
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newWidthDp = newConfig.screenWidthDp;
        // Spacer dimensions are reloaded from resources because the resource set chosen for the
        // new width may define different values.
        if (newWidthDp != lastScreenWidthDp) {
            LogUtil.debugInt(newWidthDp, "onConfigurationChanged:", "VRDbActivity");
            lastScreenWidthDp = newWidthDp;
            setSpaceDimension(binding.topSpace, false, R.dimen.vr_dashboard_space_top);
            setSpaceDimension(binding.bottomSpace, false, R.dimen.vr_dashboard_space_vertical);
            setSpaceDimension(binding.innerStartSpace, true, R.dimen.vr_dashboard_inner_space_start);
            setSpaceDimension(binding.endSpace, true, R.dimen.vr_dashboard_space_horizontal);
            setSpaceDimension(binding.infoBottomSpace, false, R.dimen.vr_dashboard_space_vertical);
            setSpaceDimension(binding.infoStartSpace, true, R.dimen.vr_dashboard_space_horizontal);
            setSpaceDimension(binding.infoEndSpace, true, R.dimen.vr_dashboard_space_horizontal);

            AppStreamViewModel runningAppsViewModel =
                    this.runningAppsViewModel;
            // The view model and its manager are checked for null here, unlike in onPause and
            // onResume.
            if (runningAppsViewModel != null) {
                AppStreamManager appStreamManager = runningAppsViewModel.appStreamManager;
                if (appStreamManager != null) {
                    Iterator it = appStreamManager.runningApps.iterator();
                    while (it.hasNext()) {
                        AppStreamViewModel2 vm = ((AppStreamManager$CacheRunningAppData) it.next())
                                .getAppStreamViewModel();
                        if (vm != null) {
                            DebugLog.appendAndLog(new StringBuilder("onActivitySizeChanged, newConfig screenWidthDp:"),
                                    newConfig.screenWidthDp, "AppStreamViewModel");
                            if (vm.viewBinding != null) {
                                DisplayMetrics newMetrics = new DisplayMetrics();
                                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so dp is converted to
                                // pixels with the current display density. For example, 400 dp at
                                // density 2.0 gives 800 px.
                                newMetrics.widthPixels = (int) TypedValue.applyDimension(1, newConfig.screenWidthDp, getResources().getDisplayMetrics());
                                newMetrics.heightPixels = (int) TypedValue.applyDimension(1, newConfig.screenHeightDp, getResources().getDisplayMetrics());
                                DisplayMetrics displayMetrics = vm.displayMetrics;
                                // The view model's metrics are overwritten in place only when the
                                // pixel size differs. An unchanged size leaves the floating view
                                // untouched.
                                if (displayMetrics.widthPixels != newMetrics.widthPixels || displayMetrics.heightPixels != newMetrics.heightPixels) {
                                    Log.d("AppStreamViewModel", "onActivitySizeChanged, notify update floating window");
                                    displayMetrics.setTo(newMetrics);

                                    FloatSessionView floatSessionView = vm.viewBinding;

                                    FloatSessionView floatSessionView2 = floatSessionView;
                                    DisplayMetrics displayMetrics2 = floatSessionView2.outMetrics;
                                    DisplayMetrics newDisplayMetrics = displayMetrics;
                                    AssistLog.logInfo("FloatSessionView", "onDisplayChanged old outMetrics:" + displayMetrics2 + ", new displayMetrics:" + newDisplayMetrics);
                                    boolean isFullScreen = floatSessionView.isFullScreen();
                                    AssistLog.logInfo("FloatSessionView", "onDisplayChanged position:" + floatSessionView.positionIndex + ", isInFullScreen:" + isFullScreen);
                                    // outMetrics is compared against the view model's just-updated
                                    // metrics. If the floating view already holds that size, it
                                    // logs and returns without recalculating.
                                    if (displayMetrics2.widthPixels != newDisplayMetrics.widthPixels || displayMetrics2.heightPixels != newDisplayMetrics.heightPixels) {
                                        displayMetrics2.setTo(newDisplayMetrics);
                                        AssistLog.logInfo("FloatSessionView", "onDisplayChanged outMetrics:" + displayMetrics2);
                                        floatSessionView.screenWidth = displayMetrics2.widthPixels;
                                        // Usable height excludes both system bars. For example,
                                        // 2000 px tall with a 80 px status bar and a 120 px
                                        // navigation bar gives 1800.
                                        floatSessionView.screenHeight = (displayMetrics2.heightPixels - floatSessionView.statusBarHeight) - floatSessionView.naviBarHeight;
                                        // calcScale runs after screenWidth and screenHeight are
                                        // updated, so it sees the new bounds. isFullScreen is read
                                        // again afterward because the new size can change the
                                        // answer.
                                        floatSessionView.calcScale();
                                        boolean isFullScreen2 = floatSessionView.isFullScreen();
                                        Handler handler = floatSessionView.handler;
                                        if (isFullScreen2) {
                                            BaseViewModel2 baseViewModel2 = floatSessionView.sessionResizer;
                                            // The session is told to resize only while the mini
                                            // title bar is hidden. The height passed excludes
                                            // closeButtonHeight, and needNotifyResize records that
                                            // a resize was sent.
                                            if (baseViewModel2 != null && floatSessionView.miniTitleBar.getVisibility() != View.VISIBLE) {
                                                baseViewModel2.onDisplayResized(displayMetrics2.widthPixels, displayMetrics2.heightPixels - floatSessionView.closeButtonHeight);
                                                floatSessionView.needNotifyResize = true;
                                            }
                                            if (floatSessionView.isShowing && floatSessionView.miniTitleBar.getVisibility() == View.VISIBLE) {
                                                // Message what=100, arg1=4 is posted to the view's
                                                // handler only when the view is showing with its
                                                // mini title bar visible.
                                                handler.sendMessage(handler.obtainMessage(100, 4, 0));
                                            }
                                        } else if (floatSessionView.isShowing) {
                                            // updatePosition runs before the message is posted, so
                                            // the handler sees the new bounds.
                                            floatSessionView.updatePosition();
                                            handler.sendMessage(handler.obtainMessage(100, 4, 0));
                                        }
                                    } else {
                                        AssistLog.logInfo("FloatSessionView", "onDisplayChanged outMetrics NOT changed! return.");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * isWidth picks which layout dimension receives the resource size, which getDimensionPixelSize
     * converts to whole pixels. The space must already have layout params, as those from the
     * inflated layout do. Calling setLayoutParams again requests a new layout pass.
     */
    public final void setSpaceDimension(Space space, boolean isWidth, int dimenId){
        int size = getResources().getDimensionPixelSize(dimenId);
        ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
        if (isWidth) {
            layoutParams.width = size;
        } else {
            layoutParams.height = size;
        }
        space.setLayoutParams(layoutParams);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("VRDbActivity", "onDestroy");
        // Each registration made in onCreate is undone here, so the activity instance is not kept
        // alive by the fragment manager or the nav controller.
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        listenerRegistry.removeOnDestinationChangedListener(deviceListener);
        // The tile query the view model started (DashboardRepository.startQuery) stops with the
        // dashboard; stopQuery only logs when it is already stopped or still has listeners.
        DashboardRepository.getInstance().stopQuery();
        // Stopping the streaming service is tied to the dashboard's destruction and not to
        // onPause, so streams outlive a pause.
        stopService(new Intent(this, AppStreamService.class));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent still returns the launching intent. The new intent
        // reaches handleLauncherIntent only through this call.
        handleLauncherIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MotoDesktopLog.debug("VRDbActivity", "onPause");
        // The device repository is paused in step with the activity, and onResume resumes it.
        dashboardViewModel.deviceRepository.pause();
        AppStreamManager appStreamManager = runningAppsViewModel.appStreamManager;
        if (appStreamManager != null) {
            Iterator<AppStreamManager$CacheRunningAppData> iterator =
                    appStreamManager.runningApps.iterator();
            while (iterator.hasNext()) {
                AppStreamManager$CacheRunningAppData next = iterator.next();
                // Only apps marked visible lose their floating window on pause. In onResume,
                // the same visible ones are re-shown.
                if (next.appInfo.isVisible()) {
                    AppStreamViewModel2 vm = next.getAppStreamViewModel();
                    FloatWindowBase floatWindowBase = vm != null ? vm.viewBinding : null;
                    if (floatWindowBase != null) {
                        Log.d("AbsFloatBase", "mWindowManager remove view Temporary");
                        View view = floatWindowBase.floatView;
                        if (view != null && floatWindowBase.windowManager != null) {
                            // removeView is called only while the view is attached, because
                            // WindowManager throws for a view it does not hold. isShowing is
                            // cleared either way once both the view and the window manager exist.
                            if (view.isAttachedToWindow()) {
                                floatWindowBase.windowManager.removeView(floatWindowBase.floatView);
                            }
                            floatWindowBase.isShowing = false;
                        }
                        // The stream pause is sent for every visible app that has a floating
                        // window, even if its view was already detached. It passes the last state
                        // time and the real id of the current device.
                        AppStreamHelper helper = vm.appStreamHelper;
                        if (helper != null) {
                            helper.sendStreamPause(vm.lastStateTime, vm.currentDevice.getRealDeviceId());
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MotoDesktopLog.debug("VRDbActivity", "onResume");
        dashboardViewModel.deviceRepository.resume();
        AppStreamManager appStreamManager = runningAppsViewModel.appStreamManager;
        if (appStreamManager != null) {
            Iterator<AppStreamManager$CacheRunningAppData> iterator =
                    appStreamManager.runningApps.iterator();
            while (iterator.hasNext()) {
                AppStreamManager$CacheRunningAppData next = iterator.next();
                if (next.appInfo.isVisible()) {
                    AppStreamViewModel2 appStreamViewModel2 = next.getAppStreamViewModel();
                    FloatSessionView floatSessionView = appStreamViewModel2 != null ? appStreamViewModel2.viewBinding : null;
                    if (floatSessionView != null) {
                        // show2 is called only for apps still marked visible, matching the set
                        // hidden in onPause. An app whose view model is gone is skipped.
                        floatSessionView.show2();
                    }
                }
            }
        }
    }
}
