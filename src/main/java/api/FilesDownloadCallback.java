package api;

/**
 * Passed to Api.fileSharing_FilesDownloadRequest. onRequest and onTlsValidate must return a
 * boolean answer.
 */
public interface FilesDownloadCallback {
    boolean onRequest(String taskID, int cbType, String callerID);
    boolean onTlsValidate(String sni);
    void onStart(String taskID, int totalFiles, long totalBytes);
    void onProgress(String taskID, int cbType, long transferredBytes, long totalBytes);
    void onComplete(String taskID, int errCode, long totalBytes);
    void onFailure(String taskID, int errCode, int errType, String errMsg);
}
