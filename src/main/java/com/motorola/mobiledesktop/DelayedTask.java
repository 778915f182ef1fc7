package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.UniversalControlServiceHelper;

/**
 * Posted by UniversalControlReceiver one second after a fold-state change tore the virtual input
 * devices down (variant 0): creates them again for the client still connected, so they follow the
 * new display. Nothing is created when the client went away meanwhile.
 */
public final class DelayedTask implements Runnable {
    public final UniversalControlReceiver receiver;
    public final int variant;

    public DelayedTask(UniversalControlReceiver receiver, int variant) {
        this.receiver = receiver;
        this.variant = variant;
    }

    @Override
    public final void run() {
        UniversalControlServiceHelper helper = this.receiver.helper;
        if (helper.connectedClient != null) {
            helper.createInput(helper.connectedClient);
        }
    }
}
