package com.motorola.mobiledesktop;

import com.motorola.cn.shareunion.motowebsocket.ShareFiles;

import org.greenrobot.eventbus.EventBus;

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
public final class CfbParameters {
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
