package api;

import go.Seq;

/**
 * Static entry points into the native package. The class cannot be subclassed or instantiated, so
 * it only ever holds these calls and the proxy types below.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public abstract class Api {
    static {
        // Seq has to be initialised before _init runs, because _init is native and depends on the
        // runtime Seq sets up. Swapping these two lines would call _init first.
        Seq.touch();
        _init();
    }
    private Api() {} // uninstantiable

    // touch is called from other bound packages to initialize this package
    public static void touch() {}

    // Runs once, from the static block, when this class is first loaded.
    private static native void _init();

    public static final long SUCCESS = 0L;
    public static final long FAIL = -1L;

    public static native String fileSharing_FilesDownloadRequest(String req, FilesDownloadCallback callback);

    public static native void fileSharing_FilesSendRequest(String req, FilesSendCallback callback);

    public static native long fileSharing_GetReceiverNum();

    public static native long fileSharing_GetSenderNum();

    public static native boolean fileSharing_StopFilesDownload(String uuid);

    public static native boolean fileSharing_StopFilesSend(String uuid);

    public static native void fileTransfer_CancelCloudTransfer(String transferID);

    public static native void fileTransfer_CleanDownloadTempFiles(String saveDir);

    public static native String fileTransfer_DownloadByProxy(String ip, String port, String savePath, String proxyUrl, long cbType, FileTransferCallback callback, String connDeviceIP);

    public static native String fileTransfer_DownloadEx(String ip, String port, String savePath, String caPem, long receiverVer, FileTransferCallback callback);

    public static native String fileTransfer_GetCloudQuota(String downloadURL, long fileNum, long storageVer);

    public static native String fileTransfer_GetCloudSingleFileQuota();

    public static native long fileTransfer_GetReceiverNum();

    public static native long fileTransfer_GetSenderNum();

    public static native void fileTransfer_InitCloudReceiver(String deviceID, CloudConnCallback callback);

    public static native void fileTransfer_OpenLog(long logLevel);

    public static native boolean fileTransfer_ReachCloudQuota(String filesType, long fileNum, long storageVer);

    public static native void fileTransfer_SendFilesJsonAsync(String toDeviceID, String filesJson, String certPen, String pkPem, SendFilesCallback callback, long needReceipt, String cacheDir, long savePic);

    public static native void fileTransfer_SendFilesJsonAsync2(String toDeviceID, String filesJson, String certPen, String pkPem, SendFilesCallback callback, boolean isAgree, long needReceipt, String cacheDir, long savePic);

    public static native void fileTransfer_SendFilesWithCustomNamesAsync(String toDeviceID, String filesJson, String certPen, String pkPem, String issuingCa, SendFilesCallback callback, boolean isAgree, long needReceipt, String cacheDir, long savePic, String customNamesJson, long extraFlags);

    public static native void fileTransfer_SendZipFileAsync(String toDeviceID, String zipPath, String certPem, String pkPem, SendFilesCallback callback, long needReceipt, String cacheDir, long savePic);

    public static native void fileTransfer_SendZipFileAsync2(String toDeviceID, String zipPath, String certPem, String pkPem, SendFilesCallback callback, boolean isAgree, long needReceipt, String cacheDir, long savePic);

    public static native void fileTransfer_StopAllDownloads();

    public static native void fileTransfer_StopAllFileTransfer();

    public static native void fileTransfer_StopAllSendFiles();

    public static native boolean fileTransfer_StopDownloadEx(String deviceID);

    public static native boolean fileTransfer_StopSendFiles(String toDeviceID);

    public static native String fileTransfer_Version();

    public static native long p2p_Connect(String deviceIdsStr);

    public static native long p2p_Disconnect(String deviceIdsStr);

    public static native String p2p_GetDeviceIdsStr();

    public static native boolean p2p_IsConnected(String deviceIdsStr);

    public static native boolean p2p_IsRunning();

    public static native long p2p_SendMessage(String deviceID, byte[] data);

    public static native long p2p_Start(P2p_Info info);

    public static native void p2p_Stop();

    public static native void p2p_TunnelDisconnect(String deviceID, long tunnelID);

    public static native long tunnel_GetTunnelType(String remoteID);

    public static native boolean tunnel_IsConnected(String deviceID);

    public static native void tunnel_OpenAsClient(Tunnel_Conn info);

    public static native void tunnel_OpenAsServer(Tunnel_Conn info);

    public static native long tunnel_OpenAsTcpClient(String connDeviceID, String connDeviceName, String connInfo, long tunnelType);

    // Native errors reach Java as a checked Exception, so callers of tunnel_Reverse,
    // tunnel_SendMsg and tunnel_Forward must catch or declare it.
    public static native boolean tunnel_Reverse(String deviceIds, String remoteAddr, long localPort, long remotePort) throws Exception;

    public static native void tunnel_SendMsg(String deviceID, byte[] data) throws Exception;

    public static native void tunnel_Forward(String deviceIds, String remoteAddr, long localPort, long remotePort) throws Exception;

    public static native void tunnel_Close(long tunnelID);

    public static native String utils_CreateCertificate();

    // Java handle for a FileTransferCallback that lives on the native side, identified by refnum.
    // Every method call goes across to that object.
    public static final class proxyFileTransferCallback implements Seq.Proxy, FileTransferCallback {
        private final int refnum;

        /**
         * Adds a reference to the native object before its refnum is handed back across, so the
         * object stays alive while the native side holds it. The same refnum is returned each
         * time.
         */
        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        /**
         * Registers this proxy with Seq against refnum. Only wrap a refnum you got from the native
         * side.
         */
        public proxyFileTransferCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        public native void onComplete(String taskID, int cbType, long errorCode);
        public native void onFailure(String taskID, int cbType, int errorType, String errorDesc);
        public native void onProgress(String taskID, int cbType, long transferredBytes, long totalBytes);
        public native boolean onRequest(String taskID, int cbType, String callerID);
        public native void onSavedFilePaths(String taskID, String savePaths, long cbType);
        public native void onStart(String taskID, int cbType, long errorType);
    }

    // Native-side SendFilesCallback. The refnum rules are the same as in
    // proxyFileTransferCallback.
    public static final class proxySendFilesCallback implements Seq.Proxy, SendFilesCallback {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        public proxySendFilesCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        public native void onComplete(String taskID, int cbType, long errorCode);
        public native void onFailure(String taskID, int cbType, int errorType, String errorDesc);
        public native void onProgress(String taskID, int cbType, long transferredBytes, long totalBytes);
        public native void onReady(String taskID, String filePath, String callerID, long errorCode);
        public native boolean onRequest(String taskID, int cbType, String callerID);
        public native void onSavedFilePaths(String taskID, String reqType, long errorType);
        public native void onStart(String taskID, int cbType, long errorType);
    }

    // Native-side FilesDownloadCallback. The refnum rules are the same as in
    // proxyFileTransferCallback.
    public static final class proxyFilesDownloadCallback implements Seq.Proxy, FilesDownloadCallback {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        public proxyFilesDownloadCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        public native void onComplete(String taskID, int cbType, long errorCode);
        public native void onFailure(String taskID, int cbType, int errorType, String errorDesc);
        public native void onProgress(String taskID, int cbType, long transferredBytes, long totalBytes);
        public native boolean onRequest(String taskID, int cbType, String callerID);
        public native void onStart(String taskID, int cbType, long errorType);
        public native boolean onTlsValidate(String sni);
    }

    // Native-side FilesSendCallback. The refnum rules are the same as in
    // proxyFileTransferCallback.
    public static final class proxyFilesSendCallback implements Seq.Proxy, FilesSendCallback {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        public proxyFilesSendCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        public native void onComplete(String taskID, int cbType, long errorCode);
        public native void onFailure(String taskID, int cbType, int errorType, String errorDesc);
        public native void onProgress(String taskID, int cbType, long transferredBytes, long totalBytes);
        public native void onReady(String taskID, long cbType, long errorType);
        public native boolean onRequest(String taskID, int cbType, String callerID);
        public native void onStart(String taskID, int cbType, long errorType);
        public native boolean onTlsValidate(String sni);
    }

    // Native-side CloudConnCallback. The refnum rules are the same as in
    // proxyFileTransferCallback.
    public static final class proxyCloudConnCallback implements Seq.Proxy, CloudConnCallback {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        public proxyCloudConnCallback(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        public native void onClosed(String deviceID, String errInfo);
        public native void onComplete(String taskID, int cbType, long errorCode);
        public native void onConnected(String deviceID, String devName);
        public native void onFailure(String taskID, int cbType, int errorType, String errorDesc);
        public native void onFileArrayJson(String deviceID, String filesJSON);
        public native void onFilePath(String dirName, long fd, String filePath);
        public native void onProgress(String taskID, int cbType, long transferredBytes, long totalBytes);
        public native boolean onRequest(String taskID, int cbType, String callerID);
        public native void onSavedFilePaths(String taskID, String savePaths, long cbType);
        public native void onStart(String taskID, int cbType, long errorType);
    }

    // Native-side Tunnel_Conn. close, read and write surface native errors as Exception.
    public static final class proxyTunnel_Conn implements Seq.Proxy, Tunnel_Conn {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        public proxyTunnel_Conn(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        public native void close() throws Exception;
        public native String localId();
        public native String localName();
        public native byte[] localInfo();
        public native void onOpen(String deviceID, String devName, byte[] devType);
        public native void onRemoteMsg(String deviceID, byte[] data);
        public native long read(byte[] bufferIn) throws Exception;
        public native long tunnelId();
        public native long tunnelType();
        public native long write(byte[] bufferOut) throws Exception;
    }

    // Native-side P2p_Info. The secure-string methods surface native errors as Exception.
    public static final class proxyP2p_Info implements Seq.Proxy, P2p_Info {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        public proxyP2p_Info(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        public native String cbUrlsStr();
        public native String getSecureString(String key) throws Exception;
        public native String localId();
        public native String localName();
        public native byte[] localInfo();
        public native void onDeviceIdsStr(String ids);
        public native void onRemoteMsg(String deviceId, byte[] data);
        public native void onStarted(String errInfo);
        public native void onStopped(String errInfo);
        public native void removeSecureString(String key) throws Exception;
        public native void saveSecureString(String key, String value) throws Exception;
        public native String token();
        public native long tokenType();
    }
}
