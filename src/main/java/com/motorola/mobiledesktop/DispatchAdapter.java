package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

/**
 * Forwards an event and a fixed contact to one of two targets. Always returns null.
 */
public final class DispatchAdapter implements Function1 {
    public final int mode;
    public final FactoryHolder target;
    public final MllContact argument;

    public DispatchAdapter(FactoryHolder factoryHolder, MllContact mllContact, int i) {
        this.mode = i;
        this.target = factoryHolder;
        this.argument = mllContact;
    }

    @Override // com.motorola.mobiledesktop.Invoker2
    public final Object invoke(Object obj) {
        int mode = this.mode;
        DispatchEvent event = (DispatchEvent) obj;
        switch (mode) {
            // Mode 0 delivers to the sink.
            case 0:
                ((EventSink) this.target.sink).deliver(event, this.argument);
                return null;
            // Any other mode relays instead.
            default:
                ((EventRelay) this.target.relay).relay(event, this.argument);
                return null;
        }
    }
}
