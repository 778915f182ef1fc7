/*
 * Reads one fixed-layout record from a font table. The record holds two Fixed values, two unsigned
 * ints, shorts and two dates. Only flags, the four signed shorts width, height, left and top, an
 * unsigned offset and a later signed length are kept, and the table is then marked initialized.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class RecordReader extends TrueTypeTable {
    public int flags;
    public int offset;
    public short height;
    public short left;
    public short length;
    public short top;
    public short width;

    public RecordReader(FontFile fontFile) {
        super(fontFile);
    }

    @Override
    public final void read(FontFile fontFile, FontDataReader reader) throws IOException {
        // The discarded reads must stay in this exact order, because each one advances the reader;
        // dropping one would shift every later field.
        reader.readFixed();
        reader.readFixed();
        reader.readUnsignedInt();
        reader.readUnsignedInt();
        reader.readUnsignedShort();
        this.flags = reader.readUnsignedShort();
        reader.readDate();
        reader.readDate();
        this.width = reader.readSignedShort();
        this.height = reader.readSignedShort();
        this.left = reader.readSignedShort();
        this.top = reader.readSignedShort();
        this.offset = reader.readUnsignedShort();
        reader.readUnsignedShort();
        reader.readSignedShort();
        this.length = reader.readSignedShort();
        reader.readSignedShort();
        // Set last, so initialized is true only after every read has finished without an
        // IOException.
        this.initialized = true;
    }
}
