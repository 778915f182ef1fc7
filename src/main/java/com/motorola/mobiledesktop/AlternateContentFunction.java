/*
 * Adapts an AlternateContentImpl to a Function over an Integer index. Mode 0 returns the choice
 * already at that index, and any other mode inserts a new choice there and returns it.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.compatibility.impl.AlternateContentDocumentImpl;

import java.util.function.Function;

public final class AlternateContentFunction implements Function {
    public final int mode;
    public final AlternateContentDocumentImpl.AlternateContentImpl content;

    public AlternateContentFunction(AlternateContentDocumentImpl.AlternateContentImpl content, int mode) {
        this.mode = mode;
        this.content = content;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.mode;
        // The argument must be an Integer. Another type throws ClassCastException, and null fails
        // on unboxing.
        int intValue = ((Integer) obj).intValue();
        AlternateContentDocumentImpl.AlternateContentImpl alternateContentImpl = this.content;
        switch (i) {
            case 0:
                return alternateContentImpl.getChoiceArray(intValue);
            default:
                return alternateContentImpl.insertNewChoice(intValue);
        }
    }
}
