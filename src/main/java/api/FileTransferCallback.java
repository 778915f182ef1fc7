package api;

/**
 * Implemented in Java and passed to the Api.fileTransfer_* calls. onRequest must return a boolean
 * answer.
 */
public interface FileTransferCallback {
    boolean onRequest(String taskID, int cbType, String callerID);
    void onProgress(String taskID, int cbType, long transferredBytes, long totalBytes);
    void onStart(String taskID, int totalFiles, long totalBytes);
    void onComplete(String taskID, int errCode, long errType);
    void onFailure(String taskID, int errCode, int errType, String errMsg);
    void onSavedFilePaths(String taskID, String paths, long errCode);
}
