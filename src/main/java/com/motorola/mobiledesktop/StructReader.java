/*
 * Reads a fixed-layout TrueType table. It skips a Fixed value and fifteen 16-bit fields, stores
 * the last unsigned 16-bit field in version, then marks the table initialized.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class StructReader extends TrueTypeTable {
    public int version;

    public StructReader(FontFile fontFile) {
        super(fontFile);
    }

    @Override
    public final void read(FontFile fontFile, ReaderHelper readerHelper) throws IOException {
        // Each read advances the stream, so the reads must stay in this exact order and count to
        // reach the stored field.
        readerHelper.readFixed();
        readerHelper.readShort();
        readerHelper.readShort();
        readerHelper.readShort();
        readerHelper.readUnsignedShort();
        readerHelper.readShort();
        readerHelper.readShort();
        readerHelper.readShort();
        readerHelper.readShort();
        readerHelper.readShort();
        readerHelper.readShort();
        readerHelper.readShort();
        readerHelper.readShort();
        readerHelper.readShort();
        readerHelper.readShort();
        readerHelper.readShort();
        this.version = readerHelper.readUnsignedShort();
        // An IOException during any read leaves initialized unset.
        this.initialized = true;
    }
}
