package com.motorola.smartconnect.iotstatus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.motorola.iotdevicestatus.DeviceStatusClient;
import com.motorola.iotdevicestatus.listener.DeviceStatusCallback;
import com.motorola.iotdevicestatus.listener.DevicesCallback;
import com.motorola.iotdevicestatus.listener.RegisterCallback;
import com.motorola.iotdevicestatus.model.DeviceStatus;
import com.motorola.iotdevicestatus.model.DevicesInterface;
import com.motorola.mobiledesktop.DbgButtonClickListener;
import com.motorola.mobiledesktop.DispatchingCallback;
import com.motorola.mobiledesktop.IotStatusManager2;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotoWebSocketManager;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.SharedPrefsHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.readyforassist.connectivity.MotoWebSocketManager$ServerInfo;

/**
 * Debug tab ("IoTStatus") for the IoT device-status cloud: shows whether the status client came
 * up, and runs single requests against it for the id typed in (notify, account check, delete,
 * register, status query). Results and failures are printed below the buttons.
 */
public class IotStatusDbgFragment extends Fragment {
    private static final String TAG = "IotStatusDbgFragment";
    /** Network type of the web socket server the SN notify hands to the IoT device. */
    private static final int IOT_SERVER_TYPE = 13;
    /** DispatchingCallback kind that is no listed case: its server info comes back here. */
    private static final int SERVER_INFO_KIND = 31;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextView initStateTv;
    private EditText deviceIdEt;
    private TextView resultTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dbg_iot_status, container, false);
        this.initStateTv = view.findViewById(R.id.iotInitStateTv);
        this.deviceIdEt = view.findViewById(R.id.iotDeviceIdEt);
        this.resultTv = view.findViewById(R.id.iotResultTv);
        view.findViewById(R.id.iotSendSnNotifyBtn).setOnClickListener(new DbgButtonClickListener(this, 0));
        view.findViewById(R.id.iotVerifyBelongsBtn).setOnClickListener(new DbgButtonClickListener(this, 1));
        view.findViewById(R.id.iotSendDeletedIdBtn).setOnClickListener(new DbgButtonClickListener(this, 2));
        view.findViewById(R.id.iotRegisterDeviceBtn).setOnClickListener(new DbgButtonClickListener(this, 3));
        view.findViewById(R.id.iotQueryRegisterBtn).setOnClickListener(new DbgButtonClickListener(this, 4));
        Boolean initSuccess = IotStatusManager2.getInstance().initSuccess;
        showInitState(Boolean.TRUE.equals(initSuccess));
        return view;
    }

    private void showInitState(boolean success) {
        if (this.initStateTv != null) {
            this.initStateTv.setText(success ? "Status client: initialized" : "Status client: not initialized");
        }
    }

    /** Prints line in the result area on the main thread; dropped once the view is gone. */
    public final void showResult(String line) {
        MotoDesktopLog.debug(TAG, line);
        this.mainHandler.post(() -> {
            if (this.resultTv != null) {
                this.resultTv.setText(line);
            }
        });
    }

    private String inputId() {
        return this.deviceIdEt != null ? this.deviceIdEt.getText().toString().trim() : "";
    }

    /** The status client, or null (reported) before IotStatusManager2 has made one. */
    private DeviceStatusClient client() {
        DeviceStatusClient client = IotStatusManager2.getInstance().deviceStatusClient;
        if (client == null) {
            showResult("device status client is not ready");
        }
        return client;
    }

    private RegisterCallback registerCallback(String what) {
        return new RegisterCallback() {
            @Override
            public void onSuccess(Boolean success) {
                showResult(what + " onSuccess: " + success);
            }

            @Override
            public void onFailure(Throwable failure) {
                showResult(what + " onFailure: " + failure);
            }
        };
    }

    /** The status client's initialization finished (IotStatusManager2 / sign-in results). */
    public static void handleInitResult(IotStatusDbgFragment fragment, boolean success) {
        if (fragment == null) {
            return;
        }
        fragment.mainHandler.post(() -> fragment.showInitState(success));
    }

    /**
     * The web socket server for the SN is up: the IoT device is sent a DISCOVERY notification
     * from this phone, as IotStatusTask does for a discovered device.
     */
    public static void handleInitResult(IotStatusDbgFragment fragment, String sn, MotoWebSocketManager$ServerInfo serverInfo) {
        if (fragment == null) {
            return;
        }
        if (serverInfo == null) {
            fragment.showResult("SN notify " + sn + ": no web socket server");
            return;
        }
        DeviceStatusClient client = fragment.client();
        if (client == null) {
            return;
        }
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        client.notify("DISCOVERY", sn, Utils.getRealDeviceId(context),
                fragment.registerCallback("SN notify " + sn + " port " + serverInfo.getPort()));
    }

    /** Simulates the CA-list push: the list is fetched again at once. */
    public static void runTestCaNotification() {
        MotoDesktopLog.debug(TAG, "runTestCaNotification");
        IotStatusManager2.getInstance().fetchCaList(true);
    }

    public static void onSendIotSnNotifyClick(IotStatusDbgFragment fragment, View view) {
        String sn = fragment.inputId();
        if (TextUtils.isEmpty(sn)) {
            fragment.showResult("enter the IoT device SN first");
            return;
        }
        MotoWebSocketManager.getInstance(view.getContext()).submitTask(IOT_SERVER_TYPE, sn,
                new DispatchingCallback(fragment, sn, SERVER_INFO_KIND));
    }

    public static void onVerifyBelongsClick(IotStatusDbgFragment fragment, View view) {
        String deviceId = fragment.inputId();
        DeviceStatusClient client = fragment.client();
        if (client == null) {
            return;
        }
        client.getDevices(new DevicesCallback() {
            @Override
            public void onSuccess(DevicesInterface devices) {
                String accountDevice = devices.getDevices().getDeviceId();
                fragment.showResult("device " + deviceId + (deviceId.equals(accountDevice) ? " belongs" : " does not belong")
                        + " to the account (" + devices.getDevices() + ")");
            }

            @Override
            public void onFailure(Throwable failure) {
                fragment.showResult("getDevices onFailure: " + failure);
            }
        });
    }

    public static void onSendDeletedIdClick(IotStatusDbgFragment fragment, View view) {
        String deviceId = fragment.inputId();
        if (TextUtils.isEmpty(deviceId)) {
            fragment.showResult("enter the device id to delete first");
            return;
        }
        DeviceStatusClient client = fragment.client();
        if (client != null) {
            client.deleteStatus(deviceId, fragment.registerCallback("deleteStatus " + deviceId));
        }
    }

    public static void onRegisterDeviceClick(IotStatusDbgFragment fragment, View view) {
        Context context = view.getContext();
        String pushToken = SharedPrefsHelper.getString(context, "PushNTFToken");
        if (TextUtils.isEmpty(pushToken)) {
            fragment.showResult("no push token stored, nothing to register");
            return;
        }
        DeviceStatusClient client = fragment.client();
        if (client != null) {
            String deviceId = Utils.getRealDeviceId(context);
            client.register(deviceId, pushToken, fragment.registerCallback("register " + deviceId));
        }
    }

    public static void onQueryRegisterClick(IotStatusDbgFragment fragment, View view) {
        String input = fragment.inputId();
        String deviceId = TextUtils.isEmpty(input) ? Utils.getRealDeviceId(view.getContext()) : input;
        DeviceStatusClient client = fragment.client();
        if (client == null) {
            return;
        }
        client.getStatus(deviceId, new DeviceStatusCallback() {
            @Override
            public void onSuccess(DeviceStatus status) {
                fragment.showResult("status of " + deviceId + ": " + status.getDeviceStatus());
            }

            @Override
            public void onFailure(Throwable failure) {
                fragment.showResult("getStatus " + deviceId + " onFailure: " + failure);
            }
        });
    }
}
