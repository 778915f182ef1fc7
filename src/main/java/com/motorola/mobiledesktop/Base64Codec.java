/*
 * Converts between bytes and base64 text using an encode table and a decode table built from it.
 * decode reads four-character groups into a ByteArrayOutputStream and holds back the last four
 * significant characters so padding can be checked there; it returns the byte count written.
 * encode walks the input in 54-byte chunks, each giving up to 72 output characters, and returns
 * the predicted output length. The two tables are the only state, and neither method writes to
 * them.
 */
package com.motorola.mobiledesktop;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Base64Codec {
    /**
     * Has sixty-four entries, and a 6-bit value indexes it directly during encoding.
     */
    public final byte[] alphabet;
    /**
     * Indexed by character code below 128; each entry holds that character's 6-bit value or -1.
     */
    public final byte[] decodeTable;

    public Base64Codec() {
        this.alphabet = new byte[]{65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85,
                86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113,
                114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
        this.decodeTable = new byte[128];
        // Characters outside the alphabet map to -1.
        for (int index = 0; index < this.decodeTable.length; index++) {
            this.decodeTable[index] = -1;
        }
        // Runs after the fill, so each alphabet character overwrites its -1 with its position.
        for (int index = 0; index < this.alphabet.length; index++) {
            this.decodeTable[this.alphabet[index]] = (byte) index;
        }
    }

    /**
     * Only these four codes count as whitespace, so any other spacing character reaches lookup and
     * is rejected as invalid.
     */
    public static boolean isWhitespace(char c) {
        return c == 10 || c == 13 || c == 9 || c == ' ';
    }

    public static int skipWhitespace(int start, int end, String str) {
        while (start < end && isWhitespace(str.charAt(start))) {
            start++;
        }
        return start;
    }

    /**
     * A character at or above the table length returns -1 instead of indexing past the array, so
     * non-ASCII input fails the validity check.
     */
    private static byte lookup(byte[] table, char c) {
        return c < table.length ? table[c] : (byte) -1;
    }

    /**
     * Returns the number of bytes written to out, and whitespace anywhere in data is skipped.
     */
    public final int decode(String data, ByteArrayOutputStream out) throws IOException {
        byte[] buffer = new byte[54];
        int length = data.length();
        // Trailing whitespace is trimmed first so the backward scan below lands on real
        // characters.
        while (length > 0 && isWhitespace(data.charAt(length - 1))) {
            length--;
        }
        int tailBytes = 3;
        // Empty or all-whitespace input writes nothing and returns 0.
        if (length == 0) {
            return 0;
        }
        // The last four significant characters are decoded separately as the padded final quantum.
        int end = length;
        int counted = 0;
        // Steps end back past four non-whitespace characters. For a 12-character input with no
        // spaces, end becomes 8, so the loop decodes two groups and the tail decodes the last one.
        while (end > 0 && counted != 4) {
            if (!isWhitespace(data.charAt(end - 1))) {
                counted++;
            }
            end--;
        }
        // Leading whitespace is skipped so pos always starts on a significant character.
        int pos = skipWhitespace(0, end, data);
        int buffered = 0;
        int decoded = 0;
        byte[] table;
        while (true) {
            table = this.decodeTable;
            if (pos >= end) {
                break;
            }
            byte b1 = lookup(table, data.charAt(pos));
            int pos2 = skipWhitespace(pos + 1, end, data);
            byte b2 = lookup(table, data.charAt(pos2));
            int pos3 = skipWhitespace(pos2 + 1, end, data);
            byte b3 = lookup(table, data.charAt(pos3));
            int pos4 = skipWhitespace(pos3 + 1, end, data);
            byte b4 = lookup(table, data.charAt(pos4));
            // ORing the four values is negative only if one of them is -1, so a single test
            // rejects any invalid or padding character inside a full group.
            if ((b1 | b2 | b3 | b4) < 0) {
                throw new IOException("invalid characters encountered in base64 data");
            }
            // Four 6-bit values pack into three bytes as 6+2, 4+4 and 2+6 bits, and the byte casts
            // drop the higher bits left by the shifts.
            buffer[buffered] = (byte) ((b1 << 2) | (b2 >> 4));
            buffer[buffered + 1] = (byte) ((b2 << 4) | (b3 >> 2));
            buffer[buffered + 2] = (byte) (b4 | (b3 << 6));
            decoded += 3;
            buffered += 3;
            // The buffer holds 18 groups and is flushed when full, so out gets larger writes
            // instead of three bytes at a time.
            if (buffered == 54) {
                out.write(buffer);
                buffered = 0;
            }
            pos = skipWhitespace(pos4 + 1, end, data);
        }
        // A partly filled buffer is flushed before the tail bytes are written, which keeps the
        // output in order.
        if (buffered > 0) {
            out.write(buffer, 0, buffered);
        }
        // Finds the final four significant characters between pos and the trimmed length.
        int last1 = skipWhitespace(pos, length, data);
        int last2 = skipWhitespace(last1 + 1, length, data);
        int last3 = skipWhitespace(last2 + 1, length, data);
        int last4 = skipWhitespace(last3 + 1, length, data);
        char char1 = data.charAt(last1);
        char char2 = data.charAt(last2);
        char char3 = data.charAt(last3);
        char char4 = data.charAt(last4);
        // Two padding characters leave one byte, and padding in the third place alone is an error.
        if (char3 == '=') {
            if (char4 == '=') {
                byte b1 = lookup(table, char1);
                byte b2 = lookup(table, char2);
                if ((b1 | b2) >= 0) {
                    out.write((b1 << 2) | (b2 >> 4));
                    tailBytes = 1;
                } else {
                    throw new IOException("invalid characters encountered at end of base64 data");
                }
            } else {
                throw new IOException("invalid characters encountered at end of base64 data");
            }
        } else if (char4 == '=') {
            byte b1 = lookup(table, char1);
            byte b2 = lookup(table, char2);
            byte b3 = lookup(table, char3);
            if ((b1 | b2 | b3) >= 0) {
                out.write((b1 << 2) | (b2 >> 4));
                out.write((b2 << 4) | (b3 >> 2));
                tailBytes = 2;
            } else {
                throw new IOException("invalid characters encountered at end of base64 data");
            }
        } else {
            // With no padding the final group gives all three bytes, and tailBytes stays 3.
            byte b1 = lookup(table, char1);
            byte b2 = lookup(table, char2);
            byte b3 = lookup(table, char3);
            byte b4 = lookup(table, char4);
            if ((b1 | b2 | b3 | b4) >= 0) {
                out.write((b1 << 2) | (b2 >> 4));
                out.write((b2 << 4) | (b3 >> 2));
                out.write(b4 | (b3 << 6));
            } else {
                throw new IOException("invalid characters encountered at end of base64 data");
            }
        }
        // For 12 characters ending in one padding character, decoded is 6 and tailBytes is 2, so
        // the result is 8.
        return decoded + tailBytes;
    }

    // Encodes length bytes of data from offset.
    public final int encode(byte[] data, int offset, int length, ByteArrayOutputStream out) throws IOException {
        // A negative length writes nothing, and a zero length skips the loop while the formula
        // below also gives 0.
        if (length < 0) {
            return 0;
        }
        // 54 input bytes encode to exactly 72 characters, so one chunk never overflows this
        // buffer.
        byte[] chunk = new byte[72];
        int chunkLength = 0;
        int start = offset;
        for (int remaining = length; remaining > 0; remaining -= chunkLength) {
            // Because 54 is a multiple of three, only the last chunk can end with one or two
            // leftover bytes.
            chunkLength = Math.min(54, remaining);
            int chunkEnd = start + chunkLength;
            int fullEnd = chunkEnd - 2;
            int pos = start;
            int outPos = 0;
            // fullEnd stops the loop before a partial group. Each pass turns three bytes into four
            // table characters, and the masks keep sign-extended bits out of the index.
            while (pos < fullEnd) {
                byte b1 = data[pos];
                int thirdPos = pos + 2;
                int b2 = data[pos + 1] & 255;
                pos += 3;
                byte b3 = data[thirdPos];
                int out1 = outPos + 1;
                byte[] table = this.alphabet;
                chunk[outPos] = table[(b1 >>> 2) & 63];
                int out2 = out1 + 1;
                chunk[out1] = table[((b1 << 4) | (b2 >>> 4)) & 63];
                int out3 = out2 + 1;
                chunk[out2] = table[((b2 << 2) | ((b3 & 255) >>> 6)) & 63];
                outPos = out3 + 1;
                chunk[out3] = table[b3 & 63];
            }
            // The leftover count chooses the tail: one byte gives two characters and two pad
            // bytes, and two bytes give three characters and one pad byte.
            switch (chunkLength - (pos - start)) {
                case 1:
                    int single = data[pos] & 255;
                    int out1 = outPos + 1;
                    byte[] table = this.alphabet;
                    chunk[outPos] = table[(single >>> 2) & 63];
                    int out2 = out1 + 1;
                    chunk[out1] = table[(single << 4) & 63];
                    int out3 = out2 + 1;
                    byte pad = (byte) 61;
                    chunk[out2] = pad;
                    chunk[out3] = pad;
                    outPos = out3 + 1;
                    break;
                case 2:
                    int first = data[pos] & 255;
                    int second = data[pos + 1] & 255;
                    int next1 = outPos + 1;
                    byte[] pairTable = this.alphabet;
                    chunk[outPos] = pairTable[(first >>> 2) & 63];
                    int next2 = next1 + 1;
                    chunk[next1] = pairTable[((first << 4) | (second >>> 4)) & 63];
                    int next3 = next2 + 1;
                    chunk[next2] = pairTable[(second << 2) & 63];
                    outPos = next3 + 1;
                    chunk[next3] = (byte) 61;
                    break;
            }
            out.write(chunk, 0, outPos);
            start = chunkEnd;
        }
        // The predicted length rounds the byte count up to whole groups, so 5 bytes give (7/3)*4 =
        // 8 characters.
        return ((length + 2) / 3) * 4;
    }

    /**
     * Uses the given arrays as they are. decode needs decodeTable indexed by character code, and
     * encode needs at least 64 alphabet entries.
     */
    public Base64Codec(byte[] alphabet, byte[] decodeTable) {
        this.alphabet = alphabet;
        this.decodeTable = decodeTable;
    }
}
