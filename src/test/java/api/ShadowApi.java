package api;

import com.motorola.mobiledesktop.gojni.FileReceiveStandIn;
import com.motorola.mobiledesktop.gojni.FileSendStandIn;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of the native engine gojni (api.Api, instrumented here so that its natives need no library):
 * the runtime start and the engine's log switch, which R4Apis and the start call, and the file send and receive, done by
 * the stand-ins in stubs/com/motorola/mobiledesktop/gojni (FileSendStandIn, FileReceiveStandIn). The engine's other natives have no
 * stand-in yet and return their default values.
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
}
