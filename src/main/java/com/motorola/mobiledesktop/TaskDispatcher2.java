/*
 * Runs one of many small deferred jobs, picked by the integer id given at construction and applied
 * to a target object whose expected type depends on that id. Both fields are final, so an instance
 * always performs the same job on the same object each time it runs. run() casts the target to the
 * type its case expects, so pairing an id with the wrong kind of object fails with a
 * ClassCastException. Most cases do one short step, such as refreshing UI, firing a timeout or
 * re-posting notifications. Cases 8 and 17 loop until interrupted or until the connection reports
 * it is no longer open, so they occupy whatever thread runs them.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import androidx.lifecycle.Lifecycle;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.mobiledesktop.redkey.PcPanelService;
import com.motorola.mobiledesktop.service.R4ClipboardManager;
import com.syteza.continuity.board.util.ToastUtils;
import com.motorola.mobiledesktop.service.RemoteClipboardHandler;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.mobiledesktop.service.beans.FileSearchBean;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.qs.ui.QuickSettingsListFragment;
import com.motorola.readyfor.tile.ReadyForTile;
import com.motorola.smartconnect.connectivity.services.SCBaseServiceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.logging.Logger;

import org.webrtc.PeerConnection;

public final class TaskDispatcher2 implements Runnable {
    /**
     * Selects the branch in run(); any id without its own case, such as 20 or any value above 27,
     * falls through to the default file-search branch.
     */
    public final int taskId;
    /**
     * Object the selected case works on; for several ids it is a wrapper whose owner, target,
     * binding or next field holds the real subject.
     */
    public final Object target;

    /**
     * Arguments arrive object first and id second, the reverse of the field order.
     */
    public TaskDispatcher2(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0:
                boolean panelShowing = PcPanelService.isPcPanelShowing;
                // Only the model's deviceId is passed to the dialog helper, together with a fixed
                // -1.
                String deviceId = ((PairedDeviceConnectStateModel) this.target).deviceId;
                ActionNoticeCommonDialogActivity.showUnableToConnectDialog2(-1, deviceId);
                return;
            case 1:
                PcPanelService pcPanelService = (PcPanelService) ((ConnectionListener) this.target).owner;
                com.motorola.mobiledesktop.redkey.adapter.PcPanelAdapter multiTypeListAdapter = pcPanelService.adapter;
                // With no adapter there is nothing to refresh, so the job does nothing; otherwise
                // the list is replaced wholesale and a full data-set change is signalled.
                if (multiTypeListAdapter != null) {
                    multiTypeListAdapter.items = com.motorola.mobiledesktop.redkey.PcPanelSettingsManager.getInstance().getStreamApps();
                    multiTypeListAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 2:
                PeerConnectionClient session = (PeerConnectionClient) ((DelayedActionTask) this.target).target;
                PeerConnection peerConnection = session.peerConnection;
                // A session that is already closed, or has no peer connection, is left alone so no
                // stats request reaches a closed connection.
                if (peerConnection == null || session.closed) {
                    return;
                }
                // The stats request is asynchronous; results go to a callback object bound to this
                // same session.
                peerConnection.getStats(new WebRtcAudioCallbacks(session));
                return;
            case 3:
                // Handles a successful description set on the session's peer connection and
                // decides, from which descriptions now exist, whether to report the local offer or
                // answer, flush queued ICE candidates, or both.
                PeerConnectionClient peerSession = ((OpusStereoSdpObserver) this.target).owner;
                PeerConnection peerConnection2 = peerSession.peerConnection;
                if (peerConnection2 == null || peerSession.closed) {
                    return;
                }
                // With the flag set, a missing remote description means the local one was just
                // set, so only the local description is reported. Otherwise the remote one has
                // arrived, and the queued candidates can now be added.
                if (peerSession.remoteDescriptionPending) {
                    if (peerConnection2.getRemoteDescription() == null) {
                        peerSession.logInfo("Local SDP set succesfully");
                        peerSession.events.onLocalDescription(peerSession.connectionId, peerSession.localDescription);
                        return;
                    }
                    peerSession.logInfo("Remote SDP set succesfully");
                    PeerConnectionClient.addPendingIceCandidates(peerSession);
                    return;
                }
                // With the flag clear, a present local description means the local answer exists,
                // so it is reported and the queued candidates are flushed together. If the local
                // description is absent, only the remote set is logged.
                if (peerConnection2.getLocalDescription() != null) {
                    peerSession.logInfo("Local SDP set succesfully");
                    peerSession.events.onLocalDescription(peerSession.connectionId, peerSession.localDescription);
                    PeerConnectionClient.addPendingIceCandidates(peerSession);
                    return;
                }
                peerSession.logInfo("Remote SDP set succesfully");
                return;
            case 4:
                ((PermissionAndSwitchStatusHelper) ((ConnectionListener) this.target).owner).refreshIfChanged();
                return;
            case 5:
                Phone2PcFilesTransferActivity phone2PcFilesTransferActivity = (Phone2PcFilesTransferActivity) this.target;
                // The empty view is shown only when no device is listed and the BLE policy is
                // unavailable. A missing first_time_launch
                // preference counts as a first launch.
                if (RemoteClientManager.getInstance().deviceList.size() == 0 && !MotoDiscoveryManager.getInstance(phone2PcFilesTransferActivity).isBleServiceConnected()) {
                    phone2PcFilesTransferActivity.mBinding.noPairedDevicesRl.setVisibility(View.VISIBLE);
                    phone2PcFilesTransferActivity.mBinding.contentView.setVisibility(View.GONE);
                    // The first-launch variant swaps in first-share texts and shows the extra
                    // pairing prompt, while the later variant hides that prompt.
                    if (phone2PcFilesTransferActivity.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("first_time_launch", true)) {
                        phone2PcFilesTransferActivity.mBinding.noPairedDevicesTitle.setText(R.string.Ready_for_first_share);
                        phone2PcFilesTransferActivity.mBinding.noPairedDevicesDesc.setText(R.string.Ready_for_first_file_transfer_complete_setup);
                        phone2PcFilesTransferActivity.mBinding.noPairedDevicesTv.setText(R.string.Ready_for_first_pair_nearby);
                        phone2PcFilesTransferActivity.mBinding.noPairedDevicesTv.setVisibility(View.VISIBLE);
                        return;
                    }
                    phone2PcFilesTransferActivity.mBinding.noPairedDevicesTitle.setText(R.string.Ready_for_share);
                    phone2PcFilesTransferActivity.mBinding.noPairedDevicesDesc.setText(R.string.Ready_for_file_transfer_complete_setup);
                    phone2PcFilesTransferActivity.mBinding.noPairedDevicesTv.setVisibility(View.GONE);
                    return;
                }
                // Any listed device or a connected BLE service shows the normal content instead of
                // the empty view.
                phone2PcFilesTransferActivity.mBinding.noPairedDevicesRl.setVisibility(View.GONE);
                phone2PcFilesTransferActivity.mBinding.contentView.setVisibility(View.VISIBLE);
                return;
            case 6:
                AppLifecycleOwner appLifecycleOwner = (AppLifecycleOwner) this.target;
                // ON_PAUSE is dispatched before ON_STOP, as the lifecycle registry expects. For
                // example, resumedCount 0 and startedCount 0 set firstStart, then pause and stop
                // both fire. With resumedCount 2 and startedCount 0, stop fires only if firstStart
                // was already true from an earlier run.
                if (appLifecycleOwner.resumedCount == 0) {
                    appLifecycleOwner.firstStart = true;
                    appLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (appLifecycleOwner.startedCount == 0 && appLifecycleOwner.firstStart) {
                    appLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    appLifecycleOwner.paused = true;
                    return;
                }
                return;
            case 7:
                ((QuickSettingsListFragment) this.target).showTip();
                return;
            case 8:
                R4AudioOutput holder = (R4AudioOutput) this.target;
                // Polls once a second until the thread is interrupted. Thread.interrupted() clears
                // the flag as it reads it, and an interrupt during the sleep ends the job through
                // the catch below.
                while (!Thread.interrupted()) {
                    // Capture is started lazily, and only once RECORD_AUDIO is granted; until then
                    // each pass retries the check.
                    if (!holder.active && CommonUtils.checkPermission(holder.context, "android.permission.RECORD_AUDIO")) {
                        holder.startCapture();
                    }
                    AppHelper appHelper = AppHelper.getInstance();
                    AudioRecord audioRecord = (AudioRecord) appHelper.target;
                    // A null recorder is treated as state 0 (STATE_UNINITIALIZED), so the block
                    // below only acts on a recorder in state 1 (STATE_INITIALIZED).
                    int recordState = audioRecord == null ? 0 : audioRecord.getState();
                    if (holder.active && recordState == 1) {
                        // State 1 asks for recording and state 2 for stopping; any other value
                        // leaves the recorder untouched on this pass.
                        int i = holder.state;
                        if (i == 1) {
                            AppHelper appHelper1 = AppHelper.getInstance();
                            AudioRecord audioRecord1 = (AudioRecord) appHelper1.target;
                            if (audioRecord1 == null) {
                                AssistLog.logVerbose("R4AudioRecordManager", "startAudioRecording failed due to uninitialized.");
                            } else if (audioRecord1.getRecordingState() != 3) {
                                ((AudioRecord) appHelper1.target).startRecording();
                                AssistLog.logInfo("R4AudioRecordManager", "startAudioRecording");
                            }
                        } else if (i == 2) {
                            AppHelper appHelper2 = AppHelper.getInstance();
                            AudioRecord audioRecord2 = (AudioRecord) appHelper2.target;
                            if (audioRecord2 == null) {
                                AssistLog.logVerbose("R4AudioRecordManager", "stopAudioRecording failed due to uninitialized.");
                            } else if (audioRecord2.getRecordingState() == 3) {
                                ((AudioRecord) appHelper2.target).stop();
                                AssistLog.logInfo("R4AudioRecordManager", "stopAudioRecording");
                            }
                        }
                    }
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                return;
            case 9:
                R4ClipboardManager r4ClipboardManager = (R4ClipboardManager) this.target;
                // Posts one smart-clipboard notification per remote clipboard, each under that
                // clipboard's own notification id and built from its client's device id and name.
                // An empty map posts nothing.
                for (RemoteClipboard remoteClipboard : r4ClipboardManager.remoteClipboards.values()) {
                    ConnectNotificationManager connectNotificationManager = ConnectNotificationManager.getInstance(r4ClipboardManager.context);
                    int i2 = remoteClipboard.notificationId;
                    DebugLog.appendAndLog(new StringBuilder("Observe phone clip updated, show ntf id:"), i2, "R4Clipboard");
                    connectNotificationManager.postNotification(i2, connectNotificationManager.buildSmartClipboardNotification(i2, remoteClipboard.remoteClient.getDeviceId(), remoteClipboard.remoteClient.getDeviceName()));
                }
                return;
            case 10:
                DeviceNameReceiver deviceNameReceiver = (DeviceNameReceiver) this.target;
                MotoDesktopLog.debug("R4ConnectivityManager", "device name changed");
                ConnectivityManager2 castSessionManager = deviceNameReceiver.manager;
                // The rename is not handled here; a connectivity task with id 5 is queued on the
                // manager's execute handler, so the work runs on that handler's thread.
                castSessionManager.executeHandler.post(new ConnectivityTask(castSessionManager, 5));
                return;
            case 11:
                // Same toast as case 12, but the context comes from the clipboard reached through
                // the transfer callback's next field.
                Context context = ((RemoteClipboard) ((ClipboardTransferCallback) this.target).next).context;
                ToastUtils.showToast(context, context.getString(R.string.image_is_copied));
                return;
            case 12:
                Context context2 = ((RemoteClipboardHandler) this.target).clipboard.context;
                ToastUtils.showToast(context2, context2.getString(R.string.image_is_copied));
                return;
            case 13:
                // Sends a virtual-device cancel confirmation with the reason association_timeout.
                VdmPermissionHelper.sendVirtualDeviceCancelConfirmation("association_timeout");
                return;
            case 14:
                ClientInfo webSocketConnection = (ClientInfo) this.target;
                // The logged limit value is read before the failure handler runs, so it reflects
                // the state at timeout.
                MotoDesktopLog.debug("R4WebSocket", "Receive token timeout status:" + webSocketConnection.limit);
                webSocketConnection.onVerifyFailure();
                return;
            case 15:
                RetryState retryState = (RetryState) this.target;
                MotoDesktopLog.debug("R4WebSocket", "server timeout");
                retryState.onTimeout();
                return;
            case 16:
                ((ReconnectingWebSocketServer) this.target).retryState.onTimeout();
                return;
            case 17:
                // Reads into a 16384-byte buffer whose contents this loop does not examine; it
                // continues only while the connection reports itself open.
                byte[] bArr = new byte[16384];
                // Counts consecutive failed reads; it rises before every read and resets to 0
                // after any successful one.
                int i3 = 0;
                while (((AccessoryTunnelConnection) this.target).open) {
                    i3++;
                    try {
                        ((AccessoryTunnelConnection) this.target).inputStream.read(bArr);
                        i3 = 0;
                    } catch (IOException e2) {
                        MotoDesktopLog.warnNoDetail("AccConn", "read usb error: " + e2);
                        try {
                            // Only errors whose text contains EIO are retried. For example, the
                            // first EIO failure has a count of 1, sleeps 50 ms and reads again,
                            // and the 20th consecutive one closes the connection. Any other
                            // IOException closes it at once.
                            if (i3 >= 20 || !e2.toString().contains("EIO")) {
                                MotoDesktopLog.warnNoDetail("AccConn", "read usb error, close it.");
                                e2.printStackTrace();
                                ((AccessoryTunnelConnection) this.target).close();
                            } else {
                                Thread.sleep(50L);
                                MotoDesktopLog.warnNoDetail("AccConn", "read inputStream again, try count:" + i3);
                            }
                        } catch (Exception e3) {
                            // Failures while closing or sleeping are only logged, and the loop
                            // then re-checks the open flag.
                            CommonUtils2.logErrorWithMessage(e3, "mInputStream.close() error: ", "AccConn");
                        }
                    }
                }
                return;
            case 18:
                ReadyForCapabilityManager appStreamManager2 = ((ExecutorNetworkObserver) this.target).binding;
                // When the network manager's maxWaitMs is not DEFAULT_STATE, capability 3 is
                // turned on only if the flag, the webcam setting, the absence of a webcam client
                // and the owner-account check all pass. If any of them fails, the capability is
                // left as it was rather than cleared.
                if (appStreamManager2.mNetworkManager.maxWaitMs != Constants2.DEFAULT_STATE) {
                    if (FeatureFlags2.enabled && MotoSettingsUtils.isWebcamEnabled(ReadyForCapabilityManager.mContext) && WebcamServiceHelper.getInstance(ReadyForCapabilityManager.mContext).getRemoteClient() == null && UtilityHub.isInOwnerAccount(ReadyForCapabilityManager.mContext)) {
                        appStreamManager2.setCapability(3, true);
                        return;
                    }
                    return;
                }
                // A maxWaitMs equal to DEFAULT_STATE always clears capability 3.
                appStreamManager2.setCapability(3, false);
                return;
            case 19:
                ((ReadyForTile) ((ConnectionListener) this.target).owner).refreshTile();
                return;
            case 21:
                MethodRegistry methodRegistry = (MethodRegistry) ((DisplayEventDispatcher2) this.target).target;
                // Only tablets record the position; on other devices the stored array keeps its
                // previous values.
                if (methodRegistry.tablet) {
                    Rect bounds = ((WindowManager) methodRegistry.windowManager).getCurrentWindowMetrics().getBounds();
                    int i5 = bounds.left;
                    int i6 = bounds.top;
                    MiscUtils.logWithNumbers(i5, i6, "retainWindowPosition x:", ", y:", "RetainDashboardPositionHelper");
                    ((AtomicIntegerArray) methodRegistry.keyBuilder).set(0, i5);
                    ((AtomicIntegerArray) methodRegistry.keyBuilder).set(1, i6);
                    return;
                }
                return;
            case 22:
                ShareStarter shareStarter = (ShareStarter) this.target;
                boolean z = shareStarter.count > 0;
                // The flag is claimed only when count is above 0, so a run with count 0 leaves it
                // clear for a later run to start the job.
                if (z && shareStarter.started.compareAndSet(false, true)) {
                    ShareController shareController = shareStarter.owner;
                    // The deferred job runs in the controller's scope on the starter's dispatcher,
                    // and the StarterJob is given the starter itself.
                    DeviceFeatures.createDeferredJobDefaults(shareController.getScope(), shareStarter.dispatcher, null, new StarterJob(shareStarter, null), 2);
                    return;
                }
                return;
            case 23:
                OrientationHolder orientationHolder = (OrientationHolder) this.target;
                // Iteration holds the listener list's own lock, so changes made under that lock
                // cannot interleave with the notification loop.
                synchronized ((ArrayList) orientationHolder.listeners) {
                    if (!((ArrayList) orientationHolder.listeners).isEmpty()) {
                        Iterator it = ((ArrayList) orientationHolder.listeners).iterator();
                        while (it.hasNext()) {
                            RotationCallback rotationCallback = (RotationCallback) it.next();
                            MotoDesktopLog.debug("RotationStatus", "onOrientationChanged------- updated deviceRotation=" + orientationHolder.deviceRotation);
                            int i7 = orientationHolder.deviceRotation;
                            MotoDesktopLog.debug("WebcamModelV2", "onRotationUpdate rotation: " + i7);
                            // Each callback posts its model's current rotation to the stream state
                            // and then refreshes the preview; an empty list notifies nobody.
                            rotationCallback.webcamModel.streamState.postValue(rotationCallback.webcamModel.getDeviceRotation());
                            rotationCallback.webcamModel.refreshPreview();
                        }
                        return;
                    }
                    return;
                }
            case 24:
                SCBaseServiceHelper baseServiceHelper = (SCBaseServiceHelper) this.target;
                // Adds every connected client to clientMap keyed by its real device id. A repeated
                // id overwrites the earlier entry, and entries already in the map are never
                // removed here.
                Iterator it2 = baseServiceHelper.connectionManager.getConnectedClients(0, true).iterator();
                while (it2.hasNext()) {
                    RemoteClient remoteClient = (RemoteClient) it2.next();
                    baseServiceHelper.clientMap.put(remoteClient.getRealDeviceId(), remoteClient);
                }
                return;
            case 25:
                AppInfoBinding appInfoBinding = (AppInfoBinding) this.target;
                // The item list is replaced with a full reload from the database each time, not
                // merged with the previous contents.
                appInfoBinding.items = ((DatabaseManager) appInfoBinding.database).getAll();
                AppHelper appHelper3 = (AppHelper) appInfoBinding.listener;
                // Without a listener the reloaded items are only stored, not pushed anywhere.
                if (appHelper3 != null) {
                    appHelper3.updateDisplays((List) appInfoBinding.items);
                    return;
                }
                return;
            case 26:
                ScreenShareViewModel screenShareViewModel = (ScreenShareViewModel) this.target;
                Logger logger = LogHelper.logger;
                LogHelper.debug(screenShareViewModel.tag, "reportTouchPadUpEvent");
                // The last tap is sent with the second argument true and then recycled.
                MotionEvent motionEvent = screenShareViewModel.lastTapEvent;
                if (motionEvent != null) {
                    // sendEvent scales the pointer positions to the picture itself.
                    screenShareViewModel.sendEvent(motionEvent, true);
                }
                MotionEvent motionEvent2 = screenShareViewModel.lastTapEvent;
                if (motionEvent2 != null) {
                    // Recycling must come after sendEvent, because a recycled MotionEvent may not
                    // be used again.
                    motionEvent2.recycle();
                }
                // Clearing the field keeps a later run from sending or recycling the same event
                // twice; with no stored tap the job only logs.
                screenShareViewModel.lastTapEvent = null;
                return;
            case 27:
                AppStreamUploadCallback actionBinding2 = ((ScreenshotHandler) this.target).actionQueue;
                Handler handler = (Handler) actionBinding2.second;
                if (handler != null) {
                    // Pending messages are dropped first, so nothing queued runs during shutdown.
                    handler.removeCallbacksAndMessages(null);
                }
                Thread thread = (HandlerThread) actionBinding2.first;
                if (thread != null) {
                    thread.interrupt();
                }
                HandlerThread thread2 = (HandlerThread) actionBinding2.first;
                if (thread2 != null) {
                    // quitSafely stops the looper once the remaining due messages, which are none
                    // after the removal above, have been handled.
                    thread2.quitSafely();
                }
                // Both references are cleared so later code sees that no screenshot thread or
                // handler exists.
                actionBinding2.first = null;
                actionBinding2.second = null;
                if (DebugFlags.debuggable) {
                    Log.d(ScreenshotHandler.TAG, "screenshot thread quit");
                }
                return;
            default:
                FileViewModel fileViewModel = (FileViewModel) this.target;
                // Builds one search-result group per device entry in fileRequestStateMap. When
                // that map is null, an empty list is still posted, so observers still receive an
                // update.
                ArrayList arrayList = new ArrayList();
                ConcurrentHashMap<String, Integer> concurrentHashMap = fileViewModel.fileRequestStateMap;
                if (concurrentHashMap != null) {
                    for (Map.Entry<String, Integer> entry : concurrentHashMap.entrySet()) {
                        String normalizeKey = FileViewModel.normalizeDeviceId(entry.getKey());
                        // A null request state counts as 0.
                        int intValue = entry.getValue() == null ? 0 : entry.getValue().intValue();
                        RemoteClient remoteClient2 = null;
                        // An empty normalized key stands for this device, so a local client is
                        // synthesized from the device name and form factor instead of being looked
                        // up.
                        if (TextUtils.isEmpty(normalizeKey)) {
                            RemoteClient remoteClient3 = new RemoteClient();
                            remoteClient3.setDeviceName(MotoSettingsUtils.getDeviceName(MobileDesktopApplication.instance));
                            remoteClient3.setScType(Utils.getFormFactor());
                            remoteClient2 = remoteClient3;
                        } else {
                            // An unknown remote device is warned about, and its entry then
                            // produces no group.
                            remoteClient2 = RemoteClientManager.getInstance().getRemoteClient2(normalizeKey);
                            if (remoteClient2 == null) {
                                MotoDesktopLog.warn("SearchFileViewModel", "onDataChange() remoteClient == null");
                            }
                        }
                        if (remoteClient2 != null) {
                            List<AIPluginOutputBean> list = fileViewModel.results.get(normalizeKey);
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            ArrayList arrayList2 = new ArrayList();
                            LinkedHashMap<String, AIPluginOutputBean.AIPluginOutputFileItem> linkedHashMap = new LinkedHashMap<>();
                            for (int i10 = 0; i10 < list.size(); i10++) {
                                AIPluginOutputBean aIPluginOutputBean = list.get(i10);
                                // Only outputs marked as results, with error code 0 and a non-null
                                // file list, contribute; failed or empty plugin answers are
                                // skipped.
                                if (aIPluginOutputBean.isResult() && aIPluginOutputBean.getErrorCode() == 0 && aIPluginOutputBean.getData() != null && aIPluginOutputBean.getData().getFiles() != null) {
                                    List<AIPluginOutputBean.AIPluginOutputFileItem> files = aIPluginOutputBean.getData().getFiles();
                                    if (!files.isEmpty()) {
                                        for (AIPluginOutputBean.AIPluginOutputFileItem aIPluginOutputFileItem : files) {
                                            String path = aIPluginOutputFileItem.getPath();
                                            if (!TextUtils.isEmpty(path)) {
                                                // Files are deduplicated by path across all plugin
                                                // outputs for the device, keeping the first
                                                // occurrence in list order. For example, two plugins
                                                // both returning /a.txt yield one item, owned by the
                                                // first plugin's output.
                                                AIPluginOutputBean.AIPluginOutputFileItem aIPluginOutputFileItem2 = linkedHashMap.get(path);
                                                if (aIPluginOutputFileItem2 == null) {
                                                    linkedHashMap.put(path, aIPluginOutputFileItem);
                                                    aIPluginOutputFileItem.setRemoteClient(remoteClient2);
                                                    arrayList2.add(aIPluginOutputFileItem);
                                                } else {
                                                    // A duplicate path only records the later plugin's
                                                    // name on the kept item; the duplicate itself is
                                                    // dropped and never gets a remote client.
                                                    aIPluginOutputFileItem2.setDebugFileSource(aIPluginOutputBean.getPluginName());
                                                }
                                            }
                                        }
                                    } else {
                                        continue;
                                    }
                                }
                            }
                            // A device with no usable files still gets a group when its request
                            // state is 1, so that state stays visible to the UI.
                            if (!arrayList2.isEmpty() || intValue == 1) {
                                FileSearchBean fileSearchBean = new FileSearchBean();
                                fileSearchBean.setRemoteClient(remoteClient2);
                                // A client with an empty real device id is titled with the local
                                // device name and marked as this device.
                                if (TextUtils.isEmpty(remoteClient2.getRealDeviceId())) {
                                    fileSearchBean.setTitle(MotoSettingsUtils.getDeviceName(MobileDesktopApplication.instance));
                                    fileSearchBean.setThisDevice(true);
                                } else {
                                    fileSearchBean.setTitle(remoteClient2.getDeviceName());
                                }
                                fileSearchBean.setFileInfos(arrayList2);
                                fileSearchBean.setStatus(intValue);
                                arrayList.add(fileSearchBean);
                            }
                        }
                    }
                }
                // The assembled groups are posted as one FileImageData, together with the view
                // model's context.
                FileImageData fileImageData = new FileImageData(fileViewModel.context, arrayList);
                fileViewModel.fileImageDataLiveData.postValue(fileImageData);
                return;
        }
    }
}
