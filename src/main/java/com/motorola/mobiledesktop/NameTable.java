/*
 * Parses a TrueType name table. It reads a header and fixed 12-byte records, then decodes each
 * record's string with a charset chosen from its platform and encoding. The strings are indexed in
 * nested maps keyed by name id, platform, encoding and language. familyName is taken from name id
 * 6. getName reads the nested maps, so it depends on read having run first.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class NameTable extends TrueTypeTable {
    public String familyName;
    public HashMap nameMap;
    public ArrayList nameRecords;

    public NameTable(FontFile fontFile) {
        super(fontFile);
    }

    @Override
    public final void read(FontFile fontFile, FontDataStream stream) throws IOException {
        // The header is format, record count and string-storage offset. The format and offset are
        // read and discarded; the string area is found from the count instead.
        stream.readUnsignedShort();
        int count = stream.readUnsignedShort();
        stream.readUnsignedShort();
        this.nameRecords = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            NameRecord2 record = new NameRecord2();
            // Each record is six unsigned shorts, 12 bytes in all, which matches the 12 used when
            // seeking to the strings.
            record.platformId = stream.readUnsignedShort();
            record.encodingId = stream.readUnsignedShort();
            record.languageId = stream.readUnsignedShort();
            record.nameId = stream.readUnsignedShort();
            record.stringLength = stream.readUnsignedShort();
            record.stringOffset = stream.readUnsignedShort();
            this.nameRecords.add(record);
        }
        Iterator it = this.nameRecords.iterator();
        while (it.hasNext()) {
            NameRecord2 record = (NameRecord2) it.next();
            long stringOffset = record.stringOffset;
            // An offset past the table length gives a null string, which is still stored in the
            // map under its ids.
            if (stringOffset > this.length) {
                record.string = null;
            } else {
                // Strings start after the 6-byte header and the 12-byte records
                stream.seek(this.offset + 6L + (count * 12) + stringOffset);
                int platformId = record.platformId;
                int encodingId = record.encodingId;
                // Platform 3 with encoding 0 or 1, and platform 0 with any encoding, use the
                // unicode charset. Platform 2 uses the ASCII or ISO unicode charset for encodings
                // 0 and 1. Everything else keeps the default charset.
                Charset charset = FontCharsets.defaultCharset;
                if (platformId == 3 && (encodingId == 0 || encodingId == 1)) {
                    charset = FontCharsets.unicodeCharset;
                } else if (platformId == 0) {
                    charset = FontCharsets.unicodeCharset;
                } else if (platformId == 2) {
                    if (encodingId == 0) {
                        charset = FontCharsets.isoAsciiCharset;
                    } else if (encodingId == 1) {
                        charset = FontCharsets.isoUnicodeCharset;
                    }
                }
                record.string = stream.readString(record.stringLength, charset);
            }
        }
        // The levels are name id, platform, encoding, language, string. A later record with the
        // same four ids overwrites the earlier string.
        this.nameMap = new HashMap(this.nameRecords.size());
        Iterator it2 = this.nameRecords.iterator();
        while (it2.hasNext()) {
            NameRecord2 record = (NameRecord2) it2.next();
            Map map = (Map) this.nameMap.get(Integer.valueOf(record.nameId));
            if (map == null) {
                map = new HashMap();
                this.nameMap.put(Integer.valueOf(record.nameId), map);
            }
            Map map2 = (Map) map.get(Integer.valueOf(record.platformId));
            if (map2 == null) {
                map2 = new HashMap();
                map.put(Integer.valueOf(record.platformId), map2);
            }
            Map map3 = (Map) map2.get(Integer.valueOf(record.encodingId));
            if (map3 == null) {
                map3 = new HashMap();
                map2.put(Integer.valueOf(record.encodingId), map3);
            }
            map3.put(Integer.valueOf(record.languageId), record.string);
        }
        int familyEncoding = 4;
        while (true) {
            if (familyEncoding < 0) {
                if (getName(1, 3, 1, 1033) == null) {
                    getName(1, 1, 0, 0);
                }
                break;
            } else if (getName(1, 0, familyEncoding, 0) != null) {
                break;
            } else {
                familyEncoding--;
            }
        }
        int subfamilyEncoding = 4;
        while (true) {
            if (subfamilyEncoding < 0) {
                if (getName(2, 3, 1, 1033) == null) {
                    getName(2, 1, 0, 0);
                }
                break;
            } else if (getName(2, 0, subfamilyEncoding, 0) != null) {
                break;
            } else {
                subfamilyEncoding--;
            }
        }
        // Prefers name id 6 for platform 1, encoding 0, language 0, then platform 3, encoding 1,
        // language 1033. The result is trimmed, and stays null if neither exists.
        String name = getName(6, 1, 0, 0);
        this.familyName = name;
        if (name == null) {
            this.familyName = getName(6, 3, 1, 1033);
        }
        String str = this.familyName;
        if (str != null) {
            this.familyName = str.trim();
        }
        this.initialized = true;
    }

    /* Looks up a name string by name id, platform, encoding and language. */
    public final String getName(int nameId, int platformId, int encodingId, int languageId) {
        // Each level returns null when its key is missing. A null can also come from a record
        // whose offset was out of range. nameMap exists only after read.
        Map map = (Map) this.nameMap.get(Integer.valueOf(nameId));
        if (map == null) {
            return null;
        }
        Map map2 = (Map) map.get(Integer.valueOf(platformId));
        if (map2 == null) {
            return null;
        }
        Map map3 = (Map) map2.get(Integer.valueOf(encodingId));
        if (map3 == null) {
            return null;
        }
        return (String) map3.get(Integer.valueOf(languageId));
    }
}
