/*
 * Supplies, as a boxed Integer, how many elements of one kind appear in a spreadsheet rich-text
 * run's properties. The kind chosen at construction picks the element. Each get call reads the
 * count fresh from the run, so it reflects changes made after construction.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

public final class RunPropertyCountSupplier3 implements Supplier {
    public final int kind;
    public final CTRPrEltImpl run;

    public RunPropertyCountSupplier3(CTRPrEltImpl cTRPrEltImpl, int i) {
        this.kind = i;
        this.run = cTRPrEltImpl;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Kinds 0 to 13 map in order to charset, strike, u, color, condense, i, scheme, b,
        // outline, sz, family, rFont, shadow and extend. Any other kind, including a negative one,
        // counts vertAlign; for example, kind 9 returns the number of sz elements.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.run.sizeOfCharsetArray());
            case 1:
                return Integer.valueOf(this.run.sizeOfStrikeArray());
            case 2:
                return Integer.valueOf(this.run.sizeOfUArray());
            case 3:
                return Integer.valueOf(this.run.sizeOfColorArray());
            case 4:
                return Integer.valueOf(this.run.sizeOfCondenseArray());
            case 5:
                return Integer.valueOf(this.run.sizeOfIArray());
            case 6:
                return Integer.valueOf(this.run.sizeOfSchemeArray());
            case 7:
                return Integer.valueOf(this.run.sizeOfBArray());
            case 8:
                return Integer.valueOf(this.run.sizeOfOutlineArray());
            case 9:
                return Integer.valueOf(this.run.sizeOfSzArray());
            case 10:
                return Integer.valueOf(this.run.sizeOfFamilyArray());
            case 11:
                return Integer.valueOf(this.run.sizeOfRFontArray());
            case 12:
                return Integer.valueOf(this.run.sizeOfShadowArray());
            case 13:
                return Integer.valueOf(this.run.sizeOfExtendArray());
            default:
                return Integer.valueOf(this.run.sizeOfVertAlignArray());
        }
    }
}
