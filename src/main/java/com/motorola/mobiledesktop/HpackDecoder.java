/*
 * Decodes HPACK header blocks from a BufferedSource: prefix integers, raw or Huffman-coded
 * strings, and header indices resolved against the static table and a dynamic table. The dynamic
 * table fills table from its end toward index 0. head is the free slot just before the newest
 * entry, so live entries sit at head+1 .. head+entryCount, with the oldest at the array end.
 * insertEntry calls evict to drop entries from that end before storing, and doubles the array when
 * it is full.
 */
package com.motorola.mobiledesktop;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import okio.Buffer;
import okio.ByteString;

public final class HpackDecoder {
    public int entryCount;
    public int tableSize;
    /**
     * Byte budget for the dynamic table; insertEntry evicts until tableSize, the sum of live entry
     * sizes, plus the new entry fits within it.
     */
    public int maxTableSize = 4096;
    public final ArrayList entries = new ArrayList<>();
    public final BufferedSource source;
    public HeaderEntry[] table;
    public int head;

    public HpackDecoder(ContinuationSource continuationSource) {
        this.source = new BufferedSource(continuationSource);
        this.table = new HeaderEntry[8];
        this.head = 7;
    }

    public final int evict(int bytesToRecover) {
        int entriesToEvict = 0;
        if (bytesToRecover > 0) {
            int j = this.table.length - 1;
            int head;
            while (true) {
                head = this.head;
                if (j < head || bytesToRecover <= 0) {
                    break;
                }
                HeaderEntry entry = this.table[j];
                int size = entry.size;
                bytesToRecover -= size;
                this.tableSize -= size;
                this.entryCount--;
                entriesToEvict++;
                j--;
            }
            HeaderEntry[] table = this.table;
            // Slides the surviving entries to the array end. For example, with length 8, head 4,
            // sizes 60, 50, 40 at slots 5..7 and 70 bytes to recover, slots 7 and 6 are evicted,
            // slot 5 moves to 7, and head becomes 6.
            System.arraycopy(table, head + 1, table, head + 1 + entriesToEvict, this.entryCount);
            this.head += entriesToEvict;
            return entriesToEvict;
        }
        return entriesToEvict;
    }

    public final ByteString getHeader(int header) throws IOException {
        if (header >= 0 && header <= Hpack.STATIC_HEADER_TABLE.length - 1) {
            return Hpack.STATIC_HEADER_TABLE[header].name;
        }
        // Dynamic indices start right after the static table, so index STATIC_HEADER_TABLE.length
        // is the newest entry at head+1.
        int index = this.head + 1 + (header - Hpack.STATIC_HEADER_TABLE.length);
        if (index >= 0 && index < this.table.length) {
            HeaderEntry entry = this.table[index];
            return entry.name;
        } else {
            throw new IOException("Header index too large " + (header + 1));
        }
    }

    public final void insertEntry(HeaderEntry hpackEntry) {
        this.entries.add(hpackEntry);
        int maxSize = this.maxTableSize;
        int entrySize = hpackEntry.size;
        // An entry bigger than the whole budget empties the table and is not stored in it.
        if (entrySize > maxSize) {
            java.util.Arrays.fill(this.table, 0, this.table.length, null);
            this.head = this.table.length - 1;
            this.entryCount = 0;
            this.tableSize = 0;
            return;
        }
        evict((this.tableSize + entrySize) - maxSize);
        int i = this.entryCount + 1;
        HeaderEntry[] entries = this.table;
        if (i > entries.length) {
            HeaderEntry[] grown = new HeaderEntry[entries.length * 2];
            // Old entries go to the upper half so they stay at the end. For example, a full 8-slot
            // table becomes 16 slots with entries at 8..15, head 7, and the new entry at slot 7.
            System.arraycopy(entries, 0, grown, entries.length, entries.length);
            this.head = this.table.length - 1;
            this.table = grown;
        }
        int index = this.head;
        this.head = index - 1;
        this.table[index] = hpackEntry;
        this.entryCount++;
        this.tableSize += entrySize;
    }

    public final ByteString readString() throws EOFException {
        BufferedSource bufferedSource = this.source;
        byte q = bufferedSource.readByte();
        byte[] bArr = HttpUtil.EMPTY_BYTE_ARRAY;
        int accumulator = 0;
        boolean huffmanEncoded = (q & 0x80) == 128;
        // The high bit flags Huffman coding, and the low 7 bits start the byte length.
        long length = readInteger(q & 0xff, 127);
        if (huffmanEncoded) {
            Buffer buffer2 = new Buffer();
            int[] codes = Huffman.CODES;
            CharStringParser root = Huffman.ROOT;
            CharStringParser node = root;
            int bitCount = 0;
            for (long j = 0L; j < length; j += 1L) {
                byte q2 = bufferedSource.readByte();
                byte[] bArr2 = HttpUtil.EMPTY_BYTE_ARRAY;
                accumulator = accumulator << 8 | q2 & 0xff;
                bitCount += 8;
                while (bitCount >= 8) {
                    CharStringParser[] children = (CharStringParser[]) node.data;
                    // Walks the tree one byte of accumulated bits at a time. A leaf (null data)
                    // emits hStemCount and uses only vStemCount of those bits, leaving the rest
                    // for the next symbol.
                    node = children[accumulator >>> bitCount - 8 & 0xff];
                    if (node.data == null) {
                        buffer2.writeByte(node.hStemCount);
                        bitCount -= node.vStemCount;
                        node = root;
                        continue;
                    }
                    bitCount -= 8;
                }
            }
            while (bitCount > 0) {
                CharStringParser[] children = (CharStringParser[]) node.data;
                // Leftover bits are shifted to the top of a byte for lookup. Decoding stops at a
                // non-leaf or at a code longer than the bits left, which ends the string at its
                // padding.
                CharStringParser child = children[accumulator << 8 - bitCount & 0xff];
                if (child.data != null) {
                    break;
                }
                int childBits = child.vStemCount;
                if (childBits > bitCount) {
                    break;
                }
                buffer2.writeByte(child.hStemCount);
                bitCount -= childBits;
                node = root;
            }
            return buffer2.readByteString(buffer2.size());
        }
        return bufferedSource.readByteString(length);
    }

    public final int readInteger(int firstByte, int prefixMask) throws EOFException {
        int result = firstByte & prefixMask;
        if (result < prefixMask) {
            return result;
        }
        int m = 0;
        while (true) {
            byte q = this.source.readByte();
            byte[] bArr = HttpUtil.EMPTY_BYTE_ARRAY;
            int b = q & 255;
            if ((q & 128) == 0) {
                // Continuation bytes add 7 bits each, low bits first. For example, mask 31 with
                // bytes 31, 154, 10 gives 31 + 26 + (10 << 7) = 1337.
                return prefixMask + (b << m);
            }
            prefixMask += (q & 127) << m;
            m += 7;
        }
    }
}
