/*
 * Applies one of two static DomImpl operations to the input, passing the held SOAP body first and
 * the input, cast to DomImpl.Dom, second. Variant 0 picks one operation and any other value picks
 * the other. An input that is not a Dom throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.xmlbeans.impl.soap.SOAPBody;
import org.apache.xmlbeans.impl.store.DomImpl;

public final class DomFunction implements Function {
    public final int variant;
    public final SOAPBody body;

    public DomFunction(SOAPBody body, int variant) {
        this.variant = variant;
        this.body = body;
    }

    @Override
    public final Object apply(Object source) {
        switch (variant) {
            case 0:
                return DomImpl.l(this.body, (DomImpl.Dom) source);
            default:
                return DomImpl.X(this.body, (DomImpl.Dom) source);
        }
    }
}
