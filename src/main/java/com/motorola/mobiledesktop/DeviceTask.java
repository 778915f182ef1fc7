/*
 * Wraps one deferred handler.onOpen call as a Runnable, capturing the device, WebSocket and flag
 * at construction so the call can run later on whatever thread executes it.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;
import com.motorola.readyforassist.beans.DeviceBean;

public final class DeviceTask implements Runnable {
    public final int kind;
    public final DeviceCallback handler;
    public final DeviceBean device;
    public final WebSocket callback;
    public final boolean enabled;

    /**
     * The parameter order differs from the field order: the flag comes fourth and kind comes last.
     */
    public DeviceTask(DeviceCallback deviceCallbackHandler, DeviceBean deviceBean, WebSocket deviceCallback, boolean z, int i) {
        this.kind = i;
        this.handler = deviceCallbackHandler;
        this.device = deviceBean;
        this.callback = deviceCallback;
        this.enabled = z;
    }

    @Override
    public final void run() {
        // Every kind value, 0 or otherwise, makes the same onOpen call.
        switch (this.kind) {
            case 0:
                this.handler.onOpen(this.device, this.callback, this.enabled);
                break;
            default:
                this.handler.onOpen(this.device, this.callback, this.enabled);
                break;
        }
    }
}
