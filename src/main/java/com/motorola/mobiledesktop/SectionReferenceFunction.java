/*
 * Function from an Integer index to a section's footer or header reference, chosen by selector: 0
 * gets a footer, 1 inserts a new footer, 2 gets a header, and any other value inserts a new
 * header.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSectPrImpl;

public final class SectionReferenceFunction implements Function {
    public final int selector;
    public final CTSectPrImpl sectPr;

    public SectionReferenceFunction(CTSectPrImpl sectPrImpl, int selector) {
        this.selector = selector;
        this.sectPr = sectPrImpl;
    }

    @Override
    public final Object apply(Object o) {
        // A null input throws NullPointerException on unboxing.
        int index = (Integer) o;
        switch (this.selector) {
            case 0:
                return this.sectPr.getFooterReferenceArray(index);
            case 1:
                return this.sectPr.insertNewFooterReference(index);
            case 2:
                return this.sectPr.getHeaderReferenceArray(index);
            default:
                return this.sectPr.insertNewHeaderReference(index);
        }
    }
}
