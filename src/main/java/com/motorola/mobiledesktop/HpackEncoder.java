/*
 * Writes HTTP/2 header lists as HPACK bytes into an okio Buffer. encodeHeaders first emits any
 * pending table-size update. It then looks each header up in the static table and in the dynamic
 * table, and writes one of three forms: an indexed field, a literal that is added to the dynamic
 * table, or a literal that is not indexed. Strings go through encodeString, which uses Huffman
 * coding only when that is shorter, and numbers go through encodeInteger's prefix form. The
 * dynamic table array fills from its end backwards, with the newest entry at nextEntryIndex + 1
 * and the oldest at the last slot. insertEntry and evictEntries keep dynamicTableSize within
 * maxDynamicTableSize.
 */
package com.motorola.mobiledesktop;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.ByteString;

public final class HpackEncoder {

    public final Buffer out;
    public final boolean useHuffman;
    public HeaderField[] dynamicTable;
    /**
     * The next free slot. Everything after it is occupied and everything up to it is null.
     */
    public int nextEntryIndex;
    public int dynamicTableCount;
    public int dynamicTableSize;
    public int smallestTableSize;
    public int maxDynamicTableSize;
    public boolean tableSizeChangePending;

    public HpackEncoder(Buffer out) {
        this.useHuffman = true;
        this.out = out;
        smallestTableSize = Integer.MAX_VALUE;
        // 4096 bytes is HTTP/2's default header table size.
        maxDynamicTableSize = 4096;
        dynamicTable = new HeaderField[8];
        // Starts at the last slot of the 8-slot array because entries are added from the end.
        nextEntryIndex = 7;
    }

    public final void encodeHeaders(ArrayList headers) throws EOFException {
        // The update uses a 5-bit prefix with pattern 001 (flag 32). A smaller size seen since the
        // last update is sent before the current maximum, so the peer evicts down to the smallest
        // size first.
        if (this.tableSizeChangePending) {
            int smallest = this.smallestTableSize;
            if (smallest < maxDynamicTableSize) {
                encodeInteger(smallest, 31, 32);
            }
            this.tableSizeChangePending = false;
            this.smallestTableSize = Integer.MAX_VALUE;
            encodeInteger(maxDynamicTableSize, 31, 32);
        }
        int size = headers.size();
        for (int index = 0; index < size; index++) {
            HeaderField header = (HeaderField) headers.get(index);
            ByteString name = header.name.toAsciiLowercase();
            // The map gives a zero-based position, and the +1 below turns it into HPACK's
            // one-based index.
            Integer staticIndex = (Integer) StaticTable.NAME_TO_INDEX.get(name);
            ByteString value = header.value;
            int headerIndex = -1;
            int headerNameIndex;
            if (staticIndex != null) {
                int intValue = staticIndex;
                headerNameIndex = intValue + 1;
                // Values are matched only for indices 2 to 7, against the entry at this index and
                // the entry after it. For zero-based position 1, a value equal to ENTRIES[1] gives
                // index 2 and one equal to ENTRIES[2] gives index 3.
                if (2 <= headerNameIndex && headerNameIndex < 8) {
                    HeaderField[] entries = StaticTable.ENTRIES;
                    if (Intrinsics.areEqual(entries[intValue].value, value)) {
                        headerIndex = headerNameIndex;
                    } else if (Intrinsics.areEqual(entries[headerNameIndex].value, value)) {
                        headerIndex = intValue + 2;
                    }
                }
            } else {
                headerNameIndex = -1;
            }
            if (headerIndex == -1) {
                // Searches from the newest dynamic entry to the oldest. Slots after nextEntryIndex
                // are always filled, so the null checks hold.
                int start = nextEntryIndex + 1;
                int length = dynamicTable.length;
                for (int j = start; j < length; j++) {
                    HeaderField entry = dynamicTable[j];
                    Intrinsics.checkNotNull(entry);
                    if (Intrinsics.areEqual(entry.name, name)) {
                        HeaderField sameEntry = dynamicTable[j];
                        Intrinsics.checkNotNull(sameEntry);
                        if (Intrinsics.areEqual(sameEntry.value, value)) {
                            // The newest entry, at j = nextEntryIndex + 1, gets index
                            // ENTRIES.length + 1, and older entries count upward from there.
                            headerIndex = (j - nextEntryIndex) + StaticTable.ENTRIES.length;
                            break;
                        }
                        // A name match from the static table is kept. Otherwise the newest dynamic
                        // entry with this name supplies the name index.
                        if (headerNameIndex == -1) {
                            headerNameIndex = (j - nextEntryIndex) + StaticTable.ENTRIES.length;
                        }
                    }
                }
            }
            if (headerIndex != -1) {
                // Indexed header field: 7-bit prefix with the high bit set.
                encodeInteger(headerIndex, 127, 128);
            } else if (headerNameIndex == -1) {
                // 64 is the "literal with incremental indexing, new name" byte, so both name and
                // value follow as strings and the header joins the table.
                this.out.writeByte(64);
                encodeString(name);
                encodeString(value);
                insertEntry(header);
            } else {
                ByteString prefix = HeaderField.PSEUDO_PREFIX;
                name.getClass();
                Intrinsics.checkNotNullParameter(prefix, "prefix");
                // Names that start with PSEUDO_PREFIX and are not equal to COOKIE are sent without
                // indexing (4-bit prefix, flag 0) and kept out of the table. All other names use
                // incremental indexing with a 6-bit prefix and flag 64.
                if (!name.regionMatches(0, prefix) || Intrinsics.areEqual(HeaderField.COOKIE, name)) {
                    encodeInteger(headerNameIndex, 63, 64);
                    encodeString(value);
                    insertEntry(header);
                } else {
                    encodeInteger(headerNameIndex, 15, 0);
                    encodeString(value);
                }
            }
        }
    }

    /**
     * Writes HPACK's prefix integer. For 1337 with prefixMax 31 the output is flags|31, then 1306
     * in 7-bit groups low first: 0x9A (26 with the continuation bit) and 0x0A. A value equal to
     * prefixMax still takes the long form and ends with a 0 byte.
     */
    public final void encodeInteger(int value, int prefixMax, int flags) {
        Buffer out = this.out;
        if (value < prefixMax) {
            out.writeByte(flags | value);
            return;
        }
        out.writeByte(flags | prefixMax);
        int rest;
        for (rest = value - prefixMax; rest >= 128; rest >>>= 7) {
            out.writeByte(0x80 | (rest & 0x7F));
        }
        out.writeByte(rest);
    }

    public final void encodeString(ByteString data) throws EOFException {
        Intrinsics.checkNotNullParameter(data, "data");
        Buffer out = this.out;
        boolean huffman = this.useHuffman;
        int i = 0;
        if (huffman) {
            int[] codes = HuffmanTables.CODES;
            int size = data.size();
            long bitCount = 0L;
            for (int idx = 0; idx < size; idx++) {
                byte b = data.getByte(idx);
                byte[] unused = Util.TABLE;
                bitCount += HuffmanTables.LENGTHS[b & 255];
            }
            // The summed code lengths, rounded up to whole bytes, must be strictly smaller than
            // the raw length. For 10 bytes coded in 70 bits, 9 < 10, so Huffman is used; a tie
            // stays raw.
            if ((int) (bitCount + 7 >> 3) < data.size()) {
                Buffer huffmanBuffer = new Buffer();
                int[] codes2 = HuffmanTables.CODES;
                int dataSize = data.size();
                int pendingBits = 0;
                long accumulator = 0;
                for (; i < dataSize; i++) {
                    byte current = data.getByte(i);
                    byte[] unusedTable = Util.TABLE;
                    int symbol = current & 0xFF;
                    int code = HuffmanTables.CODES[symbol];
                    byte codeLength = HuffmanTables.LENGTHS[symbol];
                    // Codes are shifted into the low end of the accumulator, and every complete
                    // byte is written from the top of the pending bits.
                    accumulator = accumulator << codeLength | code;
                    pendingBits += codeLength;
                    while (pendingBits >= 8) {
                        pendingBits -= 8;
                        huffmanBuffer.writeByte((int) (accumulator >> pendingBits));
                    }
                }
                // pad the last byte with the high bits of the EOS code
                if (pendingBits > 0) {
                    // With 3 bits pending, 255 >>> 3 fills the low 5 bits with ones and the shift
                    // by 5 moves the pending bits to the top of the byte.
                    huffmanBuffer.writeByte((int) ((255L >>> pendingBits) | (accumulator << (8 - pendingBits))));
                }
                ByteString encoded = huffmanBuffer.readByteString(huffmanBuffer.size());
                // The length prefix counts encoded bytes, and flag 128 sets the Huffman bit. The
                // raw path below uses flag 0.
                encodeInteger(encoded.size(), 127, 128);
                out.write(encoded);
                return;
            }
        }
        encodeInteger(data.size(), 127, 0);
        out.write(data);
    }

    public final void insertEntry(HeaderField entry) {
        int maxSize = this.maxDynamicTableSize;
        int entrySize = entry.size;
        // An entry bigger than the whole table is not stored. The counters reset and
        // nextEntryIndex returns to the last slot.
        if (entrySize > maxSize) {
            HeaderField[] table = this.dynamicTable;
            ArrayHelper.fill(table, 0, table.length);
            nextEntryIndex = this.dynamicTable.length - 1;
            dynamicTableCount = 0;
            dynamicTableSize = 0;
            return;
        }
        // Evicts only enough bytes for the new entry to fit. At size 4000 with a 200-byte entry
        // and a 4096 maximum, at least 104 bytes go. A value of zero or less evicts nothing.
        evictEntries((this.dynamicTableSize + entrySize) - maxSize);
        int newCount = this.dynamicTableCount + 1;
        HeaderField[] table = this.dynamicTable;
        // Growth happens only when every slot is used. Old entries move to the upper half of the
        // doubled array, so 8 slots become 16 with entries in 8 to 15 and the next free slot at 7.
        if (newCount > table.length) {
            HeaderField[] fieldArr = new HeaderField[table.length * 2];
            System.arraycopy(table, 0, fieldArr, table.length, table.length);
            nextEntryIndex = this.dynamicTable.length - 1;
            this.dynamicTable = fieldArr;
        }
        // Stores into the current free slot, then moves the free slot one step toward the front.
        int slot = nextEntryIndex--;
        this.dynamicTable[slot] = entry;
        this.dynamicTableCount++;
        dynamicTableSize += entrySize;
    }

    /**
     * Drops entries from the oldest end until enough bytes are recovered. It then shifts the
     * survivors toward the end by the evicted count and nulls the vacated front slots. With
     * entries in slots 4 to 7 and two evicted, slots 4 and 5 move to 6 and 7, slots 4 and 5 are
     * nulled, and nextEntryIndex goes from 3 to 5.
     */
    public final void evictEntries(int bytesToRecover) {
        if(bytesToRecover > 0) {
           int length = this.dynamicTable.length - 1;
           int evicted = 0;
           for(; length >= this.nextEntryIndex && bytesToRecover > 0; length--) {
              HeaderField headerField = this.dynamicTable[length];
              Intrinsics.checkNotNull(headerField);
              bytesToRecover -= headerField.size;
              int size = this.dynamicTableSize;
              HeaderField headerField2 = this.dynamicTable[length];
              Intrinsics.checkNotNull(headerField2);
              this.dynamicTableSize = size - headerField2.size;
              this.dynamicTableCount--;
              evicted++;
           }

           HeaderField[] dynamicTable = this.dynamicTable;
           // dynamicTableCount has already been lowered, so it equals the number of surviving
           // entries to move.
           System.arraycopy(dynamicTable, this.nextEntryIndex + 1, dynamicTable, this.nextEntryIndex + 1 + evicted, this.dynamicTableCount);
           HeaderField[] headerFieldArr = this.dynamicTable;
           int start = this.nextEntryIndex;
           Arrays.fill(headerFieldArr, start + 1, start + 1 + evicted, null);
           this.nextEntryIndex += evicted;
        }
    }
}
