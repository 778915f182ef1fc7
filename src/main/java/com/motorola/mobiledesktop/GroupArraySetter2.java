/*
 * BiConsumer that writes one element at an index into one child array of a VML group, with the
 * kind fixed at construction choosing the array. accept unboxes the Integer index and passes it,
 * with the element cast to that array's item type, to the matching set...Array call on the stored
 * group. The kind is the only link between an instance and the element type it expects, so a
 * caller must pair the kind code with elements of the right class.
 */
package com.motorola.mobiledesktop;

import com.microsoft.schemas.office.excel.CTClientData;
import com.microsoft.schemas.office.office.CTLock;
import com.microsoft.schemas.office.office.CTSignatureLine;
import com.microsoft.schemas.office.word.CTAnchorLock;
import com.microsoft.schemas.office.word.CTWrap;
import com.microsoft.schemas.vml.CTFill;
import com.microsoft.schemas.vml.CTFormulas;
import com.microsoft.schemas.vml.CTGroup;
import com.microsoft.schemas.vml.CTHandles;
import com.microsoft.schemas.vml.CTImageData;
import com.microsoft.schemas.vml.CTLine;
import com.microsoft.schemas.vml.CTOval;
import com.microsoft.schemas.vml.CTPath;
import com.microsoft.schemas.vml.CTRect;
import com.microsoft.schemas.vml.CTRoundRect;
import com.microsoft.schemas.vml.CTShadow;
import com.microsoft.schemas.vml.CTShape;
import com.microsoft.schemas.vml.CTShapetype;
import com.microsoft.schemas.vml.CTStroke;
import com.microsoft.schemas.vml.CTTextPath;
import com.microsoft.schemas.vml.CTTextbox;
import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.BiConsumer;

public final class GroupArraySetter2 implements BiConsumer {
    /**
     * Group whose arrays are written; every call on this instance targets the same group.
     */
    public final CTGroupImpl target;
    /**
     * Selects the target array: values 0 to 19 each map to one array, and any other value selects
     * the shape array.
     */
    public final int kind;

    public GroupArraySetter2(CTGroupImpl cTGroupImpl, int i) {
        this.kind = i;
        this.target = cTGroupImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object index, Object element) {
        int i = this.kind;
        CTGroupImpl cTGroupImpl = this.target;
        // The index must be a non-null Integer. A null or any other type throws before a setter
        // runs.
        int intValue = ((Integer) index).intValue();
        switch (i) {
            case 0:
                // Each case casts the element before the call, so an element of the wrong class
                // throws ClassCastException and the setter is never reached.
                cTGroupImpl.setSignaturelineArray(intValue, (CTSignatureLine) element);
                return;
            case 1:
                cTGroupImpl.setRectArray(intValue, (CTRect) element);
                return;
            case 2:
                cTGroupImpl.setHandlesArray(intValue, (CTHandles) element);
                return;
            case 3:
                cTGroupImpl.setRoundrectArray(intValue, (CTRoundRect) element);
                return;
            case 4:
                cTGroupImpl.setTextpathArray(intValue, (CTTextPath) element);
                return;
            case 5:
                cTGroupImpl.setTextboxArray(intValue, (CTTextbox) element);
                return;
            case 6:
                cTGroupImpl.setLineArray(intValue, (CTLine) element);
                return;
            case 7:
                cTGroupImpl.setShadowArray(intValue, (CTShadow) element);
                return;
            case 8:
                cTGroupImpl.setPathArray(intValue, (CTPath) element);
                return;
            case 9:
                cTGroupImpl.setLockArray(intValue, (CTLock) element);
                return;
            case 10:
                // Kind 10 writes a nested group, so groups can hold groups.
                cTGroupImpl.setGroupArray(intValue, (CTGroup) element);
                return;
            case 11:
                cTGroupImpl.setWrapArray(intValue, (CTWrap) element);
                return;
            case 12:
                cTGroupImpl.setFormulasArray(intValue, (CTFormulas) element);
                return;
            case 13:
                cTGroupImpl.setClientDataArray(intValue, (CTClientData) element);
                return;
            case 14:
                cTGroupImpl.setAnchorlockArray(intValue, (CTAnchorLock) element);
                return;
            case 15:
                cTGroupImpl.setStrokeArray(intValue, (CTStroke) element);
                return;
            case 16:
                cTGroupImpl.setFillArray(intValue, (CTFill) element);
                return;
            case 17:
                cTGroupImpl.setOvalArray(intValue, (CTOval) element);
                return;
            case 18:
                cTGroupImpl.setImagedataArray(intValue, (CTImageData) element);
                return;
            case 19:
                cTGroupImpl.setShapetypeArray(intValue, (CTShapetype) element);
                return;
            // Kind 20 and any value outside 0 to 19, negative ones included, write into the shape
            // array.
            default:
                cTGroupImpl.setShapeArray(intValue, (CTShape) element);
                return;
        }
    }
}
