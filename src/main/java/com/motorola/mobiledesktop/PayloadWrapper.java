/*
 * Pairs a delegate Parameters with a byte payload, implementing Parameters itself while adding no
 * behaviour.
 */
package com.motorola.mobiledesktop;

public final class PayloadWrapper implements Parameters {
    public final Parameters delegate;
    public final byte[] payload;

    public PayloadWrapper(Parameters delegate, byte[] payload) {
        this.delegate = delegate;
        this.payload = payload;
    }
}
