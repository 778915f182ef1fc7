package com.motorola.mobiledesktop;

/**
 * PC-to-phone file listener of one service, registered with
 * FileExServiceHelper.registerPc2PhoneListener: a PC offers files for download (device, address,
 * certificate fingerprint, token, port, fex id), and a download finished (local path, real device
 * id).
 */
public interface AppStreamCallback2 {
    void onDownloadRequest(String deviceId, String clientIp, String fingerprint, String token, int port, int fexId);

    void onDownloadCompleted(String path, String realDeviceId);
}
