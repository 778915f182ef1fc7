/*
 * Listener contract that joins Callback and ListenerBase and adds accessors for transfer state and
 * related connection data.
 */
package com.motorola.mobiledesktop;

public interface ObservableListener extends Callback, ListenerBase {
    TransferState getTransferState();

    KyberParams getFileList();

    SharedMarker getDeviceInfo();

    ConnectionInfo getConnection();
}
