/*
 * Parses a TrueType horizontal metrics table from the font's reader. read takes the count of full
 * metric records from the hhea table, which must already be available through the font file, then
 * reads that many advance width and left side bearing pairs. Left side bearings for the remaining
 * glyphs are read one at a time while bytes remain within the table length, and parsed is set once
 * reading ends.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class HmtxTable extends TrueTypeTable {
    /**
     * Count of full width and bearing pairs, copied from the hhea table.
     */
    public int numberOfHMetrics;
    public int[] advanceWidths;
    public short[] leftSideBearings;
    /**
     * Left side bearings for glyphs past the last full pair; these glyphs have no advance width
     * entry of their own.
     */
    public short[] extraLeftSideBearings;

    public HmtxTable(FontFile fontFile) {
        super(fontFile);
    }

    @Override
    public final void read(FontFile fontFile, TableReader tableReader) throws IOException {
        HheaTable hheaTable = (HheaTable) fontFile.getTable("hhea");
        // Without hhea the number of pairs is unknown, so parsing stops with an IOException.
        if (hheaTable == null) {
            throw new IOException("Could not get hmtx table");
        }
        this.numberOfHMetrics = hheaTable.numberOfHMetrics;
        int numGlyphs = fontFile.getNumGlyphs();
        int count = this.numberOfHMetrics;
        this.advanceWidths = new int[count];
        this.leftSideBearings = new short[count];
        int bytesRead = 0;
        int extraIndex = 0;
        for (int index = 0; index < this.numberOfHMetrics; index++) {
            this.advanceWidths[index] = tableReader.readUnsignedShort();
            this.leftSideBearings[index] = tableReader.readShort();
            // Each pair takes 4 bytes: an unsigned 16-bit width and a signed 16-bit bearing.
            bytesRead += 4;
        }
        // With 10 glyphs and 3 pairs, 7 extra bearings follow the 12 bytes already read.
        int remaining = numGlyphs - this.numberOfHMetrics;
        if (remaining >= 0) {
            numGlyphs = remaining;
        }
        this.extraLeftSideBearings = new short[numGlyphs];
        // Reading stops once tableLength bytes are consumed, and any bearing not read stays 0.
        if (bytesRead < this.tableLength) {
            while (extraIndex < numGlyphs) {
                if (bytesRead < this.tableLength) {
                    this.extraLeftSideBearings[extraIndex] = tableReader.readShort();
                    bytesRead += 2;
                }
                extraIndex++;
            }
        }
        this.parsed = true;
    }
}
