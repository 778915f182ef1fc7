/*
 * Lets one of the repeated child arrays of a CTOvalImpl be set as a plain two-argument function.
 * The first argument is an Integer index and the second is the element to store there. The kind
 * passed to the constructor picks the array, so callers can hand out one instance per array
 * instead of a separate class for each.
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
import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.BiConsumer;

public final class CtSetterArray implements BiConsumer {
    /**
     * Kinds 0 through 12 map to signature line, shadow, textbox, anchor lock, stroke, text path,
     * image data, wrap, client data, lock, path, handles and fill. Any other value, negatives
     * included, selects the formulas array.
     */
    public final int kind;
    public final CTOvalImpl target;

    public CtSetterArray(CTOvalImpl cTOvalImpl, int i) {
        this.kind = i;
        this.target = cTOvalImpl;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        // A null first argument throws NullPointerException when it is unboxed, before any setter
        // runs.
        int intValue = ((Integer) obj).intValue();
        CTOvalImpl cTOvalImpl = this.target;
        // The element is cast to the type the chosen array holds. If obj2 does not match the kind,
        // a ClassCastException is thrown and the oval is left unchanged.
        switch (i) {
            case 0:
                cTOvalImpl.setSignaturelineArray(intValue, (CTSignatureLine) obj2);
                return;
            case 1:
                cTOvalImpl.setShadowArray(intValue, (CTShadow) obj2);
                return;
            case 2:
                cTOvalImpl.setTextboxArray(intValue, (CTTextbox) obj2);
                return;
            case 3:
                cTOvalImpl.setAnchorlockArray(intValue, (CTAnchorLock) obj2);
                return;
            case 4:
                cTOvalImpl.setStrokeArray(intValue, (CTStroke) obj2);
                return;
            case 5:
                cTOvalImpl.setTextpathArray(intValue, (CTTextPath) obj2);
                return;
            case 6:
                cTOvalImpl.setImagedataArray(intValue, (CTImageData) obj2);
                return;
            case 7:
                cTOvalImpl.setWrapArray(intValue, (CTWrap) obj2);
                return;
            case 8:
                cTOvalImpl.setClientDataArray(intValue, (CTClientData) obj2);
                return;
            case 9:
                cTOvalImpl.setLockArray(intValue, (CTLock) obj2);
                return;
            case 10:
                cTOvalImpl.setPathArray(intValue, (CTPath) obj2);
                return;
            case 11:
                cTOvalImpl.setHandlesArray(intValue, (CTHandles) obj2);
                return;
            case 12:
                cTOvalImpl.setFillArray(intValue, (CTFill) obj2);
                return;
            default:
                cTOvalImpl.setFormulasArray(intValue, (CTFormulas) obj2);
                return;
        }
    }
}
