/*
 * A `Supplier` that calls one of five static `HemfFont` methods on a fixed font, chosen by `type`.
 * Types 0 to 3 each map to one method, and any other value uses `e`. The call is deferred until
 * `get`.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.apache.poi.hemf.record.emf.HemfFont;

public final class HemfFontSupplier implements Supplier {
    public final int type;
    public final HemfFont font;

    public HemfFontSupplier(HemfFont hemfFont, int i) {
        this.type = i;
        this.font = hemfFont;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return HemfFont.b(this.font);
            case 1:
                return HemfFont.a(this.font);
            case 2:
                return HemfFont.d(this.font);
            case 3:
                return HemfFont.c(this.font);
            default:
                return HemfFont.e(this.font);
        }
    }
}
