package com.motorola.mobiledesktop;

import android.content.Context;

import api.Api;

/**
 * Whether the file-transfer engine (api.Api, the native P2P/file engine) is moving files to or
 * from a peer right now: R4WsClient counts a running transfer as a service in use (the idle flag
 * its Wi-Fi Direct request carries).
 */
public final class ScreencastUtils {

    private ScreencastUtils() {
    }

    /**
     * True while the engine reports at least one sender or one receiver.
     */
    public static boolean isFileTransferring(Context context) {
        long senders = Api.fileTransfer_GetSenderNum();
        long receivers = Api.fileTransfer_GetReceiverNum();
        MotoDesktopLog.debug("R4ServiceUtils", "isFileTransferring senderNum:" + senders + ", receiverNum:" + receivers);
        return senders > 0 || receivers > 0;
    }
}
