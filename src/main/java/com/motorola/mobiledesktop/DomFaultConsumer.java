/*
 * A Consumer that passes each received DOM node, together with the stored SOAP fault and name, to
 * one of two static DomImpl helpers: kind 0 selects e, any other kind selects D.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.soap.SOAPFault;
import org.apache.xmlbeans.impl.store.DomImpl;

public final class DomFaultConsumer implements Consumer {
    public final int kind;
    public final SOAPFault fault;
    public final String name;

    public DomFaultConsumer(SOAPFault sOAPFault, String str, int kind) {
        this.kind = kind;
        this.fault = sOAPFault;
        this.name = str;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The argument must be a DomImpl.Dom, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                DomImpl.e(this.fault, this.name, (DomImpl.Dom) obj);
                break;
            default:
                DomImpl.D(this.fault, this.name, (DomImpl.Dom) obj);
                break;
        }
    }
}
