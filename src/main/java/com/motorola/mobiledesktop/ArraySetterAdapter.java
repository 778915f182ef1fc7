/*
 * Adapts a two-argument callback to one of a Word run's indexed setters: the first argument is
 * unboxed to an int index, and the second is cast to the element type of the array that kind
 * picks.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEmpty;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

// Sets an element of one of the run's arrays, chosen by kind, at the given index.
public final class ArraySetterAdapter implements BiConsumer {
    /**
     * 0 picks the embedded-object array, 1 the comment-reference array, and any other value the
     * last-rendered page-break array.
     */
    public final int kind;
    public final CTRImpl target;

    public ArraySetterAdapter(CTRImpl object, int i) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // A null index throws NullPointerException on unboxing, and a non-Integer throws
        // ClassCastException; a wrong element type fails at the cast in its case.
        int index = (Integer) obj;
        switch (this.kind) {
            case 0:
                CTObject ctObject = (CTObject) obj2;
                this.target.setObjectArray(index, ctObject);
                return;
            case 1:
                CTMarkup markup = (CTMarkup) obj2;
                this.target.setCommentReferenceArray(index, markup);
                return;
            default:
                CTEmpty empty = (CTEmpty) obj2;
                this.target.setLastRenderedPageBreakArray(index, empty);
        }
    }
}
