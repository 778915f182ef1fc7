package api;

import com.motorola.mobiledesktop.gojni.FileReceiveStandIn;
import com.motorola.mobiledesktop.gojni.FileSendStandIn;
import com.motorola.mobiledesktop.gojni.P2pStandIn;
import com.motorola.mobiledesktop.gojni.TunnelStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of the native engine gojni (api.Api, instrumented here so that its natives need no library):
 * the runtime start and the engine's log switch, which R4Apis and the start call, and the file send and receive, the P2P
 * service with its cloud tunnels and the tunnel over a link, done by the stand-ins in stubs/com/motorola/mobiledesktop/gojni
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
