/*
 * Indexed setter for the child arrays of a Word smart-tag run. Given an Integer index and an
 * element, it replaces the element at that index in one of four arrays on the target, chosen by
 * kind.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSmartTagRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

public final class SmartTagArraySetter implements BiConsumer {
    // Selects which array of the target is set.
    public final int kind;
    public final CTSmartTagRunImpl target;

    public SmartTagArraySetter(CTSmartTagRunImpl cTSmartTagRunImpl, int i) {
        this.kind = i;
        this.target = cTSmartTagRunImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        // The index is unboxed before the switch, so every kind needs a non-null Integer as its
        // first argument; otherwise a NullPointerException or ClassCastException results.
        int intValue = ((Integer) obj).intValue();
        switch (i) {
            // Each branch casts the element to the type its setter takes, so an element of another
            // type throws ClassCastException before the target changes.
            case 0:
                CTSmartTagRunImpl cTSmartTagRunImpl = this.target;
                CTR ctr = (CTR) obj2;
                cTSmartTagRunImpl.setRArray(intValue, ctr);
                return;
            case 1:
                CTSmartTagRunImpl cTSmartTagRunImpl2 = this.target;
                CTMarkup cTMarkup = (CTMarkup) obj2;
                cTSmartTagRunImpl2.setCustomXmlMoveToRangeEndArray(intValue, cTMarkup);
                return;
            case 2:
                CTSmartTagRunImpl cTSmartTagRunImpl3 = this.target;
                CTRunTrackChange cTRunTrackChange = (CTRunTrackChange) obj2;
                cTSmartTagRunImpl3.setInsArray(intValue, cTRunTrackChange);
                return;
            // Kind 3 and any other unlisted value set the nested smart-tag array.
            default:
                CTSmartTagRunImpl cTSmartTagRunImpl4 = this.target;
                CTSmartTagRun cTSmartTagRun = (CTSmartTagRun) obj2;
                cTSmartTagRunImpl4.setSmartTagArray(intValue, cTSmartTagRun);
                return;
        }
    }
}
