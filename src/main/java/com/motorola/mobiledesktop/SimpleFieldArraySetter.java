/*
 * Adapts CTSimpleFieldImpl's indexed array setters to a BiConsumer that takes an Integer index and
 * an element value. The kind chosen at construction fixes which child array is written: 0 writes
 * custom XML move-to range ends, 1 bookmark ends, 2 move-from changes, and any other kind bookmark
 * starts.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

public final class SimpleFieldArraySetter implements BiConsumer {
    public final int kind;

    public final CTSimpleFieldImpl target;

    public SimpleFieldArraySetter(CTSimpleFieldImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        switch (this.kind) {
            case 0:
                // The index is unboxed, so a null index throws NullPointerException, and a value
                // of the wrong type throws ClassCastException.
                target.setCustomXmlMoveToRangeEndArray(((Integer) index).intValue(), (CTMarkup) value);
                break;
            case 1:
                target.setBookmarkEndArray(((Integer) index).intValue(), (CTMarkupRange) value);
                break;
            case 2:
                target.setMoveFromArray(((Integer) index).intValue(), (CTRunTrackChange) value);
                break;
            default:
                target.setBookmarkStartArray(((Integer) index).intValue(), (CTBookmark) value);
                break;
        }
    }
}
