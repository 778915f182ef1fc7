package api;

/**
 * Passed to Api.tunnel_OpenAsClient and Api.tunnel_OpenAsServer. read, write and close may throw
 * Exception.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public interface Tunnel_Conn {
	String localId();
	String localName();
	byte[] localInfo();
	void onOpen(String deviceID, String devName, byte[] token);
	long read(byte[] bufferIn) throws Exception;
	long write(byte[] bufferOut) throws Exception;
	void close() throws Exception;
	long tunnelType();
	long tunnelId();
	void onRemoteMsg(String deviceID, byte[] msg);
}
