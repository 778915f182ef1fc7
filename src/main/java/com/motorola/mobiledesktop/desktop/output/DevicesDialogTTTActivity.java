/*
 * Lets the user pick a connected device to send one file to, or sends it straight to a remembered
 * default device. onPrepareCreate2 reads the path and uri extras, then either calls sendToDevice
 * for the saved default or falls back to handleNoOnlineDevice. That method keeps the picker open
 * when any client is connected, and otherwise shows a notice dialog and finishes. sendToDevice
 * records each uri per device id in the transfer manager's pendingTasks and asks for confirmation
 * before the same uri goes to the same device again. While alive, the activity is registered with
 * EventBus to follow orientation events.
 */
package com.motorola.mobiledesktop.desktop.output;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.MultiTaskRunnable;
import com.motorola.mobiledesktop.FileShareManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.DeviceItemClickListener;
import com.motorola.mobiledesktop.ClickActionHandler;
import org.greenrobot.eventbus.Subscribe;
import com.motorola.mobiledesktop.smartshare.bean.AnimationEvent;
import com.motorola.mobiledesktop.smartshare.bean.OrientationEvent;
import com.motorola.mobiledesktop.SwitchRunnable2;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class DevicesDialogTTTActivity extends DevicesDialogBaseActivity {

    public static final int defaultFlag = 0;

    /**
     * These three are set in onPrepareCreate2 only after the paired-device check passes, and
     * sendToDevice reads all of them.
     */
    public FileShareManager transferManager;
    public String filePath;
    public String contentUri;

    @Override
    public final void onPrepareCreate2() {
        MotoDesktopLog.debug("DevicesDialogTTTActivity", "onPrepareCreate");
        // With no server-paired devices the activity finishes before any extras are read or
        // EventBus is registered.
        if (DeviceHelper.getInstance().getServerPairedDevices().size() <= 0) {
            finishAndResetState();
            return;
        }
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // call harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //set file path
        filePath = getIntent().getStringExtra("path");
        contentUri = getIntent().getStringExtra("uri");
        transferManager = FileShareManager.getInstance(this);
        // The switch is read through the application context and the id through this activity, but
        // both name the same mobile_desktop preferences file. The default is used only when the
        // switch is on, the saved id is non-empty and that device is still connected; each other
        // case goes to handleNoOnlineDevice.
        boolean isTTTDefaultSwitch = getApplicationContext().getSharedPreferences("mobile_desktop", MODE_PRIVATE).getBoolean("ttt_default_device_switch", false);
        if (isTTTDefaultSwitch) {
            String savedDeviceId = getSharedPreferences("mobile_desktop", MODE_PRIVATE).getString("ttt_default_device_id", "");
            if (!TextUtils.isEmpty(savedDeviceId)) {
                RemoteClient client = messenger.findConnectedRemoteClient(savedDeviceId);
                if (client != null) {
                    //send
                    sendToDevice(client);
                } else {
                    //to select device
                    handleNoOnlineDevice();
                }
            } else {
                //to select device
                handleNoOnlineDevice();
            }
        } else {
            //to select device
            handleNoOnlineDevice();
        }
    }

    @Override
    public final void updateUiList() {
        // Builds one DeviceBean per connected client, named after it and holding it, then sorts
        // the beans by DeviceBean's own ordering.
        List<RemoteClient> remoteClientList = messenger.getConnectedClients(2, true);
        List<DeviceBean> deviceBeanList = new ArrayList<>();
        for (RemoteClient remoteClient : remoteClientList) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.deviceName = remoteClient.getDeviceName();
            deviceBean.remoteClient = remoteClient;
            deviceBeanList.add(deviceBean);
        }
        Collections.sort(deviceBeanList);
        MotoDesktopLog.debug("DevicesDialogTTTActivity", "updateUiList deviceList=" + deviceBeanList);
        // runOnUiThread runs the task at once when called on the main thread, as from onCreate,
        // and posts it otherwise. A non-empty list goes to the runnable together with the adapter;
        // an empty one goes to a separate runnable.
        if (deviceBeanList.size() > 0) {
            runOnUiThread(new MultiTaskRunnable(this, 9, deviceAdapter, deviceBeanList));
        } else {
            runOnUiThread(new SwitchRunnable2(this, 3));
        }
    }

    @Override
    public final void onAfterCreate() {
        MotoDesktopLog.debug("DevicesDialogTTTActivity", "onAfterCreate");
        binding.titleTv.setText(R.string.ttt_send_to_which_device);
        binding.useDefaultDeviceCb.setText(R.string.ttt_remember_selection);
        // The remember box starts checked each time the dialog opens.
        binding.useDefaultDeviceCb.setChecked(true);
        binding.contentLv.setOnItemClickListener(new DeviceItemClickListener(this, 0));
        binding.cancelTv.setOnClickListener(new ClickActionHandler(this, 27));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back and Home are consumed here, so leaving by either key goes through
            // finishAndResetState and posts the AnimationEvent. Other keys keep the default
            // handling.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                finishAndResetState();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Handles both outcomes. With at least one connected client it only locks the screen to
     * reverse portrait and leaves the picker open; with none it launches a notice dialog and
     * finishes.
     */
    public final void handleNoOnlineDevice() {
        List<RemoteClient> deviceList = messenger.getConnectedClients(2, true);
        MotoDesktopLog.debug("DevicesDialogTTTActivity", "handleDefaultNoOnline remoteClientList size=" + deviceList.size());
        if (deviceList.size() > 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        } else {
            Context context = MobileDesktopApplication.instance;
            Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
            intent.putExtra("isReversePortrait", true);
            intent.putExtra("dialog_title", context.getString(R.string.ttt_no_available_device));
            intent.putExtra("dialog_des", context.getString(R.string.ttt_no_available_device_desc));
            intent.putExtra("dialog_style", 15);
            intent.putExtra("dialog_event", 17);
            // NEW_TASK with CLEAR_TASK starts the dialog in a fresh task, and the dialog is shown
            // on the display that getR4RunningDisplayId2 returns.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            int r4DisplayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
            MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, r4DisplayId);
            finishAndResetState();
        }
    }

    public final void sendToDevice(RemoteClient remoteClient) {
        if (FileShareManager.isRemoteSupportTtt(remoteClient)) {
            // pendingTasks maps a device id to the last uri sent to it. A missing entry yields
            // null, which TextUtils.isEmpty below treats as no earlier send.
            String lastTransferUri = (String) transferManager.pendingTasks.get(remoteClient.getDeviceId());
            boolean isTestTTTDemoMode = getSharedPreferences("mobile_desktop", MODE_PRIVATE).getBoolean("test_ttt_demo_mode", false);
            MotoDesktopLog.debug("DevicesDialogTTTActivity", "request lastTransferUri=" + lastTransferUri + ", mUri=" + contentUri + ", isTestTTTDemoMode=" + isTestTTTDemoMode);
            // Example: if device A last got uri U and contentUri is U again, the confirmation
            // dialog opens instead of a send. The test demo-mode preference skips this check.
            if (!TextUtils.isEmpty(lastTransferUri) && lastTransferUri.equals(contentUri) && !isTestTTTDemoMode) {
                String filePathTemp = filePath;
                Context context = MobileDesktopApplication.instance;
                // The separator flags make block elements in the HTML description break onto a
                // single new line instead of a blank line.
                Spanned spannedDialogDes = Html.fromHtml(context.getString(R.string.ttt_repeated_send_desc,
                        remoteClient.getDeviceName()),
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                                | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                                | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE);
                Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
                intent.putExtra("isReversePortrait", true);
                intent.putExtra("dialog_title", context.getString(R.string.ttt_repeated_send_title));
                intent.putExtra("dialog_des_char", spannedDialogDes);
                intent.putExtra("dialog_style", 16);
                intent.putExtra("dialog_event", 19);
                // This putExtra overload needs RemoteClient to be Parcelable or Serializable; the
                // file path goes along with it.
                intent.putExtra("remote_client", remoteClient);
                intent.putExtra("path", filePathTemp);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                int r4DisplayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
                MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, r4DisplayId);
                // A plain finish, so unlike finishAndResetState no AnimationEvent is posted on
                // this path.
                finish();
            } else {
                // Both values are checked before anything is recorded, so an empty id or uri never
                // enters pendingTasks.
                if (TextUtils.isEmpty(remoteClient.getDeviceId()) || TextUtils.isEmpty(contentUri)) {
                    MotoDesktopLog.warnNoDetail("DevicesDialogTTTActivity", "request remoteClient.getDeviceId() or mUri is null!");
                    finishAndResetState();
                    return;
                }
                // The uri is recorded before sendToRemote, so the next request for the same device
                // and uri takes the confirmation path above.
                transferManager.pendingTasks.put(remoteClient.getDeviceId(), contentUri);
                transferManager.sendToRemote(remoteClient, 5, filePath);
                finish();
            }
        } else {
            // Clients that fail isRemoteSupportTtt get an analytics event and an update notice
            // instead of a send.
            Analytics2.getInstance(this).logEvent("fa_ttt");
            String deviceName = remoteClient.getDeviceName();
            Context context = MobileDesktopApplication.instance;
            Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
            intent.putExtra("isReversePortrait", true);
            intent.putExtra("dialog_title", context.getString(R.string.ttt_update_on_pc));
            intent.putExtra("dialog_des_char", context.getString(R.string.ttt_update_on_pc_desc));
            intent.putExtra("dialog_style", 17);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            int r4DisplayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
            MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, r4DisplayId);
            finishAndResetState();
        }
    }

    /**
     * finish only requests teardown, so posting the AnimationEvent afterwards still runs within
     * this call.
     */
    public final void finishAndResetState() {
        MotoDesktopLog.debug("DevicesDialogTTTActivity", "finishAndResetState");
        finish();
        EventBus.getDefault().post(new AnimationEvent(3));
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where setRequestedOrientation is
     * called. Upside-down gives reverse portrait; anything else gives sensor portrait, which lets
     * the sensor choose between the two portrait directions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrientationEvent event) {
        MotoDesktopLog.debug("DevicesDialogTTTActivity", "onEventMainThread  event.isUpsideDown " + event.isUpsideDown);
        if (event.isUpsideDown) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The guard matters because onPrepareCreate2 can finish before registering, when no paired
        // device exists.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
