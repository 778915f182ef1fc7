/*
 * Shows a "connecting" dialog while AppStreamHelper connects to one remote client and launches an
 * app there. onCreate reads the extras written by DevicesDialogActivity.startConnection, registers
 * deviceListener, sends the connect request with a checkin type taken from the recent and silent
 * flags, and posts a 5-second timeout message. onDestroy removes both the pending timeout and the
 * listener. When started from recent, no content view is set, so no dialog UI appears while the
 * connection still proceeds.
 */
package com.motorola.mobiledesktop.desktop.output;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.UserHandle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.AppStreamRequest;
import com.motorola.mobiledesktop.RemoteClientListenerAdapter;
import com.motorola.mobiledesktop.ClickActionListener3;
import com.motorola.mobiledesktop.service.AppStreamHelper;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.DispatchHandler;
import com.motorola.readyfor.base.BaseAppCompatActivity;

public class DeviceConnectingDialogActivity extends BaseAppCompatActivity {

    /**
     * Task id used when the "selectedTaskId" extra is absent.
     */
    public static final int DEFAULT_TASK_ID = 0;
    /**
     * Non-null only when all four required child views are found; otherwise onCreate throws.
     */
    public DialogDeviceConnectingBinding binding;
    public int userId;
    public String packageName;

    /**
     * The same instance is added in onCreate and removed in onDestroy, so the removal matches the
     * registration.
     */
    public final RemoteClientListenerAdapter deviceListener = new RemoteClientListenerAdapter(this, 3);

    /**
     * Runs on the main looper; message 4096 is the connect timeout, posted 5000 ms after the
     * request is sent.
     */
    public final DispatchHandler timeoutHandler = new DispatchHandler(this, Looper.getMainLooper(), 11);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bind the dialog views; each of them is required
        View view = getLayoutInflater().inflate(R.layout.dialog_device_connecting, null, false);
        // id always holds the id that was last looked up, so the exception below names the first
        // missing view.
        int id = R.id.connecting;
        TextView connectingView = (TextView) ViewBindings.findChildViewById(view, id);
        if (connectingView != null) {
            id = R.id.connecting_canncel;
            TextView cancelView = (TextView) ViewBindings.findChildViewById(view, id);
            if (cancelView != null) {
                id = R.id.connecting_ll;
                if (ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.connecting_progress_bar;
                    if (ViewBindings.findChildViewById(view, id) != null) {
                        // The root is cast to CardView; the container and progress bar are checked
                        // for presence but not kept.
                        binding = new DialogDeviceConnectingBinding((CardView) view, connectingView, cancelView);
                    }
                }
            }
        }
        if (binding == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        Intent intent = getIntent();
        boolean isStartFromRecent = intent.getBooleanExtra("isFromRecent", false);
        boolean isSilent = intent.getBooleanExtra("isSilent", false);

        // Without a content view a recent launch shows nothing, and the text and cancel setup
        // below is skipped too.
        if (!isStartFromRecent) {
            setContentView(binding.rootView);
        }

        packageName = intent.getStringExtra("pkg");
        String deviceName = intent.getStringExtra("name");
        String deviceId = intent.getStringExtra("deviceId");
        String source = intent.getStringExtra("source");
        UserHandle user = intent.getParcelableExtra("user");
        Intent appStreamIntent = intent.getParcelableExtra("appStreamIntent");
        String shortcutId = intent.getStringExtra("shortcutId");
        String realDeviceId = intent.getStringExtra("realDeviceId");
        int selectedTaskId = intent.getIntExtra("selectedTaskId", DEFAULT_TASK_ID);

        String className = null;
        LogFormatter2.logValue("onCreate shortcutId=", shortcutId, "DeviceConnectingDialogActivity");
        // userId stays 0 when there is no "user" extra.
        if (user != null) {
            userId = user.getIdentifier();
        }
        // className stays null when there is no launch intent or it has no component; that null
        // goes to both the cancel listener and the request.
        if (appStreamIntent != null && appStreamIntent.getComponent() != null) {
            className = appStreamIntent.getComponent().getClassName();
        }
        if (!isStartFromRecent) {
            String text = getString(R.string.connecting);
            // A non-empty device name replaces the generic text with the formatted per-device
            // message.
            if (!TextUtils.isEmpty(deviceName)) {
                text = String.format(getString(R.string.dialog_miracast_connecting), deviceName);
            }
            binding.primaryView.setText(text);
            binding.secondaryView.setOnClickListener(
                    new ClickActionListener3(this, className, 21));
        }

        RemoteClient remoteClient = new RemoteClient();
        remoteClient.setDeviceId(deviceId);
        remoteClient.setRealDeviceId(realDeviceId);
        remoteClient.setDeviceName(deviceName);
        remoteClient.setSource(source);
        AppStreamHelper appStreamHelper = AppStreamHelper.getInstance(this);
        appStreamHelper.addServiceStatusListener(deviceListener);
        AppStreamRequest appStreamRequest = new AppStreamRequest(packageName, userId, className,
                shortcutId, selectedTaskId);
        // "1" for a recent launch, "2" for a recent silent launch, "3" for a direct launch;
        // isSilent only matters when started from recent.
        if (isStartFromRecent) {
            if (isSilent) {
                appStreamRequest.checkinType = "2";
            } else {
                appStreamRequest.checkinType = "1";
            }
        } else {
            appStreamRequest.checkinType = "3";
        }
        appStreamHelper.connectWithLaunchInfo(remoteClient, appStreamRequest);
        // Removing first leaves only one pending timeout message.
        timeoutHandler.removeMessages(4096);
        timeoutHandler.sendEmptyMessageDelayed(4096, 5000L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dropping the message keeps the timeout from being delivered after the activity is gone.
        timeoutHandler.removeMessages(4096);
        AppStreamHelper.getInstance(this).removeServiceStatusListener(deviceListener);
    }
}
