/*
 * Drives a prompt for an incoming file transfer and carries out its outcome at most once. The
 * caller fills in the flags, taskKey or missionId, serviceController and connectedLiveData.
 * acceptOrDeny then starts the transfer when isFileTransfer is set and the connection is up, and
 * otherwise cancels or stops it. There are three routes: a mission received through
 * FileSendManager, a download held by ReadyForAssistService, and a download held by
 * FileExServiceHelper. isExecuted makes the decision one-shot, onCleared runs it if nothing else
 * did, and doneLiveData turns true when it finishes.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import android.text.TextUtils;

import com.motorola.cn.shareunion.motowebsocket.ClientFileDownloadCallback;
import com.motorola.cn.shareunion.motowebsocket.ClientFileDownloadRunnable;
import com.motorola.cn.shareunion.motowebsocket.ClientReceiveFlag;
import com.motorola.cn.shareunion.motowebsocket.ConnectService;
import com.motorola.cn.shareunion.motowebsocket.ShareFiles;
import com.motorola.cn.shareunion.motowebsocket.WifiLongClientBean;
import com.motorola.cn.shareunion.motowebsocket.WifiLongClientCache;
import com.motorola.cn.shareunion.utils.JsonHelper;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.mobiledesktop.service.beans.FileExPc2PhoneBeforeParamsData;
import com.motorola.readyforassist.service.ReadyForAssistService;

import io.netty.handler.codec.http.HttpHeaderNames;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class ConfirmFileConnectionViewModel extends ViewModel {
    public String cancelReason;
    /**
     * Must be set before acceptOrDeny runs, because it is stopped there without a null check.
     */
    public CountdownTimer serviceController;
    public String hostName;
    /**
     * Key into the helpers' download-parameter maps on the two non-mission routes; getFileName
     * also returns it.
     */
    public String taskKey;
    /**
     * JSON text of a ShareFiles, parsed only on the mission route.
     */
    public String missionId;
    public final AppViewModel2 statusLiveData = new AppViewModel2();
    /**
     * Holds whether the connection is up; isConnected reads it at the moment the choice is made.
     */
    public final AppViewModel2 connectedLiveData = new AppViewModel2();
    public final AppViewModel2 doneLiveData = new AppViewModel2();
    /**
     * Only when this is true and the connection value is true does the accepting branch run; when
     * it is false the call always refuses.
     */
    public boolean isFileTransfer = false;
    /**
     * Route choice: isMission is checked first, then isReadyForAssist, and with neither set the
     * FileExServiceHelper route is used.
     */
    public boolean isMission = false;
    public boolean isAccepted = false;
    /**
     * One-shot guard shared by acceptOrDeny and onCleared.
     */
    public boolean isExecuted = false;
    public boolean isReadyForAssist = false;

    public ConfirmFileConnectionViewModel() {
        MotoDesktopLog.debug("FileConnectionConfirmViewModel", "FileConnectionConfirmViewModel() init");
    }

    /**
     * Resolves the prompt. If isFileTransfer is set and the connected value is true, it accepts on
     * the chosen route; otherwise it refuses on that route. Either way doneLiveData ends true.
     */
    public final void acceptOrDeny() {
        if (this.isExecuted) {
            MotoDesktopLog.info("FileConnectionConfirmViewModel", "acceptOrDenyService isExecuted: " + this.isExecuted);
            return;
        }
        // Set before any work, so a repeat call, such as the one from onCleared, returns at the
        // guard above.
        this.isExecuted = true;
        this.serviceController.stop();
        // The transfer starts only while the connection is still up; otherwise it is refused.
        if (this.isFileTransfer && isConnected()) {
            if (this.isMission) {
                FileSendManager fileSendManagerInstance = FileSendManager.getInstance(MobileDesktopApplication.instance);
                String missionId = this.missionId;
                fileSendManagerInstance.getClass();
                // When this check fails the mission route does nothing more, yet doneLiveData is
                // still set.
                if (DeviceFeatures.isFeatureEnabled()) {
                    ShareFiles shareFiles = (ShareFiles) JsonHelper.fromJson(missionId, ShareFiles.class);
                    // A null parse result only logs, and no mission state is reported.
                    if (shareFiles == null) {
                        TraceLog.warn("mj3", " downloadReceiveFiles mission is null");
                    } else if (fileSendManagerInstance.receiveMission == null) {
                        TraceLog.warn("mj3", " this mission " + shareFiles.toString() + " is canceled already");
                    } else {
                        Analytics2.getInstance(fileSendManagerInstance.context).logEvent("f_trns");
                        ShareManager shareManager = (ShareManager) CfbParameters.getInstance().shareManager;
                        // Without a ShareManager no download starts, but the mission state below
                        // is still reported.
                        if (shareManager != null) {
                            ShareManager delegate = (ShareManager) shareManager.fourth;
                            ((ConnectService) shareManager.first).getClass();
                            CfbParameters parameters = CfbParameters.getInstance();
                            // Holding the task status cache lock keeps the LOCK check and the
                            // canceller and reason lookups together as one step.
                            synchronized (((WifiLongClientCache) delegate.first).getTaskStatusCache()) {
                                if (((WifiLongClientCache) delegate.first).getTaskStatusCache().get(shareFiles.taskId) == SyncConstants.LOCK) {
                                    TraceLog.debug("yl3", "has cancelled");
                                    synchronized (((WifiLongClientCache) delegate.first).getClientLock()) {
                                        // Each entry is removed as it is read, so a task's cancel
                                        // details are passed on once; absent entries default to
                                        // false and 0.
                                        boolean cancelledBySelf = ((WifiLongClientCache) delegate.first).getTaskCancellerCache()
                                                .containsKey(shareFiles.taskId)
                                                ? (((WifiLongClientCache) delegate.first).getTaskCancellerCache()
                                                .remove(shareFiles.taskId)).booleanValue() : false;
                                        int reason = ((WifiLongClientCache) delegate.first).getTaskReasonCache()
                                                .containsKey(shareFiles.taskId)
                                                ? (((WifiLongClientCache) delegate.first).getTaskReasonCache()
                                                .remove(shareFiles.taskId)).intValue() : 0;
                                        parameters.notifyTaskCancelled(shareFiles.taskId, cancelledBySelf, reason);
                                    }
                                } else {
                                    parameters.getClass();
                                    TraceLog.debug("ep1", "send/receive make sure");
                                }
                            }
                            // receiveFlag is shared by the runnable's callback and the HTTP
                            // callback below, which ties both halves of one receive to the same
                            // flag.
                            ClientReceiveFlag receiveFlag = new ClientReceiveFlag(shareFiles);
                            ClientFileDownloadRunnable receiveTask = new ClientFileDownloadRunnable(shareFiles, parameters,
                                    ((WifiLongClientBean) delegate.second).getConnectService());
                            receiveTask.listener = new ReceiveTaskCallback(delegate, receiveFlag, shareFiles, parameters);
                            // The runnable runs on its own thread, and the HTTP request is queued
                            // right after it, so the two run side by side.
                            new Thread(receiveTask).start();
                            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                            WifiLongClientBean clientBean = (WifiLongClientBean) delegate.second;
                            String hostName = clientBean.getHostName();
                            int localPort = clientBean.getLocalPort();
                            String taskId = shareFiles.taskId;
                            // The task id is appended as the taskId query value of the download
                            // URL.
                            requestBuilder.url(StringBuilders.concat("https://", localPort, hostName, ":", "/download?taskId=").append(taskId)
                                    .toString());
                            requestBuilder.header(HttpHeaderNames.CONTENT_TYPE.toString(), "application/x-tar");
                            requestBuilder.method("GET", null);
                            okhttp3.Request request = requestBuilder.build();
                            TraceLog.debug("yl3", "downloadRequest download url=" + request);
                            ConnectService connectService = ((WifiLongClientBean) delegate.second).getConnectService();
                            // The HTTP response goes to ClientFileDownloadCallback, whose listener
                            // reports through the same receiveFlag.
                            ClientFileDownloadCallback downloadCallback = new ClientFileDownloadCallback(shareFiles, connectService, parameters);
                            downloadCallback.setListener(new ReceiveFlagListener(delegate, receiveFlag));
                            ((WifiLongClientBean) delegate.second).getWsClientOkHttp().newCall(request).enqueue(downloadCallback);
                        }
                        // Reached whether or not a download was started; receiveMission is
                        // non-null here because of the check above.
                        fileSendManagerInstance.reportMissionState(fileSendManagerInstance.receiveMission.taskId, 1, 0L, 1L);
                        if (DeviceFeatures.isFeatureEnabled()) {
                            fileSendManagerInstance.receiving = true;
                        }
                    }
                }
            } else if (this.isReadyForAssist) {
                ReadyForAssistService assistFileExServiceHelper = ReadyForAssistService.getInstance(MobileDesktopApplication.instance);
                String str = this.taskKey;
                assistFileExServiceHelper.getClass();
                AssistLog.logDebug("e", "startDownload " + str);
                FileExPc2PhoneBeforeParamsData fileExPc2PhoneBeforeParamsData = assistFileExServiceHelper.mDownloadParams.get(str);
                // Only parameters still in state 0 move to state 1; a missing key or any other
                // state is left alone.
                if (fileExPc2PhoneBeforeParamsData != null && fileExPc2PhoneBeforeParamsData.getState() == 0) {
                    fileExPc2PhoneBeforeParamsData.setState(1);
                }
            } else {
                FileExServiceHelper fileExServiceHelperInstance = FileExServiceHelper.getInstance(MobileDesktopApplication.instance);
                String str2 = this.taskKey;
                fileExServiceHelperInstance.getClass();
                MotoDesktopLog.info("FileExServiceHelper", "startDownload " + str2);
                FileExPc2PhoneBeforeParamsData fileExPc2PhoneBeforeParamsData2 = (FileExPc2PhoneBeforeParamsData) fileExServiceHelperInstance.downloadParams.get(str2);
                // Same state 0 to 1 step as the assist route, applied to FileExServiceHelper's
                // map.
                if (fileExPc2PhoneBeforeParamsData2 != null && fileExPc2PhoneBeforeParamsData2.getState() == 0) {
                    fileExPc2PhoneBeforeParamsData2.setState(1);
                }
            }
        } else if (this.isMission) {
            // Refusing a mission cancels the whole receive through FileSendManager.
            FileSendManager.getInstance(MobileDesktopApplication.instance).cancelReceiveFiles();
        } else if (this.isReadyForAssist) {
            ReadyForAssistService.getInstance(MobileDesktopApplication.instance).stopDownload(this.taskKey);
        } else {
            FileExServiceHelper.getInstance(MobileDesktopApplication.instance).stopDownload(this.taskKey);
        }
        // Set on every path that gets past the guard.
        this.doneLiveData.setValue(Boolean.TRUE);
    }

    /**
     * A null or empty taskKey gives an empty string.
     */
    public final String getFileName() {
        return TextUtils.isEmpty(this.taskKey) ? "" : this.taskKey;
    }

    /**
     * An unset value counts as not connected.
     */
    public final boolean isConnected() {
        androidx.lifecycle.LiveData bVar = this.connectedLiveData;
        return bVar != null && bVar.getValue() != null && ((Boolean) bVar.getValue()).booleanValue();
    }

    /**
     * If no decision was made, this runs acceptOrDeny so the transfer is still resolved; with
     * isFileTransfer set and the connection still up, that accepts it.
     */
    @Override
    public final void onCleared() {
        MotoDesktopLog.debug("FileConnectionConfirmViewModel", "onCleared() " + isConnected());
        if (this.isExecuted) {
            return;
        }
        acceptOrDeny();
    }
}
