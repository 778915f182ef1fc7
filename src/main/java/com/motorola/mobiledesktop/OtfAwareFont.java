/*
 * Font file that records, from the version value, whether it is OTF, and then refuses to read the
 * glyf table for such fonts.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class OtfAwareFont extends FontFile {
    public boolean isOtf;

    @Override // com.motorola.mobiledesktop.FontFile
    public final void setVersion(float version) {
        // Compares the raw float bits, so only that exact bit pattern marks the font as OTF.
        this.isOtf = Float.floatToIntBits(version) == 1184802985;
    }

    @Override // com.motorola.mobiledesktop.FontFile
    public final HmtxLocaLoader getGlyfTable() throws IOException {
        if (this.isOtf) {
            // An OTF font never reaches the base getter.
            throw new UnsupportedOperationException("OTF fonts do not have a glyf table");
        }
        return super.getGlyfTable();
    }

    public OtfAwareFont(FontInput fontInput) {
        super(fontInput);
    }
}
