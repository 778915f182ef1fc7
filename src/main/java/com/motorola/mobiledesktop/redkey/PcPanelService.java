/*
 * Runs the floating panel as a started service. onStartCommand resets the retry budget and calls
 * checkCondition2, which waits for the core manager to be ready and then posts messages to a
 * main-thread handler. setPanelShowing builds, sizes, attaches and slides in the overlay window,
 * or removes it. tryToConnectByServiceType and connectByServiceType2 route a chosen service id
 * either to the dashboard or to a connection through the RDP, webcam or app stream helpers. The
 * isConnecting flag is shared by those paths and stopIfNotConnecting, so the service stops itself
 * only when no attempt is pending; onDestroy unregisters the helper and connect-state listeners
 * and removes the window.
 */
package com.motorola.mobiledesktop.redkey;

import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.AsRemoteClient;
import com.motorola.mobiledesktop.BackgroundTask;
import com.motorola.mobiledesktop.ClickDispatcher;
import com.motorola.mobiledesktop.ConnectionListener;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.ConnectivityManager2;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.ListFunctions;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MessageDispatchHandler;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.redkey.adapter.PcPanelAdapter;
import com.motorola.mobiledesktop.SplashScreenManager;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.PanelItemCallback;
import com.motorola.mobiledesktop.PcPanelBinding;
import com.motorola.mobiledesktop.PermissionsProvider;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.VirtualPhoneStateMachine;
import com.motorola.mobiledesktop.RemoteClientListenerAdapter;
import com.motorola.mobiledesktop.AppStreamRequest;
import com.motorola.mobiledesktop.TaskDispatcher2;
import com.motorola.mobiledesktop.TouchDispatcher;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.VirtualPhoneManager;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfoNew;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.mobiledesktop.service.beans.IpCameraData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.display.ui.R4NearbyDisplaysActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class PcPanelService extends Service {
    /**
     * Static so it can be read without a service instance. setPanelShowing sets it, onDestroy
     * clears it, and checkCondition2 uses it to skip message 2 while the panel is already up.
     */
    public static boolean isPcPanelShowing;
    /**
     * True only while binding.root is attached to the window manager. Every removeView is guarded
     * by it, because removing a view that is not attached throws IllegalArgumentException.
     */
    public boolean panelAdded = false;
    /**
     * Set just before an invite or stream request goes out, and cleared by onStopOrOnFailure and
     * onDestroy. While it is true, stopIfNotConnecting refuses to stop the service.
     */
    public boolean isConnecting = false;
    public PcPanelBinding binding;
    /**
     * Counts checkCondition2 calls since the last onStartCommand, which resets it to 0.
     */
    public int retryCount = 0;
    public WindowManager windowManager;
    public final ConnectionListener stateCallback = new ConnectionListener(this, 4);
    public PcPanelAdapter adapter;
    /**
     * Handler on the main looper that receives the messages posted by checkCondition2 and
     * tryToConnectByServiceType. onDestroy empties it and sets it to null.
     */
    public MessageDispatchHandler handler = new MessageDispatchHandler(this,
            Looper.getMainLooper(), 15);
    /**
     * Registered with the RDP, webcam and app stream helpers on each connectByServiceType2 call,
     * and removed from all three in onDestroy.
     */
    public final RemoteClientListenerAdapter connectionListener =
            new RemoteClientListenerAdapter(this, 5);

    /**
     * Clears isConnecting before calling stopIfNotConnecting; otherwise that call would only log
     * and leave the service running. NEW_TASK is required to start an activity from a service, and
     * CLEAR_TASK opens the dashboard in a fresh task.
     */
    public static void onStopOrOnFailure(PcPanelService service, RemoteClient remoteClient) {
        service.isConnecting = false;
        MotoDesktopLog.debug("PcPanelService", "onStopOrOnFailure() remoteClient=" + remoteClient);
        Intent intent = new Intent(service, DashBoardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        service.startActivity(intent);
        service.stopIfNotConnecting();
    }

    /**
     * Shows or hides the panel of the given service. Showing always rebuilds the view tree and
     * adapter from the layout. Hiding removes the window at once, with no animation.
     */
    public static void setPanelShowing(PcPanelService service, boolean showing) {
        PcPanelService.isPcPanelShowing = showing;
        ObjectAnimator animator = null;
        if (showing) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = SplashScreenManager.getInstance(service.getApplication()).getOverlayWindowType();
            params.format = PixelFormat.RGBA_8888;
            params.gravity = Gravity.TOP | Gravity.LEFT;
            // Not focusable leaves key input to the app underneath. Not touch modal lets touches
            // outside the window pass through, and watch-outside-touch still reports those touches
            // as ACTION_OUTSIDE to the touch listener set below.
            params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // Removes an attached panel before inflating a new one, so showing twice does not
            // stack two overlay windows.
            if (service.binding != null && service.panelAdded) {
                service.windowManager.removeView(service.binding.root);
                service.panelAdded = false;
            }
            View view = View.inflate(service, R.layout.layout_pc_panel, null);
            int id = R.id.itemRv;
            RecyclerView itemRv = (RecyclerView) ViewBindings.findChildViewById(view, id);
            ImageView settingIv = null;
            if (itemRv != null) {
                id = R.id.settingIv;
                settingIv = (ImageView) ViewBindings.findChildViewById(view, id);
            }
            // id holds whichever lookup failed: itemRv when the list is missing, or settingIv when
            // only the icon is missing. This way the exception names the right resource.
            if (itemRv == null || settingIv == null) {
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            service.binding = new PcPanelBinding((RelativeLayout) view, itemRv, settingIv);
            itemRv.setLayoutManager(new LinearLayoutManager(service, LinearLayoutManager.VERTICAL, false));
            PcPanelAdapter listAdapter = new PcPanelAdapter();
            service.adapter = listAdapter;
            listAdapter.itemClickListener = new PanelItemCallback(service, 7);
            service.binding.recyclerView.setAdapter(listAdapter);
            // The items are read from the settings manager each time the panel is shown.
            service.adapter.items = PcPanelSettingsManager.getInstance().getStreamApps();
            service.adapter.notifyDataSetChanged();
            service.binding.settingIv.setOnClickListener(new ClickDispatcher(service, 27));
            // measure with the largest possible size as upper bound
            int widthSpec = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST);
            RelativeLayout root = service.binding.root;
            // With AT_MOST at 2^30 − 1, the largest size a MeasureSpec can carry, the root
            // measures to its own content size. The window below then takes exactly that width and
            // height.
            root.measure(widthSpec, heightSpec);
            params.width = root.getMeasuredWidth();
            params.height = root.getMeasuredHeight();
            // Converts a 139 dp vertical offset to pixels with rounding. At density 3.0 that is
            // 139 × 3 + 0.5 = 417.5, cast to 417 px from the top; x stays 0, at the left edge.
            params.y = (int) (139.0f * service.getResources().getDisplayMetrics().density + 0.5f);
            params.setTitle("PcPanelService");
            service.windowManager.addView(root, params);
            service.panelAdded = true;
            // The touch listener goes on the root view after addView, and onDestroy clears it from
            // there.
            root.getRootView().setOnTouchListener(new TouchDispatcher(service, 4));
        }
        if (showing) {
            RelativeLayout root = service.binding.root;
            // Slides the panel in from fully off the left edge: translationX runs from minus the
            // measured width to 0 over 250 ms.
            animator = ObjectAnimator.ofFloat(root, "translationX", -root.getMeasuredWidth(), 0.0f);
        } else {
            // Hiding removes the window only when one is attached, so hiding a panel that is
            // already hidden or was never built does nothing.
            if (service.binding != null && service.panelAdded) {
                service.windowManager.removeView(service.binding.root);
                service.panelAdded = false;
            }
        }
        if (animator != null) {
            animator.setDuration(250L);
            animator.start();
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        MotoDesktopLog.info("PcPanelService", "onCreate()");

        // make sure the device list repository exists
        RemoteClientManager.getInstance();

        // initialize window manager
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // onCreate runs before the first onStartCommand, so windowManager is set before any panel
        // is added. The connect-state listener registered here is removed in onDestroy.
        ConnectStateManager.getInstance(this).addConnectStateListener(stateCallback);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        MotoDesktopLog.info("PcPanelService", "onStartCommand()");
        // Each start resets the retry budget and drops any queued delayed message 7, so no stale
        // message from an earlier start stays pending.
        this.retryCount = 0;
        this.handler.removeMessages(7);

        checkCondition2();
        return super.onStartCommand(intent, flags, startId);
    }

    public final void checkCondition2() {
        MotoDesktopLog.debug("PcPanelService", "checkCondition()");
        retryCount++;
        if (FeatureFlags.featureDisabled) {
            stopIfNotConnecting();
            return;
        }
        if (MotoDesktopCoreManager.getInstance(this).ready) {
            if (FeatureFlags2.pcPanelEnabled) {
                // Ready and enabled: message 1 is posted now, plus message 2 if the panel is not
                // yet showing. Message 3 follows a second later, but only when exactly one stream
                // app is configured, and the service keeps running.
                this.handler.sendEmptyMessage(1);
                if (!isPcPanelShowing) {
                    this.handler.sendEmptyMessage(2);
                }

                if (PcPanelSettingsManager.getInstance().getStreamApps().size() == 1) {
                    this.handler.sendEmptyMessageDelayed(3, 1000);
                }
                return;
            }
            stopIfNotConnecting();
            return;
        } else if (this.retryCount < 5) {
            this.handler.sendEmptyMessageDelayed(7, 500);
            return;
        }
        stopIfNotConnecting();
    }

    /**
     * Routes a chosen service id. Ids 11 and 20 connect with no client. The other ids need their
     * setting switched on, no existing connection for id 1, and a paired device; any unmet
     * condition opens the dashboard instead. At the end, message 5 is posted if the panel is
     * showing and the handler still exists.
     */
    public final void tryToConnectByServiceType(int serviceId) {
        LogUtil.logWithId(serviceId, "tryToConnectByServiceType ", "PcPanelService");
        // From here on, the settings icon ignores taps until setPanelShowing(true) rebuilds the
        // panel and attaches a new listener.
        this.binding.settingIv.setOnClickListener(null);
        boolean isServiceTypeConnected = false;
        boolean isServiceEnabled = false;
        RemoteClient remoteClient = null;

        if (serviceId == 11) {
            if (MotoSettingsUtils.isDisplayEnabled(this)) {
                connectByServiceType2(serviceId, null);
            } else {
                Intent intent2 = new Intent(this, DashBoardActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
            }
        } else if (serviceId == 20) {
            connectByServiceType2(serviceId, null);
        } else {
            // Only ids 1, 3 and 15 can turn isServiceEnabled on. Any other id keeps it false and
            // lands on the dashboard.
            if (serviceId == 1) {
                isServiceEnabled = MotoSettingsUtils.isRdpEnabled(this);
                int state = ConnectStateManager.getInstance(this).connectType;
                // For id 1, a connectType of 2 or 3 counts as already connected, which also sends
                // the user to the dashboard.
                if (state == 2 || state == 3) {
                    isServiceTypeConnected = true;
                }
            } else if (serviceId == 3) {
                isServiceEnabled = MotoSettingsUtils.isWebcamEnabled(this);
            } else if (serviceId == 15) {
                isServiceEnabled = MotoSettingsUtils.isNearbyAppStreamingPolicyEnabled(this);
            }

            if (!isServiceEnabled || isServiceTypeConnected
                    || RemoteClientManager.getInstance().deviceList.size() <= 0) {
                Intent intent3 = new Intent(this, DashBoardActivity.class);
                intent3.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent3);
                // Example: with an empty device list, the dashboard opens and BackgroundTask(16)
                // runs 100 ms later. With id 3 disabled but one paired device, only the dashboard
                // opens.
                if (RemoteClientManager.getInstance().deviceList.isEmpty()) {
                    new Handler().postDelayed(
                            new BackgroundTask(16), 100);
                }
            } else {
                // Only the first entry of the device list is tried. The loop below picks the first
                // connected client for this service id whose device id matches it.
                PairedDeviceConnectStateModel pairedDevice =
                        (PairedDeviceConnectStateModel) RemoteClientManager.getInstance().deviceList.get(0);

                ArrayList remoteClients =
                        ConnectivityManager2.getInstance(getApplicationContext())
                                .getConnectedClients(serviceId, false);
                int size = remoteClients.size();
                for (int i = 0; i < size; i++) {
                    RemoteClient rmc = (RemoteClient) remoteClients.get(i);
                    if (DeviceHelper.getInstance().isSameDevice(
                            pairedDevice.deviceId, rmc.getDeviceId())) {
                        remoteClient = rmc;
                        break;
                    }
                }

                // With no client for that device, the follow-up task depends on whether the pair
                // conditions (permissions and switches, as PairConditionActivity checks them) are met.
                if (remoteClient == null) {
                    // Both outcomes open the dashboard first. BackgroundTask(15), or
                    // TaskDispatcher2 for the paired device, then runs 100 ms later through a
                    // Handler bound to the calling thread's looper.
                    if (!new PermissionsProvider().hasAllRequirementsMet()) {
                        Intent intent4 = new Intent(this, DashBoardActivity.class);
                        intent4.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent4);
                        new Handler().postDelayed(
                                new BackgroundTask(15), 100);
                    } else {
                        Intent intent5 = new Intent(this, DashBoardActivity.class);
                        intent5.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent5);
                        new Handler().postDelayed(
                                new TaskDispatcher2(pairedDevice, 0), 100);
                    }
                } else {
                    connectByServiceType2(serviceId, remoteClient);
                }
            }
        }
        // The null check matters because onDestroy sets handler to null.
        if (isPcPanelShowing && this.handler != null) {
            this.handler.sendEmptyMessage(5);
        } else {
            MotoDesktopLog.warn("PcPanelService",
                    "onAllAllowed() isPcPanelShowing: " + isPcPanelShowing + ", mHandler == null: " + (this.handler == null));
        }
    }

    /**
     * Needs a remote client except for ids 11 and 20, which only open screens. Id 15 streams an
     * app, while ids 1 and 3 invite the client or reuse the live session. isConnecting is set only
     * where an invite or stream request goes out.
     */
    public final void connectByServiceType2(int serviceType, RemoteClient remoteClient) {
        // These registrations run on every call and are undone only in onDestroy.
        RdpServiceHelper.getInstance(this).addServiceStatusListener(this.connectionListener);
        WebcamServiceHelper.getInstance(this).addServiceStatusListener(this.connectionListener);
        AppStreamHelper.getInstance(this).addServiceStatusListener(this.connectionListener);
        if (remoteClient != null || serviceType == 11 || serviceType == 20) {
            if (serviceType == 15) { // appStream
                MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(this);
                MotoRunningTaskInfoNew topApp;
                try {
                    if (FeatureFlags2.coreManagerSupported) {
                        IMotoDesktopManager motoDesktopManager = coreManager.motoDesktopManager;
                        if (motoDesktopManager != null) {
                            topApp = motoDesktopManager.getTopTaskInfo(0);
                        } else {
                            MotoDesktopLog.debug("MotoDesktopCoreManager",
                                    "getTopTaskInfo mMotoDesktopManager is null");
                            topApp = null;
                        }
                    } else {
                        topApp = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    topApp = null;
                }
                ArrayList<String> filterPackageNames = getFilteredPackageNames();
                // The top task on display 0 is used only if it exists, is not in the filter list,
                // and has a launch intent for its user. Otherwise the recent-task search below is
                // tried.
                if (topApp == null
                        || filterPackageNames.contains(topApp.pkg)
                        || MotoDesktopCoreManager.getInstance(this)
                        .getLaunchIntentForPackage2(topApp.pkg, topApp.userId)
                        == null) {
                    topApp = null;
                }
                MotoDesktopLog.info("PcPanelService", "connectByServiceType() topApp=" + topApp);

                if (topApp != null) {
                    this.isConnecting = true;
                    AppStreamHelper.getInstance(this).connectWithLaunchInfo(
                            remoteClient, new AppStreamRequest(topApp.pkg, topApp.userId, null));
                    return;
                }
                ArrayList<String> filterPackageNames1 = getFilteredPackageNames();
                MotoDesktopLog.debug("PcPanelService",
                        "getRecentApp filterList=" + filterPackageNames1);
                ArrayList<MotoRunningTaskInfoNew> recentApps = new ArrayList<>();
                MotoDesktopCoreManager recentCoreManager = MotoDesktopCoreManager.getInstance(this);
                int userId = android.os.Process.myUserHandle().getIdentifier();
                List<MotoRunningTaskInfoNew> recentTasks = new ArrayList<>();
                try {
                    if (FeatureFlags2.coreManagerSupported) {
                        IMotoDesktopManager motoDesktopManager = recentCoreManager.motoDesktopManager;
                        if (motoDesktopManager != null) {
                            recentTasks = motoDesktopManager.getRecentTasksByDisplayId(0, userId);
                        } else {
                            MotoDesktopLog.debug("MotoDesktopCoreManager",
                                    "getRecentTasksByDisplayId mMotoDesktopManager is null");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (recentTasks != null) {
                    for (int index = 0; index < recentTasks.size(); index++) {
                        MotoRunningTaskInfoNew taskInfo = recentTasks.get(index);
                        // A recent task is kept only if its package is non-empty, not filtered,
                        // and launchable. The first kept entry, in the order the core manager
                        // returns them, is streamed.
                        if (taskInfo != null && !TextUtils.isEmpty(taskInfo.pkg)
                                && !filterPackageNames1.contains(taskInfo.pkg)
                                && recentCoreManager.getLaunchIntentForPackage2(taskInfo.pkg, taskInfo.userId) != null) {
                            recentApps.add(taskInfo);
                            MotoDesktopLog.debug("AppUtils",
                                    "getMainDisplayRecentPackageNameList recentTaskInfo=" + taskInfo);
                        }
                    }
                }
                MotoRunningTaskInfoNew recentApp;
                if (recentApps.size() > 0) {
                    recentApp = recentApps.get(0);
                } else {
                    recentApp = null;
                }
                MotoDesktopLog.info("PcPanelService",
                        "connectByServiceType()   recentApp=" + recentApp);

                if (recentApp != null) {
                    this.isConnecting = true;
                    AppStreamHelper.getInstance(this).connectWithLaunchInfo(remoteClient,
                            new AppStreamRequest(recentApp.pkg, recentApp.userId, null));
                    return;
                }
                // No streamable app was found, so only a toast is shown and isConnecting stays
                // unchanged.
                Toast.makeText(MobileDesktopApplication.instance,
                        R.string.pc_panel_app_cannot_stream_on_pc, Toast.LENGTH_SHORT).show();
            } else if (serviceType == 20) {
                // An implicit action with feature_id 14 opens the target screen. NEW_TASK is
                // needed because the start comes from a service.
                Intent readyForIntent = new Intent("com.motorola.readyfor.OPEN_READY_FOR");
                readyForIntent.putExtra("feature_id", 14);
                readyForIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(readyForIntent);
            } else {
                if (serviceType == 1) { // RDP
                    RemoteClient rdpClient = RdpServiceHelper.getInstance(
                            MotoDiscoveryManager.getInstance(getApplicationContext()).context)
                            .remoteClient;
                    // With no RDP session yet, the client is tagged with service id 1, display
                    // mode is set to 0, and an invite is sent. isConnecting is raised first, so a
                    // stop request arriving meanwhile is refused.
                    if (rdpClient == null) {
                        this.isConnecting = true;
                        remoteClient.setServiceId(1);
                        VirtualPhoneManager.setDisplayModeSetting(0, getApplicationContext());
                        RdpServiceHelper.getInstance(
                                getApplicationContext()).inviteConnect2(remoteClient);
                    } else {
                        // An existing session to the same device is reused: display mode is set to
                        // 0, and if the virtual phone has a display (id not -1), its app-stream
                        // client is asked to move that display to the top. A session to another
                        // device shows the already-in-use dialog.
                        if (DeviceHelper.getInstance().isSameDevice(
                                rdpClient.getDeviceId(), remoteClient.getDeviceId())) {
                            VirtualPhoneManager.setDisplayModeSetting(0, getApplicationContext());
                            RdpServiceHelper rdpServiceHelper =
                                    RdpServiceHelper.getInstance(getApplicationContext());
                            int displayId = ((VirtualPhoneStateMachine) rdpServiceHelper.virtualPhoneManager.target).displayId;
                            if (displayId != -1) {
                                AppStreamHelper appStreamHelper =
                                        AppStreamHelper.getInstance(rdpServiceHelper.context);
                                MotoDesktopLog.debug("AppStreamHelper",
                                        "sendMoveToTop displayId=" + displayId);
                                AsRemoteClient asRemoteClient =
                                        appStreamHelper.findClientByDisplay(displayId);
                                if (asRemoteClient != null) {
                                    asRemoteClient.sendMoveToTop(displayId);
                                } else {
                                    MotoDesktopLog.warn("AppStreamHelper",
                                            "sendMoveToTop asRemoteClient is null!");
                                }
                            }
                        } else {
                            ActionNoticeCommonDialogActivity.showFunctionAlreadyInUseDialog(
                                    R.string.screen_share);
                        }
                    }
                } else if (serviceType == 3) { // WEBCAM
                    RemoteClient remoteClient3 =
                            WebcamServiceHelper.getInstance(
                                    MotoDiscoveryManager.getInstance(getApplicationContext()).context).getRemoteClient();
                    // Same pattern as RDP: with no webcam session, the client is tagged with id 3
                    // and invited.
                    if (remoteClient3 == null) {
                        this.isConnecting = true;
                        remoteClient.setServiceId(3);
                        WebcamServiceHelper.getInstance(
                                getApplicationContext()).inviteConnect2(remoteClient);
                    } else {
                        if (DeviceHelper.getInstance().isSameDevice(
                                remoteClient3.getDeviceId(), remoteClient.getDeviceId())) {
                            WebcamServiceHelper webcamServiceHelper =
                                    WebcamServiceHelper.getInstance(getApplicationContext());
                            MotoDesktopLog.debug("WebcamServiceHelper", "sendCmdRequestOpenCameraPreview");
                            // With a session to the same device, the preview request is sent only
                            // when connectStatus is 2; any other status sends nothing.
                            if (webcamServiceHelper.connectStatus == 2) {
                                IpCameraData data = new IpCameraData<>("1", 14);
                                webcamServiceHelper.connectionManager.sendDataWithSource(
                                        webcamServiceHelper.remoteClient, data, false, false);
                            }
                        } else {
                            ActionNoticeCommonDialogActivity.showFunctionAlreadyInUseDialog(
                                    R.string.main_service_webcam);
                        }
                    }
                } else if (serviceType == 11) { // Nearby Display
                    // Id 11 reaches here with a null client and only opens the nearby displays
                    // screen.
                    Intent intent4 = new Intent(this, R4NearbyDisplaysActivity.class);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent4);
                }
            }
        } else {
            // Reached for ids other than 11 and 20 when no client was found; nothing is started.
            MotoDesktopLog.warn("PcPanelService",
                    "connectByServiceType() serviceId == " + serviceType + " but client == null");
        }
    }

    /**
     * Builds the package names rejected for streaming: this app's own package, the app stream
     * manager's blacklist, and its opened app infos mapped through ListFunctions(13). Duplicates
     * may appear, which does not affect the contains checks.
     */
    public final ArrayList<String> getFilteredPackageNames() {
        AppStreamManager appStreamHelper =
                AppStreamManager.getInstance(getApplicationContext());
        ArrayList<String> filteredPackageNames = new ArrayList<>();
        filteredPackageNames.add("com.motorola.mobiledesktop");
        filteredPackageNames.addAll(appStreamHelper.getOpenedAppBlackList2());
        filteredPackageNames.addAll(
                (List) appStreamHelper.getOpenedAppInfos().stream().map(
                        new ListFunctions(13)).collect(Collectors.toList()));
        return filteredPackageNames;
    }

    /**
     * Stops this service unless a connection attempt is pending. In that case it only logs, and
     * the service keeps running until onStopOrOnFailure clears the flag or something else stops
     * it.
     */
    public final void stopIfNotConnecting() {
        if (!this.isConnecting) {
            stopService(new Intent(getApplicationContext(), PcPanelService.class));
            return;
        }

        MotoDesktopLog.debug("PcPanelService", new StringBuilder()
                .append("release fail because isConnecting == ")
                .append(this.isConnecting)
                .toString());
    }

    @Override
    public final void onDestroy() {
        MotoDesktopLog.info("PcPanelService", "onDestroy()");

        // The static flag outlives this instance, so it is cleared here along with isConnecting.
        isPcPanelShowing = false;
        this.isConnecting = false;
        RdpServiceHelper.getInstance(this).removeServiceStatusListener(this.connectionListener);
        WebcamServiceHelper.getInstance(this).removeServiceStatusListener(this.connectionListener);
        AppStreamHelper.getInstance(this).removeServiceStatusListener(this.connectionListener);
        ConnectStateManager.getInstance(this).removeConnectStateListener(this.stateCallback);

        if (this.binding != null
                && this.binding.root != null) {
            if (this.binding.root.getRootView() != null) {
                this.binding.root.getRootView().setOnTouchListener(null);
            }
        }

        // Guarded by panelAdded, because setPanelShowing(false) may already have removed the
        // window.
        if (this.panelAdded) {
            if (this.binding != null && this.binding.root != null) {
                this.windowManager.removeView(this.binding.root);
            }
            this.panelAdded = false;
        }

        // All pending messages are dropped before the handler is nulled, so no delayed message is
        // handled after the service is gone.
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
        super.onDestroy();
    }
}
