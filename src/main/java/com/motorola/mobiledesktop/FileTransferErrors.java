package com.motorola.mobiledesktop;

/**
 * The share-union transfer failure reasons by code, as the peers send and compare them
 * (ConnectLongServerCache.chectReason, ShareManager, ShareFileSession): 0 timeout, 1 user
 * interrupt, 2 user refuse, 3 no enough space.
 */
public final class FileTransferErrors {
    public static final String[] names = {"timeout", "user interrupt", "user refuse", "no enough space"};

    /**
     * The reason for code; isReceive names the side in the text of an unknown code.
     */
    public static String getErrorReason(int code, boolean isReceive) {
        if (code >= 0 && code < names.length) {
            return names[code];
        }
        return (isReceive ? "receive" : "send") + " error " + code;
    }
}
