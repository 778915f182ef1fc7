/*
 * Supplier that reports how many of one child element a paragraph run-properties object holds. The
 * index fixed at construction chooses which count.
 */
package com.motorola.mobiledesktop;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

public final class ParaRunPropertyCountSupplier implements Supplier {
    public final int index;
    public final CTParaRPrImpl paraRunProperties;

    public ParaRunPropertyCountSupplier(CTParaRPrImpl cTParaRPrImpl, int i) {
        this.index = i;
        this.paraRunProperties = cTParaRPrImpl;
    }

    @Override
    public final Object get() {

        // 0 strike, 1 fonts, 2 spacing, 3 vanish, 4 vertical alignment, 5 snap-to-grid, 6
        // spec-vanish, 7 shading; any other index, negative or 8 and above, counts em. The int
        // result is autoboxed to Integer.
        switch (this.index) {
            case 0:
                return this.paraRunProperties.sizeOfStrikeArray();
            case 1:
                return this.paraRunProperties.sizeOfRFontsArray();
            case 2:
                return this.paraRunProperties.sizeOfSpacingArray();
            case 3:
                return this.paraRunProperties.sizeOfVanishArray();
            case 4:
                return this.paraRunProperties.sizeOfVertAlignArray();
            case 5:
                return this.paraRunProperties.sizeOfSnapToGridArray();
            case 6:
                return this.paraRunProperties.sizeOfSpecVanishArray();
            case 7:
                return this.paraRunProperties.sizeOfShdArray();
            default:
                return this.paraRunProperties.sizeOfEmArray();
        }

    }
}
