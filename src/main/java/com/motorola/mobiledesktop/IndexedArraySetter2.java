/*
 * Two-argument callback that stores an element at an index in one of four repeated child lists of
 * a WordprocessingML hyperlink, chosen by mode. The first argument is an Integer index and the
 * second is the element. Mode 0 sets a custom XML insert-range end, 1 a simple field, 2 a move-to
 * change, and any other value a math paragraph.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathPara;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSimpleField;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

public final class IndexedArraySetter2 implements BiConsumer {
    public final int mode;
    public final CTHyperlinkImpl hyperlink;

    @Override
    public final void accept(Object obj, Object obj2) {
        switch (this.mode) {
            // An argument of the wrong type throws ClassCastException, and a null index throws
            // NullPointerException when unboxed.
            case 0:
                hyperlink.setCustomXmlInsRangeEndArray(((Integer) obj).intValue(), (CTMarkup) obj2);
                break;
            case 1:
                hyperlink.setFldSimpleArray(((Integer) obj).intValue(), (CTSimpleField) obj2);
                break;
            case 2:
                hyperlink.setMoveToArray(((Integer) obj).intValue(), (CTRunTrackChange) obj2);
                break;
            default:
                hyperlink.setOMathParaArray(((Integer) obj).intValue(), (CTOMathPara) obj2);
                break;
        }
    }

    public IndexedArraySetter2(CTHyperlinkImpl cTHyperlinkImpl, int i) {
        this.mode = i;
        this.hyperlink = cTHyperlinkImpl;
    }
}
