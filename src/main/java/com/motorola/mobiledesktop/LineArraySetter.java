/*
 * Adapts the indexed array setters of a VML line element to a BiConsumer that takes an Integer
 * position and the element to store there. The kind fixed at construction picks one of fourteen
 * child arrays, among them stroke, fill, path, textbox and lock, and the second argument is cast
 * to that array's element type.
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
import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.BiConsumer;

public final class LineArraySetter implements BiConsumer {
    /**
     * Values 0 to 12 select the arrays in switch order, and any other value, whether negative or
     * 13 and up, selects the anchor-lock array.
     */
    public final int kind;
    public final CTLineImpl line;

    public LineArraySetter(CTLineImpl cTLineImpl, int i) {
        this.kind = i;
        this.line = cTLineImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // Both arguments are converted before the setter runs, so a null index throws
        // NullPointerException and a value of the wrong type throws ClassCastException without
        // changing the line.
        switch (this.kind) {
            case 0:
                // Example: with kind 0, accept(2, sig) replaces the signature line at position 2
                // of that array.
                this.line.setSignaturelineArray(((Integer) obj).intValue(), (CTSignatureLine) obj2);
                return;
            case 1:
                this.line.setWrapArray(((Integer) obj).intValue(), (CTWrap) obj2);
                return;
            case 2:
                this.line.setHandlesArray(((Integer) obj).intValue(), (CTHandles) obj2);
                return;
            case 3:
                this.line.setShadowArray(((Integer) obj).intValue(), (CTShadow) obj2);
                return;
            case 4:
                this.line.setFormulasArray(((Integer) obj).intValue(), (CTFormulas) obj2);
                return;
            case 5:
                this.line.setStrokeArray(((Integer) obj).intValue(), (CTStroke) obj2);
                return;
            case 6:
                this.line.setImagedataArray(((Integer) obj).intValue(), (CTImageData) obj2);
                return;
            case 7:
                this.line.setClientDataArray(((Integer) obj).intValue(), (CTClientData) obj2);
                return;
            case 8:
                this.line.setFillArray(((Integer) obj).intValue(), (CTFill) obj2);
                return;
            case 9:
                this.line.setTextpathArray(((Integer) obj).intValue(), (CTTextPath) obj2);
                return;
            case 10:
                this.line.setPathArray(((Integer) obj).intValue(), (CTPath) obj2);
                return;
            case 11:
                this.line.setTextboxArray(((Integer) obj).intValue(), (CTTextbox) obj2);
                return;
            case 12:
                this.line.setLockArray(((Integer) obj).intValue(), (CTLock) obj2);
                return;
            // Reached for kind 13 and for every unlisted value.
            default:
                this.line.setAnchorlockArray(((Integer) obj).intValue(), (CTAnchorLock) obj2);
                return;
        }
    }
}
