package api;

/**
 * Extends FilesDownloadCallback and redeclares its methods with the same signatures. Only onReady
 * is new. Passed to Api.fileSharing_FilesSendRequest.
 */
public interface FilesSendCallback extends FilesDownloadCallback {
    boolean onRequest(String taskID, int cbType, String callerID);
    boolean onTlsValidate(String sni);
    void onStart(String taskID, int totalFiles, long totalBytes);
    void onProgress(String taskID, int cbType, long transferredBytes, long totalBytes);
    void onReady(String taskID, long cbType, long errorType);
    void onComplete(String taskID, int errCode, long totalBytes);
    void onFailure(String taskID, int errCode, int errType, String errMsg);
}
