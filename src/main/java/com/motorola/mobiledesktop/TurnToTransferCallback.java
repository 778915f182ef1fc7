/*
 * Handles callbacks for a file send through TurnToTransferServiceHelper. onReady sends the receive
 * port, fingerprint and TLS token to the remote client. onStart records the time and vibrates.
 * onComplete logs size and duration, then finishes according to the share channel. onFailure shows
 * an error dialog and aborts the task. The shared state is task, a GenericHolder whose data is the
 * FileShareManager and whose size is the channel, together with client and the weakly held
 * context. onStart must run before onComplete for the duration to be correct.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.Intent;

import api.SendFilesCallback;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.beans.FileExSendData;
import com.motorola.mobiledesktop.smartshare.bean.AnimationEvent;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import org.greenrobot.eventbus.EventBus;

public final class TurnToTransferCallback implements SendFilesCallback {
    public static final long[] EMPTY_LONG_ARRAY = new long[0];
    /**
     * Expected to hold a WeakReference to a Context, which onReady casts and dereferences.
     */
    public Object contextRef;
    public Serializable client;
    /**
     * Either null or a GenericHolder. When it is null, the start, complete and failure handlers
     * only log.
     */
    public Object task;
    public long startTimeMillis;

    @Override
    public final boolean onRequest(String type, int requestId, String receivedCode) {
        return true;
    }

    @Override
    public final void onSavedFilePaths(String type, String fileNames, long totalSize) {
    }

    @Override
    public final void onReady(String deviceId, String fingerPrint, String tlsKey, long receivePort) {
        MotoDesktopLog.debug("TurnToTransferServiceHelper", "onReady deviceId:" + deviceId + ", port:" + receivePort);
        // The long port is cast to int. A value above Integer.MAX_VALUE would wrap to a negative
        // port.
        FileExSendData fileExSendData = new FileExSendData("1.0.0", 2, (int) receivePort, 34);
        fileExSendData.setFingerprint(fingerPrint);
        fileExSendData.setToken(tlsKey);
        RemoteClient remoteClient = (RemoteClient) this.client;
        // This sets the service id on the shared client object itself before the send, so the
        // change outlives this call.
        remoteClient.setServiceId(2);
        ConnectivityManager2.getInstance((Context) ((WeakReference) this.contextRef).get())
                .sendDataWithSource(remoteClient, fileExSendData, false, false);
    }

    @Override
    public final void onProgress(String type, int requestId, long totalSize, long sentSize) {
        MotoDesktopLog.debug("TurnToTransferServiceHelper",
                LogFormatter.buildMessage("onProgress requestId:", requestId, type, ", Type:", ", totalSize:")
                        .append(totalSize).append(", completedSize:").append(sentSize).toString());
    }

    @Override
    public final void onStart(String type, int requestId, long totalSize) {
        MotoDesktopLog.info("TurnToTransferServiceHelper",
                LogFormatter.buildMessage("onStart requestId:", requestId, type, ", Type:", ", totalSize:")
                        .append(totalSize).toString());
        // onComplete subtracts this value to get the duration. If onComplete arrives without an
        // earlier onStart, the value is 0 and the duration is measured from the epoch.
        this.startTimeMillis = System.currentTimeMillis();
        GenericHolder genericHolder = (GenericHolder) this.task;
        if (genericHolder != null) {
            FileShareManager fileShareManager = (FileShareManager) genericHolder.data;
            fileShareManager.vibrator.vibrate(fileShareManager.vibrationEffect);
        }
    }

    @Override
    public final void onComplete(String type, int requestId, long totalSize) {
        MotoDesktopLog.info("TurnToTransferServiceHelper",
                LogFormatter.buildMessage("onComplete requestId:", requestId, type, ", Type:", ", totalSize:")
                        .append(totalSize).toString());
        // Both analytics calls use the same "5" tag, so size and duration are grouped together.
        Analytics2.getInstance().logTransferSize(totalSize, "5");
        Analytics2.getInstance().logTransferDuration(System.currentTimeMillis() - this.startTimeMillis, "5");
        GenericHolder genericHolder = (GenericHolder) this.task;
        if (genericHolder != null) {
            MotoDesktopLog.warnNoDetail("FileShareManager", "ShareCallbcak onComplete");
            FileShareManager fileShareManager = (FileShareManager) genericHolder.data;
            Context context = fileShareManager.context;
            // The transfer is marked completed and the cache is cleared before the channel check,
            // so this happens for every channel.
            fileShareManager.transferCompleted = true;
            FileTransferManager2.getInstance(context).clearCache(3);
            int shareChannel = genericHolder.size;
            // Channel 5 posts an animation event. Channel 6 may start the remote animation, then
            // clears transferInProgress and cancels the pending timeout. Any other channel stops
            // here.
            if (shareChannel != 5) {
                if (shareChannel == 6) {
                    if (FileShareManager.isRemoteSupportTtt(fileShareManager.remoteClient)) {
                        MotoDesktopLog.warnNoDetail("FileShareManager", "ShareCallbcak onComplete SHARE_CHANNEL_MCP isRemoteSupportTTT support!");
                        TurnToTransferServiceHelper.getInstance(context).sendStartAnimation(fileShareManager.remoteClient);
                    }
                    MotoDesktopLog.debug("FileShareManager", "finishTask");
                    fileShareManager.transferInProgress = false;
                    fileShareManager.mainHandler.removeCallbacks(fileShareManager.timeoutTask);
                    return;
                }
                return;
            }
            final boolean isRotated = fileShareManager.rotateEnd;
            // For example, rotateEnd false posts AnimationEvent(2), and rotateEnd true posts
            // AnimationEvent(1).
            EventBus.getDefault().post(new AnimationEvent(!isRotated ? 2 : 1));
        }
    }

    @Override
    public final void onFailure(String type, int requestId, int errorCode, String errorMsg) {
        Intent intent;
        MotoDesktopLog.info("TurnToTransferServiceHelper",
                LogFormatter.buildMessage("onFailure requestId:", requestId, type, ", Type:", ", code:")
                        .append(errorCode).append(", reason:").append(errorMsg).toString());
        GenericHolder genericHolder = (GenericHolder) this.task;
        if (genericHolder != null) {
            int shareChannel = genericHolder.size;
            FileShareManager fileShareManager = (FileShareManager) genericHolder.data;
            // Only channel 5 records the failure event. The dialog, cache clear and abort below
            // happen for every channel.
            if (shareChannel == 5) {
                Analytics2.getInstance(fileShareManager.context).logEvent("fa_ttt");
            }
            int errFlagType = ActionNoticeCommonDialogActivity.NO_FLAGS;
            Context context = MobileDesktopApplication.instance;
            intent = new Intent(MobileDesktopApplication.instance, ActionNoticeCommonDialogActivity.class);
            intent.putExtra("dialog_title", context.getString(R.string.ttt_transfer_failed));
            intent.putExtra("dialog_des", context.getString(R.string.ttt_transfer_failed_desc));
            intent.putExtra("dialog_style", 15);
            intent.putExtra("dialog_event", 17);
            // 0x10008000 combines FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK, which is
            // required when starting the activity from the application context.
            intent.addFlags(0x10008000);
            int displayId = Utils.getR4RunningDisplayId2(MobileDesktopApplication.instance);
            MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, displayId);
            Context context2 = fileShareManager.context;
            FileTransferManager2.getInstance(context2).clearCache(3);
            // The task is aborted only after the cache is cleared and the dialog is launched.
            fileShareManager.abortTask();
        }
    }
}
