/*
 * Adapts a VML rectangle to a BiConsumer of (index, element) that replaces one element in one of
 * the rectangle's repeated child lists. kind chooses the list, from textbox at 0 to handles at 12
 * in switch order. The index must be an Integer and the value must have the chosen list's element
 * type, or the casts throw ClassCastException.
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
import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.BiConsumer;

/**
 * Consumer function for setting VML arrays
 */
public final class VmlArraySetter implements BiConsumer {

    public final int kind;

    public final CTRectImpl rect;

    public VmlArraySetter(CTRectImpl rect, int kind) {
        this.kind = kind;
        this.rect = rect;
    }

    @Override
    final public void accept(final Object index, Object value) {
        // Each case calls the generated XmlBeans setter for one list; these setters replace an
        // existing entry, so the index must already lie within that list or the setter throws
        // IndexOutOfBoundsException.
        switch (kind) {
            case 0:
                rect.setTextboxArray((int) index, (CTTextbox) value);
                break;
            case 1:
                rect.setAnchorlockArray((int) index, (CTAnchorLock) value);
                break;
            case 2:
                rect.setWrapArray((int) index, (CTWrap) value);
                break;
            case 3:
                rect.setShadowArray((int) index, (CTShadow) value);
                break;
            case 4:
                rect.setImagedataArray((int) index, (CTImageData) value);
                break;
            case 5:
                rect.setLockArray((int) index, (CTLock) value);
                break;
            case 6:
                rect.setTextpathArray((int) index, (CTTextPath) value);
                break;
            case 7:
                rect.setSignaturelineArray((int) index, (CTSignatureLine)
                value);
                break;
            case 8:
                rect.setClientDataArray((int) index, (CTClientData) value);
                break;
            case 9:
                rect.setPathArray((int) index, (CTPath) value);
                break;
            case 10:
                rect.setStrokeArray((int) index, (CTStroke) value);
                break;
            case 11:
                rect.setFormulasArray((int) index, (CTFormulas) value);
                break;
            case 12:
                rect.setHandlesArray((int) index, (CTHandles) value);
                break;
            // Every kind not listed above, including negative values, sets a fill entry.
            default:
                rect.setFillArray((int) index, (CTFill) value);
         }
    }
}
