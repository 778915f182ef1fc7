package com.motorola.mobiledesktop.service;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.beans.ClipboardData;

/**
 * Implemented by anything that must react when a remote client copies content to its clipboard.
 */
public interface OnRemoteClipboardUpdateListener {
    /**
     * Gets invoked when remote copy happens.
     *
     * @param remoteClient The remoteClient that invoke remote copy
     * @param clipboardData ClipboardData sent from remoteClient
     */
    void onClipboardUpdated(RemoteClient remoteClient, ClipboardData.ClipboardDataClipboard clipboardData);
}
