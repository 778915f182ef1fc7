/*
 * Receives per-device mount and unmount events once passed to registerNFSClient.
 */
package com.syteza.continuity.board.impl;

public interface NFSClientR4Callback {
    void onMountSuccess(String deviceId);

    void onUnMounted(String deviceId);
}
