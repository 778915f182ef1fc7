package com.motorola.mobiledesktop;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;


/**
 * One Function whose behaviour is chosen by kind, which the constructor fixes. Kind 2 creates the
 * tablet file-transfer notification's NtfEventCallback. (The library roles kind 0, a stat binding,
 * and kind 1, XMLBeans' DomImpl.G, had no constructor callers and were removed.)
 */
public final class DispatchingFunction implements Function {
    public final Object first;
    public final Object second;
    public final Object third;
    public final String name;
    public final int kind;

    public DispatchingFunction(SendFilesCallback2 thiz, MobileDesktopApplication application, String requestId, ConcurrentHashMap clients) {
        kind = 2;
        this.name = requestId;
        this.first = thiz;
        this.second = application;
        this.third = clients;
    }

    @Override
    public Object apply(Object arg0) {
        final var n = name;
        final var a = first;
        final var b = second;
        final var c = third;
        final var k = kind;
        switch (k) {
            default: {
                // arg0 is only logged; the callback is built with the stored name.
                MotoDesktopLog.debug("FileTransferNotificationManager", "Creating new NtfEventCallback for requestId: " + ((String) arg0));
                // The notification's cancel action cancels this request through the send
                // callback; viewing the sent files has nothing on the phone to open.
                final SendFilesCallback2 thiz = (SendFilesCallback2) a;
                return new com.lenovo.hec.vault.utils.NotificationUtils.NtfEventCallback() {
                    @Override
                    public void onViewFiles() {
                        MotoDesktopLog.debug("FileTransferNotificationManager", "onViewFiles requestId: " + n);
                    }

                    @Override
                    public void onCancel() {
                        MotoDesktopLog.debug("FileTransferNotificationManager", "onCancel requestId: " + n);
                        thiz.cancelDownload(n);
                    }
                };
            }
        }
    }
}
