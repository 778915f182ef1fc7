/*
 * Shared base for the screens that connect from a scanned code. onCreate parses the BARCODE_RESULT
 * extra into scanData and takes the ConnectViewModel and ConnectStateManager; the subclasses shown
 * pick a service helper, call initViews and register as its ClientConnectionListener. The helper's
 * callbacks then drive the screen: onConnect posts status 2 to the view model, onStop closes the
 * activity, and onFailure maps the error code to an error panel or a two-button dialog posted to
 * the UI thread. onDestroy removes the listener from whichever helper was assigned.
 */
package com.motorola.mobiledesktop.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.ActivityClickListener2;
import com.motorola.mobiledesktop.ClientConnectionListener;
import com.motorola.mobiledesktop.ConnectErrorHelper;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.ConnectViewModel;
import com.motorola.mobiledesktop.DispatchRunnable4;
import com.motorola.mobiledesktop.DualButtonErrorRunnable;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.CallbackNotifier;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.scan.qrcode.BarcodeParser;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class BaseBarcodeConnectingActivity extends BaseAppCompatActivity implements ClientConnectionListener {
    public static final int DEFAULT_FLAG = 0;
    public LinearLayout errorLayout;
    public RelativeLayout connectingLayout;
    public TextView errorTextView;
    public TextView errorOkButton;
    public TextView errorCancelButton;
    public TextView connectingTextView;

    public ConnectViewModel viewModel;

    public BaseServiceHelper serviceHelper;
    public BarcodeParser scanData;
    public ConnectStateManager networkMonitor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotoDesktopLog.debug("BaseBarcodeConnectingActivity", "onCreate " + this.toString());
        // Must come before any setContentView, which here happens only later in initViews.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        viewModel = getApplicationScopeViewModel(ConnectViewModel.class);
        networkMonitor = ConnectStateManager.getInstance(getApplicationContext());
        String barcodeResult = getIntent().getStringExtra("BARCODE_RESULT");
        scanData = new BarcodeParser(barcodeResult);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MotoDesktopLog.debug("BaseBarcodeConnectingActivity", "onDestroy " + this.toString());
        // Guarded because a subclass can return before assigning a helper, as the RDP screen does
        // when RDP is disabled or the connection type blocks it.
        if (serviceHelper != null) {
            serviceHelper.removeServiceStatusListener(this);
        }
    }

    @Override
    public final void onStart(RemoteClient client) {
        MotoDesktopLog.debug("BaseBarcodeConnectingActivity","onStart");
    }

    @Override
    public void onConnect(RemoteClient client) {
        MotoDesktopLog.debug("BaseBarcodeConnectingActivity","onConnect");
        Integer status = 2;
        MotoDesktopLog.debug("ApplicationModel", "saveScanConnectStatus status=" + status);
        // postValue can be called from any thread; observers get the value later on the main
        // thread.
        viewModel.scanConnectStatus.postValue(status);
    }

    @Override
    public final void onStop(RemoteClient client) {
        MotoDesktopLog.debug("BaseBarcodeConnectingActivity","onStop");
        // Any stop reported by the service closes the screen, even when no connect happened first.
        finish();
    }

    /**
     * Empty by default; the RDP screen overrides it to send a stop message and reset its helper.
     */
    public void cancelConnect() {
    }

    /**
     * Listens to the service helper a subclass has just assigned; onDestroy removes it again.
     */
    public final void registerConnectListener() {
        if (serviceHelper != null) {
            serviceHelper.addServiceStatusListener(this);
        }
    }

    /**
     * Opens the screen of the service a scanned code just connected (service type 3 webcam, 13
     * share mobile data): desktop.pc.PcActivity, named by class name, with the "service_type"
     * extra, as the PC feature screen's service rows open it.
     */
    public final void onCapabilityConnected(int serviceType) {
        MotoDesktopLog.debug("BaseBarcodeConnectingActivity", "onCapabilityConnected serviceType=" + serviceType);
        Intent intent = new Intent().setClassName(this, "com.motorola.mobiledesktop.desktop.pc.PcActivity");
        intent.putExtra("service_type", serviceType);
        startActivity(intent);
    }

    /**
     * Shows the connecting view while the subclass invites the client from the code.
     */
    public void startConnecting() {
        initViews();
    }

    @Override
    public final void onFailure(RemoteClient client, int code, String msg) {
        LogUtil.logCode(code,"onFailure code=", "BaseBarcodeConnectingActivity");
        // The exact codes are single high bits (268435456 is 0x10000000, 536870912 is 0x20000000,
        // 1073741824 is 0x40000000), so a code that has one of them plus any other bit falls to
        // default.
        switch (code) {
            case 268435456: {
                showError(R.string.pc_already_in_use, new ActivityClickListener2(this, 3));
                return;
            }
            case 1073741824: {
                showError(R.string.connect_fail_not_support_for_multi_user, new ActivityClickListener2(this, 5));
                return;
            }
            case 536870912: {
                showError(R.string.connect_fail_default, new ActivityClickListener2(this, 4));
                return;
            }
            default:
                // flag bit checked after the exact codes above
                if ((0x4000000 & code) != 0) {
                    // Example: code 0x4000001 has bit 0x4000000 set, so the cancel/ok runnable is
                    // posted and the string lookup is skipped.
                    MotoDesktopLog.debug("BaseBarcodeConnectingActivity", "showCancelOkError");
                    runOnUiThread(new DispatchRunnable4(this, 8));
                    return;
                }
                // client must be non-null here because getI3 is called on it; a result of 0 means
                // there is no specific message and the default failure text is used below.
                int res = ConnectErrorHelper.getErrorStringRes(getApplicationContext(), code, client.getI3());
                if (res != 0) {
                    DualButtonErrorRunnable runnable;
                    // Two results get a second button that leads to a fix, turning the setting on
                    // or granting access; every other string gets the single-button panel.
                    if (res == R.string.connect_fail_wifi_direct_location_off) {
                        runnable = new DualButtonErrorRunnable(this, res, R.string.miracast_turn_on, new ActivityClickListener2(this, 7), new ActivityClickListener2(this, 6));
                        MotoDesktopLog.debug("BaseBarcodeConnectingActivity", "showTwoBtnError");
                        runOnUiThread(runnable);
                        return;
                    } else if (res == R.string.main_core_location_permission_grant) {
                        runnable = new DualButtonErrorRunnable(this, res, R.string.allow_access, new ActivityClickListener2(this, 9), new ActivityClickListener2(this, 8));
                        MotoDesktopLog.debug("BaseBarcodeConnectingActivity", "showTwoBtnError");
                        runOnUiThread(runnable);
                        return;
                    } else {
                        showError(res, new ActivityClickListener2(this, 10));
                        return;
                    }
                }
                showError(R.string.connect_fail_default, new ActivityClickListener2(this, 11));
                return;
        }
    }

    /**
     * Calls setContentView, so each call rebuilds the views and rebinds every field below, and a
     * subclass must call it before touching any view field. The text uses the scanned client's
     * device name when there is one, formatted into dialog_miracast_connecting, and plain
     * connecting otherwise.
     */
    public final void initViews() {
        setContentView(R.layout.activity_barcode_result);
        connectingLayout = (RelativeLayout) findViewById(R.id.connecting_ll);
        errorLayout = (LinearLayout) findViewById(R.id.connect_error_ll);
        connectingTextView = (TextView) findViewById(R.id.connecting);
        errorTextView = (TextView) findViewById(R.id.connect_error_tv);
        errorOkButton = (TextView) findViewById(R.id.connect_error_ok);
        errorCancelButton = (TextView) findViewById(R.id.connect_error_cancel);

        String txt = getString(R.string.connecting);
        ScanBean scanBean = scanData.scanBean;
        if(scanBean != null && scanBean.getWsData() != null && !TextUtils.isEmpty(scanBean.getWsData().getDeviceName())) {
            txt = String.format(getString(R.string.dialog_miracast_connecting), scanBean.getWsData().getDeviceName());
        }
        connectingTextView.setText(txt);
        errorLayout.setVisibility(View.GONE);
        findViewById(R.id.connecting_canncel).setOnClickListener(new ActivityClickListener2(this, DEFAULT_FLAG));
    }

    /**
     * Can be called from any thread, because the panel update goes through runOnUiThread.
     */
    public final void showError(int stringId, View.OnClickListener onClickLis) {
        MotoDesktopLog.debug("BaseBarcodeConnectingActivity", "showError");
        runOnUiThread(new CallbackNotifier(this, stringId, onClickLis,3));
    }

}
