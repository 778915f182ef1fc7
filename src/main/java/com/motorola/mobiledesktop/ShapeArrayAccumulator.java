/*
 * Serves as a two-argument callback that stores one element at an index of one of a round-rect
 * shape's child arrays. The constructor fixes the shape and a kind. accept takes the index as its
 * first argument and the element as its second, then calls the setter for the array that kind
 * selects. Kinds 0 to 12 each map to one array, and any other value writes the anchorlock array.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.excel.CTClientData;
import com.microsoft.schemas.office.office.CTLock;
import com.microsoft.schemas.office.office.CTSignatureLine;
import com.microsoft.schemas.office.word.CTAnchorLock;
import com.microsoft.schemas.office.word.CTWrap;
import com.microsoft.schemas.vml.CTFill;
import com.microsoft.schemas.vml.CTFormulas;
import com.microsoft.schemas.vml.CTHandles;
import com.microsoft.schemas.vml.CTImageData;
import com.microsoft.schemas.vml.CTPath;
import com.microsoft.schemas.vml.CTShadow;
import com.microsoft.schemas.vml.CTStroke;
import com.microsoft.schemas.vml.CTTextPath;
import com.microsoft.schemas.vml.CTTextbox;
import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.BiConsumer;

// Sets one element of a round-rect child array; kind selects which array.
public final class ShapeArrayAccumulator implements BiConsumer {
    /**
     * Chooses the array setter in accept. A wrong kind does not fail here but later, when the cast
     * in accept does not match the element.
     */
    public final int kind;
    public final CTRoundRectImpl shape;

    public ShapeArrayAccumulator(CTRoundRectImpl cTRoundRectImpl, int i) {
        this.kind = i;
        this.shape = cTRoundRectImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int kind = this.kind;
        // The index is unboxed from Integer, so a null first argument throws NullPointerException
        // before any setter runs.
        int index = (Integer) obj;
        // Each case casts the second argument to the element type of its array. A mismatched
        // element throws ClassCastException and leaves the shape unchanged.
        switch (kind) {
            case 0:
                shape.setShadowArray(index, (CTShadow) obj2);
                return;
            case 1:
                shape.setFillArray(index, (CTFill) obj2);
                return;
            case 2:
                shape.setPathArray(index, (CTPath) obj2);
                return;
            case 3:
                shape.setFormulasArray(index, (CTFormulas) obj2);
                return;
            case 4:
                shape.setHandlesArray(index, (CTHandles) obj2);
                return;
            case 5:
                shape.setClientDataArray(index, (CTClientData) obj2);
                return;
            case 6:
                shape.setTextboxArray(index, (CTTextbox) obj2);
                return;
            case 7:
                shape.setWrapArray(index, (CTWrap) obj2);
                return;
            case 8:
                shape.setImagedataArray(index, (CTImageData) obj2);
                return;
            case 9:
                shape.setSignaturelineArray(index, (CTSignatureLine) obj2);
                return;
            case 10:
                shape.setTextpathArray(index, (CTTextPath) obj2);
                return;
            case 11:
                shape.setLockArray(index, (CTLock) obj2);
                return;
            case 12:
                shape.setStrokeArray(index, (CTStroke) obj2);
                return;
            // Kind 13 and every other value not handled above end here, so an out-of-range kind
            // writes the anchorlock array.
            default:
                shape.setAnchorlockArray(index, (CTAnchorLock) obj2);
                return;
        }
    }
}
