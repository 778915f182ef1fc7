/*
 * Shows a per-service screen for linking the phone to a PC, chosen by the "service_type" intent
 * extra: 1, 3, 13 and 20 each select their own service helper singleton, permission and switch
 * set, and texts. onCreate builds the view binding by hand, registers display and settings
 * observers, and subscribes observers to PresentationViewModel LiveData. Connection listeners are
 * attached in onResume and detached in onPause; onResume also pushes the current connection state
 * into the view. Helper and connect-state callbacks are handed to the UI thread through
 * runOnUiThread as small runnables, and updateUiToUnConnected returns the screen to its
 * not-connected layout and removes the connected fragment.
 */
package com.motorola.mobiledesktop.desktop.pc;

import com.motorola.mobiledesktop.desktop.DisplayClickListener;

import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import androidx.viewbinding.ViewBindings;

import com.motorola.mobiledesktop.desktop.ButtonClickListener;
import com.motorola.mobiledesktop.desktop.NextButtonListener;

import com.motorola.mobiledesktop.VirtualPhoneManager;
import com.motorola.mobiledesktop.VirtualPhoneStateMachine;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.BaseAppcompatActivity;
import com.motorola.mobiledesktop.PermissionAndSwitchStatusHelper;
import com.motorola.mobiledesktop.desktop.permissionandswitch.SwitchDialogManager;
import com.motorola.mobiledesktop.desktop.view.ListViewForScrollView;
import com.motorola.mobiledesktop.ConnectStateListener;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.FileExplorerServiceHelper;
import com.motorola.mobiledesktop.service.HotspotServiceHelper;
import com.motorola.mobiledesktop.ClientConnectionListener;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;

import com.motorola.mobiledesktop.databinding.ActivityPcBinding;
import com.motorola.mobiledesktop.databinding.PcDeviceCliBinding;
import com.motorola.mobiledesktop.databinding.PcMainViewBinding;

import com.motorola.mobiledesktop.desktop.ConnectObserver;
import com.motorola.mobiledesktop.desktop.DeviceObserver;
import com.motorola.mobiledesktop.desktop.ErrorObserver;

import java.util.Objects;

import com.motorola.mobiledesktop.desktop.ResultObserver;

import com.motorola.mobiledesktop.TimeoutRunnable;


import com.motorola.mobiledesktop.DeviceUtil;
import com.motorola.mobiledesktop.MotorolaSettingsCompat;

/**
 * Its fields are public so the helper runnables and listeners built with `this` can reach the
 * activity's state.
 */
public class PcActivity extends BaseAppcompatActivity {
    public static final int DEFAULT_ID = 0;

    /**
     * Adapter for the device list in the main view, built with the service type and the chosen
     * helper.
     */
    public PcDeviceListAdapter adapter;
    public ActivityPcBinding binding;
    public ConnectStateManager mConnectStateManager;
    /**
     * True between onStart and onStop; updateUiToUnConnected reads it to skip UI work while the
     * activity is not visible.
     */
    public boolean mIsVisible;
    public MotoDiscoveryManager mManager;
    /**
     * Second adapter, for the device list inside the cli view, built with the same service type
     * and helper as the main adapter.
     */
    public PcDeviceListAdapter mNoConnectDeviceListAdapter;
    public PresentationViewModel mPresentationViewModel;
    /**
     * Read from the intent in onCreate; it is -1 when the extra is missing and stays 0 when there
     * is no intent. Only 1, 3, 13 and 20 select a helper and permission set.
     */
    public int mServiceType;
    public DisplayManager mDisplayManager;

    /**
     * Stays null for any other service type, which is why onPause and onResume null-check it
     * before adding or removing listeners.
     */
    public BaseServiceHelper mUsingServiceHelper = null;
    public PermissionAndSwitchStatusHelper mPermissionSwitchManager;
    public ContentResolver mContentResolver;
    public SwitchDialogManager mSwitchDialogManager;
    /**
     * Installed as the discovery manager's pcViewCallback in onCreate and onResume, and cleared in
     * onPause so discovery results stop reaching a paused screen.
     */
    public DeviceListRefreshCallback mPcViewCallback =
            new DeviceListRefreshCallback(this, 1);
    /**
     * Shows the mirror toast when a display is added, but only on devices that support mirror
     * notifications.
     */
    public DisplayManager.DisplayListener mDisplayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
            MotoDesktopLog.log("PcActivity", "onDisplayAdded displayId " + displayId);
            if (DeviceUtil.isMirrorNotifySupported(PcActivity.this)) {
                int connectType = mConnectStateManager.connectType;
                // Any connect type other than 1 leaves without a toast.
                if (connectType != 1) {
                    return;
                }
                // The toast also needs the virtual phone state machine to report display mode 0;
                // any other mode stays silent.
                if (((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(PcActivity.this).target).displayMode == 0) {
                    MotoDesktopLog.log("PcActivity", "notifyMirrorToast received");
                    Toast.makeText(PcActivity.this, R.string.cli_mirror_notify_toast, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onDisplayChanged(int displayId) {

        }

        @Override
        public void onDisplayRemoved(int displayId) {

        }
    };

    public ClientConnectionListener mServiceStatusListener = new ClientConnectionListener() {
        @Override
        public void onStart(RemoteClient remoteClient) {
            MotoDesktopLog.log("PcActivity", "onStart remoteClient:" + remoteClient);
            // The client and the constant 3 are handed to StartRunnable, which runs on the UI
            // thread.
            runOnUiThread(new StartRunnable(PcActivity.this, remoteClient, 3));
        }

        @Override
        public void onConnect(RemoteClient remoteClient) {
            MotoDesktopLog.log("PcActivity", "onConnect remoteClient:" + remoteClient);
            // No runOnUiThread here because updateConnectedView posts its own runnable to the UI
            // thread.
            updateConnectedView(remoteClient);
        }

        @Override
        public void onStop(RemoteClient remoteClient) {
            MotoDesktopLog.log("PcActivity", "onStop remoteClient:" + remoteClient);
            // A null client falls back to service id 1, so a stop with no client is handled as if
            // it came from service 1.
            int serviceId = (remoteClient != null) ? remoteClient.getServiceId() : 1;
            runOnUiThread(new StopRunnable(PcActivity.this, remoteClient, serviceId));
        }

        @Override
        public void onFailure(RemoteClient remoteClient, int code, String reason) {
            MotoDesktopLog.log("PcActivity", "onFailure remoteClient:" + remoteClient
                    + ", code:" + code + ", reason:" + reason);
            int serviceId = remoteClient.getServiceId();
            // The failing client's service id and the error code are passed together so
            // FailureRunnable can act for the right service.
            runOnUiThread(new FailureRunnable(PcActivity.this, remoteClient, serviceId, code));
        }
    };

    public ConnectStateListener mConnectStateCallback =
            new ConnectStateListener() {
        @Override
        public void onConnectStateChanged(int connectType, String secureId, String clientName) {
            // Only the connect type is forwarded; secureId and clientName are not used by this
            // callback.
            runOnUiThread(new ConnectStateRunnable(PcActivity.this, connectType));
        }

        @Override
        public void onRdpServerListening() {
        }

        @Override
        public void onRdpExceptionDisconnected(String desc) {
            // Handled on the UI thread by DelayedCommandTask with the constant 4; the description
            // string is not passed on.
            runOnUiThread(new DelayedCommandTask(PcActivity.this, 4));
        }

        @Override
        public void onRdpConnectTimeout() {
            // Handled on the UI thread by TimeoutRunnable with the constant 5.
            runOnUiThread(new TimeoutRunnable(PcActivity.this, 5));
        }
    };

    /**
     * The Handler is built with no looper argument, so it uses the looper of the thread that
     * constructs the activity, and onChange runs there.
     */
    public ContentObserver mSettingsObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Finishes the activity only when the setting being read belongs to the current
            // service type; for example, with mServiceType 3 a webcam setting turned off finishes
            // it, while an RDP setting turned off does not.
            if (!MotoSettingsUtils.isRdpEnabled(getBaseContext()) && mServiceType == 1) {
                finish();
            } else if (!MotoSettingsUtils.isWebcamEnabled(getBaseContext())
                    && mServiceType == 3) {
                finish();
            } else if (!MotoSettingsUtils.isProxyEnabled(getBaseContext())
                    && mServiceType == 13) {
                finish();
            } else if (!MotoSettingsUtils.isFileTransferEnabled(getBaseContext())
                    && mServiceType == 20) {
                finish();
            }
            MotoDesktopLog.log("PcActivity", "ContentObserver changed()");
        }
    };

    public PcActivity() {
    }

    @Override
    public final View getPrimaryView() {
        // The base class decides when this main-view root is shown.
        return this.binding.mainView.rootView;
    }

    @Override
    public final View getNoSupportView() {
        // The cli-view root is returned here as the view for the no-support case.
        return this.binding.cliView.rootView;
    }

    @Override
    public final void addMenuItems(Menu menu) {
        MotoDesktopLog.log("PcActivity", "createCustomizeMenu");
        // Adds the scan item that onOptionsItemSelected handles through menu_qrcode_scan.
        this.getMenuInflater().inflate(R.menu.toolbar_menu_scan, menu);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mSwitchDialogManager = new SwitchDialogManager();
        // The layout is inflated with no parent and not attached, then set as content further
        // down.
        View rootView = this.getLayoutInflater().inflate(R.layout.activity_pc, null, false);
        // Each lookup goes through requireView, so a missing ID stops onCreate with an exception
        // naming that resource.
        View cliRootView = requireView(rootView, R.id.cliView);
        ListViewForScrollView deviceListCliView =
                (ListViewForScrollView) requireView(cliRootView, R.id.device_list_CLI_view);
        CardView deviceListCv = (CardView) requireView(cliRootView, R.id.deviceListCv);
        LinearLayout noAvailableCliDevices =
                (LinearLayout) requireView(cliRootView, R.id.no_avalable_CLI_devices);
        ScrollView noConnectedSv = (ScrollView) requireView(cliRootView, R.id.noConnectedSv);
        LinearLayout proxyConnectedLl = (LinearLayout) requireView(cliRootView, R.id.proxyConnectedLl);
        TextView proxyDisconnect = (TextView) requireView(cliRootView, R.id.proxyDisconnect);
        TextView proxyServiceDescTv = (TextView) requireView(cliRootView, R.id.proxyServiceDescTv);
        LinearLayout rdpConnectedLl = (LinearLayout) requireView(cliRootView, R.id.rdpConnectedLl);
        TextView rdpDisconnect = (TextView) requireView(cliRootView, R.id.rdpDisconnect);
        TextView rdpResolutionTv = (TextView) requireView(cliRootView, R.id.rdpResolutionTv);
        TextView rdpServiceDescTv = (TextView) requireView(cliRootView, R.id.rdpServiceDescTv);
        LinearLayout resolutionLl = (LinearLayout) requireView(cliRootView, R.id.resolutionLl);
        LinearLayout webcamConnectedLl = (LinearLayout) requireView(cliRootView, R.id.webcamConnectedLl);
        TextView webcamDisconnect = (TextView) requireView(cliRootView, R.id.webcamDisconnect);
        TextView webcamServiceDescTv = (TextView) requireView(cliRootView, R.id.webcamServiceDescTv);
        // The arguments must follow the constructor's parameter order exactly, because most are
        // plain LinearLayout or TextView and a swapped pair would still compile.
        PcDeviceCliBinding cliBinding = new PcDeviceCliBinding((LinearLayout) cliRootView, deviceListCliView,
                deviceListCv, noAvailableCliDevices, noConnectedSv, proxyConnectedLl, proxyDisconnect,
                proxyServiceDescTv, rdpConnectedLl, rdpDisconnect, rdpResolutionTv, rdpServiceDescTv,
                resolutionLl, webcamConnectedLl, webcamDisconnect, webcamServiceDescTv);
        View mainRootView = requireView(rootView, R.id.mainView);
        LinearLayout availableDevices = (LinearLayout) requireView(mainRootView, R.id.avalable_devices);
        ListViewForScrollView deviceListView =
                (ListViewForScrollView) requireView(mainRootView, R.id.device_list_view);
        FrameLayout flConnected = (FrameLayout) requireView(mainRootView, R.id.fl_connected);
        LinearLayout noAvailableDevices = (LinearLayout) requireView(mainRootView, R.id.no_avalable_devices);
        ImageView pcImgView = (ImageView) requireView(mainRootView, R.id.pc_img_view);
        TextView serviceDescTv = (TextView) requireView(mainRootView, R.id.service_desc_tv);
        ScrollView svNoConnect = (ScrollView) requireView(mainRootView, R.id.svNoConnect);
        TextView titleTv = (TextView) requireView(mainRootView, R.id.title_tv);
        PcMainViewBinding mainBinding = new PcMainViewBinding((RelativeLayout) mainRootView, availableDevices,
                deviceListView, flConnected, noAvailableDevices, pcImgView, serviceDescTv, svNoConnect, titleTv);
        // The layout root must be a CoordinatorLayout, or this cast throws ClassCastException.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
        this.binding = new ActivityPcBinding(coordinatorLayout, cliBinding, mainBinding);
        this.setContentView(coordinatorLayout);
        MotoDesktopLog.log("PcActivity", "onCreate()");

        // Listen for added displays
        this.mDisplayManager = (DisplayManager)this.getSystemService(Context.DISPLAY_SERVICE);
        // A null handler makes the display callbacks run on the calling thread's looper, here the
        // main thread.
        this.mDisplayManager.registerDisplayListener(this.mDisplayListener, (Handler)null);
        // Get a motoDiscovery manager
        this.mManager = MotoDiscoveryManager.getInstance(this);
        // Detect the device connect RDP/Camera state
        this.mConnectStateManager = ConnectStateManager.getInstance(this.getApplicationContext());

        // Get the service type
        if (this.getIntent() != null) {
            // A missing extra gives -1, which matches none of the service branches below, so no
            // helper is chosen.
            this.mServiceType = this.getIntent().getIntExtra("service_type", -1);
            // Handle switch permissions error
            int errorCode = this.getIntent().getIntExtra("error_code", 0);
            // Zero means no error; any other code opens the connect-result dialog before the rest
            // of the screen is set up.
            if (errorCode != 0) {
                this.mSwitchDialogManager.showConnectResultDialog(errorCode, this, null);
            }
        }

        // The view model is fetched before updateDataView runs, because that method writes the
        // service name into it.
        this.mPresentationViewModel = this.getViewModel(PresentationViewModel.class);
        // Copied into the view model because disconnect and the cli adapter read the service type
        // from there.
        this.mPresentationViewModel.serviceType = this.mServiceType;
        // Each branch stores a singleton built from the application context rather than the
        // activity.
        if (this.mServiceType == 1) {
            this.mUsingServiceHelper = RdpServiceHelper.getInstance(this.getApplicationContext());
        } else if (this.mServiceType == 3) {
            this.mUsingServiceHelper = WebcamServiceHelper.getInstance(this.getApplicationContext());
        } else if (this.mServiceType == 13) {
            this.mUsingServiceHelper = HotspotServiceHelper.getInstance(this.getApplicationContext());
        } else if (this.mServiceType == 20) {
            this.mUsingServiceHelper = FileExplorerServiceHelper.getInstance(this.getApplicationContext());
        }

        // Device list adapter of the main view
        this.adapter = new PcDeviceListAdapter(this, this.mServiceType, mUsingServiceHelper);
        // The helper chosen above goes into this adapter too, so it may receive null for an
        // unrecognised type.
        this.binding.mainView.deviceListView.setAdapter(this.adapter);

        // Device discovery callback
        this.mManager.pcViewCallback = mPcViewCallback;
        // Change texts corresponds to the feature
        this.updateDataView();
        // Permission with switch of feature
        mPermissionSwitchManager = new PermissionAndSwitchStatusHelper();
        // Each branch loads the switch and permission groups, applies them, and only then sets the
        // mode; unrecognised types leave the helper with none configured.
        if (this.mServiceType == 1) {
            mPermissionSwitchManager.switches = PermissionAndSwitchStatusHelper.RDP_SWITCHES;
            mPermissionSwitchManager.permissionGroups = PermissionAndSwitchStatusHelper.RDP_PERMISSIONS;
            mPermissionSwitchManager.applyPermissions();
            mPermissionSwitchManager.applySwitches();
            mPermissionSwitchManager.mode = 2;
        } else if (this.mServiceType == 3) {
            mPermissionSwitchManager.switches = PermissionAndSwitchStatusHelper.WEBCAM_SWITCHES;
            mPermissionSwitchManager.permissionGroups = PermissionAndSwitchStatusHelper.WEBCAM_PERMISSIONS;
            mPermissionSwitchManager.applyPermissions();
            mPermissionSwitchManager.applySwitches();
            mPermissionSwitchManager.mode = 3;
        } else if (this.mServiceType == 13) {
            mPermissionSwitchManager.switches = PermissionAndSwitchStatusHelper.PROXY_SWITCHES;
            mPermissionSwitchManager.permissionGroups = PermissionAndSwitchStatusHelper.PROXY_PERMISSIONS;
            mPermissionSwitchManager.applyPermissions();
            mPermissionSwitchManager.applySwitches();
            mPermissionSwitchManager.mode = 4;
        } else if (this.mServiceType == 20) {
            mPermissionSwitchManager.switches = PermissionAndSwitchStatusHelper.FILE_EXPLORER_SWITCHES;
            mPermissionSwitchManager.permissionGroups = PermissionAndSwitchStatusHelper.FILE_EXPLORER_PERMISSIONS;
            mPermissionSwitchManager.applyPermissions();
            mPermissionSwitchManager.applySwitches();
            mPermissionSwitchManager.mode = 6;
        }
        // The callback is attached for every service type, including ones with no switches set.
        mPermissionSwitchManager.callback = new PermissionCallback(this);
        // Kept in a field because onDestroy needs the same resolver to unregister the observer.
        mContentResolver = getContentResolver();
        // Register observer for settings data changes
        if (MotorolaSettingsCompat.available) {
            // Registered only when MotorolaSettingsCompat.available is true, and the same check guards
            // unregistering in onDestroy. Only these three keys are watched, so the file explorer
            // branch of the observer runs only when one of them changes.
            mContentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_webcam"),
                    false, mSettingsObserver);
            mContentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_rdp"),
                    false, mSettingsObserver);
            mContentResolver.registerContentObserver(MotorolaSettingsCompat.getGlobalUriFor("ready_for_proxy"),
                    false, mSettingsObserver);
        }

        // Device list
        mNoConnectDeviceListAdapter = new PcDeviceListAdapter(this,
                mPresentationViewModel.serviceType, mUsingServiceHelper);
        // This list sits in the cli view and is separate from the main view's list.
        binding.cliView.deviceListCLIView.setAdapter(mNoConnectDeviceListAdapter);
        // Disconnect buttons
        binding.cliView.rdpDisconnect.setOnClickListener(new NextButtonListener(this, 2));
        // The webcam button gets DisplayClickListener with 4 and the proxy button gets
        // ButtonClickListener with 6, alongside the RDP button's NextButtonListener with 2.
        binding.cliView.webcamDisconnect.setOnClickListener(new DisplayClickListener(this, 4));
        binding.cliView.proxyDisconnect.setOnClickListener(new ButtonClickListener(this, 6));

        // Observing with the activity as lifecycle owner means updates arrive only while it is
        // started, and the observers are removed when it is destroyed.
        mPresentationViewModel.serviceStatus.observe(this, new com.motorola.mobiledesktop.connectivity.ServiceStatusObserver(this, 2));
        mPresentationViewModel.connectState.observe(this, new com.motorola.mobiledesktop
                .connectivity.ConnectStateObserver(this, 2));
        mPresentationViewModel.errorState.observe(this, new ErrorObserver(this, 3));
        mPresentationViewModel.deviceList.observe(this, new DeviceObserver(this, 2));
        // Device disconnected
        mPresentationViewModel.unconnectedState.observe(this,
                new ConnectObserver(this, 2));
        // Together these six observers cover status, connect state, errors, the device list, the
        // unconnected signal and results.
        mPresentationViewModel.resultState.observe(this, new ResultObserver(this, 1));
    }

    private void updateDataView() {
        // Also sets the discovery manager's service type, so scans match the current service.
        MotoDesktopLog.log("PcActivity", "updateDataView()");
        this.mManager.serviceType = mServiceType;
        // Type 13 uses the data illustration; the other three types share the PC-not-connected
        // image.
        if (mServiceType == 1) {
            this.binding.mainView.pcImgView.setImageResource(R.drawable.ic_illustration_pc_not_connect);
            this.binding.mainView.titleTv.setText(R.string.main_service_mobile_desktop);
            this.binding.mainView.serviceDescTv.setText(R.string.pc_mobiledesktop_desc);
        } else if (mServiceType == 3) {
            this.binding.mainView.pcImgView.setImageResource(R.drawable.ic_illustration_pc_not_connect);
            this.binding.mainView.titleTv.setText(R.string.main_service_webcam);
            this.binding.mainView.serviceDescTv.setText(R.string.pc_webcam_desc);
        } else if (mServiceType == 13) {
            this.binding.mainView.pcImgView.setImageResource(R.drawable.ic_illustration_data);
            this.binding.mainView.titleTv.setText(R.string.main_service_share_mobile_data);
            this.binding.mainView.serviceDescTv.setText(R.string.pc_share_mobile_data_desc);
        } else if (mServiceType == 20) {
            this.binding.mainView.pcImgView.setImageResource(R.drawable.ic_illustration_pc_not_connect);
            this.binding.mainView.titleTv.setText(R.string.main_service_file_explorer);
            this.binding.mainView.serviceDescTv.setText(R.string.pc_file_explorer_desc);
        }
        // The service name comes from the title text as displayed, so an unrecognised type passes
        // on whatever title the layout holds.
        this.mPresentationViewModel.setServiceName(this.binding.mainView.titleTv.getText().toString());
    }

    @Override
    public final void onStart() {
        super.onStart();
        MotoDesktopLog.log("PcActivity", "onStart()");
        // Pairs with onStop, which clears the flag.
        this.mIsVisible = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The same availability check as at registration, so the observer is only unregistered
        // when it was registered.
        if (MotorolaSettingsCompat.available) {
            mContentResolver.unregisterContentObserver(mSettingsObserver);
        }
        // Releases the permission and switch helper created in onCreate.
        this.mPermissionSwitchManager.destroy2();
        // Pairs with registerDisplayListener in onCreate.
        this.mDisplayManager.unregisterDisplayListener(this.mDisplayListener);
        MotoDesktopLog.log("PcActivity", "onDestroy");
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // The home item finishes the activity; the call to super still follows.
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_qrcode_scan) {
            // With webcam connect status 2, a confirmation dialog appears first and the camera
            // screen opens only on confirm; cancel does nothing.
            if (2 == WebcamServiceHelper.getInstance(this).connectStatus) {
                new SwitchDialogManager()
                        .showTwoButtonDialog(this, R.string.webcam_stop_tip, R.string.dialog_continue, R.string.cancel,
                        new SwitchDialogManager.DialogCallback() {
                    @Override
                    public final void onCancel() {}

                    @Override
                    public final void onConfirm() {
                        PcActivity.this.startActivity(new Intent().setClassName(PcActivity.this, "com.motorola.mobiledesktop.scan.CameraActivity"));
                    }
                });
            } else {
                // Any other webcam status opens the camera screen directly.
                startActivity(new Intent().setClassName(this, "com.motorola.mobiledesktop.scan.CameraActivity"));
            }
        }
        // Every item, handled or not, still goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MotoDesktopLog.log("PcActivity", "onPause()");
        // Undoes what onResume installs: the discovery callback, the connect-state listener and
        // the service-status listener.
        this.mManager.pcViewCallback = null;
        this.mConnectStateManager.removeConnectStateListener(this.mConnectStateCallback);
        if (this.mUsingServiceHelper != null) {
            this.mUsingServiceHelper.removeServiceStatusListener(this.mServiceStatusListener);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        MotoDesktopLog.log("PcActivity", "onStop()");
        // From here until the next onStart, updateUiToUnConnected skips its view changes unless
        // background updates are allowed.
        this.mIsVisible = false;
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        MotoDesktopLog.log("PcActivity", "onRestoreInstanceState()");
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        MotoDesktopLog.log("PcActivity", "onSaveInstanceState()");
    }

    @Override
    public final void onResume() {
        super.onResume();
        MotoDesktopLog.log("PcActivity", "onResume()");
        // The service type and callback are set again because onPause cleared the callback.
        this.mManager.serviceType = this.mServiceType;
        this.mManager.pcViewCallback = this.mPcViewCallback;
        // Scanning restarts on every resume; the false argument goes straight to the manager.
        this.mManager.startScanDevice(false);
        // Receiving RDP connection status
        this.mConnectStateManager.addConnectStateListener(this.mConnectStateCallback);
        if (this.mUsingServiceHelper != null) {
            // Listen to the Service on/off state change
            this.mUsingServiceHelper.addServiceStatusListener(this.mServiceStatusListener);
        }
        // The branches are tried in order and the first match wins: webcam status 2 with a client,
        // hotspot status 2 or 3, service type 1, file explorer status 2 with a client, and
        // otherwise the not-connected path.
        if (this.mUsingServiceHelper != null) {
            RemoteClient usingClient = this.mUsingServiceHelper.getClient();
            if (usingClient != null && this.mUsingServiceHelper instanceof WebcamServiceHelper
                    && (((WebcamServiceHelper)mUsingServiceHelper).connectStatus == 2)) {
                MotoDesktopLog.log("PcActivity", "updateConnectedStatusView() usingClient != null");
                this.updateConnectedView(usingClient);
            } else if (this.mUsingServiceHelper instanceof HotspotServiceHelper
                    && (((HotspotServiceHelper)mUsingServiceHelper).getConnectStatus() == 2
                    || ((HotspotServiceHelper)mUsingServiceHelper).getConnectStatus() == 3)) {
                // The hotspot branch reads no client from the helper, so a new client carrying
                // only service id 13 is built for the connected view.
                RemoteClient dummyClient = new RemoteClient<>();
                dummyClient.setServiceId(13);
                this.updateConnectedView(dummyClient);
            } else if (mServiceType == 1) {
                MotoDesktopLog.log("PcActivity", "updateConnectedStatusView() mServiceType is rdp");
                // For type 1 the state comes from ConnectStateManager, not the helper: connect
                // type 1 shows the connected view, and anything else goes through the stop path
                // with a client for service 1.
                if (ConnectStateManager.getInstance(this).connectType == 1) {
                    this.updateConnectedView(this.createClient(1));
                } else {
                    this.mServiceStatusListener.onStop(this.createClient(1));
                }
            } else if (usingClient != null && this.mUsingServiceHelper instanceof
                    FileExplorerServiceHelper && (((FileExplorerServiceHelper)mUsingServiceHelper)
                    .connectStatus == 2)) {
                MotoDesktopLog.log("PcActivity", "updateConnectedStatusView() usingClient != null");
                this.updateConnectedView(usingClient);
            } else {
                MotoDesktopLog.log("PcActivity", "updateConnectedStatusView() not connected");
                // Sent through the status listener's onStop, so the normal StopRunnable path
                // resets the view; for example, a webcam helper with status 0 ends here with
                // service id 3.
                this.mServiceStatusListener.onStop(this.createClient(this.mServiceType));
            }
        }
        // Runs on every resume so the permission and switch state is refreshed after returning
        // from other screens.
        this.mPermissionSwitchManager.updateStatus();
    }

    public final RemoteClient createClient(int serviceId) {
        // A new client with only the service id set, used where the real client is not needed.
        RemoteClient remoteClient = new RemoteClient<>();
        remoteClient.setServiceId(serviceId);
        return remoteClient;
    }

    public final void disconnect() {
        MotoDesktopLog.log("PcActivity", "disconnect mServiceType=" + this.mPresentationViewModel.serviceType);
        // The service type is read from the view model rather than mServiceType; onCreate set both
        // to the same value.
        int serviceType = this.mPresentationViewModel.serviceType;
        RdpServiceHelper rdpServiceHelper;
        WebcamServiceHelper webcamServiceHelper;
        HotspotServiceHelper hotspotServiceHelper;
        FileExplorerServiceHelper fileExplorerServiceHelper;
        if (serviceType == 3) {
            webcamServiceHelper = WebcamServiceHelper.getInstance(this);
            // For types 3, 1 and 20 the helper's onSessionStart gets null.
            webcamServiceHelper.onSessionStart(null);
        } else if (serviceType == 1) {
            rdpServiceHelper = RdpServiceHelper.getInstance(this);
            rdpServiceHelper.onSessionStart(null);
        } else if (serviceType == 13) {
            hotspotServiceHelper = HotspotServiceHelper.getInstance(this);
            // For type 13 the current hotspot client's device id is passed; with no client,
            // nothing is called.
            RemoteClient client = hotspotServiceHelper.remoteClient;
            if (client != null) {
                hotspotServiceHelper.onSessionStart(client.getDeviceId());
            }
        } else if (serviceType == 20) {
            fileExplorerServiceHelper = FileExplorerServiceHelper.getInstance(this);
            fileExplorerServiceHelper.onSessionStart(null);
        }
    }

    public final void updateConnectedView(RemoteClient remoteClient) {
        // Posting to the UI thread lets callers on other threads, such as onConnect, call this
        // directly.
        runOnUiThread(new PicLocationRemover(this, remoteClient, 2));
    }

    public static void updateUiToUnConnected(PcActivity activity, int serviceId) {
        // Nothing changes while the activity is not visible unless the device allows updates in
        // the background.
        if (!activity.mIsVisible && !DeviceUtil.shouldUpdateInBackground()) {
            MotoDesktopLog.log("PcActivity", "It is in backgound, no need  updateUiToUnConnected");
        } else {
            MotoDesktopLog.log("PcActivity", "updateUiToUnConnected mServiceType:"
                    + activity.mServiceType + ", serviceId:" + serviceId);
            (activity.binding.mainView.svNoConnect).setVisibility(View.VISIBLE);
            (activity.binding.mainView.flConnected).setVisibility(View.GONE);
            PresentationViewModel presentationViewModel = activity.mPresentationViewModel;
            Objects.requireNonNull(presentationViewModel);
            MotoDesktopLog.log("PcActivityPresentationViewModel", "updateUiToUnConnected");
            // postValue lets this signal reach the unconnectedState observer even when the caller
            // is not on the main thread.
            presentationViewModel.unconnectedState.postValue(Boolean.TRUE);
            // The fragment is looked up by tag, so nothing is removed when none is attached.
            if (activity.getSupportFragmentManager().findFragmentByTag("CONNECTED_FRAGMENT") != null) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.remove(activity.getSupportFragmentManager().findFragmentByTag("CONNECTED_FRAGMENT"));
                // commitAllowingStateLoss keeps the removal from throwing when it runs after the
                // state has been saved.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    // Finds a required child view or throws if it is missing from the layout.
    private static View requireView(View parent, int id) {
        View view = ViewBindings.findChildViewById(parent, id);
        if (view == null) {
            // The resource name puts the layout ID in the exception message, making a layout
            // mismatch easy to trace.
            String resourceName = parent.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }
}
