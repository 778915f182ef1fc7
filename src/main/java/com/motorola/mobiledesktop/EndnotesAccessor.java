/*
 * Wraps a CTEndnotesImpl as a Function from an Integer index. Op 0 returns the endnote at that
 * index, and any other op inserts a new endnote there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTEndnotesImpl;

public final class EndnotesAccessor implements Function {
    public final int op;

    public final CTEndnotesImpl endnotes;

    public EndnotesAccessor(CTEndnotesImpl endnotes, int i) {
        this.op = i;
        this.endnotes = endnotes;
    }

    @Override
    public final Object apply(Object value) {
        int op = this.op;
        CTEndnotesImpl endnotes = this.endnotes;
        // A null input fails on unboxing.
        int intValue = ((Integer) value).intValue();
        switch (op) {
            case 0:
                return endnotes.getEndnoteArray(intValue);
            default:
                return endnotes.insertNewEndnote(intValue);
        }
    }
}
