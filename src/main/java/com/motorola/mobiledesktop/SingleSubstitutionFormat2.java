/*
 * Maps a glyph id to its substitute by indexing substituteGlyphIds with the coverage index, as in
 * an OpenType single-substitution format 2 lookup.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;

public final class SingleSubstitutionFormat2 extends BluetoothToggler {
    public int[] substituteGlyphIds;

    @Override
    public final int resolveValue(int glyphId, int coverageIndex) {
        // For example, coverageIndex 2 returns substituteGlyphIds[2], and any negative index
        // returns glyphId unchanged.
        return coverageIndex >= 0 ? this.substituteGlyphIds[coverageIndex] : glyphId;
    }

    @Override
    public final String toString() {
        return String.format("LookupTypeSingleSubstFormat2[substFormat=%d,substituteGlyphIDs=%s]", new Object[]{Integer.valueOf(this.deviceRequestCode), Arrays.toString(this.substituteGlyphIds)});
    }
}
