package api;

/**
 * Passed to Api.p2p_Start. The secure-string methods may throw, and each exception is reported as
 * a Java Exception.
 */
public interface P2p_Info {
    String getSecureString(String key) throws Exception;
    void saveSecureString(String key, String val) throws Exception;
    void removeSecureString(String key) throws Exception;
    String cbUrlsStr();
    String token();
    long tokenType();
    String localId();
    String localName();
    byte[] localInfo();
    void onStarted(String errInfo);
    void onStopped(String errInfo);
    void onDeviceIdsStr(String deviceIdsStr);
    void onRemoteMsg(String deviceID, byte[] msg);
}
