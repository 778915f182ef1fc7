/*
 * Applies one of six DomImpl static helpers to each DomImpl.Dom it receives, always passing the
 * SOAPFault given at construction. The kind field chooses the helper.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.xmlbeans.impl.soap.SOAPFault;
import org.apache.xmlbeans.impl.store.DomImpl;

public final class DomFunction3 implements Function {
    public final int kind;
    public final SOAPFault fault;

    public DomFunction3(SOAPFault sOAPFault, int i) {
        this.kind = i;
        this.fault = sOAPFault;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        SOAPFault sOAPFault = this.fault;
        // Input must be a DomImpl.Dom, or a ClassCastException is thrown before the switch.
        DomImpl.Dom dom = (DomImpl.Dom) obj;
        switch (i) {
            case 0:
                return DomImpl.f1(sOAPFault, dom);
            case 1:
                return DomImpl.I(sOAPFault, dom);
            case 2:
                return DomImpl.U(sOAPFault, dom);
            case 3:
                return DomImpl.a(sOAPFault, dom);
            case 4:
                return DomImpl.r0(sOAPFault, dom);
            // Any kind other than 0 to 4 goes to M.
            default:
                return DomImpl.M(sOAPFault, dom);
        }
    }
}
