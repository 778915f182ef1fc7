/*
 * Exposes an IOConsumer as a java.util.function.Consumer. Each accept is routed by kind to one of
 * four commons-io static helpers: 0 uses IOConsumer.a, 1 IOStream.w, 2 IOStream.o0, and any other
 * value IOStream.k0. Each helper receives the stored consumer and the element unchanged.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOStream;

public final class IoConsumerWrapper implements Consumer {
    public final int kind;
    public final IOConsumer consumer;

    public IoConsumerWrapper(IOConsumer iOConsumer, int i) {
        this.kind = i;
        this.consumer = iOConsumer;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IOConsumer.a(this.consumer, obj);
                return;
            case 1:
                IOStream.w(this.consumer, obj);
                return;
            case 2:
                IOStream.o0(this.consumer, obj);
                return;
            default:
                IOStream.k0(this.consumer, obj);
                return;
        }
    }
}
