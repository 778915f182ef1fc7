/*
 * Defers one lookup on an EMF comment data format until get is called. Kind 0 returns the format's
 * signature, kinds 1 and 2 pass the format to its static b and a methods, and every other kind
 * passes it to c.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emf.HemfComment;

public final class EmfCommentDataSupplier2 implements Supplier
{
    public final int kind;
    public final HemfComment.EmfCommentDataFormat format;

    public EmfCommentDataSupplier2(HemfComment.EmfCommentDataFormat format, int kind) {
        this.kind = kind;
        this.format = format;
    }
    
    @Override
    public final Object get() {
        // kind never changes after construction, so one instance always takes the same branch.
        switch (this.kind) {
            case 0: {
                return this.format.getSignature();
            }
            case 1: {
                return HemfComment.EmfCommentDataFormat.b(this.format);
            }
            case 2: {
                return HemfComment.EmfCommentDataFormat.a(this.format);
            }
            default: {
                return HemfComment.EmfCommentDataFormat.c(this.format);
            }
        }
    }
}
