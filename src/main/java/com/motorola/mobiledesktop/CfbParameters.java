package com.motorola.mobiledesktop;

import com.motorola.cn.shareunion.motowebsocket.ISurfaceCallback;
import com.motorola.cn.shareunion.motowebsocket.IShareProcessCallback;
import com.motorola.cn.shareunion.motowebsocket.ShareFiles;
import com.motorola.cn.shareunion.utils.JsonHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The R8-merged holder named CfbParameters. Written here in its peer-link role only: the verifier
 * R4WsClient.createWebSocket hangs on each wss connection it opens (ClientInfo.verifier). It keeps
 * the owning client, the PC address and network the socket goes to, the connection, and the
 * attempts left; R4WebSocket and ClientInfo report the socket's fate through it.
 * Share-union controller role (the singleton getInstance returns): the share manager, the files
 * being sent and their thumbnail, the peers' cache, and the send tasks in progress; it turns the
 * send progress and results into ReceiverProgressEvents (isReceive false) for FileSendManager.
 * (The slice builder role is not written here.)
 */
public final class CfbParameters implements IShareProcessCallback, ISurfaceCallback {
    private static CfbParameters instance;

    /** The share-union ShareManager (its third is the ShareFileSession, its fourth the client side). */
    public Object shareManager;
    /** Per-peer entries, keyed by peer address; a finished peer is removed. */
    public Object cache = new HashMap();
    /** The files being sent (set by PreparedFilesSender before the send starts). */
    public ShareFiles shareFiles;
    /** The compressed thumbnail of the files being sent. */
    public Object thumbnail;
    /** Send tasks in progress: task id -> bytes sent so far. */
    public Object pendingTasks = new HashMap();

    public static synchronized CfbParameters getInstance() {
        if (instance == null) {
            instance = new CfbParameters();
        }
        return instance;
    }

    /**
     * The peer has read sent bytes of total for task taskId: the task is in progress and
     * FileSendManager is told the progress (percent; 100 once all bytes are out).
     */
    public final void onTimestamp(String taskId, long sent, long total) {
        synchronized (this.pendingTasks) {
            ((HashMap) this.pendingTasks).put(taskId, sent);
        }
        int percent = total > 0L ? (int) (sent * 100L / total) : 0;
        EventBus.getDefault().post(new ReceiverProgressEvent(taskId, false, percent, 0, sent, total));
    }

    /** Task taskId is no longer in progress. */
    public final void clearSession(String taskId) {
        synchronized (this.pendingTasks) {
            ((HashMap) this.pendingTasks).remove(taskId);
        }
    }

    /**
     * Task taskId finished. code is ConnectLongServerCache.chectReason's result: negative when no
     * failure reason applies, else the FileTransferErrors code. active tells a finish this side
     * ended from one the peer reported.
     */
    public final void notifyResult(String taskId, Boolean active, int code) {
        clearSession(taskId);
        EventBus.getDefault().post(new ReceiverProgressEvent(taskId, false, code < 0 ? 100 : -1, code, 0L, 0L));
    }

    /**
     * The share server's channel failed with an I/O error (CloseOnIoErrorHandler): the session
     * has ended as when its websocket goes inactive, so the same ConnectServerExitEvent is posted
     * (reading: HttpRequestHandler's onChannelException path).
     */
    public final void handleConnectionError() {
        TraceLog.info("kf6", "onChannelException");
        EventBus.getDefault().post(new ConnectServerExitEvent());
    }

    /** After a peer is gone: the files, thumbnail and tasks of the last send are dropped. */
    public final void refresh() {
        this.shareFiles = null;
        this.thumbnail = null;
        synchronized (this.pendingTasks) {
            ((HashMap) this.pendingTasks).clear();
        }
    }

    /**
     * Share-union receiving side (ShareRequestHandler's sendRequest without a thumbnail): a peer
     * offers shareFiles. FileSendManager takes it as the incoming mission (ReceiveFileEvent: the
     * sender's name, the mission JSON, the first file's name) and asks the user to confirm.
     */
    public static void onFilesReceived(ShareFiles shareFiles) {
        String firstName = shareFiles.files != null && !shareFiles.files.isEmpty()
                ? shareFiles.files.get(0).name : shareFiles.name;
        EventBus.getDefault().post(new ReceiveFileEvent(shareFiles.getSenderName(),
                JsonHelper.GSON.toJson(shareFiles), firstName));
    }

    /**
     * The thumbnail fetch for an offered share ended (ClientSurfaceCoverRunnable; cover is null
     * when it failed): the offer goes on as one without a thumbnail (reading: the confirm screen
     * and ReceiveFileEvent carry no cover; the cover stays in the client's cover cache).
     */
    @Override
    public void onSurfaceCover(byte[] cover, String title, ShareFiles shareFiles) {
        TraceLog.info("kf6", "onSurfaceCover " + title + " hasCover:" + (cover != null));
        onFilesReceived(shareFiles);
    }

    /** The peer confirmed task taskId (from offset): the sender's first progress report. */
    @Override
    public void onShareConfirmed(String taskId, long offset) {
        EventBus.getDefault().post(new SendFileProgressEvent(taskId));
    }

    /** A received task's data started to arrive (ClientFileDownloadCallback). */
    @Override
    public void onShareStart(String taskId, int filesCount, long totalFileSize) {
        EventBus.getDefault().post(new ReceiverProgressEvent(taskId, true, 0, 0, 0L, totalFileSize));
    }

    /**
     * transData of pageNum bytes of a received task are in. The percent stays below 100 until
     * onShareCompleted: the files are renamed to their names only then.
     */
    @Override
    public void onShareProgress(String taskId, int fileId, long transData, long pageNum) {
        int percent = pageNum > 0L ? (int) Math.min(99L, transData * 100L / pageNum) : 0;
        EventBus.getDefault().post(new ReceiverProgressEvent(taskId, true, percent, 0, transData, pageNum));
    }

    /** All bytes of a received task are in; completion follows (onShareCompleted). */
    @Override
    public void onShareFinish(String taskId, int filesCount, long totalFileSize) {
        onShareProgress(taskId, filesCount, totalFileSize, totalFileSize);
    }

    /**
     * Task taskId completed: on the receiving side (isReceive true, ClientFileDownloadRunnable,
     * with the received files' paths) after the files got their names; on the sending side
     * (ShareRequestHandler, a type 1 status from the receiver; no paths).
     */
    @Override
    public void onShareCompleted(String taskId, ArrayList<String> shareFiles, boolean isReceive) {
        clearSession(taskId);
        EventBus.getDefault().post(new ReceiverProgressEvent(taskId, isReceive, 100, 0, 0L, 0L));
    }

    /** A sent task was cancelled with reason (a FileTransferErrors code): as notifyResult. */
    @Override
    public void onShareCancelled(String taskId, Boolean isToAll, Integer reason) {
        notifyResult(taskId, isToAll, reason.intValue());
    }

    /**
     * A received task was cancelled (ConfirmFileConnectionViewModel finds it cancelled before the
     * download starts): bySelf tells this side's cancel from the peer's, reason is the
     * FileTransferErrors code.
     */
    public final void notifyTaskCancelled(String taskId, boolean bySelf, int reason) {
        clearSession(taskId);
        EventBus.getDefault().post(new ReceiverProgressEvent(taskId, true, -1, reason, 0L, 0L));
    }

    /**
     * A received task ended short: filesDone files arrived. errorCode 0 is the full-disk case
     * (ClientFileDownloadCallback then records "no enough space"), reported as code 3.
     */
    @Override
    public void onShareError(String taskId, int filesDone, int errorCode) {
        clearSession(taskId);
        EventBus.getDefault().post(new ReceiverProgressEvent(taskId, true, -1, errorCode == 0 ? 3 : errorCode, 0L, 0L));
    }

    /**
     * The share server wrote every file of sent task taskId (ServerFileDownloadRunnable): the
     * task is no longer in progress on this side; the receiver's type 1 status completes it
     * (onShareCompleted).
     */
    public final void onTransferComplete(String taskId) {
        TraceLog.info("kf6", "onTransferComplete " + taskId);
        clearSession(taskId);
    }

    /**
     * Writing sent task taskId failed with status (ServerFileDownloadRunnable: -2 read error, -3
     * file not found, -4 write error); the receiver was sent a type 2 status. FileSendManager
     * hears it as a failed send with that code.
     */
    public final void onTransferFailed(int status, String taskId) {
        clearSession(taskId);
        EventBus.getDefault().post(new ReceiverProgressEvent(taskId, false, -1, status, 0L, 0L));
    }

    /** The R4WsClient that opened the socket. */
    public Object client;
    /** The PC address the socket connects to. */
    public String pcIp;
    /** The network the socket goes over. */
    public R4Network network;
    /** The connection the socket belongs to. */
    public ClientInfo connection;
    /** Connect attempts left for this PC address, the first one included. */
    public int limit;

    /**
     * The socket closed or failed (R4WebSocket reports it once): the client's handleWsFailure
     * (DispatchTask case 8) runs on its thread with this PC address, network and the attempts left.
     */
    public final void onUnavailable() {
        final R4WsClient owner = (R4WsClient) this.client;
        MotoDesktopLog.debug("R4WsClient", "onWsUnavailable pcIp:" + this.pcIp + ", limit:" + this.limit + ", connection:" + this.connection);
        owner.execute(new DispatchTask(owner, this.network, this.pcIp, this.limit));
    }
}
