/*
 * BiConsumer over a numbering element that replaces an entry at an Integer index. Kind 0 sets an
 * abstract numbering definition, and any other kind sets a numbering instance.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAbstractNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl;

public final /* synthetic */ class NumberingSetter implements BiConsumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ CTNumberingImpl numbering;

    public /* synthetic */ NumberingSetter(CTNumberingImpl cTNumberingImpl, int i) {
        this.kind = i;
        this.numbering = cTNumberingImpl;
    }

    /**
     * The first argument is unboxed as the index and the second is cast to the entry type, so
     * wrong types throw ClassCastException.
     */
    public final void accept(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                this.numbering.setAbstractNumArray(((Integer) obj).intValue(), (CTAbstractNum) obj2);
                return;
            default:
                this.numbering.setNumArray(((Integer) obj).intValue(), (CTNum) obj2);
                return;
        }
    }
}
