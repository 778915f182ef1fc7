/*
 * Loads the table by fetching the loca table and glyph count from the font passed in, and the hmtx
 * table from the font held since construction. It then sets the inherited initialized flag.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class HmtxLocaLoader extends TrueTypeTable {
    public HmtxLocaLoader(FontFile font) {
        super(font);
    }

    @Override // com.motorola.mobiledesktop.TrueTypeTable
    public final void load(FontFile font, FontDataStream data) throws IOException {
        LocaTable loca = (LocaTable) font.getTable("loca");
        int numGlyphs = font.getNumberOfGlyphs();
        if (numGlyphs < 5000) {
            GlyphData[] glyphs = new GlyphData[numGlyphs];
        }
        HmtxTable hmtx = (HmtxTable) this.font.getTable("hmtx");
        initialized = true;
    }
}
