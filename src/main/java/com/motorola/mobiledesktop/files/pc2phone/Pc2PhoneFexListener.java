package com.motorola.mobiledesktop.files.pc2phone;

/**
 * Implemented by whoever reacts when a PC offers files to this phone.
 */
public interface Pc2PhoneFexListener {

    /**
     * Called when a PC offers files to be downloaded to the phone.
     *
     * @param deviceName device name
     * @param deviceType device type
     * @param fileCount file count
     * @param filePath file path
     * @param code code
     */
    void onDownloadFromPcAvailable(String deviceName, String deviceType, int fileCount, String filePath, String code);

}
