/*
 * Parses one of two font tables, chosen by type, into the table field and then sets parsed. Type 0
 * reads a kerning header and keeps one item per subtable. It fills pair rows only for format-0
 * subtables of version 0; other versions and formats are logged and get no pairs. Any other type
 * skips a header, reads a count and fills a concurrent map.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class KerningTableParser extends TrueTypeTable {
    /**
     * Holds a TypeUtils2 array after type 0 and a ConcurrentHashMap after other types, so readers
     * must cast by type; it stays unset when type 0 reads no subtables.
     */
    public Serializable table;
    public final int type;

    public KerningTableParser(FontFile fontFile, int type) {
        super(fontFile);
        this.type = type;
    }

    @Override
    public final void parse(FontFile font, DataReader data) throws IOException {
        switch (this.type) {
            case 0:
                int version = data.readUShort();
                // A zero first short is the 16-bit version 0. A nonzero one is the high half of a
                // 32-bit version, so 0x0001 followed by 0x0000 gives 0x00010000.
                if (version != 0) {
                    version = data.readUShort() | (version << 16);
                }
                int numTables = 0;
                if (version == 0) {
                    numTables = data.readUShort();
                } else if (version == 0x00010000) {
                    // The unsigned count is cast to int, so a value above Integer.MAX_VALUE turns
                    // negative and yields no subtables.
                    numTables = (int) data.readUInt32();
                } else {
                    // numTables stays 0 here, so nothing is allocated, but parsed is still set.
                    LogHelper.logValue(version, "Skipped kerning table due to an unsupported kerning table version: ", "PdfBox-Android");
                }
                if (numTables > 0) {
                    this.table = new TypeUtils2[numTables];
                    for (int index = 0; index < numTables; index++) {
                        TypeUtils2 item = new TypeUtils2(8);
                        if (version == 0) {
                            int subVersion = data.readUShort();
                            if (subVersion != 0) {
                                Log.i("PdfBox-Android", "Unsupported kerning sub-table version: " + subVersion);
                            } else {
                                int subTableSize = data.readUShort();
                                // The length includes the six bytes of version, length and
                                // coverage. A smaller value is malformed and ends the parse with
                                // an IOException before parsed is set.
                                if (subTableSize < 6) {
                                    throw new IOException(ToolHelper.concatIntBetween(subTableSize, "Kerning sub-table too short, got ", " bytes, expect 6 or more."));
                                }
                                // the subtable format sits in the high byte of the coverage field
                                int coverage = (data.readUShort() & 65280) >> 8;
                                if (coverage == 0) {
                                    KerningSubtable sub = new KerningSubtable(3);
                                    int nPairs = data.readUShort();
                                    // These three shorts are read only to move past them to the
                                    // pair records.
                                    data.readUShort();
                                    data.readUShort();
                                    data.readUShort();
                                    // Each row is [left glyph, right glyph, signed adjustment];
                                    // for example, nPairs 2 gives a 2x3 array.
                                    sub.pairs = new int[nPairs][3];
                                    for (int p = 0; p < nPairs; p++) {
                                        int left = data.readUShort();
                                        int right = data.readUShort();
                                        int[] pair = ((int[][]) sub.pairs)[p];
                                        pair[0] = left;
                                        pair[1] = right;
                                        pair[2] = data.readShort();
                                    }
                                    item.pairs = sub;
                                } else if (coverage == 2) {
                                    Log.i("PdfBox-Android", "Kerning subtable format 2 not yet supported.");
                                } else {
                                    LogHelper.logValue(coverage, "Skipped kerning subtable due to an unsupported kerning subtable version: ", "PdfBox-Android");
                                }
                            }
                        } else if (version == 0x00010000) {
                            Log.i("PdfBox-Android", "Kerning subtable format 1 not yet supported.");
                        } else {
                            // Not reached, because numTables is positive only for the two versions
                            // handled above.
                            throw new IllegalStateException();
                        }
                        ((TypeUtils2[]) this.table)[index] = item;
                    }
                }
                this.parsed = true;
                return;
            default:
                // Skips a header and one signed short, then reads count entries, each an unsigned
                // key and a signed value.
                data.skipHeader();
                data.readShort();
                int count = data.readUShort();
                // The map is sized to the count, and a repeated key keeps the last value read.
                this.table = new ConcurrentHashMap(count);
                for (int j = 0; j < count; j++) {
                    ((ConcurrentHashMap) this.table).put(Integer.valueOf(data.readUShort()), Integer.valueOf(data.readShort()));
                }
                this.parsed = true;
                return;
        }
    }
}
