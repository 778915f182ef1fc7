/*
 * Runs one file-sharing session over a WebSocket server connection. The constructor wires a server
 * bean, a share cache, a request handler and an event queue, then starts the bean with the given
 * Wi-Fi info and port. When a share ends, onShareFinished resolves the close reason against the
 * cache. It then either reports a failure status to the peer or notifies the CfbParameters
 * singleton. Messages go out as text frames on the bean's current channel, if one is open.
 */
package com.motorola.mobiledesktop;

import com.motorola.cn.shareunion.motowebsocket.ConnectLongServerBean;
import com.motorola.cn.shareunion.motowebsocket.ConnectLongServerCache;
import com.motorola.cn.shareunion.motowebsocket.ConnectService;
import com.motorola.cn.shareunion.motowebsocket.ShareFiles;

import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.util.internal.logging.InternalLoggerFactory;
import io.netty.util.internal.logging.JdkLoggerFactory;

import java.io.IOException;

/**
 * 文件分享会话
 */
public final class ShareFileSession {
    static {
        // Runs once when the class loads, so Netty's internal logging goes through
        // java.util.logging before any channel is created.
        InternalLoggerFactory.setDefaultFactory(JdkLoggerFactory.INSTANCE);
    }

    // 会话绑定的管理模型数据
    public final ConnectLongServerBean serverBean;

    // 会话绑定的缓存模型数据
    public final ConnectLongServerCache serverCache;

    public final ShareRequestHandler messageHandler;

    public final ConnectEventHandler taskQueue;

    // Download progress sink handed to ServerFileDownloadRunnable: records/clears per-task send
    // timestamps (ViewContainer.recordTimestamp/clearTimestamp report to CfbParameters).
    public final ViewContainer listener = new ViewContainer(0, false);

    // 上下文交互服务模块
    public DesktopEventHandler serviceHolder = null;

    /**
     * 文件分享会话任务
     *
     * @param service 上下文对象
     * @param wifiInfo wifi基础信息
     * @param localPort 会话地址数据
     */
    public ShareFileSession(ConnectService service, String wifiInfo, int localPort) throws IOException {
        serverBean = new ConnectLongServerBean();
        serverCache = new ConnectLongServerCache();
        messageHandler = new ShareRequestHandler(1);
        // The task queue holds the session's transfer callback (a ConfigCallback whose target is
        // this session), which the HTTP handler and the open listener read back.
        taskQueue = new ConnectEventHandler(new ConfigCallback(this, 14), 19);

        messageHandler.delegate = new StateHolder4(this, 12);

        // The service is set first because it is read back from the bean just below for the proxy.
        serverBean.setConnectService(service);
        Object shared = DesktopEventHandler.DEFAULT;
        ConnectService connectService = serverBean.getConnectService();
        DesktopEventHandler proxy = new DesktopEventHandler(18, false);
        proxy.state = connectService;
        serviceHolder = proxy;
        // Start data is initialised and the listener attached before initBaseWifi, which is called
        // last with the address details.
        serverBean.initStartData();
        serverBean.setListener(new DesktopEventHandler(this, 15));

        serverBean.initBaseWifi(wifiInfo, localPort);
    }

    public final void onShareFinished(String shareFileID, String shareReason, boolean active) {
        // Unknown share IDs are ignored and nothing is sent or reported.
        ShareFiles shareFile = serverCache.getShareFilesCache().get(shareFileID);
        if (shareFile == null) {
            return;
        }

        // -1 marks reason text that matched none of the known values, or a share that was not
        // ended actively.
        int closeReason = -1;

        // Reason text is matched ignoring case, e.g. "Timeout" gives 0 and "no enough space" gives
        // 3.
        if (active) {
            String[] reasonNames = FileTransferErrors.names;
            if ("timeout".equalsIgnoreCase(shareReason)) {
                closeReason = 0;
            } else if ("user interrupt".equalsIgnoreCase(shareReason)) {
                closeReason = 1;
            } else if ("user refuse".equalsIgnoreCase(shareReason)) {
                closeReason = 2;
            } else if ("no enough space".equalsIgnoreCase(shareReason)) {
                closeReason = 3;
            }
        }

        serverCache.disTask(shareFileID);
        // The returned status code picks the failure wording for passive ends and is passed on as
        // the result code for active ones.
        int statusCode = serverCache.chectReason(shareFile, active, closeReason, shareReason);
        if (!active) {
            String[] reasonNames = FileTransferErrors.names;
            // Codes 0 to 2 replace the reason with its canonical text; any other code keeps the
            // caller's text.
            switch (statusCode) {
                case 0:
                    shareReason = "timeout";
                    break;
                case 1:
                    shareReason = "user interrupt";
                    break;
                case 2:
                    shareReason = "user refuse";
                    break;
                default:
                    break;
            }

            // The failure is sent to the peer as a "status" event carrying the share ID and reason
            // as JSON.
            sendMessage(messageHandler.createEvent("status",
                    JsonMessageHandler.taskFailureJson(shareFileID, shareReason))
                    .toString());
        } else {
            CfbParameters fbController = CfbParameters.getInstance();
            // The singleton may be absent, in which case the result is not reported.
            if (fbController != null) {
                fbController.notifyResult(shareFileID, Boolean.TRUE, statusCode);
            }
        }
    }

    public final void sendMessage(String message) {
        // With no current channel the message is dropped without error.
        if (serverBean.getCurChannelHandlerContext() != null) {
            serverBean.getCurChannelHandlerContext().writeAndFlush(
                    new TextWebSocketFrame(message));
        }
    }
}
