package com.motorola.mobiledesktop;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The P2P channel's record of file transfers (P2PChannel.transferRegistry), the last source the
 * transfer screens read: filePaths maps a transfer's request id to its file names
 * (MultiTypeListAdapter's progress rows and FileReceivedActivity read it with the same id they
 * give FileExServiceHelper.getFileList), deviceNames maps it to the sender's name.
 */
public final class TransferRegistry {
    public final ConcurrentHashMap filePaths = new ConcurrentHashMap();
    public final ConcurrentHashMap deviceNames = new ConcurrentHashMap();
}
