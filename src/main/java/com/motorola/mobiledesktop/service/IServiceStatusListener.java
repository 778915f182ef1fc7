/*
 * Callbacks that report a remote client's service starting, stopping, connecting, or failing with
 * an error code and tip text.
 */
package com.motorola.mobiledesktop.service;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

/**
 * The listener of R4 service status
 */
public interface IServiceStatusListener {
    void onStart(RemoteClient client);

    void onStop(RemoteClient client);

    void onConnect(RemoteClient client);

    void onFailure(RemoteClient client, int errorCode, String errorTips);
}
