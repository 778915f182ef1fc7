/*
 * Reports the result of a GATT send back to the channel that issued it. The owner, client,
 * closeChannel flag and extra value are fixed at construction, and onGattRequestResult branches on
 * kind.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

/**
 * Completion of a GATT send, shared by two channel types. Kind 0 expects a BleChannel owner and a
 * SendCallback or null in extra. Any other kind expects an ExecutorHolder2 owner and a String
 * uuid in extra. A mismatch fails with ClassCastException.
 */
public final class GattDataCallback extends GattRequestCallbackStub {
    public final int kind;
    public final RemoteMessageHandler owner;
    public final boolean closeChannel;
    public final RemoteClient client;
    public final Object extra;

    public GattDataCallback(
            final RemoteMessageHandler owner, final boolean closeChannel, final RemoteClient client,
            final Object extra, final int kind
    ) {
        this.kind = kind;
        this.owner = owner;
        this.closeChannel = closeChannel;
        this.client = client;
        this.extra = extra;
    }

    @Override
    public final void onGattRequestResult(final int errorCode) {
        switch (kind) {
            case 0: {
                MotoDesktopLog.debug(
                        "R4BleChannel", "send gatt data ret:" + errorCode + ", closeChannel:" + closeChannel +
                                "\n, client:" + client
                );
                // In kind 0, a set closeChannel flag hands the client to the BleChannel's
                // onConnect before the caller's callback hears the outcome.
                if (closeChannel) {
                    ((BleChannel) owner).onConnect(client);
                }
                // The callback, if present, gets 1 and true only for error code 0. Any nonzero
                // code reports false; for example, code 133 gives onResult(1, false).
                final SendCallback callback = (SendCallback) extra;
                if (callback != null) {
                    callback.onResult(1, errorCode == 0);
                }
                return;
            }

            default: {
                MotoDesktopLog.debug(
                        "R4BleChannel2", "send gatt data ret:" + errorCode + ", closeChannel:" + closeChannel +
                                "\n, client:" + client
                );
                // Here the error code only goes to the log. A set closeChannel drops the BLE link
                // for the uuid held in extra, and nothing is reported back.
                if (closeChannel) {
                    MotoDesktopLog.debug("R4BleChannel2", "send gatt data, disconnect");
                    final ExecutorHolder2 that = (ExecutorHolder2) owner;
                    final String uuid = (String) extra;
                    that.bleManager.disconnect(uuid);
                }
                return;
            }
        }
    }
}
