/*
 * Supplies one spacing element of a paragraph's properties, chosen by kind. Kinds 0, 1 and 4 add a
 * new space-before, line-spacing or space-after element. Kinds 2 and 3 and any other value read
 * the existing space-before, space-after or line-spacing element.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextSpacing;

public final class SpacingSupplier implements Supplier {
    public final int kind;
    public final CTTextParagraphProperties properties;

    public SpacingSupplier(CTTextParagraphProperties properties, int kind) {
        super();
        this.kind = kind;
        this.properties = properties;
    }

    /**
     * The add kinds change the properties on each call, while the read kinds leave them as they
     * are.
     */
    @Override
    public final Object get() {
        CTTextSpacing spacing;
        switch(this.kind) {
            case 0: {
                spacing = this.properties.addNewSpcBef();
                break;
            }
            case 1: {
                spacing = this.properties.addNewLnSpc();
                break;
            }
            case 2: {
                spacing = this.properties.getSpcBef();
                break;
            }
            case 3: {
                spacing = this.properties.getSpcAft();
                break;
            }
            case 4: {
                spacing = this.properties.addNewSpcAft();
                break;
            }
            default: {
                spacing = this.properties.getLnSpc();
            }
        }
        return spacing;
    }
}
