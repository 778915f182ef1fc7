/*
 * Handles a scanned code that points at a display dongle. onCreate parses the intent text and
 * turns away codes it cannot serve with a tip dialog or prompt. For a dongle code it shows the
 * connecting layout and runs checkPrerequisites, which needs hotspot off, Wi-Fi on and location
 * on, and shows an error panel with a fix-it button for the first check that fails. A receiver is
 * registered for Wi-Fi, hotspot and location changes, and onResume reruns the checks after a
 * return from settings. Once the checks pass, startConnectDongle turns the Wi-Fi display switch on
 * if needed, registers the display callback, starts a scan and hands the known devices to
 * tryConnectAfterScan, which asks Wi-Fi P2P for peers.
 */
package com.motorola.mobiledesktop.scan;

import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.motorola.mobiledesktop.BarcodeResultClickListener;
import com.motorola.mobiledesktop.BarcodeResultFinisher;
import com.motorola.mobiledesktop.ConnectionListener;
import com.motorola.mobiledesktop.DialogButtonListener;
import com.motorola.mobiledesktop.DialogHelper;
import com.motorola.mobiledesktop.DisplayCallbacks;
import com.motorola.mobiledesktop.EcdsaSigner;
import com.motorola.mobiledesktop.EventDispatchReceiver;
import com.motorola.mobiledesktop.FeatureFlags2;
import okhttp3.OkHttpClient;
import com.motorola.mobiledesktop.LiveDataObserver;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NearbyDisplaysRepository;
import com.motorola.mobiledesktop.NearbyDisplaysViewModel;
import com.motorola.mobiledesktop.NetUtils;
import com.motorola.mobiledesktop.PeersListener;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ServiceCallbackDispatcher;
import com.motorola.mobiledesktop.GattCallbackSlot;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ConnectStateManager;
import androidx.lifecycle.ViewModelProvider;
import com.motorola.mobiledesktop.ReceiverCompat;
import androidx.lifecycle.ViewModelStoreOwner;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.scan.qrcode.BarcodeParser;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class BarcodeResultActivity extends BaseAppCompatActivity {

    public static final int DEFAULT_STATE = 0;
    /**
     * Both are set in onCreate only on the layout path; tryConnectAfterScan uses them, so it must
     * not run before then.
     */
    public WifiP2pManager p2pManager;
    public WifiP2pManager.Channel p2pChannel;
    public final HashMap requestCache = new HashMap();
    /**
     * While true, tryConnectAfterScan returns without asking for peers and the device list is
     * dropped.
     */
    public boolean dongleConnecting = false;
    /**
     * These three flags hold the last result of each check in checkPrerequisites; a check that
     * returns early leaves later flags at their older values, e.g. hotspot on sets hotspotEnabled
     * true and leaves the other two as they were.
     */
    public boolean wifiEnabled = false;
    public boolean hotspotEnabled = false;
    public boolean locationEnabled = false;
    /**
     * checkPrerequisites unregisters the old receiver before it registers a new one, and onDestroy
     * unregisters the last one, so at most one is registered at a time.
     */
    public EventDispatchReceiver wifiStateReceiver;
    public LinearLayout errorLayout;
    public TextView errorTextView;
    public TextView errorOkButton;
    public TextView cancelButton;

    /**
     * Looked up only for dongle codes; showErrorState touches it only in that case.
     */
    public TextView errorCancelButton;
    public RelativeLayout connectingLayout;
    public TextView connectingTextView;

    public DialogHelper dialogHelper;

    public BarcodeParser barcodeData;
    public ConnectStateManager networkMonitor;
    /**
     * Set by checkPrerequisites; onDestroy treats it being non-null as the sign that a scan and
     * display callback may need undoing.
     */
    public MotoDesktopCoreManager motoDesktopCoreManager;
    public NearbyDisplaysRepository connectionHelper;
    public MotoWifiDisplay wifiDisplay = null;
    // Whether a failed display connection is tried again (else the activity finishes), and how
    // many times it was (DisplayCallbacks.connectError).
    public boolean retryConnect;
    public int retryCount;

    public int connectState = DEFAULT_STATE;
    /**
     * onResume checks and clears it: with Wi-Fi on the checks rerun, and with Wi-Fi off the
     * activity finishes.
     */
    public boolean resumedFromSettings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug("BarcodeResultActivity", "onCreate " + this.toString());
        dialogHelper = new DialogHelper();

        String barcodeResult = getIntent().getStringExtra("BARCODE_RESULT");
        barcodeData = new BarcodeParser(barcodeResult);
        connectionHelper = NearbyDisplaysRepository.getInstance();
        // finish() only schedules the close; onCreate still runs the branches below.
        if (!barcodeData.isRecognizedBarcode()) {
            finish();
        }
        // Branch order matters: an RDP 2 code is turned away first, then a dongle code while
        // display is admin-disabled, then a dongle code while device mode is active, which falls
        // to the prompt in the last else.
        if (barcodeData.isRdp2Barcode()) {
            String tip = getString(R.string.scan_rdp_2_not_support, Utils.isGoogleServicesAvailable() || Utils.isChinaTimeZone() ? getString(R.string.ready_for_link_prc) : getString(R.string.ready_for_link));
            dialogHelper.showTipDialog(this, tip, new BarcodeResultFinisher(this, DEFAULT_STATE));
            MotoDesktopLog.warnNoDetail("BarcodeResultActivity", "onCreate rdp2.0 qrcode, does not support it");
        } else if (barcodeData.isDongleBarcode() && !MotoSettingsUtils.isDisplayEnabled(getApplicationContext())) {
            dialogHelper.showTipDialog(this, getString(R.string.main_disable_reason_admin_disable_miracast), new BarcodeResultFinisher(this, 1));
            MotoDesktopLog.warnNoDetail("BarcodeResultActivity", "onCreate thinkshield disable it");
        } else if (!barcodeData.isDongleBarcode() || !NetUtils.isDeviceModeActive()) {
            networkMonitor = ConnectStateManager.getInstance(getApplicationContext());
            // Registered before the type check, so it stays registered on the dialog path as well;
            // clearListeners in onDestroy removes it.
            networkMonitor.addConnectStateListener(networkListener);
            int i = networkMonitor.connectType;
            // Connect types 1 and 2 block only dongle codes; other codes go on to the layout
            // whatever the type.
            if (barcodeData.isDongleBarcode() && (i == 1 || i == 2)) {
                dialogHelper.showTipDialog(this, getString(R.string.scan_can_not_connect_wfd), new BarcodeResultFinisher(this, 2));
            } else {
                setContentView(R.layout.activity_barcode_result);

                errorLayout = findViewById(R.id.connect_error_ll);
                errorTextView = findViewById(R.id.connect_error_tv);
                errorOkButton = findViewById(R.id.connect_error_ok);
                cancelButton = findViewById(R.id.connecting_canncel);
                connectingLayout = findViewById(R.id.connecting_ll);
                connectingTextView = findViewById(R.id.connecting);
                errorLayout.setVisibility(View.GONE);
                errorOkButton.setOnClickListener(new BarcodeResultClickListener(this, DEFAULT_STATE));
                //if is rdp 2.0 disable cancel button
                if (barcodeData.isRdp2Barcode()) {
                    cancelButton.setEnabled(false);
                }
                cancelButton.setOnClickListener(new BarcodeResultClickListener(this, 1));
                if (barcodeData.isDongleBarcode()) {
                    connectingTextView.setText(R.string.connecting_dongle);
                    connectingTextView.setSelected(true);
                    errorOkButton.setText(R.string.miracast_turn_on);
                    errorCancelButton = findViewById(R.id.connect_error_cancel);
                    errorCancelButton.setVisibility(View.VISIBLE);
                    errorCancelButton.setOnClickListener(new BarcodeResultClickListener(this, 2));
                }
                p2pManager = (WifiP2pManager) getSystemService(WIFI_P2P_SERVICE);
                // The channel is bound to the main looper, so the P2P callbacks, including the
                // peer list asked for in tryConnectAfterScan, arrive on the UI thread.
                p2pChannel = p2pManager.initialize(this.getApplicationContext(), this.getMainLooper(), null);
                if (barcodeData.isDongleBarcode()) {
                    NearbyDisplaysViewModel nearbyDisplaysViewModel = new ViewModelProvider((ViewModelStoreOwner) this)
                            .get(NearbyDisplaysViewModel.class);
                    nearbyDisplaysViewModel.statusLiveData.postValue(null);
                    nearbyDisplaysViewModel.statusLiveData.observe(this, new LiveDataObserver(this, 4));
                    checkPrerequisites();
                }
            }
        } else {
            // Dongle code while device mode is active; no layout is set, so only the prompt is
            // shown.
            MotoDesktopLog.warnNoDetail("BarcodeResultActivity", "onCreate isHotspotEnabled");
            dialogHelper.showPrompt(this, new DialogButtonListener(this, 2));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("BarcodeResultActivity", "onDestroy");
        // A non-null core manager means checkPrerequisites ran, so only then are the scan and
        // display callback undone.
        if (motoDesktopCoreManager != null) {
            connectionHelper.stopScanByClass("BarcodeResultActivity");
            MotoDesktopLog.debug("MotoDesktopCoreManager", "removeWifiDisplayCallback: " + wifiDisplayCallback);
            HashSet callbacks = MotoDesktopCoreManager.wifiDisplayCallbacks;
            // The callback set is a shared static, so removal is done while holding its monitor.
            synchronized (callbacks) {
                callbacks.remove(wifiDisplayCallback);
                MotoDesktopLog.debug("MotoDesktopCoreManager",
                        "removeWifiDisplayCallback mWifiDisplayCallbacks.remove end, mWifiDisplayCallbacks=" + callbacks);
            }
        }
        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
        // Pending items are dropped before the HTTP calls are cancelled and the network listener
        // is removed.
        pendingItems.clear();
        cancelAllRequest();
        clearListeners();
    }

    @Override
    public final void onPause() {
        super.onPause();
        MotoDesktopLog.debug("BarcodeResultActivity", "onPause");
        resumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        MotoDesktopLog.debug("BarcodeResultActivity", "onResume");
        resumed = true;
        if (resumedFromSettings) {
            resumedFromSettings = false;
            // Wi-Fi is rechecked first because checkPrerequisites would otherwise only show the
            // Wi-Fi error again.
            if (((WifiManager) getSystemService(WIFI_SERVICE)).isWifiEnabled()) {
                checkPrerequisites();
            } else {
                finish();
            }
        }
    }

    /**
     * Does nothing when networkMonitor was never set, as on the early dialog paths in onCreate.
     */
    public final void clearListeners() {
        MotoDesktopLog.debug("BarcodeResultActivity", "clearAllListener");
        if (networkMonitor != null) {
            networkMonitor.removeConnectStateListener(networkListener);
        }
    }

    public final ConnectionListener networkListener = new ConnectionListener(this, 0);

    /**
     * The checks run in a fixed order (hotspot, Wi-Fi, location), and the first one that fails
     * shows its error panel and returns, so only one problem is shown at a time. Example: with the
     * hotspot off, Wi-Fi off and location off, only the Wi-Fi error shows, hotspotEnabled and
     * wifiEnabled become false, and locationEnabled keeps its old value. Only when all three pass
     * is the connecting layout shown. An active VPN does not block the connect; it only shows a
     * toast.
     */
    public final void checkPrerequisites() {
        motoDesktopCoreManager = MotoDesktopCoreManager.getInstance(this);
        // Each call replaces the receiver, so the earlier one is unregistered first to keep one
        // registration.
        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
        }
        wifiStateReceiver = new EventDispatchReceiver(this, 7);
        IntentFilter wifiFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        wifiFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        ReceiverCompat.registerReceiver(this, wifiStateReceiver, wifiFilter, Context.RECEIVER_EXPORTED);
        GattCallbackSlot taggedHolder = GattCallbackSlot.getInstance();
        boolean isHotspotEnabled = taggedHolder.getWifiApState() == 13;
        if (isHotspotEnabled) {
            MotoDesktopLog.debug("BarcodeResultActivity", "isHotspotEnabled true");
            hotspotEnabled = true;
            showErrorState(R.string.miracast_hotspot_on, R.string.dialog_cancel, R.string.miracast_turn_off, new BarcodeResultClickListener(this, 4));
            return;
        }
        hotspotEnabled = false;

        boolean isWifiEnabled = ((WifiManager) getSystemService(WIFI_SERVICE)).isWifiEnabled();
        if (!isWifiEnabled) {
            MotoDesktopLog.debug("BarcodeResultActivity", "isWifiEnabled false");
            wifiEnabled = false;
            showErrorState(R.string.miracast_wifi_off, R.string.dialog_cancel, R.string.miracast_turn_on, new BarcodeResultClickListener(this, 5));
            return;
        }
        wifiEnabled = true;

        boolean isLocationEnabled = ((LocationManager) getSystemService(LOCATION_SERVICE)).isLocationEnabled();
        if (!isLocationEnabled) {
            MotoDesktopLog.debug("BarcodeResultActivity", "isWifiEnabled false");
            locationEnabled = false;
            showErrorState(R.string.miracast_location_off, R.string.dialog_cancel, R.string.miracast_turn_on, new BarcodeResultClickListener(this, 6));
            return;
        }
        locationEnabled = true;
        boolean isVpnEnabled = NetUtils.isVpnEnabled(this);
        if (isVpnEnabled) {
            Toast.makeText(this, R.string.miracast_vpn_tip, Toast.LENGTH_LONG).show();
        }
        // all switches are in the required state: connect the dongle
        errorLayout.setVisibility(View.GONE);
        connectingLayout.setVisibility(View.VISIBLE);
        // If the core manager is not ready yet, a state listener is added and the connect does not
        // start here.
        if (motoDesktopCoreManager.ready) {
            startConnectDongle();
        } else {
            motoDesktopCoreManager.addStateListener(new ServiceCallbackDispatcher(this, 2));
        }
    }

    /**
     * Swaps the connecting layout for the error layout and rebinds the OK button each time, so the
     * button runs the handler of the latest failure. canceltip is only tested against zero: 0
     * hides the cancel button and any other value shows it, but its text is never set from it.
     */
    public final void showErrorState(int tip, int canceltip, int oktip, View.OnClickListener onClickListener) {
        connectingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorTextView.setText(tip);
        errorOkButton.setText(oktip);
        errorOkButton.setOnClickListener(onClickListener);
        if (barcodeData.isDongleBarcode()) {
            if (canceltip == 0) {
                errorCancelButton.setVisibility(View.GONE);
            } else {
                errorCancelButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The display switch counts as off when the feature flag is off, when the manager is null or
     * when the read throws, and in each case it is then set on. After that the callback is
     * registered, the scan starts and the devices the manager already knows are passed on at once,
     * without waiting for scan results.
     */
    public final void startConnectDongle() {
        MotoDesktopLog.debug("BarcodeResultActivity", "startConnectDongle, mac=" + barcodeData.dongleInfo);
        MotoDesktopLog.debug("MotoDesktopCoreManager", "isWifiDisplaySwitchOn ");
        boolean wifiDisplaySwitchOn;
        try {
            if (FeatureFlags2.FEATURE_CORE_MIRACAST) {
                IMotoDesktopManager motoDesktopManager = motoDesktopCoreManager.motoDesktopManager;
                if (motoDesktopManager != null) {
                    wifiDisplaySwitchOn = motoDesktopManager.isWifiDisplaySwitchOn();
                } else {
                    MotoDesktopLog.debug("MotoDesktopCoreManager", "isWifiDisplaySwitchOn mMotoDesktopManager is null");
                    wifiDisplaySwitchOn = false;
                }
            } else {
                MotoDesktopLog.debug("MotoDesktopCoreManager", "isWifiDisplaySwitchOn FEATURE_CORE_MIRACAST is not support");
                wifiDisplaySwitchOn = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            wifiDisplaySwitchOn = false;
        }
        if (!wifiDisplaySwitchOn) {
            MotoDesktopLog.debug("BarcodeResultActivity", "startConnectDongle setWifiDisplaySwitch true");
            motoDesktopCoreManager.setWifiDisplaySwitch(true);
        }
        motoDesktopCoreManager.addWifiDisplayCallback(wifiDisplayCallback);
        connectionHelper.startScanByClass("BarcodeResultActivity");
        tryConnectAfterScan(motoDesktopCoreManager.queryWifiDisplayDevices());
    }

    /**
     * The signer's state is cast to OkHttpClient, and cancelAll on its dispatcher cancels every
     * queued and running call of that client, not just those made by this screen.
     */
    public static void cancelAllRequest() {
        MotoDesktopLog.debug("BarcodeResultActivity", "cancelAllRequest");
        ((OkHttpClient) EcdsaSigner.getInstance().state).dispatcher().cancelAll();
    }

    public boolean resumed = false;
    public boolean initialized = true;
    public final QuickSettingsNavigator mainThreadExecutor = new QuickSettingsNavigator(0);

    {
        mainThreadExecutor.state = new Handler(Looper.getMainLooper());
    }

    public final ArrayList pendingItems = new ArrayList();

    /**
     * Synchronized on the activity, so concurrent callers see one consistent dongleConnecting
     * check before the peer request goes out. The given list travels to PeersListener along with
     * the current P2P peers.
     */
    public final synchronized void tryConnectAfterScan(List list) {
        if (dongleConnecting) {
            MotoDesktopLog.debug("BarcodeResultActivity", "tryConnectAfterScan dongleConnecting");
            return;
        }
        p2pManager.requestPeers(p2pChannel, new PeersListener(this, list));
    }

    public final DisplayCallbacks wifiDisplayCallback = new DisplayCallbacks(this);
}
