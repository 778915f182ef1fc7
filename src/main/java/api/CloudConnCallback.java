package api;

/**
 * Implementers must also provide every FileTransferCallback method, because this interface extends
 * it.
 */
public interface CloudConnCallback extends FileTransferCallback {
	void onClosed(String deviceID, String errInfo);
	void onConnected(String deviceID, String devName);
	void onFileArrayJson(String deviceID, String filesJSON);
	void onFilePath(String dirName, long fd, String filePath);
}
