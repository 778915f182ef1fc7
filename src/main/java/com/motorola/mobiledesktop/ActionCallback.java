/*
 * Two-method callback: one signals completion, the other delivers a FileTransferManager.
 */
package com.motorola.mobiledesktop;

public interface ActionCallback {
    void onComplete();

    void onData(FileTransferManager fileTransferManager);
}
