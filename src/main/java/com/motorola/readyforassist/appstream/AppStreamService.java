/*
 * Starts app streams from a connected device and manages their floating windows. onStartCommand
 * reads the app, device and source from the intent and skips apps already running for the same
 * user, package and device. Otherwise it builds a stream at once, or on a Quest device with no
 * previous activity it launches R4MainActivity and queues a PendingAppStart.
 * initAppStreamViewModel sizes the window, fills the start data, checks codec capability and the
 * per-device app limit, then starts the stream and arms a 30 s timeout that handleMessage handles.
 * currentViewModel and pendingDeviceId are shared between these steps.
 */
package com.motorola.readyforassist.appstream;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.AppMatchPredicate;
import com.motorola.mobiledesktop.AppStreamManager;
import com.motorola.mobiledesktop.AppStreamViewModel2;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.CodecCapabilityManager;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.DisplayUtils;
import com.motorola.mobiledesktop.FloatSessionView;
import com.motorola.mobiledesktop.EventDispatchReceiver;
import com.motorola.mobiledesktop.LogHelper;
import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.PendingAppStart;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.RunningAppsListener;
import com.motorola.mobiledesktop.ScanHandler;
import com.motorola.mobiledesktop.SurfaceSizer;
import com.motorola.mobiledesktop.desktop.R4MainActivity;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyforassist.CommonForegroundService;
import com.motorola.readyforassist.application.GlobalApp;
import com.motorola.readyforassist.appstream.beans.StreamData;
import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.AppStreamHelper;
import com.motorola.readyforassist.service.InputServiceHelper;
import com.motorola.readyforassist.service.RdpServiceHelper;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Gets float-window callbacks as a RunningAppsListener and the stream-start timeout as a
 * Handler.Callback.
 */
public class AppStreamService extends CommonForegroundService implements RunningAppsListener, Handler.Callback {
  private static final String TAG = "AppStreamService";
  /**
   * The helper singletons are assigned in onStartCommand, and onDestroy later clears their
   * back-references to this service.
   */
  public AppStreamHelper streamController;
  public InputServiceHelper connectionManager;
  public AppStreamManager appStreamCache;
  public static final int NO_REQUEST_CODE = 0;
  /**
   * Set when a stream start is sent and cleared by the timeout message; while it is non-null,
   * onStartCommand ignores new start requests.
   */
  public String pendingDeviceId = null;
  /**
   * Receives message 100, posted 30 s after each stream start.
   */
  public final ScanHandler timeoutHandler = new ScanHandler(this, 3);
  /**
   * Registered in onCreate for configuration changes and unregistered in onDestroy.
   */
  public final EventDispatchReceiver configChangeReceiver = new EventDispatchReceiver(this, 5);
  /**
   * The stream currently being set up or started; it is released and nulled on capability failure,
   * limit rejection, launch failure, timeout or destroy.
   */
  public AppStreamViewModel2 currentViewModel;
  /**
   * Starts queued while R4MainActivity is launched; adds are synchronized on the list itself.
   */
  public final LinkedList pendingStarts = new LinkedList<>();

  @Override // com.motorola.mobiledesktop.RunningAppsListener
  public final void onFloatWindowStateChanged(String deviceId) {
    // Each change re-lays out every floating window of that device.
    AssistLog.logInfo(TAG, "onRunningAppStreamChangedByDevice deviceId:" + deviceId);
    refreshRunningApps(deviceId);
  }

  /**
   * Positions are 1-based and the app at position is skipped; e.g. position 2 with three apps
   * updates apps 1 and 3 only.
   */
  public final void updateOtherRunningApps(int position, String deviceId) {
    AssistLog.logInfo(
        TAG, "onRunningAppUpdateOthers deviceId:" + deviceId + ",position:" + position);
    AppStreamManager appStreamManager = this.appStreamCache;
    if (appStreamManager != null) {
      List<AppStreamManager$CacheRunningAppData> runningApps =
          appStreamManager.getAppsForDevice(deviceId);
      if (!runningApps.isEmpty()) {
        // Starts at 0 and is incremented before the comparison, so the first app counts as 1.
        int index = 0;
        for (AppStreamManager$CacheRunningAppData cacheRunningAppData : runningApps) {
          index++;
          if (index != position) {
            FloatSessionView floatSessionView =
                cacheRunningAppData.getAppStreamViewModel().viewBinding;
            if (floatSessionView != null) {
              floatSessionView.updatePosition();
            }
          }
        }
      }
    }
  }

  /**
   * Hides every app of the device except the one at the 1-based position; with position 0, no app
   * matches, so all are hidden.
   */
  public final void showFloatWindowByPosition(int position, String deviceId) {
    AssistLog.logInfo(
        TAG, "onRunningAppShowFloatWindowByPosition deviceId:" + deviceId + ",position:" + position);
    AppStreamManager appStreamManager = this.appStreamCache;
    if (appStreamManager != null) {
      List<AppStreamManager$CacheRunningAppData> runningApps =
          appStreamManager.getAppsForDevice(deviceId);
      if (!runningApps.isEmpty()) {
        int index = 0;
        for (AppStreamManager$CacheRunningAppData cacheRunningAppData : runningApps) {
          index++;
          if (index != position) {
            cacheRunningAppData.getAppStreamViewModel().hideView();
          }
        }
      }
    }
  }

  /**
   * Intentionally empty for this listener.
   */
  @Override // com.motorola.mobiledesktop.RunningAppsListener
  public final void onRunningAppsRemoved() {}

  @Override // com.motorola.mobiledesktop.RunningAppsListener
  public final void onRunningAppsChanged() {}

  /**
   * Shows each of the device's floating windows using the total window count, then takes each out
   * of full screen.
   */
  public final void refreshRunningApps(String deviceId) {
    AppStreamManager appStreamManager = this.appStreamCache;
    if (appStreamManager != null) {
      List<AppStreamManager$CacheRunningAppData> runningApps =
          appStreamManager.getAppsForDevice(deviceId);
      // The count is taken once, before the loop, and passed to every window's showAt.
      int size = runningApps.size();
      AssistLog.logInfo(TAG, "mCurrentAsCacheRunningApps: size" + runningApps.size());
      if (!runningApps.isEmpty()) {
        for (AppStreamManager$CacheRunningAppData cacheRunningAppData : runningApps) {
          FloatSessionView floatSessionView =
              cacheRunningAppData.getAppStreamViewModel().viewBinding;
          if (floatSessionView != null) {
            floatSessionView.showAt(size);
          }
          FloatSessionView floatSessionView2 =
              cacheRunningAppData.getAppStreamViewModel().viewBinding;
          if (floatSessionView2 != null) {
            floatSessionView2.handleExitFullScreen(false);
          }
        }
      }
    }
  }

  @Override // android.app.Service
  public final void onCreate() {
    super.onCreate();
    // Only configuration changes are dispatched to configChangeReceiver; the not-exported flag
    // keeps other apps from sending to it.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
    ReceiverCompat.registerReceiver(this, this.configChangeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    AssistLog.logger.debug(TAG, "onCreate");
  }

  @Override // android.app.Service
  public final void onDestroy() {
    AssistLog.logInfo(TAG, "onDestroy");
    super.onDestroy();
    AssistLog.logInfo(TAG, "onDestroy unregister listeners.");
    // Detaches this service from the shared helpers so that they stop calling back into a
    // destroyed service.
    this.streamController.appStreamService = null;
    this.appStreamCache.stateListeners.remove(this);
    this.connectionManager.appStreamService = null;
    // unregisterReceiver throws if the receiver is not registered, so the error is logged instead
    // of aborting the rest of the cleanup.
    try {
      unregisterReceiver(this.configChangeReceiver);
    } catch (Exception e) {
      AssistLog.logWarning(TAG, "deregisterBroadcastReceiver Exception:" + e);
    }
    GlobalApp.appStreamService = null;
    // Any stream still being set up is released so that its resources do not outlive the service.
    AppStreamViewModel2 appStreamViewModel2 = this.currentViewModel;
    if (appStreamViewModel2 != null) {
      appStreamViewModel2.release();
      this.currentViewModel = null;
    }
  }

  @Override // com.motorola.readyforassist.CommonForegroundService, android.app.Service
  public final int onStartCommand(Intent intent, int flags, int startId) {
    super.onStartCommand(intent, flags, startId);
    AssistLog.logger.debug(TAG, "onStartCommand intent:" + intent.getAction());
    // Fetched on every start command, so the fields are set before any of them is used below.
    this.streamController =
        AppStreamHelper.getInstance(this);
    this.appStreamCache =
        AppStreamManager.getInstance(this);
    this.connectionManager =
        InputServiceHelper.getInstance(this);
    Bundle extras = intent.getExtras();
    String tag = TAG;
    Log.v(
        tag, "processIntent" + extras.getString("KEY_START_APP_VIA_USER"));
    AppInfo appInfo = (AppInfo) intent.getParcelableExtra("KEY_APP_INFO");
    // Only user-triggered starts that carry an AppInfo are processed; any other intent only
    // refreshes the listener wiring below.
    if (extras.containsKey("KEY_START_APP_VIA_USER") && appInfo != null) {
      String pkg = appInfo.pkg;
      int userId = appInfo.userId;
      int appSource = extras.getInt("KEY_APP_SOURCE");
      boolean rdpOverAppStream = extras.getBoolean("KEY_RDP_OVER_APPSTREAM", false);
      DeviceBean deviceBean = (DeviceBean) intent.getParcelableExtra("KEY_DEVICE");
      AssistLog.logInfo(
          tag, "startAppStreamService processIntent device" + deviceBean.toString());
      // CopyOnWriteArrayList, so the scan below iterates over a snapshot while other threads may
      // add or remove apps.
      CopyOnWriteArrayList runningApps = this.appStreamCache.runningApps;
      // A non-null pendingDeviceId means a start is still waiting for its answer or for the
      // timeout, so repeated taps are dropped.
      if (this.pendingDeviceId == null) {
        // A null real id means the device is not paired, and nothing is started.
        String realDeviceId = deviceBean.getRealDeviceId();
        if (realDeviceId == null) {
          AssistLog.logInfo(tag, "it's not paired device. realId = null");
        } else {
          boolean alreadyRunning = false;
          if (!runningApps.isEmpty()) {
            Iterator it = runningApps.iterator();
            while (true) {
              if (it.hasNext()) {
                AppStreamManager$CacheRunningAppData cacheRunningAppData =
                    (AppStreamManager$CacheRunningAppData) it.next();
                // An app matches only if user id, package and device id (compared
                // case-insensitively) all agree; e.g. the same package under another user still
                // starts a new stream.
                if (cacheRunningAppData.getUserId() == userId
                    && cacheRunningAppData.getPkg().equals(pkg)
                    && realDeviceId.equalsIgnoreCase(cacheRunningAppData.getDeviceId())) {
                  alreadyRunning = true;
                  break;
                }
              } else {
                break;
              }
            }
          }
          if (alreadyRunning) {
            AppStreamManager appStreamManager;
            // On Quest, a re-tap of a running app re-shows the device's windows if any running app
            // passes AppMatchPredicate for that device; elsewhere it is a no-op.
            if (CommonUtils.isQuestDevice()
                && (appStreamManager = this.appStreamCache) != null) {
              String deviceRealId = deviceBean.getRealDeviceId();
              if (!((List)
                      appStreamManager.runningApps.stream()
                          .filter(new AppMatchPredicate(deviceRealId, 0))
                          .collect(Collectors.toList()))
                  .isEmpty()) {
                AssistLog.logInfo(
                    tag,
                    "startAppStreamService local click opened app, show it when this app invisible.");
                refreshRunningApps(deviceBean.getRealDeviceId());
              }
            } else {
              AssistLog.logInfo(tag, "This app has started, do nothing.");
            }
          } else if (GlobalApp.getPreviousActivity() != null
              || !CommonUtils.isQuestDevice()) {
            // With a previous activity available, or on non-Quest devices, the stream is built
            // right away; otherwise the main activity must come up first.
            initAppStreamViewModel(appSource, appInfo, deviceBean, rdpOverAppStream);
          } else {
            // The service is published in GlobalApp before the activity starts, and the start is
            // queued instead of run.
            GlobalApp.appStreamService = this;
            try {
              Intent mainIntent = new Intent(this, R4MainActivity.class);
              // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
              // service context.
              mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              startActivity(mainIntent);
              PendingAppStart pendingAppStart =
                  new PendingAppStart(
                      this, deviceBean, rdpOverAppStream, appInfo, appSource);
              // The queue is shared across threads, so adds hold its lock.
              synchronized (this.pendingStarts) {
                this.pendingStarts.add(pendingAppStart);
              }
            } catch (Exception e) {
              // If the launch fails, any partly built stream is dropped so that it does not
              // linger.
              AppStreamViewModel2 appStreamViewModel2 = this.currentViewModel;
              if (appStreamViewModel2 != null) {
                appStreamViewModel2.release();
                this.currentViewModel = null;
              }
              AssistLog.logInfo(
                  tag, "startActivity R4MainActivity Exception:" + e);
            }
          }
        }
      } else {
        AssistLog.logInfo(tag, "App starting, do not click again.");
      }
    }
    // Re-attaches the helpers on every command, including after an earlier onDestroy nulled them.
    this.streamController.appStreamService = this;
    this.connectionManager.appStreamService = this;
    if (CommonUtils.isQuestDevice()) {
      this.appStreamCache.stateListeners.add(this);
    }
    // START_NOT_STICKY
    return 2;
  }

  /**
   * Order matters: other windows are hidden, the view model is wired, the size is computed and
   * rounded, start data is filled, the codec is checked, and only then is the stream started and
   * the timeout armed.
   */
  public final void initAppStreamViewModel(
      int source, AppInfo appInfo, DeviceBean deviceBean, boolean rdpOverAppStream) {
    AssistLog.logInfo(TAG, "initAppStreamViewModel");
    String realDeviceId = deviceBean.getRealDeviceId();
    // On Quest, an RDP session hides all of the device's windows, while a normal app hides only
    // the window currently visible.
    if (CommonUtils.isQuestDevice()) {
      if (rdpOverAppStream) {
        AppStreamManager appStreamManager = this.appStreamCache;
        if (appStreamManager != null) {
          List<AppStreamManager$CacheRunningAppData> runningApps =
              appStreamManager.getAppsForDevice(deviceBean.getRealDeviceId());
          if (!runningApps.isEmpty()) {
            for (AppStreamManager$CacheRunningAppData cacheRunningAppData : runningApps) {
              cacheRunningAppData.getAppStreamViewModel().hideView();
            }
          }
        }
      } else {
        AppStreamManager appStreamManager2 = this.appStreamCache;
        if (appStreamManager2 != null) {
          AppStreamManager$CacheRunningAppData visibleAppData =
              appStreamManager2.getVisibleAppData(deviceBean.getRealDeviceId());
          if (visibleAppData != null) {
            visibleAppData.getAppStreamViewModel().hideView();
          }
        }
      }
    }
    // Wires the new view model to the helper singletons and registers it as a stream listener
    // before any start data is written.
    AppStreamViewModel2 appStreamViewModel2 =
        new AppStreamViewModel2(
            this, deviceBean, rdpOverAppStream);
    appStreamViewModel2.isStreaming = true;
    appStreamViewModel2.realDisplayMetrics = new DisplayMetrics();
    appStreamViewModel2.appStreamHelper =
        AppStreamHelper.getInstance(appStreamViewModel2.appStreamService);
    appStreamViewModel2.appStreamManager =
        AppStreamManager.getInstance(appStreamViewModel2.appStreamService);
    appStreamViewModel2.connectionManager =
        RdpServiceHelper.getInstance(appStreamViewModel2.appStreamService);
    AppStreamHelper.getInstance(this)
        .appStreamListeners.add(appStreamViewModel2);
    // Only on Quest is the floating view told about resizes and the RDP mode.
    if (CommonUtils.isQuestDevice()) {
      FloatSessionView floatSessionView = appStreamViewModel2.viewBinding;
      if (floatSessionView != null) {
        floatSessionView.resizeListener = appStreamViewModel2;
        floatSessionView.isRdpOverAppStream = rdpOverAppStream;
      }
    }
    this.currentViewModel = appStreamViewModel2;
    // Filled in below and then sent when startStream runs.
    StreamData.SendStartData sendStartData = new StreamData.SendStartData();
    appStreamViewModel2.sendStartData = sendStartData;
    sendStartData.setAlign(64);
    int titleBarHeight =
        (int) this.currentViewModel.appStreamService.getResources().getDimension(R.dimen.dp_32);
    int titleBarHeightOfVr =
        (int) this.currentViewModel.appStreamService.getResources().getDimension(R.dimen.dp_48);
    // Desktop mode always counts as full screen, even if the app does not ask for it.
    boolean fullScreen = appInfo.needFullScreen || this.currentViewModel.isDesktopMode;
    AssistLog.logInfo(
        "BaseViewModel",
        "titleBarHeight:" + titleBarHeight + "titleBarHeightOfVr:" + titleBarHeightOfVr);
    AppStreamViewModel2 viewModel = this.currentViewModel;
    DisplayMetrics displayMetrics = viewModel.displayMetrics;
    boolean rdpMode = viewModel.isRdpOverAppStream;
    // Sizing has three cases: desktop RDP (default resolution plus capped max panel size), desktop
    // app (tall panel) and the plain floating window.
    if (viewModel.isDesktopMode && fullScreen) {
      if (rdpMode) {
        Point rdpDefaultResolution =
            CommonUtils.getRdpDefaultResolution(viewModel.appStreamService);
        viewModel.windowWidth = rdpDefaultResolution.x;
        viewModel.windowHeight = rdpDefaultResolution.y;
        Point rdpMaxResolution = new Point();
        int maxPanelWidth =
            (int)
                viewModel.appStreamService.getResources().getDimension(R.dimen.vr_max_panel_width);
        int maxPanelHeight =
            (int)
                viewModel.appStreamService.getResources().getDimension(R.dimen.vr_max_panel_height);
        // The max panel dimensions from resources are rounded down to even values before use as
        // the RDP maximum.
        rdpMaxResolution.x = DisplayUtils.roundDownToEven(maxPanelWidth);
        rdpMaxResolution.y = DisplayUtils.roundDownToEven(maxPanelHeight);
        AssistLog.logInfo("CommonUtils", "getRdpMaxResolution:" + rdpMaxResolution);
        viewModel.rdpMaxWidth = rdpMaxResolution.x;
        viewModel.rdpMaxHeight = rdpMaxResolution.y;
      } else {
        // Full height minus the VR title bar, with the width at height / 2.35; e.g. 1920 px height
        // and a 144 px bar give 1776 x 755.
        viewModel.windowHeight = (int) (displayMetrics.heightPixels * 1.0f) - titleBarHeightOfVr;
        viewModel.windowWidth = (int) (viewModel.windowHeight / 2.35f);
      }
    } else {
      // Floating window: 70% of the width, and 70% of the real height minus system bars, less the
      // title bar; e.g. 1080 px wide gives 756, and 2400 − 120 − 80 = 2200 gives 1540 −
      // titleBarHeight before SurfaceSizer.
      int surfaceWidth = (int) (displayMetrics.widthPixels * 0.7f);
      WindowManager windowManager =
          (WindowManager) viewModel.appStreamService.getSystemService("window");
      DisplayMetrics realMetrics =
          DisplayUtils.getGlobalDeviceBounds(viewModel.appStreamService);
      int navigationBarHeight =
          DisplayUtils.getNavigationBarHeight(windowManager, viewModel.appStreamService);
      int statusBarHeight =
          DisplayUtils.getStatusBarHeight(windowManager, viewModel.appStreamService);
      SurfaceSizer surfaceSize = SurfaceSizer.of(
          surfaceWidth,
          (int) ((realMetrics.heightPixels - navigationBarHeight - statusBarHeight) * 0.7f)
              - titleBarHeight);
      viewModel.windowHeight = surfaceSize.height;
      viewModel.windowWidth = surfaceSize.width;
    }
    // Both dimensions pass through roundDownToEven after every branch, so the size sent to the
    // peer is even-rounded whichever case ran.
    this.currentViewModel.windowHeight = DisplayUtils.roundDownToEven(this.currentViewModel.windowHeight);
    this.currentViewModel.windowWidth = DisplayUtils.roundDownToEven(this.currentViewModel.windowWidth);
    // Full-screen desktop streams get a custom display of the computed size; other full-screen
    // streams and windowed ones send the window size as both the physical and the stream size.
    if (fullScreen) {
      if (this.currentViewModel.isDesktopMode) {
        AssistLog.logInfo("BaseViewModel", "app custom density:160");
        this.currentViewModel.sendStartData.setDisplayDensity(160);
        this.currentViewModel.sendStartData.setSupportCustomDisplay(true);
        this.currentViewModel.sendStartData.setDisplayWidth(
            this.currentViewModel.windowWidth);
        this.currentViewModel.sendStartData.setDisplayHeight(
            this.currentViewModel.windowHeight);
        // For RDP, the stream size is the capped max panel size rather than the window size.
        if (rdpMode) {
          this.currentViewModel.sendStartData.setPhyHeight(371);
          this.currentViewModel.sendStartData.setPhyWidth(617);
          this.currentViewModel.sendStartData.setHeight(
              this.currentViewModel.rdpMaxHeight);
          this.currentViewModel.sendStartData.setWidth(
              this.currentViewModel.rdpMaxWidth);
        }
      } else {
        this.currentViewModel.sendStartData.setPhyHeight(
            this.currentViewModel.windowHeight);
        this.currentViewModel.sendStartData.setPhyWidth(
            this.currentViewModel.windowWidth);
        this.currentViewModel.sendStartData.setHeight(
            this.currentViewModel.windowHeight);
        this.currentViewModel.sendStartData.setWidth(
            this.currentViewModel.windowWidth);
      }
      // The full-screen toggles are made visible only when both views exist.
      FloatSessionView floatSessionView3 = this.currentViewModel.viewBinding;
      if (floatSessionView3 != null) {
        ViewGroup viewGroup = floatSessionView3.closeFullView;
        if (viewGroup != null) {
          ViewGroup viewGroup2 = floatSessionView3.openFullView;
          if (viewGroup2 != null) {
            viewGroup.setVisibility(View.VISIBLE);
            viewGroup2.setVisibility(View.VISIBLE);
          }
        }
        floatSessionView3.fullScreenEnabled = true;
      }
    } else {
      this.currentViewModel.sendStartData.setPhyHeight(
          this.currentViewModel.windowHeight);
      this.currentViewModel.sendStartData.setPhyWidth(
          this.currentViewModel.windowWidth);
      this.currentViewModel.sendStartData.setHeight(
          this.currentViewModel.windowHeight);
      this.currentViewModel.sendStartData.setWidth(
          this.currentViewModel.windowWidth);
    }
    LogHelper.appendAndLog(
        new StringBuilder("setAppDataInfo windowHeight: ")
            .append(this.currentViewModel.windowHeight)
            .append(", windowWidth:"),
        this.currentViewModel.windowWidth,
        "BaseViewModel");
    // These fields are common to all sizing cases and are written after them.
    this.currentViewModel.sendStartData.setInstanceId(0L);
    this.currentViewModel.sendStartData.setPkg(appInfo.pkg);
    this.currentViewModel.sendStartData.setUserId(appInfo.userId);
    this.currentViewModel.sendStartData.setSupportWebRTC(true);
    this.currentViewModel.sendStartData.setSource(source);
    this.currentViewModel.sendStartData.setDisplayScale(1.0d);
    AppStreamViewModel2 appInfoViewModel = this.currentViewModel;
    // Display size and the app bundle entries are written only when the stream opens in its own
    // activity (startWithActivity), which reads them from the extras.
    if (appInfoViewModel.startWithActivity) {
      appInfoViewModel.sendStartData.setDisplayWidth(
          appInfoViewModel.windowWidth);
      this.currentViewModel.sendStartData.setDisplayHeight(
          this.currentViewModel.windowHeight);
      this.currentViewModel.extras.putInt("KEY_APP_SOURCE", source);
      this.currentViewModel.extras.putString(
          "KEY_APP_ICON", appInfo.iconPath);
      this.currentViewModel.extras.putString(
          "KEY_APP_NAME", appInfo.name);
    }
    // Tells the peer which media formats this device can decode.
    this.currentViewModel.sendStartData.setSupportedMediaFormat(
        CodecCapabilityManager.sequence);
    this.currentViewModel.sendStartData.setCmp(appInfo.cmp);
    this.currentViewModel.sendStartData.setShortcutId(appInfo.shortcutId);
    this.currentViewModel.updateFloatWindowTitleBar(
        source, appInfo.name, appInfo.iconPath);
    // The check uses the stream size in sendStartData, which for desktop RDP is the max panel size
    // rather than the window size.
    if (!CodecCapabilityManager.checkVideoCapability(
        0,
        0,
        this.currentViewModel.sendStartData.getWidth(),
        this.currentViewModel.sendStartData.getHeight(),
        30)) {
      // A source of 1 answers the peer with a stop-session carrying error 1; other sources show
      // the local bandwidth dialog.
      if (source == 1) {
        StreamData.SessionIdData sessionIdData = new StreamData.SessionIdData();
        sessionIdData.setSessionId(0L);
        sessionIdData.setError(1);
        this.streamController.sendStopSession(
            sessionIdData, deviceBean.getRealDeviceId());
      } else {
        AssistLog.logInfo(
            TAG,
            "Codec capabilities NOT ENOUGH. Show warning dialog");
        ActionNoticeCommonDialogActivity.showBandwidthLimitedDialog();
      }
      // Releases the rejected view model so that currentViewModel stays null and no timeout is
      // armed.
      AppStreamViewModel2 failedViewModel = this.currentViewModel;
      if (failedViewModel != null) {
        failedViewModel.release();
        this.currentViewModel = null;
        return;
      }
      return;
    }
    if (CommonUtils.isQuestDevice()) {
      // At most three app streams per device unless RDP runs over the app stream
      if (this.appStreamCache.countAppsForDevice(realDeviceId) < 3 || rdpOverAppStream) {
        // The timeout is armed only after startStream, and pendingDeviceId blocks further taps
        // until it is cleared.
        this.currentViewModel.startStream();
        this.pendingDeviceId = realDeviceId;
        this.timeoutHandler.sendEmptyMessageDelayed(100, 30000L);
        return;
      }
      AssistLog.logInfo(
          TAG, "Exceeds the specified number of apps. Show warning dialog");
      // Over the limit, the device's apps are stopped before the notice dialog is shown.
      this.appStreamCache.stopAppsForDevice(realDeviceId);
      int noFlags = ActionNoticeCommonDialogActivity.NO_FLAGS;
      Context context = MobileDesktopApplication.instance;
      String description = context.getString(R.string.desc_appstreams_number_limit);
      Intent intent =
          new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
      intent.putExtra("device_id", realDeviceId);
      intent.putExtra(
          "dialog_title", context.getString(R.string.title_appstreams_number_limit));
      intent.putExtra("dialog_des", description);
      intent.putExtra("dialog_style", 7);
      intent.putExtra("dialog_event", 9);
      intent.addFlags(268468224);
      // The dialog is launched on the display that getR4RunningDisplayId2 returns, not on the
      // caller's display.
      int displayId =
          Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
      MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, displayId);
      AppStreamViewModel2 rejectedViewModel = this.currentViewModel;
      if (rejectedViewModel != null) {
        rejectedViewModel.release();
        this.currentViewModel = null;
        return;
      }
      return;
    }
    this.currentViewModel.startStream();
    this.pendingDeviceId = realDeviceId;
    this.timeoutHandler.sendEmptyMessageDelayed(100, 30000L);
  }

  /**
   * Routes an IME show/hide request: display 0 goes to the device's RDP-over-app-stream view
   * model, and any other display goes to the view model shown on it.
   */
  public final void setRunningAppVisibility(
      DeviceBean deviceBean, int displayId, boolean show) {
    AppStreamManager appStreamManager = this.appStreamCache;
    if (appStreamManager != null) {
      if (displayId == 0) {
        AppStreamViewModel2 rdpOverAsViewModel =
            appStreamManager.getRdpOverAsViewModel(deviceBean.getRealDeviceId());
        if (rdpOverAsViewModel != null) {
          rdpOverAsViewModel.requestShowIme(displayId, show);
        }
      } else {
        AppStreamViewModel2 displayViewModel =
            appStreamManager.getViewModelByDisplayId(displayId, deviceBean.getRealDeviceId());
        if (displayViewModel != null) {
          displayViewModel.requestShowIme(displayId, show);
        } else {
          // With no view model on that display, every running app is told to hide its IME with
          // display -1.
          for (AppStreamManager$CacheRunningAppData cacheRunningAppData :
              
                  this.appStreamCache.runningApps) {
            if (cacheRunningAppData.getAppStreamViewModel() != null) {
              cacheRunningAppData.getAppStreamViewModel().requestShowIme(-1, false);
            }
          }
        }
      }
    }
  }

  /**
   * timeoutHandler's message 100: the peer never answered the stream start within 30 s. Taps are
   * accepted again, and the view model waiting for the stream is stopped and released.
   */
  @Override
  public final boolean handleMessage(Message msg) {
    // Returning false for other messages leaves them to the Handler's own handling.
    if (msg.what != 100) {
      return false;
    }
    AssistLog.logInfo(TAG, "start app stream timeout, deviceId = " + this.pendingDeviceId);
    // Cleared first so that taps are accepted again even if no view model is left.
    this.pendingDeviceId = null;
    AppStreamViewModel2 timedOut = this.currentViewModel;
    if (timedOut != null) {
      // Stopped before release so that the peer is told the stream ended.
      timedOut.stopStream();
      timedOut.release();
      this.currentViewModel = null;
    }
    return true;
  }
}
