/*
 * Writes an integer into one second-corner field of a captured POI ClientAnchor, with the field
 * picked by kind, so one class can serve as four different setters.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.poi.ss.usermodel.ClientAnchor;

public final class AnchorCornerSetter implements Consumer<Integer> {
    public final int kind;
    public final ClientAnchor val$anchor;

    public AnchorCornerSetter(ClientAnchor clientAnchor, int i) {
        this.kind = i;
        this.val$anchor = clientAnchor;
    }

    @Override // java.util.function.Consumer
    public final void accept(Integer num) {
        int i = this.kind;
        ClientAnchor clientAnchor = this.val$anchor;
        // Kind 0 sets col2, 1 sets dx2, 2 sets row2, and any other value sets dy2; a null num
        // throws on unboxing.
        switch (i) {
            case 0:
                clientAnchor.setCol2(num.intValue());
                return;
            case 1:
                clientAnchor.setDx2(num.intValue());
                return;
            case 2:
                clientAnchor.setRow2(num.intValue());
                return;
            default:
                clientAnchor.setDy2(num.intValue());
                return;
        }
    }
}
