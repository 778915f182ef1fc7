/*
 * Reads one font table by skipping its leading fields and keeping a single 16-bit value as
 * version, then marks the table initialized.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class VersionReader extends TrueTypeTable {

    public int version;

    @Override
    public final void read(FontFile font, FontDataStream data) throws IOException {
        data.readFixed();
        data.readShort();
        data.readShort();
        data.readShort();
        data.readUnsignedShort();
        data.readShort();
        data.readShort();
        data.readShort();
        data.readShort();
        data.readShort();
        data.readShort();
        data.readShort();
        data.readShort();
        data.readShort();
        data.readShort();
        data.readShort();
        // The kept value is the sixteenth 16-bit field, read after one fixed value and fifteen
        // skipped 16-bit fields, as unsigned 0 to 65535.
        this.version = data.readUnsignedShort();
        this.initialized = true;
    }

    public VersionReader(FontFile font) {
        super(font);
    }

}
