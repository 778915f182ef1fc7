/*
 * Drives the pairing progress screen. onCreate picks an activity-scoped connecting view model from
 * the launch intent (a QR barcode string or a USB setup flag) and finishes at once if neither is
 * present. It then restores any saved state, wires the buttons and observes the view model's
 * LiveData. updateConnectState maps a state code to which panel and buttons are visible, using the
 * view model's failure reason to label the error buttons. A state listener is registered with the
 * core manager only while isPcAllEnabled is true, and onDestroy removes it and may show a
 * connection toast.
 */
package com.motorola.readyfor.pairing.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.BaseConnectingViewModel;
import com.motorola.mobiledesktop.DelayedStartRunnable;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.DashboardUtils;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.ToastHelper;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.PairingClickListener;
import com.motorola.mobiledesktop.PairingStateObserver;
import com.motorola.mobiledesktop.QrCodeConnectingBinding;
import com.motorola.mobiledesktop.QrConnectViewModel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteClientManager;
import com.motorola.mobiledesktop.ServiceCallbackDispatcher;
import com.motorola.mobiledesktop.TooltipViewModel;
import com.motorola.mobiledesktop.UsbConnectingModel;
import com.motorola.mobiledesktop.ViewClickDispatcher;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.vr.ui.VRDashboardActivity;

public class ParingActivity extends BaseAppCompatActivity {
    /**
     * Intent extra key; a non-empty string value selects the QR flow and is passed straight to the
     * view model.
     */
    private static final String BARCODE_RESULT = "BARCODE_RESULT";
    public static final int DEFAULT_STATE = 0;
    /**
     * Boolean intent extra that selects the USB flow, checked only when no barcode is present.
     */
    private static final String SETUP_USB_CONN = "setup_usb_conn";
    private static final String TAG = "ParingActivity";

    public QrCodeConnectingBinding binding;

    public BaseConnectingViewModel connectViewModel;

    /**
     * Written into the saved-state bundle under "connectState" and read back in onCreate; it
     * starts at 0.
     */
    public int connectState = 0;

    public TooltipViewModel pairingViewModel;

    /**
     * Added to the core manager only when isPcAllEnabled is true, but removed in onDestroy in
     * every case.
     */
    public final ServiceCallbackDispatcher networkCallback = new ServiceCallbackDispatcher(this, 9);

    /**
     * On an isQuestDevice device the result targets VRDashboardActivity with no extras; otherwise
     * it targets DashBoardActivity with from_device_settings set to true.
     */
    public final Intent getDashboardIntent() {
        Intent negateInt;
        if (CommonUtils.isQuestDevice()) {
            negateInt = new Intent(this, VRDashboardActivity.class);
        } else {
            negateInt = new Intent(this, DashBoardActivity.class);
            negateInt.putExtra("from_device_settings", true);
        }
        return negateInt;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The theme is applied before the layout is inflated below, so the inflated views pick it
        // up.
        if (DashboardUtils.isOnLargeFoldable2(this)) {
            setTheme(R.style.HorizonDialogTheme);
        }

        MotoDesktopLog.debug(TAG, "onCreate:" + getIntent() + ", action:" + getIntent().getAction());

        // USB accessory attach and detach intents are forwarded to the USB helper before any UI is
        // built; unless the same intent also carries one of the two extras, onCreate then reaches
        // finish().
        if (UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(getIntent().getAction())
                || UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(getIntent().getAction())) {
            RdpNetworkManager.getInstance(this).usbHelper.onUsbAccessoryChanged(getIntent());
        }

        binding = QrCodeConnectingBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);

        if (CommonUtils.isQuestDevice()) {
            binding.rootLayout.setBackgroundColor(getColor(android.R.color.black));
        }

        MobileDesktopApplication application = MobileDesktopApplication.instance;
        // Scoped to the application rather than this activity, so signInTooltipEvents outlives
        // this screen.
        pairingViewModel = new ViewModelProvider(application, new ViewModelProvider.AndroidViewModelFactory(application)).get(TooltipViewModel.class);

        String barcode = getIntent().getStringExtra(BARCODE_RESULT);
        // TextUtils.isEmpty treats a null extra and an empty string alike, so either falls through
        // to the USB check.
        if (!TextUtils.isEmpty(barcode)) {
            // Connecting view models are scoped to this activity and survive configuration
            // changes; the QR model receives the barcode immediately.
            connectViewModel = (BaseConnectingViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(QrConnectViewModel.class);
            connectViewModel.onDeviceChanged(barcode);
        } else if (getIntent().getBooleanExtra(SETUP_USB_CONN, false)) {
            connectViewModel = (BaseConnectingViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(UsbConnectingModel.class);
            // INVISIBLE keeps the cable button's space in the layout while hiding it in the USB
            // flow.
            binding.useACableTv.setVisibility(View.INVISIBLE);
        } else {
            // Returning prevents the code below from dereferencing a null connectViewModel.
            finish();
            return;
        }
        // Restoration runs before listeners and observers are attached; a saved 0 matches no
        // branch in updateConnectState and changes nothing.
        if (bundle != null) {
            int savedConnectState = bundle.getInt("connectState");
            MotoDesktopLog.debug(TAG, "onCreate, connectState: " + savedConnectState);
            updateConnectState(savedConnectState);
        }

        if (CommonUtils.isQuestDevice()) {
            binding.cancelTv.setForeground(getResources().getDrawable(R.drawable.fg_vr_btn_outline_primary));
            binding.tryAgainTv.setForeground(getResources().getDrawable(R.drawable.fg_vr_btn_outline_primary));
            binding.getStartTv.setForeground(getResources().getDrawable(R.drawable.fg_vr_btn_filled_neutral));
            binding.accountGetStartTv.setForeground(getResources().getDrawable(R.drawable.fg_vr_btn_filled_neutral));
            binding.viewDeviceTv.setForeground(getResources().getDrawable(R.drawable.fg_vr_btn_filled_neutral));
        }
        // One listener class serves five buttons, told apart by index: 0 cancelTv, 1 getStartTv, 2
        // useACableTv, 3 cableOkTv, 4 tryAgainTv.
        binding.cancelTv.setOnClickListener(new PairingClickListener(this, 0));
        binding.getStartTv.setOnClickListener(new PairingClickListener(this, 1));
        binding.useACableTv.setOnClickListener(new PairingClickListener(this, 2));
        binding.cableOkTv.setOnClickListener(new PairingClickListener(this, 3));
        binding.tryAgainTv.setOnClickListener(new PairingClickListener(this, 4));
        binding.viewDeviceTv.setOnClickListener(new ViewClickDispatcher(this, 17));
        // The four observers share one class, and the index selects which LiveData each handles;
        // all are bound to this activity's lifecycle.
        connectViewModel.jumpHomeLiveData.observe(this, new PairingStateObserver(this, 0));
        connectViewModel.messageLiveData.observe(this, new PairingStateObserver(this, 1));
        connectViewModel.connectStateLiveData.observe(this, new PairingStateObserver(this, 2));
        connectViewModel.dataLiveData.observe(this,  new PairingStateObserver(this, 3));
        // When isPcAllEnabled is false, no state listener is added and the error panel is shown
        // with the admin-disabled reason and only an OK label on tryAgainTv.
        if (MotoSettingsUtils.isPcAllEnabled(this)) {
            MotoDesktopCoreManager.getInstance(getApplicationContext()).addStateListener(networkCallback);
        } else {
            binding.connectingLl.setVisibility(View.GONE);
            binding.connectedLl.setVisibility(View.GONE);
            binding.pairedLl.setVisibility(View.GONE);
            binding.connectErrorLl.setVisibility(View.VISIBLE);
            binding.failReasonTv.setText(R.string.main_admin_disable_common);
            binding.useACableTv.setVisibility(View.GONE);
            binding.tryAgainTv.setVisibility(View.VISIBLE);
            binding.tryAgainTv.setText(R.string.ok);
        }

        // This runs after the enabled check, so in the USB flow the connecting text is set even
        // when the error panel is showing.
        if (connectViewModel instanceof UsbConnectingModel) {
            binding.connectingDesTv.setText(R.string.pc_device_connecting);
        }
    }

    @Override
    public final void onDestroy() {
        // The loading animation is stopped before super.onDestroy, while the binding's views are
        // still in use.
        binding.connectingIv.stopLoadingAnimation();
        super.onDestroy();
        MotoDesktopLog.debug(TAG, "onDestroy:");
        MotoDesktopCoreManager.getInstance(getApplicationContext()).removeStateListener(networkCallback);
        // connectViewModel is null when onCreate finished early because neither extra was present.
        if (connectViewModel == null) {
            return;
        }

        // The client lookup key prefers deviceName and falls back to deviceAddress only when the
        // name is null.
        String deviceId = connectViewModel.deviceName != null ? connectViewModel.deviceName : connectViewModel.deviceAddress;
        RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(deviceId);
        if (remoteClient != null && remoteClient.getRdpWebSocket() != null) {
            MotoDesktopLog.debug("DashboardUtils", "showDeviceConnectedToast from pairing, remote client : " + remoteClient);
            // network type 3 is shown to the user as a Wi-Fi Direct connection
            if (remoteClient.getRdpWebSocket().getNetworkType() == 3) {
                Context context = MobileDesktopApplication.instance;
                ToastHelper.makeText(context, context.getString(R.string.connected_by_wfd)).show();
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MotoDesktopLog.debug(TAG, "onNewIntent:" + intent);
        finish();
        startActivity(intent);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        MotoDesktopLog.debug(TAG, "onSaveInstanceState: " + connectState);
        // Saved under the same key that onCreate reads back.
        bundle.putInt("connectState", connectState);
    }

    /**
     * The codes mean the following: 1 raises the tooltip event and posts a delayed runnable, 2
     * shows the error panel, 3 shows the paired panel, and 4 finishes the activity; any other
     * value changes nothing. The comparisons unbox n, so a null argument throws
     * NullPointerException.
     */
    public final void updateConnectState(Integer n) {
        if (n == 1) {
            pairingViewModel.signInTooltipEvents.setValue(true);
            // The no-argument Handler uses the calling thread's looper; the runnable with index 4
            // runs after 500 ms.
            new Handler().postDelayed(new DelayedStartRunnable(this, 4), 500L);
        } else if (n == 2) {
            if (FeatureFlags.isLite) {
                // in lite mode a touch outside closes the activity
                setFinishOnTouchOutside(true);
            }
            // Both failure button rows are hidden first so that only the one matching the flow is
            // shown again below.
            binding.connectingLl.setVisibility(View.GONE);
            binding.connectedLl.setVisibility(View.GONE);
            binding.pairedLl.setVisibility(View.GONE);
            binding.connectErrorLl.setVisibility(View.VISIBLE);
            binding.qrCodeFailButtonLl.setVisibility(View.GONE);
            binding.cableFailButtonLl.setVisibility(View.GONE);
            if (connectViewModel instanceof UsbConnectingModel) {
                binding.cableFailButtonLl.setVisibility(View.VISIBLE);
                binding.failTitleTv.setText(R.string.unable_to_connect);
                binding.failReasonTv.setText(R.string.usb_cable_pair_error);
            } else {
                binding.qrCodeFailButtonLl.setVisibility(View.VISIBLE);
                binding.failTitleTv.setText(R.string.unable_to_pair);
                // The view model's connectState holds a string resource id for the failure reason,
                // or 0 for none, and is passed directly to setText.
                int i = this.connectViewModel.connectState;
                // The default reason is set first and overwritten below whenever i is nonzero.
                binding.failReasonTv.setText(FeatureFlags.isLite
                                ? R.string.lite_unable_to_restart_activity_pair_condition
                                : R.string.unable_to_restart_activity_pair_condition);
                // Each reason relabels useACableTv and tryAgainTv, but their click listeners stay
                // the ones set in onCreate (indices 2 and 4). For example, i ==
                // R.string.connect_error_hotspot outside lite mode shows both buttons, labelled
                // stop_hotspot and cancel.
                if (i != 0) {
                    binding.failReasonTv.setText(i);
                    if (i == R.string.connect_error_hotspot) {
                        if (FeatureFlags.isLite) {
                            binding.useACableTv.setVisibility(View.VISIBLE);
                            binding.tryAgainTv.setVisibility(View.GONE);
                            binding.useACableTv.setText(R.string.ok);
                        } else {
                            binding.useACableTv.setVisibility(View.VISIBLE);
                            binding.tryAgainTv.setVisibility(View.VISIBLE);
                            binding.useACableTv.setText(R.string.stop_hotspot);
                            binding.tryAgainTv.setText(R.string.cancel);
                        }
                    } else if (i == R.string.connect_error_ble) {
                        // With Bluetooth enabled only an OK is offered; with it disabled, a
                        // restart label appears alongside OK.
                        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                            binding.useACableTv.setVisibility(View.VISIBLE);
                            binding.tryAgainTv.setVisibility(View.GONE);
                            binding.useACableTv.setText(R.string.ok);
                        } else {
                            binding.useACableTv.setVisibility(View.VISIBLE);
                            binding.tryAgainTv.setVisibility(View.VISIBLE);
                            binding.useACableTv.setText(R.string.notification_stop_server_restart);
                            binding.tryAgainTv.setText(R.string.ok);
                        }
                    } else if (i == R.string.unable_to_restart_activity_pair_condition) {
                        if (FeatureFlags.isLite) {
                            binding.useACableTv.setVisibility(View.VISIBLE);
                            binding.tryAgainTv.setVisibility(View.GONE);
                            binding.useACableTv.setText(R.string.ok);
                        } else {
                            binding.useACableTv.setVisibility(View.VISIBLE);
                            binding.tryAgainTv.setVisibility(View.VISIBLE);
                            binding.useACableTv.setText(R.string.use_a_cable);
                            binding.tryAgainTv.setText(R.string.ok);
                        }
                    } else if (i == R.string.connect_error_usb_unavailable) {
                        binding.useACableTv.setVisibility(View.VISIBLE);
                        binding.tryAgainTv.setVisibility(View.GONE);
                        binding.useACableTv.setText(R.string.ok);
                    } else if (i == R.string.connect_error_location_disabled) {
                        binding.useACableTv.setVisibility(View.VISIBLE);
                        binding.tryAgainTv.setVisibility(View.VISIBLE);
                        binding.useACableTv.setText(R.string.open_location_turn_on);
                        binding.tryAgainTv.setText(R.string.cancel);
                    } else {
                        binding.useACableTv.setVisibility(View.VISIBLE);
                        binding.tryAgainTv.setVisibility(View.GONE);
                        binding.useACableTv.setText(R.string.ok);
                    }
                } else {
                    // With no specific reason, the cable button is hidden and tryAgainTv carries
                    // the OK.
                    binding.useACableTv.setVisibility(View.GONE);
                    binding.tryAgainTv.setVisibility(View.VISIBLE);
                    binding.tryAgainTv.setText(R.string.ok);
                }
            }
        } else if (n == 3) {
            // Like state 1, the paired state raises the shared tooltip event before showing the
            // paired panel.
            pairingViewModel.signInTooltipEvents.setValue(true);
            binding.connectingLl.setVisibility(View.GONE);
            binding.connectedLl.setVisibility(View.GONE);
            binding.connectErrorLl.setVisibility(View.GONE);
            binding.pairedLl.setVisibility(View.VISIBLE);
        } else if (n == 4) {
            finish();
        }
    }
}
