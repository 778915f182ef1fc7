package api;

import com.motorola.mobiledesktop.gojni.FileReceiveStandIn;
import com.motorola.mobiledesktop.gojni.FileSendStandIn;
import com.motorola.mobiledesktop.gojni.P2pStandIn;
import com.motorola.mobiledesktop.gojni.TunnelStandIn;

import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of the native engine gojni (api.Api, instrumented here so that its natives need no library):
 * the runtime start and the engine's log switch, which R4Apis and the start call, and the file send and receive, the P2P
 * service with its cloud tunnels and the account's cloud transfer quota (kept by the relay), and the tunnel over a link, done by the stand-ins in stubs/com/motorola/mobiledesktop/gojni
 * (FileSendStandIn, FileReceiveStandIn, P2pStandIn, TunnelStandIn). The engine's other natives have no stand-in yet and
 * return their default values.
 */
@Implements(Api.class)
public class ShadowApi {
    /** The log level the engine's log was last opened at; -1 while it was never opened. */
    public static volatile long logLevel = -1;

    @Implementation
    protected static void _init() {
        // go.Seq (stubs/) keeps the Java side of the runtime; nothing native to start
    }

    @Implementation
    protected static void fileTransfer_OpenLog(long level) {
        logLevel = level;
    }

    @Implementation
    protected static void fileTransfer_SendFilesWithCustomNamesAsync(String filesJson, String cacheDir, String fromDeviceId,
            String toDeviceId, String fromDeviceName, SendFilesCallback callback, boolean isCloud, long version, String proxy,
            long tcpPort, String aliasJson, long networkType) {
        FileSendStandIn.send(filesJson, cacheDir, fromDeviceId, toDeviceId, fromDeviceName, callback, isCloud, version, proxy,
                tcpPort, aliasJson, networkType);
    }

    /** The engine's older send (turn to transfer, drag and drop, clipboard files): paths, from and to, no names or cloud. */
    @Implementation
    protected static void fileTransfer_SendFilesJsonAsync(String filesJson, String cacheDir, String fromDeviceId,
            String toDeviceId, SendFilesCallback callback, long version, String proxy, long tcpPort) {
        FileSendStandIn.send(filesJson, cacheDir, fromDeviceId, toDeviceId, "", callback, false, version, proxy, tcpPort, "", 0);
    }

    @Implementation
    protected static String fileTransfer_DownloadByProxy(String saveDir, String ip, String fingerprint, String token,
            long port, FileTransferCallback callback, String proxy) {
        return FileReceiveStandIn.download(saveDir, ip, fingerprint, token, port, callback, proxy);
    }

    @Implementation
    protected static boolean fileTransfer_StopSendFiles(String taskId) {
        return FileSendStandIn.stop(taskId);
    }

    @Implementation
    protected static long fileTransfer_GetSenderNum() {
        return FileSendStandIn.senderCount();
    }

    @Implementation
    protected static boolean fileTransfer_ReachCloudQuota(String deviceId, long version, long networkType) {
        JsonObject quota = cloudQuota();
        return quota != null && quota.get("reached").getAsBoolean();
    }

    @Implementation
    protected static String fileTransfer_GetCloudQuota(String deviceId, long version, long networkType) {
        JsonObject quota = cloudQuota();
        return quota != null && quota.get("reached").getAsBoolean() ? quota.get("limit").getAsString() : "";
    }

    @Implementation
    protected static String fileTransfer_GetCloudSingleFileQuota() {
        JsonObject quota = cloudQuota();
        return quota == null ? "" : quota.get("fileLimit").getAsString();
    }

    /** The account's cloud transfer quota as the relay keeps it; null when the relay cannot be asked. */
    private static JsonObject cloudQuota() {
        try {
            return P2pStandIn.engine.quota(null);
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        }
    }

    @Implementation
    protected static long p2p_Start(P2p_Info info) {
        return P2pStandIn.engine.start(info);
    }

    @Implementation
    protected static void p2p_Stop() {
        P2pStandIn.engine.stop();
    }

    @Implementation
    protected static boolean p2p_IsRunning() {
        return P2pStandIn.engine.isRunning();
    }

    @Implementation
    protected static long p2p_Connect(String deviceIdsStr) {
        return P2pStandIn.engine.connect(deviceIdsStr);
    }

    @Implementation
    protected static long p2p_SendMessage(String deviceID, byte[] data) {
        return P2pStandIn.engine.send(deviceID, data);
    }

    @Implementation
    protected static void p2p_TunnelDisconnect(String deviceID, long tunnelID) {
        P2pStandIn.engine.disconnect(deviceID, tunnelID);
    }

    @Implementation
    protected static boolean tunnel_IsConnected(String deviceID) {
        return TunnelStandIn.isConnected(deviceID) || P2pStandIn.engine.isConnected(deviceID);
    }

    @Implementation
    protected static void tunnel_Forward(String deviceIds, String remoteAddr, long localPort, long remotePort) throws Exception {
        P2pStandIn.engine.forward(deviceIds, localPort, remotePort);
    }

    @Implementation
    protected static boolean tunnel_Reverse(String deviceIds, String remoteAddr, long localPort, long remotePort) throws Exception {
        return P2pStandIn.engine.reverse(deviceIds, localPort, remotePort);
    }

    @Implementation
    protected static void tunnel_OpenAsServer(Tunnel_Conn info) {
        TunnelStandIn.openAsServer(info);
    }

    @Implementation
    protected static void tunnel_SendMsg(String deviceID, byte[] data) throws Exception {
        TunnelStandIn.sendMsg(deviceID, data);
    }
}
