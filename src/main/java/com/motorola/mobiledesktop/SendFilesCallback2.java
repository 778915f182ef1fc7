package com.motorola.mobiledesktop;

/**
 * Cancels one file transfer by its request id; handed to the transfer caches and tablet
 * notifications, whose cancel action calls it.
 */
public interface SendFilesCallback2 {
    void cancelDownload(String requestId);
}
