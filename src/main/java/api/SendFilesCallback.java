package api;

/**
 * Adds onReady to the FileTransferCallback methods. It is used by the SendFiles and SendZipFile
 * calls.
 */
public interface SendFilesCallback extends FileTransferCallback {
	void onReady(String taskID, String deviceID, String filesJSON, long port);
}
