/*
 * Adapts one of three static DomImpl calls on a fixed SOAPPart to a Function, picked by kind: 0
 * and 1 select their own call, and any other value selects the third. The argument must be a
 * DomImpl.Dom, or the cast throws.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.xmlbeans.impl.soap.SOAPPart;
import org.apache.xmlbeans.impl.store.DomImpl;

public final class SoapDomFunction implements Function {
    public final int kind;
    public final SOAPPart part;

    public SoapDomFunction(SOAPPart part, int kind) {
        this.kind = kind;
        this.part = part;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return DomImpl.m(part, (DomImpl.Dom) obj);
            case 1:
                return DomImpl.o(part, (DomImpl.Dom) obj);
            default:
                return DomImpl.S0(part, (DomImpl.Dom) obj);
        }
    }
}
