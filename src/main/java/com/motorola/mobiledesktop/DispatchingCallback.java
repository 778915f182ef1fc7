/*
 * Routes callbacks from several listener interfaces to screen-specific handlers. The int kind
 * chooses the branch, and target and arg are cast to whatever that branch expects. onProgress,
 * onServerInfo and onComplete switch on kind, while cancelDownload, onConfigureTab and onItemClick
 * ignore it and always cast the same way. An instance must therefore be built with the target and
 * arg pair its caller's interface uses, and a mismatch surfaces as a ClassCastException only when
 * the callback fires. No state is kept beyond the three final fields.
 */
package com.motorola.mobiledesktop;

import androidx.core.os.CancellationSignal;
import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import org.java_websocket.WebSocket;

import android.content.Context;
import android.content.Intent;
import android.media.Image;
import android.text.TextUtils;
import android.widget.CheckBox;

import androidx.transition.Transition;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.mobiledesktop.service.beans.FileSearchBean;
import com.motorola.readyfor.ai.fragment.AIFileImageAllDevicesFragment;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.qs.ui.QuickSettingsListFragment;
import com.motorola.readyforassist.connectivity.MotoWebSocketManager$ServerInfo;
import com.motorola.readyforassist.connectivity.bean.HotspotData;
import com.motorola.smartconnect.iotstatus.IotStatusDbgFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchingCallback implements ResultListener2, OnCompleteListener, ServerInfoCallback, SendFilesCallback2, ProgressCallback, TabLayoutMediator.TabConfigurationStrategy {
    public final Object arg;
    /**
     * Selects the branch: 27 for the file transfer device pick, and 6 or 19 for server info. In
     * onComplete only kind 5 acts. Other values fall to each switch's default, and onComplete has
     * no default, so there they do nothing.
     */
    public final int kind;
    public final Object target;

    public DispatchingCallback(Object target, Object arg, int i) {
        this.kind = i;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void cancelDownload(String key) {
        CallbackAdapter callback = (CallbackAdapter) this.arg;
        DeviceBeanCache tracker = (DeviceBeanCache) this.target;
        // Reuses the task id cached for this key, or lets FunctionDispatcher2 compute and store
        // one on the first cancel, so repeated notifications for one key share an id.
        int taskId = (Integer) tracker.cacheMap.computeIfAbsent(key, new FunctionDispatcher2(tracker, 3));
        MobileDesktopApplication application = MobileDesktopApplication.instance;
        HashMap pendingFiles = com.motorola.mobiledesktop.service.R4DragDropHelper.getInstance(application).requestFiles;
        // The file count is the size of the drag-and-drop helper's pending list for the key, or 0
        // when none is queued, and the notification is posted before the cancel is passed on to
        // the callback.
        FileTransferNotificationManager.showNotificationOnTablet(application, key, taskId, 4, 0L, 0L,
                (pendingFiles.containsKey(key) ? (List) pendingFiles.get(key) : new ArrayList<>()).size(),
                100, tracker.beansById, tracker.beansByKey, null);
        callback.cancelDownload(key);
    }

    @Override
    public void onProgress(int i) {
        // Kind 27 handles a device pick in the file transfer screen, and i indexes mDevices.
        // Every other kind is treated as a quick settings tile click.
        switch (this.kind) {
            case 27:
                Phone2PcFilesTransferActivity phone2PcFilesTransferActivity = (Phone2PcFilesTransferActivity) this.target;
                ArrayList devices = phone2PcFilesTransferActivity.mDevices;
                DeviceBean deviceBean = (DeviceBean) devices.get(i);
                if (deviceBean.paired) {
                    RemoteClientManager clientManager = RemoteClientManager.getInstance();
                    String deviceId = deviceBean.getDeviceId();
                    boolean online;
                    // A paired device with no remote client registered in the manager counts as
                    // offline, and the lookup is done while holding the manager's lock.
                    synchronized (clientManager) {
                        online = clientManager.getRemoteClient2(deviceId) != null;
                    }
                    // An offline paired device stops here: a notice dialog names it and no
                    // transfer starts.
                    if (!online) {
                        String titleFormat = phone2PcFilesTransferActivity.getString(R.string.transfer_file_fail_offline_title);
                        String title = String.format(titleFormat, new Object[]{deviceBean.getDeviceName()});
                        String message = MobileDesktopApplication.instance.getString(R.string.transfer_file_fail_offline);
                        Intent intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
                        intent.putExtra("dialog_title", title);
                        intent.putExtra("dialog_des", message);
                        intent.addFlags(268468224);
                        Utils.startActivityWithBounds(MobileDesktopApplication.instance, intent);
                        return;
                    }
                }
                // Unpaired devices need the BLE service, so without it the device is parked in
                // mPendingDevice for the unpaired dialog. Paired online devices and unpaired ones
                // with BLE connected both go straight to startTransfer2.
                if (!deviceBean.paired && !MotoDiscoveryManager.getInstance(phone2PcFilesTransferActivity).isBleServiceConnected()) {
                    ((DialogFileShareExposeBinding) this.arg).notShowCb.setChecked(MotoDiscoveryManager.getInstance(phone2PcFilesTransferActivity).isBleServiceConnected());
                    phone2PcFilesTransferActivity.mPendingDevice = (DeviceBean) devices.get(i);
                    phone2PcFilesTransferActivity.mUnpairedDialog.show();
                    return;
                } else {
                    phone2PcFilesTransferActivity.startTransfer2((DeviceBean) devices.get(i));
                    return;
                }
            default:
                ((QuickSettingsListFragment) this.target).onTileClick((QuickSettingAdapter) this.arg, i);
                return;
        }
    }

    @Override
    public void onServerInfo(MotoWebSocketManager$ServerInfo serverInfo) {
        switch (this.kind) {
            case 6:
                // With no server info, fp and token stay empty strings and port stays -1, yet the
                // request is still built and delivered.
                String fp = "";
                String token = fp;
                int port = -1;
                if (serverInfo != null) {
                    port = serverInfo.getPort();
                    fp = serverInfo.getFp();
                    token = serverInfo.getToken();
                }
                JSONObject request = new JSONObject();
                JSONArray policies = new JSONArray();
                JSONObject policy = new JSONObject();
                JSONArray wifiList = new JSONArray();
                JSONObject data = new JSONObject();
                Context context = (Context) this.target;
                String ssid = com.motorola.readyforassist.service.HotspotServiceHelper.getInstance(context).getSsid();
                String passphrase = com.motorola.readyforassist.service.HotspotServiceHelper.getInstance(context).getPassphrase();
                MiscUtils.logConcat("fingerPrint:", fp, "CommonValues");
                try {
                    request.put("appVer", "09.0.3.013.0");
                    request.put("verCode", 9030130);
                    request.put("ver", 11);
                    request.put("cmd", 5);
                    request.put("deviceId", Utils.getNonceDeviceId(context));
                    request.put("deviceName", com.motorola.mobiledesktop.utils.MotoSettingsUtils.getDeviceName(context));
                    short formFactor = DeviceFeatures.getFormFactor(context);
                    request.put("type", formFactor);
                    // scType follows the form factor: any value but 2 gives 1, and 2 gives 3, or 4
                    // on a Quest device. For example, form factor 2 on a non-Quest device yields
                    // scType 3.
                    if (formFactor != 2) {
                        request.put("scType", 1);
                    } else if (!CommonUtils.isQuestDevice()) {
                        request.put("scType", 3);
                    } else {
                        request.put("scType", 4);
                    }
                    request.put("os", DeviceFeatures.isArc(context) ? 7 : 1);
                    request.put("serviceId", 13);
                    request.put("fp", fp);
                    request.put("token", token);
                    // getClass here only forces a NullPointerException if getInstance returns
                    // null, because getWifiPolicy is called statically.
                    ResourceCache.getInstance().getClass();
                    String wifi = ResourceCache.getWifiPolicy(context);
                    // The wifi policy is added only when non-empty; otherwise policies is sent as
                    // an empty array.
                    if (!TextUtils.isEmpty(wifi)) {
                        wifiList.put(wifi);
                        policy.put("wifi", wifiList);
                        policies.put(policy);
                    }
                    request.put("policies", policies);
                    data.put("cmd", 1);
                    data.put("ssid", ssid);
                    data.put("pwd", passphrase);
                    data.put("authType", 2);
                    // fp and token appear both at the top level and inside data, while wsPort
                    // exists only inside data.
                    data.put("fp", fp);
                    data.put("wsPort", port);
                    data.put("token", token);
                    request.put("data", data);
                    request.put("version", "3.0.0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Object callback = this.arg;
                ((JsonCallback) callback).onResult(request);
                return;
            case 19:
                com.motorola.readyforassist.service.HotspotServiceHelper hotspotServiceHelper = (com.motorola.readyforassist.service.HotspotServiceHelper) this.target;
                // Without server info there are no connection details to send, so the helper is
                // told it is disconnected and nothing goes over the socket.
                if (serverInfo == null) {
                    hotspotServiceHelper.notifyDisconnected();
                    return;
                }
                String cmd = "1";
                // The payload pairs the hotspot SSID and passphrase with the server's token, port
                // and fp, under the same service id 13 used by kind 6.
                WsData wsData = new WsData(cmd, Utils.getNonceDeviceId(hotspotServiceHelper.context), 13, new HotspotData(1, 2, hotspotServiceHelper.getSsid(), hotspotServiceHelper.getPassphrase(), serverInfo.getToken(), serverInfo.getPort(), serverInfo.getFp()));
                Object session = this.arg;
                ((com.motorola.readyforassist.connectivity.MotoConnectivityManager) hotspotServiceHelper.first).getClass();
                com.motorola.readyforassist.connectivity.MotoConnectivityManager.sendWsData((WebSocket) session, wsData);
                // The follow-up action runs 1000 ms after the data is sent: the helper's message 1
                // (retryScan) enters the scan state 4 that both the peer's cmd-7 answer and the
                // scan results wait for.
                hotspotServiceHelper.messageHandler.sendEmptyMessageDelayed(1, 1000);
                return;
            default:
                // Any other kind hands the result, including a null serverInfo, to the debug
                // fragment together with the string in arg.
                IotStatusDbgFragment.handleInitResult((IotStatusDbgFragment) this.target, (String) this.arg, serverInfo);
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        // For any kind but 5 the completed task is ignored.
        switch (this.kind) {
            case 5:
                // Kind 5 closes the image and clears the started flag.
                Camera2Source camera2Source = (Camera2Source) this.target;
                camera2Source.getClass();
                ((Image) this.arg).close();
                camera2Source.started = false;
                return;
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        AppStreamView appStreamView = (AppStreamView) this.target;
        appStreamView.getClass();
        // arg holds string resource ids indexed by tab position, so it needs at least as many
        // entries as there are tabs.
        tab.setText(((int[]) this.arg)[i]);
        // The grid-mode foreground is applied only when the tab already has its view; a null view
        // skips it.
        if (appStreamView.useGrid && (tab.view) != null) {
            tab.view.setForeground(appStreamView.fragment.getResources().getDrawable(R.drawable.fg_vr_tab, null));
        }
    }

    @Override
    public void onItemClick(Object item) {
        // Delegates to the fragment's static selectByBean with the adapter from arg, so the
        // clicked item must be a FileSearchBean.
        AIFileImageAllDevicesFragment.selectByBean((AIFileImageAllDevicesFragment) this.target, (FileSearchAdapter) this.arg, (FileSearchBean) item);
    }
}
