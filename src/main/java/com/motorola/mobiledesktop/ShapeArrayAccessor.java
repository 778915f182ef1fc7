/*
 * Acts as a BiConsumer that replaces one element of a VML shape's child arrays. The first argument
 * is a boxed int index, the second is the new element, and kind fixed at construction picks which
 * array is set. All fourteen arrays share one class, with kind choosing the setter.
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
import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.BiConsumer;

public final class ShapeArrayAccessor implements BiConsumer {
    // Selects which child array of the shape is set.
    public final int kind;
    public final CTShapeImpl target;

    public ShapeArrayAccessor(CTShapeImpl cTShapeImpl, int kind) {
        this.kind = kind;
        this.target = cTShapeImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        CTShapeImpl cTShapeImpl = this.target;
        // A null index fails when it is unboxed here, before any setter runs.
        int intValue = ((Integer) obj).intValue();
        // Kinds 0 to 12 pick imagedata, wrap, textpath, handles, lock, formulas, textbox, fill,
        // anchorlock, signatureline, stroke, shadow and path. Any other value, such as 13 or -1,
        // sets client data. For example, kind 7 with arguments 2 and a fill replaces the third
        // fill.
        switch (this.kind) {
            case 0:
                // An element of the wrong type for the chosen array fails its cast with
                // ClassCastException.
                cTShapeImpl.setImagedataArray(intValue, (CTImageData) obj2);
                return;
            case 1:
                cTShapeImpl.setWrapArray(intValue, (CTWrap) obj2);
                return;
            case 2:
                cTShapeImpl.setTextpathArray(intValue, (CTTextPath) obj2);
                return;
            case 3:
                cTShapeImpl.setHandlesArray(intValue, (CTHandles) obj2);
                return;
            case 4:
                cTShapeImpl.setLockArray(intValue, (CTLock) obj2);
                return;
            case 5:
                cTShapeImpl.setFormulasArray(intValue, (CTFormulas) obj2);
                return;
            case 6:
                cTShapeImpl.setTextboxArray(intValue, (CTTextbox) obj2);
                return;
            case 7:
                cTShapeImpl.setFillArray(intValue, (CTFill) obj2);
                return;
            case 8:
                cTShapeImpl.setAnchorlockArray(intValue, (CTAnchorLock) obj2);
                return;
            case 9:
                cTShapeImpl.setSignaturelineArray(intValue, (CTSignatureLine) obj2);
                return;
            case 10:
                cTShapeImpl.setStrokeArray(intValue, (CTStroke) obj2);
                return;
            case 11:
                cTShapeImpl.setShadowArray(intValue, (CTShadow) obj2);
                return;
            case 12:
                cTShapeImpl.setPathArray(intValue, (CTPath) obj2);
                return;
            default:
                cTShapeImpl.setClientDataArray(intValue, (CTClientData) obj2);
                return;
        }
    }
}
