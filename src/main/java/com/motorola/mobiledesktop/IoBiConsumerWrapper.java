/*
 * Adapts a commons-io IOBiConsumer to the standard BiConsumer interface. Each accept call passes
 * the consumer and both arguments to one of three static helpers, chosen by the kind fixed at
 * construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.commons.io.function.IOBiConsumer;
import org.apache.commons.io.function.IOStream;

public final class IoBiConsumerWrapper implements BiConsumer {

    public final int kind;
    public final IOBiConsumer consumer;

    public IoBiConsumerWrapper(IOBiConsumer iOBiConsumer, int i) {
        this.kind = i;
        this.consumer = iOBiConsumer;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                IOBiConsumer.b(this.consumer, obj, obj2);
                return;
            case 1:
                IOStream.q0(this.consumer, obj, obj2);
                return;
            // Any kind other than 0 or 1, negative values included, takes this branch.
            default:
                IOStream.J(this.consumer, obj, obj2);
                return;
        }
    }
}
